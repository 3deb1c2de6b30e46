/*
 * Ad-enabled base activity with a shared toolbar. After setting their content, subclasses call
 * initViews to look up the toolbar views, turn the menu button into a back button and hide the VIP
 * button. Each setter null-checks its view, so a layout without that view, or a call before
 * initViews, does nothing. onCreate makes the window fullscreen without a title; the class also
 * applies the saved language and finishes same-affinity activities on low memory.
 */
package com.minebex.collagemaker.picturecollage.mycustom;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.core.adslib.sdk.BaseAppAdsActivity;
import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.util.LocaleHelper;

public class ToolbarBaseActivity extends BaseAppAdsActivity {
    private Toolbar toolbar;
    private TextView titleView;
    private ImageButton menuButton;
    private ImageButton vipButton;

    /**
     * Must run after setContentView; otherwise findViewById returns null and every later setter
     * does nothing.
     */
    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.textViewTitle);
        menuButton = (ImageButton) findViewById(R.id.imageViewMenu);
        vipButton = (ImageButton) findViewById(R.id.im_vip_version);

        initBackButton();
        setVipButtonVisible(false);
    }

    public void initBackButton() {
        if (menuButton != null) {
            menuButton.setImageResource(R.drawable.icon_back_white);
            menuButton.setBackgroundResource(R.drawable.bg_button);
            // Goes through onBackPressed so that subclass overrides of back handling still apply.
            menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    public void setToolbarTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setVipButtonVisible(boolean isVisible) {
        if (vipButton != null) {
            // GONE removes the button from the layout instead of leaving an empty gap.
            vipButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate because the title feature request must come before any
        // subclass calls setContentView.
        setFullScreen();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        AdsTestUtils.logs("BaseActivity", "onLowMemory: ");
        finishAffinity();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applySavedLanguage(base));
    }

    public void setFullScreen() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
