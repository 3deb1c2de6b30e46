/*
 * Builds a delegate-based menu list from separator lines, left menu entries and a header row. A
 * tap on a menu entry forwards the item and its position to the optional MenuListener. The header
 * delegate's premium callback forwards a no-argument call to the same listener. The listener can
 * be set through the public field or through setListener.
 */
package com.minebex.collagemaker.picturecollage.myadapter;

import android.content.Context;

import com.minebex.collagemaker.picturecollage.item.DisplayableItem;
import com.minebex.collagemaker.picturecollage.item.MenuLeftItem;
import com.minebex.collagemaker.picturecollage.itemdelegate.LineBigDelegate;
import com.minebex.collagemaker.picturecollage.itemdelegate.LineSmallDelegate;
import com.minebex.collagemaker.picturecollage.itemdelegate.MenuHeaderDelegate;
import com.minebex.collagemaker.picturecollage.itemdelegate.MenuLeftDelegate;

import java.util.List;

import base.recycler.delegate.adapter.DelegateListAdapter;

public class MenuAdapter extends DelegateListAdapter<DisplayableItem> {

    public MenuListener listener;

    public MenuAdapter(Context context, List<DisplayableItem> listDisplayableItem) {
        super(context, listDisplayableItem);
        addDelegate(new LineSmallDelegate());
        addDelegate(new LineBigDelegate());

        MenuLeftDelegate delegateLeft = new MenuLeftDelegate();
        delegateLeft.setDelegateListenner(new MenuLeftDelegate.DelegateListenner() {
            @Override
            public void onItemClick(MenuLeftItem item, int pos) {
                // Checked at tap time, so with no listener set the tap is dropped. Arguments go
                // item first, then position, unlike GiftAdapter and StickerAdapter2, which pass
                // position first.
                if (listener != null) {
                    listener.onItemClick(item, pos);
                }
            }
        });
        addDelegate(delegateLeft);
        MenuHeaderDelegate delegate = new MenuHeaderDelegate();
        delegate.setDelegateListenner(new MenuHeaderDelegate.DelegateListenner() {
            @Override
            public void onItemPremiumClick() {
                if (listener != null) {
                    listener.onItemPremiumClick();
                }
            }
        });
        addDelegate(delegate);
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    /**
     * Two callbacks: one for each menu entry tap and one for the header's premium action.
     */
    public interface MenuListener {
        void onItemClick(MenuLeftItem item, int pos);

        void onItemPremiumClick();
    }
}
