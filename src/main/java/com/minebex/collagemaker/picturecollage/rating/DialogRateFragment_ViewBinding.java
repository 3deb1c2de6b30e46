/*
 * Binder that finds the decline and rate-us views in the given root and forwards their clicks to
 * the fragment's onViewClicked. It keeps both views so unbind can detach the listeners and drop
 * the references. unbind works only once, because a second call finds the fields already null.
 */
package com.minebex.collagemaker.picturecollage.rating;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minebex.collagemaker.picturecollage.R;

public class DialogRateFragment_ViewBinding implements Unbinder {
    private View noRateView;
    private View rateUsView;

    public DialogRateFragment_ViewBinding(final DialogRateFragment dialogRateFragment, View view) {
        // findRequiredView throws if the id is missing, and the message names the bound method.
        View noRate = Utils.findRequiredView(view, R.id.tv_no_rate, "method 'onViewClicked'");
        this.noRateView = noRate;
        // The debouncing listener ignores clicks that follow too closely, so one quick double tap
        // makes only one call.
        noRate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                dialogRateFragment.onViewClicked(view);
            }
        });
        View rateUs = Utils.findRequiredView(view, R.id.tv_rate_us, "method 'onViewClicked'");
        this.rateUsView = rateUs;
        rateUs.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                dialogRateFragment.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        noRateView.setOnClickListener(null);
        noRateView = null;
        rateUsView.setOnClickListener(null);
        rateUsView = null;
    }
}
