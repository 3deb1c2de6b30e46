package b.g.a.a.b;

/**
 * One row kind of a DelegateListAdapter: which items it shows, the layout it inflates, and how it
 * binds an item into that layout.
 */
public interface a_2<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(c_2 holder, T item, int position);
}
