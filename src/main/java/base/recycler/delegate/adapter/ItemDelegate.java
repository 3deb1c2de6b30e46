package base.recycler.delegate.adapter;

/**
 * One row kind of a DelegateListAdapter: which items it shows, the layout it inflates, and how it
 * binds an item into that layout.
 */
public interface ItemDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(DelegateViewHolder holder, T item, int position);
}
