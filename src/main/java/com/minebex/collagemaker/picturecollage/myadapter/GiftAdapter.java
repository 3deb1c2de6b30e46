/*
 * Builds a delegate-based list of gift photo entries separated by small and big line rows. Taps on
 * a gift photo are passed, with their position and item, to the optional GiftListener.
 */
package com.minebex.collagemaker.picturecollage.myadapter;

import android.content.Context;

import com.minebex.collagemaker.picturecollage.item.DisplayableItem;
import com.minebex.collagemaker.picturecollage.item.GiftPhotoItem;
import com.minebex.collagemaker.picturecollage.itemdelegate.GiftPhotoDelegate;
import com.minebex.collagemaker.picturecollage.itemdelegate.LineBigDelegate;
import com.minebex.collagemaker.picturecollage.itemdelegate.LineSmallDelegate;

import java.util.List;

import base.recycler.delegate.adapter.DelegateListAdapter;

public class GiftAdapter extends DelegateListAdapter<DisplayableItem> {
	public GiftListener listener;
	
	public GiftAdapter(final Context context, final List<DisplayableItem> listDisplayableItem) {
		super(
			context, listDisplayableItem);
		addDelegate(new LineSmallDelegate());
		addDelegate(new LineBigDelegate());
		
		final GiftPhotoDelegate delegate = new GiftPhotoDelegate();
		delegate.setDelegateListenner(new GiftPhotoDelegate.DelegateListenner() {
			@Override
			public void onItemClick(final int pos, final GiftPhotoItem giftPhotoItem) {
				// The listener is read at tap time, so one set after construction still receives
				// clicks. With none set, the tap is ignored.
				if (listener != null) {
					listener.onItemClick(pos, giftPhotoItem);
				}
			}
		});
		addDelegate(delegate);
	}
	
	public void setListener(final GiftListener listener) {
		this.listener = listener;
	}
	
	public interface GiftListener {
		void onItemClick(int pos, GiftPhotoItem giftPhotoItem);
	}
}
