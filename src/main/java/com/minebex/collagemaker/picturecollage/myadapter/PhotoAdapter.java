/*
 * Builds a delegate-based list of photo entries separated by small and big line rows. A photo tap
 * is reported to the optional PhotoListener by position only.
 */
package com.minebex.collagemaker.picturecollage.myadapter;

import android.content.Context;

import com.minebex.collagemaker.picturecollage.item.DisplayableItem;
import com.minebex.collagemaker.picturecollage.itemdelegate.LineBigDelegate;
import com.minebex.collagemaker.picturecollage.itemdelegate.LineSmallDelegate;
import com.minebex.collagemaker.picturecollage.itemdelegate.PhotoDelegate;

import java.util.List;

import base.recycler.delegate.adapter.DelegateListAdapter;

public class PhotoAdapter extends DelegateListAdapter<DisplayableItem> {
	public PhotoListener listener;
	
	public PhotoAdapter(final Context context, final List<DisplayableItem> listDisplayableItem) {
		super(
			context, listDisplayableItem);
		addDelegate(new LineSmallDelegate());
		addDelegate(new LineBigDelegate());
		
		final PhotoDelegate photoDelegate = new PhotoDelegate();
		photoDelegate.setDelegateListenner(new PhotoDelegate.DelegateListenner() {
			@Override
			public void onItemClick(final int pos) {
				// Null-checked at tap time, so taps before setListener are ignored. The item
				// itself is not passed, so a receiver that needs it looks it up by position in its
				// own list.
				if (listener != null) {
					listener.onItemClick(pos);
				}
			}
		});
		addDelegate(photoDelegate);
	}
	
	public void setListener(final PhotoListener listener) {
		this.listener = listener;
	}
	
	public interface PhotoListener {
		void onItemClick(int pos);
	}
}
