/*
 * Feeds a delegate-based RecyclerView that mixes separator lines with collage operation, grid,
 * home grid, background, frame and ratio entries. Each item delegate gets a click callback that
 * walks the list passed to the constructor and updates the select flags of entries of the same
 * kind. The callback then forwards the clicked item to the optional CollageListener. The click
 * handlers only change flags and call no notify method. clearSelection clears the operation flags
 * and refreshes the whole list.
 */
package com.minebex.collagemaker.picturecollage.myadapter;

import android.content.Context;

import com.minebex.collagemaker.picturecollage.item.CollageBGItem;
import com.minebex.collagemaker.picturecollage.item.CollageFrameItem;
import com.minebex.collagemaker.picturecollage.item.CollageGridHomeItem;
import com.minebex.collagemaker.picturecollage.item.CollageGridItem;
import com.minebex.collagemaker.picturecollage.item.CollageOperationItem;
import com.minebex.collagemaker.picturecollage.item.CollageRatioItem;
import com.minebex.collagemaker.picturecollage.item.DisplayableItem;
import com.minebex.collagemaker.picturecollage.itemdelegate.CollageBGDelegate;
import com.minebex.collagemaker.picturecollage.itemdelegate.CollageFrameDelegate;
import com.minebex.collagemaker.picturecollage.itemdelegate.CollageGridDelegate;
import com.minebex.collagemaker.picturecollage.itemdelegate.CollageGridHomeDelegate;
import com.minebex.collagemaker.picturecollage.itemdelegate.CollageOperationDelegate;
import com.minebex.collagemaker.picturecollage.itemdelegate.CollageRatioDelegate;
import com.minebex.collagemaker.picturecollage.itemdelegate.LineBigDelegate;
import com.minebex.collagemaker.picturecollage.itemdelegate.LineSmallDelegate;

import java.util.List;

import base.recycler.delegate.adapter.DelegateListAdapter;

public class CollageAdapter extends DelegateListAdapter<DisplayableItem> {
	/**
	 * Null until set. Every click handler checks it before forwarding, so with no listener
	 * attached, clicks still update the selection flags.
	 */
	public CollageListener listener;
	
	public CollageAdapter(final Context context, final List<DisplayableItem> items) {
		super(context, items);
		
		this.addDelegate(new LineSmallDelegate());
		this.addDelegate(new LineBigDelegate());
		final CollageOperationDelegate collageOperationDelegate = new CollageOperationDelegate();
		collageOperationDelegate.setItemListenner(new CollageOperationDelegate.ItemListenner() {
			@Override
			public void onCollageOperationClick(final CollageOperationItem item) {
				// Reads the constructor's list, captured by the anonymous class. When that list is
				// null the click is dropped and the listener is not told.
				if (items == null) {
					return;
				}
				for (final DisplayableItem displayableItem : items) {
					if (displayableItem instanceof CollageOperationItem) {
						final CollageOperationItem operationItem = ((CollageOperationItem) displayableItem);
						// Entries are matched by type string. Text and sticker types never count
						// as a match, so every such entry is cleared, including the clicked one
						// when it sits in the list, yet the click is still forwarded. For example,
						// tapping a "COLLAGE_CLICK_TEXT" item leaves no operation entry selected.
						if (operationItem.getType().contentEquals(item.getType()) && !operationItem.getType().contentEquals("COLLAGE_CLICK_TEXT") && !operationItem
								.getType().contentEquals("COLLAGE_CLICK_STICKER")) {
							// The flag is set on the clicked item, not on the matched entry.
							// Matching entries are left as they are, and all non-matching entries
							// of this kind are cleared.
							item.setSelect(true);
						}
						else {
							operationItem.setSelect(false);
						}
					}
				}
				if (CollageAdapter.this.listener != null) {
					CollageAdapter.this.listener.onCollageOperationClick(item);
				}
			}
		});
		this.addDelegate(collageOperationDelegate);
		final CollageGridDelegate collageGridDelegate = new CollageGridDelegate();
		collageGridDelegate.setItemListenner(new CollageGridDelegate.ItemListenner() {
			@Override
			public void onCollageGridClick(final CollageGridItem item) {
				if (items == null) {
					return;
				}
				for (final DisplayableItem displayableItem : items) {
					if (displayableItem instanceof CollageGridItem) {
						final CollageGridItem gridItem = ((CollageGridItem) displayableItem);
						// Grid entries match on their asset icon text. The clicked item is
						// selected when any entry matches, and every entry with a different icon
						// is cleared.
						if (gridItem.getAssetIcon().contentEquals(item.getAssetIcon())) {
							item.setSelect(true);
						}
						else {
							gridItem.setSelect(false);
						}
					}
				}
				if (CollageAdapter.this.listener != null) {
					CollageAdapter.this.listener.onCollageGridClick(item);
				}
			}
		});
		this.addDelegate(collageGridDelegate);
		final CollageGridHomeDelegate collageGridHomeDelegate = new CollageGridHomeDelegate();
		collageGridHomeDelegate.setItemListenner(new CollageGridHomeDelegate.ItemListenner() {
			@Override
			public void onCollageGridClick(final CollageGridHomeItem item) {
				if (items == null) {
					return;
				}
				for (final DisplayableItem displayableItem : items) {
					if (displayableItem instanceof CollageGridHomeItem) {
						final CollageGridHomeItem gridHomeItem = ((CollageGridHomeItem) displayableItem);
						// Same asset-icon rule as the grid handler, but the result goes to
						// onCollageGridHomeClick instead of onCollageGridClick.
						if (gridHomeItem.getAssetIcon().contentEquals(item.getAssetIcon())) {
							item.setSelect(true);
						}
						else {
							gridHomeItem.setSelect(false);
						}
					}
				}
				if (CollageAdapter.this.listener != null) {
					CollageAdapter.this.listener.onCollageGridHomeClick(item);
				}
			}
		});
		this.addDelegate(collageGridHomeDelegate);
		final CollageBGDelegate collageBGDelegate = new CollageBGDelegate();
		collageBGDelegate.setItemListenner(new CollageBGDelegate.ItemListenner() {
			@Override
			public void onCollageBGClick(final CollageBGItem item) {
				if (items == null) {
					return;
				}
				for (final DisplayableItem displayableItem : items) {
					if (displayableItem instanceof CollageBGItem) {
						final CollageBGItem bgItem = ((CollageBGItem) displayableItem);
						// Background entries match when their thumb values are equal under ==.
						if (bgItem.getDrawableThumb() == item.getDrawableThumb()) {
							item.setSelect(true);
						}
						else {
							bgItem.setSelect(false);
						}
					}
				}
				if (CollageAdapter.this.listener != null) {
					CollageAdapter.this.listener.onCollageBGClick(item);
				}
			}
		});
		this.addDelegate(collageBGDelegate);
		final CollageFrameDelegate collageFrameDelegate = new CollageFrameDelegate();
		collageFrameDelegate.setItemListenner(new CollageFrameDelegate.ItemListenner() {
			@Override
			public void onCollageFrameClick(final CollageFrameItem item) {
				if (items == null) {
					return;
				}
				for (final DisplayableItem displayableItem : items) {
					if (displayableItem instanceof CollageFrameItem) {
						final CollageFrameItem frameItem = ((CollageFrameItem) displayableItem);
						// Frame entries need the same id and a type other than 2. An entry of type
						// 2 never counts as a match and is always cleared.
						if (frameItem.getId() == item.getId() && frameItem.getType() != 2) {
							item.setSelect(true);
						}
						else {
							frameItem.setSelect(false);
						}
					}
				}
				if (CollageAdapter.this.listener != null) {
					CollageAdapter.this.listener.onCollageFrameClick(item);
				}
			}
		});
		this.addDelegate(collageFrameDelegate);
		final CollageRatioDelegate collageRatioDelegate = new CollageRatioDelegate();
		collageRatioDelegate.setItemListenner(new CollageRatioDelegate.ItemListenner() {
			@Override
			public void onCollageRatioClick(final CollageRatioItem item) {
				if (items == null) {
					return;
				}
				for (final DisplayableItem displayableItem : items) {
					if (displayableItem instanceof CollageRatioItem) {
						final CollageRatioItem ratioItem = (CollageRatioItem) displayableItem;
						// Ratio entries match when their icon values are equal under ==.
						if (ratioItem.getDrawableIcon() == item.getDrawableIcon()) {
							item.setSelect(true);
						}
						else {
							ratioItem.setSelect(false);
						}
					}
				}
				if (CollageAdapter.this.listener != null) {
					CollageAdapter.this.listener.onCollageRatioClick(item);
				}
			}
		});
		this.addDelegate(collageRatioDelegate);
		
	}
	
	/**
	 * Only operation entries are cleared; grid, background, frame and ratio flags stay as they
	 * are. notifyDataSetChanged rebinds every row so the cleared state shows.
	 */
	public void clearSelection() {
		if (this.getItems() == null) return;
		for (final DisplayableItem item : this.getItems()) {
			if (item instanceof CollageOperationItem) {
				((CollageOperationItem) item).setSelect(false);
			}
		}
		this.notifyDataSetChanged();
	}
	
	public void setListener(final CollageListener listener) {
		this.listener = listener;
	}
	
	/**
	 * One callback per clickable item kind. Each receives the clicked item after the select flags
	 * have been updated.
	 */
	public interface CollageListener {
		void onCollageOperationClick(CollageOperationItem item);
		
		void onCollageGridClick(CollageGridItem item);
		
		void onCollageGridHomeClick(CollageGridHomeItem item);
		
		void onCollageBGClick(CollageBGItem item);
		
		void onCollageFrameClick(CollageFrameItem item);
		
		void onCollageRatioClick(CollageRatioItem item);
	}
}
