/*
 * An activity that exists only to show a rating dialog: onCreate calls showRatePopup on itself,
 * and every way of closing the dialog finishes the activity through the dismiss listener. Choices
 * are saved to the "apprater" preferences. Rate and Cancel set "dont_show_again" to true, while
 * Later stores the current time in milliseconds under "running_count". attachBaseContext applies
 * the saved language, so the dialog's strings use it.
 */
package com.minebex.collagemaker.picturecollage.mycustom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.util.LocaleHelper;

public class MyAppRatePopup extends Activity {

    public void showRatePopup(final Context context) {


        // The dialog is built on the passed context, which is this activity when called from
        // onCreate.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);

        // Mode 0 is Context.MODE_PRIVATE, so the file belongs to this app only.
        SharedPreferences sharedPreferences = context.getSharedPreferences("apprater", 0);
        final SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();

        dialog.setContentView(R.layout.activity_rate_now);
        Button btnRate = (Button) dialog.findViewById(R.id.buttonRate);
        Button btCancelRate =  dialog.findViewById(R.id.buttonCancel);
        Button btnLater =  dialog.findViewById(R.id.buttonOK);
        btnRate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The store link uses this app's package name. The flag is written only after
                // startActivity returns.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                if (preferencesEditor != null) {
                    preferencesEditor.putBoolean("dont_show_again", true);
                    // commit writes synchronously and returns a success flag, which is not checked
                    // here.
                    preferencesEditor.commit();
                }
                dialog.dismiss();
            }
        });

        btCancelRate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (preferencesEditor != null) {
                    preferencesEditor.putBoolean("dont_show_again", true);
                    preferencesEditor.commit();
                }
                dialog.dismiss();
            }
        });

        btnLater.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (preferencesEditor != null) {
                    // Later leaves "dont_show_again" as it was and records only when the prompt
                    // was put off.
                    preferencesEditor.putLong("running_count", System.currentTimeMillis());
                    preferencesEditor.commit();
                }
                dialog.dismiss();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Only the ACTION_DOWN of Back is consumed, and the ACTION_UP returns false.
                // finish() runs here and again when the dismiss listener fires.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    dialog.dismiss();
                    finish();
                    return true;
                }
                return false;
            }
        });
        dialog.show();
        // The listener is set after show(), but dismissal only happens later, so it still catches
        // closing by any button, Back, or a cancel.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });


    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySavedLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showRatePopup(this);
    }

}
