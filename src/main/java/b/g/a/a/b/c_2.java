package b.g.a.a.b;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of a DelegateListAdapter. b() is the row's view; c(id) finds a child by id and keeps
 * it for the next bind.
 */
public class c_2 extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public c_2(View itemView) {
        super(itemView);
    }

    public View b() {
        return itemView;
    }

    public View c(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
