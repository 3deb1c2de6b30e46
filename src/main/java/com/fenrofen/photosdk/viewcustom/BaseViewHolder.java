/*
 * Base holder that requires each subclass to bind its own views from an adapter position through
 * onBindView.
 */
package com.fenrofen.photosdk.viewcustom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBindView(int position);
}
