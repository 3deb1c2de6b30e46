/*
 * Builds a delegate-based list that mixes separator lines with sticker entries and frame entries.
 * Both item delegates share one StickerListener. Sticker taps arrive at onItemClick and frame taps
 * at onFrameClick, each with the position and the item. Both kinds of tap are dropped while no
 * listener is set.
 */
package com.minebex.collagemaker.picturecollage.myadapter;

import android.content.Context;

import com.minebex.collagemaker.picturecollage.item.DisplayableItem;
import com.minebex.collagemaker.picturecollage.item.FrameItem;
import com.minebex.collagemaker.picturecollage.item.StickerItem;
import com.minebex.collagemaker.picturecollage.itemdelegate.FrameDelegate;
import com.minebex.collagemaker.picturecollage.itemdelegate.LineBigDelegate;
import com.minebex.collagemaker.picturecollage.itemdelegate.LineSmallDelegate;
import com.minebex.collagemaker.picturecollage.itemdelegate.StickerDelegate;

import java.util.List;

import base.recycler.delegate.adapter.DelegateListAdapter;

public class StickerAdapter2 extends DelegateListAdapter<DisplayableItem> {
	public StickerListener listener;
	
	public StickerAdapter2(final Context context, final List<DisplayableItem> listDisplayableItem) {
		super(
			context, listDisplayableItem);
		addDelegate(new LineSmallDelegate());
		addDelegate(new LineBigDelegate());
		
		final StickerDelegate stickerDelegate = new StickerDelegate();
		stickerDelegate.setDelegateListenner(new StickerDelegate.DelegateListenner() {
			@Override
			public void onItemClick(final int pos, final StickerItem stickerItem) {
				if (listener != null) {
					listener.onItemClick(pos, stickerItem);
				}
			}
		});
		addDelegate(stickerDelegate);
		
		final FrameDelegate frameDelegate = new FrameDelegate();
		frameDelegate.setDelegateListenner(new FrameDelegate.DelegateListenner() {
			@Override
			public void onItemClick(final int pos, final FrameItem frameItem) {
				if (listener != null) {
					// The frame delegate's callback is also named onItemClick, so frame taps are
					// renamed to onFrameClick here. Swapping either mapping would send frames and
					// stickers to the wrong handler.
					listener.onFrameClick(pos, frameItem);
				}
			}
		});
		addDelegate(frameDelegate);
	}
	
	public void setListener(final StickerListener listener) {
		this.listener = listener;
	}
	
	public interface StickerListener {
		void onItemClick(int pos, StickerItem stickerItem);
		
		void onFrameClick(int pos, FrameItem frameItem);
	}
}
