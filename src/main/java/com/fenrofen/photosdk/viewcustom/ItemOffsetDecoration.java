/*
 * Gives every item the same gap on all four sides, converted from dp to pixels once. Neighbouring
 * items end up twice the offset apart.
 */
package com.fenrofen.photosdk.viewcustom;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The same offset, given in dp, on every side of every item.
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
    private final int offset;

    public ItemOffsetDecoration(int offsetDp, Context context) {
        // For example, 3 dp at density 2.75 is 8.25, which rounds to 8 px.
        offset = Math.round(offsetDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(offset, offset, offset, offset);
    }
}
