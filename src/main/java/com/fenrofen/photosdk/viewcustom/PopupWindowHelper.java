package com.fenrofen.photosdk.viewcustom;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fenrofen.photosdk.R;

/**
 * Per-photo menu (share, delete, set wallpaper) dropped down from an anchor. A tap closes it and
 * hands the tapped button to the listener.
 */
public class PopupWindowHelper {

    public void showPopupWindow(Activity activity, View anchor, View.OnClickListener listener) {
        View content = LayoutInflater.from(activity).inflate(R.layout.amo_sdk_popup_photo_more, null);
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View.OnClickListener click = v -> {
            popup.dismiss();
            listener.onClick(v);
        };
        content.findViewById(R.id.btn_share).setOnClickListener(click);
        content.findViewById(R.id.btn_delete).setOnClickListener(click);
        content.findViewById(R.id.btn_set_wallpaper).setOnClickListener(click);
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
    }
}
