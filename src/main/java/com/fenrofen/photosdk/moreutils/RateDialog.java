/*
 * Shows a five-star rating dialog with an animation that tracks the chosen count. Tapping a star
 * sets star_number and redraws the stars, the submit label and the animation progress. Submit then
 * branches on that count: four or more opens the app's store page and records that the user rated;
 * one to three opens an email chooser for feedback; zero shakes the stars again. "Later", and a
 * low-star submit, close either the host activity or just the dialog, depending on exit.
 */
package com.fenrofen.photosdk.moreutils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.fenrofen.photosdk.Constants;
import com.fenrofen.photosdk.R;
import com.fenrofen.photosdk.utils.SharePreferenceUtil;

public class RateDialog extends Dialog implements View.OnClickListener {

    private TextView tvSubmit;
    private ViewGroup ratingBar;
    private LottieAnimationView lottieAnimationView;
    private final Activity context;
    /**
     * When true, "later" and feedback submission finish the host activity instead of only
     * dismissing the dialog.
     */
    private final boolean exit;
    /**
     * Ranges 0..5; 0 means no star chosen yet and blocks submission.
     */
    private int star_number;
    private final ImageView[] imageViewStars = new ImageView[5];

    public RateDialog(@NonNull Activity context, boolean exit) {
        super(context);
        this.context = context;
        this.exit = exit;
        // The content view must be set before initView so that its findViewById calls find the
        // views.
        setContentView(R.layout.dialog_smart_rate);
        initView();
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
        ratingBar.startAnimation(shake);
        star_number = 0;
    }

    private void initView() {
        tvSubmit = findViewById(R.id.tv_submit);
        TextView tvLater = findViewById(R.id.tv_later);
        lottieAnimationView = findViewById(R.id.lottie);
        // The animation starts at its end frame, and the first star tap sets it to star_number/5.
        lottieAnimationView.setProgress(1.0f);
        ratingBar = findViewById(R.id.scaleRatingBar);
        tvSubmit.setOnClickListener(this);
        tvLater.setOnClickListener(this);
        // Get stars
        ImageView star1 = findViewById(R.id.star_1);
        ImageView star2 = findViewById(R.id.star_2);
        ImageView star3 = findViewById(R.id.star_3);
        ImageView star4 = findViewById(R.id.star_4);
        ImageView star5 = findViewById(R.id.star_5);
        // Set Event
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
        // Add stars
        imageViewStars[0] = star1;
        imageViewStars[1] = star2;
        imageViewStars[2] = star3;
        imageViewStars[3] = star4;
        imageViewStars[4] = star5;

    }

    // Update star icons, submit label and animation progress
    private void setStarBar() {
        for (int i = 0; i < imageViewStars.length; i++) {
            // The first star_number stars are filled and the rest blurred; for 3, indices 0–2 are
            // filled.
            if (i < star_number) imageViewStars[i].setImageResource(R.drawable.ic_vec_star);
            else imageViewStars[i].setImageResource(R.drawable.ic_vec_star_blur);
        }
        // Below four stars the button reads as feedback, matching the email branch in onClick.
        if (star_number < 4) {
            tvSubmit.setText(R.string.rating_dialog_feedback_title);
        } else {
            tvSubmit.setText(R.string.rating_dialog_submit);
        }

        // Example: 3 stars gives progress 0.6 and 5 stars gives 1.0.
        lottieAnimationView.setProgress(star_number / 5.0f);
    }

    // rating click
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_later) {
            if (exit) context.finish();
            else dismiss();
        } else if (id == R.id.tv_submit) {
            // This branch only dismisses the dialog, so the host activity stays open even when
            // exit is set.
            if (star_number >= 4) {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + Constants.PKG_APP));
                context.startActivity(marketIntent);
                SharePreferenceUtil.setRated(context, true);
                dismiss();
            } else if (star_number > 0) {
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("message/rfc822");
                // The recipient address comes from the feedback string resource, and the subject
                // is the app name.
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getResources().getString(R.string.feedback)});
                email.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                context.startActivity(Intent.createChooser(email, "Send Email"));
                if (exit) context.finish();
                else dismiss();
            } else {
                // With no star chosen, submit does nothing but replay the shake as a prompt.
                ratingBar.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
            }
        } else if (id == R.id.star_1) {
            star_number = 1;
            setStarBar();
        } else if (id == R.id.star_2) {
            star_number = 2;
            setStarBar();

        } else if (id == R.id.star_3) {
            star_number = 3;
            setStarBar();

        } else if (id == R.id.star_4) {
            star_number = 4;
            setStarBar();

        } else if (id == R.id.star_5) {
            star_number = 5;
            setStarBar();

        }

    }
}
