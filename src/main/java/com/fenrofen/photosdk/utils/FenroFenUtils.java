/*
 * Starts the picker and editor activities and reads their results back. Launchers either build an
 * Intent or configure the shared MXMediaPicker singleton before starting it. The get...Path
 * methods take the resultCode and Intent from onActivityResult. They return an empty string or
 * empty list for any result other than RESULT_OK or when nothing was selected.
 */
package com.fenrofen.photosdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrofen.photosdk.activity.EditorPhotoActivity;
import com.fenrofen.photosdk.features.puzzle.photopicker.activity.PickImageActivity;
import com.fenrofen.photosdk.photopicker.PhotoPicker;
import com.core.adslib.sdk.openbeta.AdsTestUtils;

import java.util.ArrayList;
import java.util.List;

import tech.mingxi.mediapicker.MXMediaPicker;
import tech.mingxi.mediapicker.models.PickerConfig;
import tech.mingxi.mediapicker.models.ResultItem;

/**
 * abre los selectores de fotos y lee las rutas de imagen que devuelven
 **/
public class FenroFenUtils {

  public static String getPhotoSaveEditor(int resultCode, Intent data) {
    // A cancelled result yields an empty string rather than null, so callers check for emptiness.
    if (resultCode != Activity.RESULT_OK) return "";

    // data is read without a null check, so a RESULT_OK result must carry an Intent.
    if (data.getStringExtra("PREVIEW_PHOTO_PATH") != null) {
      return data.getStringExtra("PREVIEW_PHOTO_PATH");
    }

    return "";
  }

  public static ArrayList<String> getPickerCollagePhotoPath(int resultCode, Intent data) {
    ArrayList<String> arrPath = new ArrayList<>();
    if (resultCode != Activity.RESULT_OK) return arrPath;

    // Only the URI string of each ResultItem is collected, in the order the picker returns them.
    List<ResultItem> results = MXMediaPicker.getInstance().getSelectedItems(resultCode, data);
    if (results != null && results.size() > 0) {
      for (ResultItem item : results) {
        arrPath.add(item.getUri());
      }
    }

    return arrPath;
  }

  public static String getPickerOnlyPhotoPath(int resultCode, Intent data) {
    if (resultCode != Activity.RESULT_OK) return "";
    List<ResultItem> results = MXMediaPicker.getInstance().getSelectedItems(resultCode, data);
    if (results != null && results.size() > 0) {
      // Only the first selected item is returned, even if the picker handed back several.
      return results.get(0).getUri();
    }
    return "";
  }

  public static Uri getIMGLYPhotoResultPathUri(Activity activity, Intent data, boolean enableLogs) {

    // RESULT_OK is passed in directly, so the editor's PREVIEW_PHOTO_PATH extra is read without
    // checking a real result code. A missing extra parses as an empty Uri.
    String outpathPhotoSave = getPhotoSaveEditor(Activity.RESULT_OK, data);
    Uri uriSave = Uri.parse(outpathPhotoSave);

    AdsTestUtils.logs("getIMGLYPhotoResultPathUri File ", uriSave.toString());

    return uriSave;
  }

  public static void getPickerOnlyPhotoWithCode(AppCompatActivity activity, int REQUEST_CODE) {
    MXMediaPicker mxMediaPicker = MXMediaPicker.getInstance();
    PickerConfig config = new PickerConfig();
    config.setFileType(2);
    config.setAllowCamera(false);
    config.setFolderMode(0);
    config.setMultiSelect(false);
    mxMediaPicker.setPickerConfig(config);
    mxMediaPicker.chooseImage(activity, REQUEST_CODE);
  }

  public static void getPickerOnlyPhoto(Activity activity) {

    // Opens the PhotoPicker for exactly one photo with no preview or camera, without taking a
    // request code.
    PhotoPicker.builder()
            .setPhotoCount(1)
            .setPreviewEnabled(false)
            .setShowCamera(false)
            .setForwardMain(true)
            .start(activity);
  }

  public static void getPickerCollagePhotoWithCode(Activity activity, int REQUEST_CODE, int max, boolean enableCollageUI) {

    Intent intent = new Intent(activity, PickImageActivity.class);
    // The picker activity gets a limit of 1 to max images and the collage-UI flag through these
    // extra keys.
    intent.putExtra("KEY_LIMIT_MAX_IMAGE", max);
    intent.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
    intent.putExtra("KEY_USE_COLLAGE_UI_SDK", enableCollageUI);
    activity.startActivityForResult(intent, REQUEST_CODE);
  }

  public static void getPickerCollagePhoto(AppCompatActivity activity, int max, boolean enableCollageUI) {
    MXMediaPicker mxMediaPicker = MXMediaPicker.getInstance();
    PickerConfig config = new PickerConfig();
    config.setFileType(2);
    config.setAllowCamera(false);
    config.setFolderMode(0);
    config.setMultiSelect(true);
    config.setMultiSelectMaxCount(max);
    mxMediaPicker.setPickerConfig(config);
    // Unlike the single-photo picker launcher, the request code here is fixed at 1001, so
    // onActivityResult must match that value.
    mxMediaPicker.chooseImage(activity, 1001);
  }

  public static void showPhotoEditor(Activity activity, String photoPath, boolean enableWatermark, boolean useBeautyDetectSDK, int REQUEST_EDIT) {
    Intent intent = new Intent(activity, EditorPhotoActivity.class);
    // The single photo path goes under SELECTED_PHOTOS and the watermark flag under the
    // PREVIEW_PHOTO key.
    intent.putExtra("SELECTED_PHOTOS", photoPath);
    intent.putExtra("PREVIEW_PHOTO", enableWatermark);
    intent.putExtra("IS_BEAUTY_DETECT", useBeautyDetectSDK);
    activity.startActivityForResult(intent, REQUEST_EDIT);
  }

}
