/*
 * Shared dialog and sharing helpers: a confirm-delete dialog built from a custom layout, a chooser
 * for sending a saved image file, and a loading dialog. The loading dialog is returned to the
 * caller, who must dismiss it.
 */
package com.fenrofen.photosdk.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fenrofen.photosdk.R;

import java.io.File;

/**
 * dialogos comunes y compartir imagenes
 **/
public class CommonUtil {

  public static void showDialogRateApp(Context context, View.OnClickListener onClickAction) {

  }

  public static void showDialogConfirmDeletePackage(Context context, String title, String content, View.OnClickListener onClickListener) {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.customView(R.layout.amo_sdk_dialog_confirm_delete, false);

    final MaterialDialog materialDialog = builder.build();

    View view = materialDialog.getCustomView();
    // If the dialog has no custom view, the method returns without showing it, and the caller's
    // listener never runs.
    if (view == null) {
      return;
    }

    TextView tvTitle = view.findViewById(R.id.tv_title);
    TextView tvContent = view.findViewById(R.id.tv_content);

    Button btnCancel = view.findViewById(R.id.btn_cancel);
    Button btnDelete = view.findViewById(R.id.btn_delete);

    tvTitle.setText(title);
    tvContent.setText(content);

    btnCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        materialDialog.dismiss();
      }
    });

    btnDelete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The dialog closes before the caller's action runs, and that action receives the delete
        // button as its view.
        materialDialog.dismiss();
        onClickListener.onClick(v);
      }
    });


    materialDialog.show();
  }

  public static void shareImage(Context context, String pathToImage) {

    // The path must fall inside a directory the app's FileProvider shares, otherwise getUriForFile
    // throws IllegalArgumentException.
    Uri URI = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), new File(pathToImage));

    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("image/png");
    shareIntent.putExtra(Intent.EXTRA_STREAM, URI);
    // Lets the app picked in the chooser read the content URI.
    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

    context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.photo_editor_share_image)));
  }

  public static ProgressDialog showLoadingDialog(Context context, String title) {
    final ProgressDialog progressDialog;
    progressDialog = new ProgressDialog(context);
    // The dialog is shown first because it sets up its own content when created. Calling
    // setContentView afterwards replaces that content with the custom layout.
    progressDialog.show();
    if (progressDialog.getWindow() != null) {
      progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    progressDialog.setContentView(R.layout.amo_sdk_progress_dialog);
    TextView textTitle = progressDialog.findViewById(R.id.title);

    // A null or empty title hides the title view instead of leaving a blank line.
    if (TextUtils.isEmpty(title)) {
      textTitle.setVisibility(View.GONE);
    } else {
      textTitle.setVisibility(View.VISIBLE);
      textTitle.setText(title);
    }

    progressDialog.setIndeterminate(true);
    // Neither back nor an outside touch closes it, so the caller must dismiss the returned dialog.
    progressDialog.setCancelable(false);
    progressDialog.setCanceledOnTouchOutside(false);
    return progressDialog;
  }

}
