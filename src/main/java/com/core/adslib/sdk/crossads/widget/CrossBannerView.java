/*
 * Shows one promoted app from a layout inflated into this LinearLayout, and opens the app's store
 * page when the view or its install button is tapped. bind fills in the title, description and
 * images and sets visibility. track combines the kind given to bind with the entity id into
 * display or click events for the listener. Subclasses choose the large picture through mediaUrl,
 * and the static loadImage and openStore are also used by the other cross views in this package.
 */
package com.core.adslib.sdk.crossads.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.core.adslib.sdk.crossads.CrossEntity;
import com.core.adslib.sdk.crossads.CrossTrackingListenner;
import com.core.adslib.sdk.crossads.CrossUtils;
import com.google.android.adslib.R;

/**
 * One promoted app: its picture (in subclasses), icon, title, description, an "Ad" tag and an
 * install button. A tap opens the app's store page. The view is GONE until it has an entity.
 */
public class CrossBannerView extends LinearLayout implements View.OnClickListener {
    private CrossTrackingListenner listenner;
    private CrossEntity entity;
    /**
     * Prefix of the tracking events, kept from the last bind.
     */
    private String kind;

    public CrossBannerView(Context context) {
        this(context, null);
    }

    public CrossBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_cross_item, this);
        setVisibility(GONE);
        setOnClickListener(this);
        // The install button shares the handler of the whole view, so both open the store and
        // report a click.
        findViewById(R.id.crossInstall).setOnClickListener(this);
    }

    public void setListenner(CrossTrackingListenner listenner) {
        this.listenner = listenner;
    }

    public void initCrossBanner(CrossEntity entity) {
        // Display is tracked only when an entity was bound, so a null entity reports nothing.
        if (bind(entity, "CROSS_BANNER")) {
            track(false);
        }
    }

    public void showTagAd(boolean show) {
        findViewById(R.id.crossTag).setVisibility(show ? VISIBLE : GONE);
    }

    /** The big picture of the entity; a plain banner shows none. */
    protected String mediaUrl(CrossEntity entity) {
        return null;
    }

    /**
     * Shows the entity, or hides the view for null. kind starts the tracking events, e.g.
     * "CROSS_BANNER" gives "CROSS_BANNER_CLICK_7".
     */
    public boolean bind(CrossEntity entity, String kind) {
        this.entity = entity;
        this.kind = kind;
        // Visibility is set before the null check, so binding null hides a view that showed an
        // earlier entity; the old texts and images stay inside it.
        setVisibility(entity == null ? GONE : VISIBLE);
        if (entity == null) {
            return false;
        }
        ((TextView) findViewById(R.id.crossTitle)).setText(entity.title);
        ((TextView) findViewById(R.id.crossDescription)).setText(entity.description);
        loadImage(findViewById(R.id.crossIcon), entity.iconUrl);
        // mediaUrl returns null here, so the media image stays hidden unless a subclass supplies a
        // url.
        loadImage(findViewById(R.id.crossMedia), mediaUrl(entity));
        return true;
    }

    void track(boolean click) {
        // Without a listener or an entity nothing is reported, so the listener must be set before
        // initCrossBanner for the display event to be sent.
        if (listenner == null || entity == null) {
            return;
        }
        if (click) {
            listenner.onClickView(kind + "_CLICK_" + entity.id);
        } else {
            listenner.onDisplayView(kind + "_DISPLAY_" + entity.id);
        }
    }

    @Override
    public void onClick(View view) {
        // Taps before any bind, or after binding null, do nothing.
        if (entity != null) {
            openStore(getContext(), entity);
            track(true);
        }
    }

    static void loadImage(ImageView view, String url) {
        // A null or empty url hides the image view and skips the Glide load.
        view.setVisibility(url == null || url.isEmpty() ? GONE : VISIBLE);
        if (view.getVisibility() == VISIBLE) {
            Glide.with(view.getContext()).load(url).into(view);
        }
    }

    static void openStore(Context context, CrossEntity entity) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + entity.packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // With no app to handle the intent the tap is only logged, so a device without a store
            // does not crash here.
            CrossUtils.logs("openStore " + e.getMessage());
        }
    }
}
