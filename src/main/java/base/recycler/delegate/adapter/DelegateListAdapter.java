/*
 * Adapts a list of mixed items for a RecyclerView by handing each row to one of several delegates.
 * getItemViewType picks a delegate index, RecyclerView passes that index back to
 * onCreateViewHolder to inflate that delegate's layout, and onBindViewHolder reads the holder's
 * view type so the same delegate binds the item. The order in which delegates are added is their
 * priority order.
 */
package base.recycler.delegate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;


/**
 * RecyclerView adapter over a list of mixed rows. Each row goes to the first added delegate whose
 * isForViewType accepts it; the view type is that delegate's index. A row no delegate accepts
 * throws IllegalStateException.
 */
public class DelegateListAdapter<T> extends RecyclerView.Adapter<DelegateViewHolder> {
    private final Context context;
    /**
     * Held by reference, not copied, so changes made through getItems() or by the caller show
     * after the next notify call.
     */
    private final List<T> items;
    private final List<ItemDelegate<T>> delegates = new ArrayList<>();

    public DelegateListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void addDelegate(ItemDelegate<T> delegate) {
        delegates.add(delegate);
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives; the other
        // methods index into items, so the list must be non-null whenever the count is above zero.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Tries delegates in the order they were added: if a text delegate at 0 and an image
        // delegate at 1 both accept an item, the row gets type 0.
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(items.get(position), position)) {
                return i;
            }
        }
        throw new IllegalStateException("No delegate for item at " + position + ": " + items.get(position));
    }

    @Override
    public DelegateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DelegateViewHolder(LayoutInflater.from(context).inflate(delegates.get(viewType).getItemViewLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(DelegateViewHolder holder, int position) {
        // Uses the holder's view type instead of asking the delegates again, so the item is bound
        // by the delegate whose layout the holder was inflated from.
        delegates.get(holder.getItemViewType()).convert(holder, items.get(position), position);
    }
}
