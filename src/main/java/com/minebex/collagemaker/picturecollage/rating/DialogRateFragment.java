/*
 * Abstract bottom-sheet rating dialog whose decline and rate-us views both send their clicks,
 * through a ButterKnife annotation, to one onViewClicked method.
 */
package com.minebex.collagemaker.picturecollage.rating;

import android.view.View;

import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class DialogRateFragment extends BottomSheetDialogFragment {

    @OnClick({com.minebex.collagemaker.picturecollage.R.id.tv_no_rate, com.minebex.collagemaker.picturecollage.R.id.tv_rate_us})
    public abstract void onViewClicked(View view);
}
