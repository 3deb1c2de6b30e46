/*
 * Runs a live camera preview with one effect and one frame blended on top, and saves each captured
 * bitmap to a timestamped JPEG. Grid, list and button events set currentEffect and currentFrame
 * and store their indexes in PreferenceStore. Each change ends in updateOperation, which hands the
 * pair to the GL view. When started by an image-capture intent, the helper writes to the caller's
 * requested path or URI, sets a result and finishes the activity. Camera switching releases the
 * current device and reopens the other facing, falling back to the old one if that fails.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.CameraSelfieBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ItemListFactory;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.CameraGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.listener.SurfaceListener;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.TransformableItem;
import com.minebex.collagemaker.picturecollage.mycustom.MyGalleryActivity;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class CameraHelper extends CameraHelper2 implements SurfaceListener {
    /**
     * Target of the next save. It is replaced with a new timestamped name after each successful
     * save, and it can be swapped for a caller-supplied path in the constructor.
     */
    protected File outputFile = new File(ImageHelper.getCachedInstance().getRootFolder(), ImageHelper.currentTimestamp() + ".jpg");
    /**
     * True when the activity must return a result and close after the first saved shot, instead of
     * staying open for more captures.
     */
    protected boolean finishAfterSave;

    protected List effectList = ItemListFactory.buildEffectList(false);
    protected List frameList = ItemListFactory.createNumberedItems(20);
    /**
     * Both selections start at the first item of their list. Index 0 of each list must exist and
     * be a Blender, or construction fails.
     */
    protected Blender currentEffect = (Blender) effectList.get(0);
    protected Blender currentFrame = (Blender) frameList.get(0);

    /**
     * Compares canonical paths, so links and ".." parts cannot hide a location inside the data
     * directory. Adding the separator stops a sibling such as "/data/app2" from matching a base
     * "/data/app". If either path cannot be resolved, the file counts as inside, so it is treated
     * as not usable.
     */
    private static boolean isInAppDataDir(Context context, File file) {
        try {
            String base = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * Copies the saved JPEG to the caller's URI through the ContentResolver. A "file" URI with no
     * path, or one pointing into the app's own data directory, is refused with an IOException
     * before anything is opened.
     */
    private void copyFileToUri(Context context, Uri uri, File file)
            throws IOException {
        if (uri != null && "file".equalsIgnoreCase(uri.getScheme())) {
            String path = uri.getPath();
            if (path == null || isInAppDataDir(context, new File(path))) {
                throw new IOException("Output location is not writable: " + uri);
            }
        }
        FileInputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(file);
            outputStream = context.getContentResolver().openOutputStream(uri);
            byte[] buf = new byte[1024];
            int len;
            // Reads 1 KB at a time. read returns -1 at end of file, which ends the loop.
            while ((len = inputStream.read(buf)) > 0) {
                outputStream.write(buf, 0, len);
            }
        } finally {
            if (inputStream != null) inputStream.close();
            if (outputStream != null) outputStream.close();
        }
    }

    @Override
    protected void onGridItemClick(final int id) {
        // Effect and frame menus share this handler. menuType decides which slot the clicked item
        // fills and which preference key stores its index.
        Blender currentItem = (Blender) items.get(id);

        switch (menuType) {
            case 1:
                currentEffect = currentItem;
                PreferenceStore.getInstance().putInt("PREF_EFFECT_ID", id);
                break;
            case 2: {
                currentFrame = currentItem;
                PreferenceStore.getInstance().putInt("PREF_FRAME_ID", id);
            }
        }

        selectedIndex = id;

        // Refreshes the highlighted cell, then pushes the new effect and frame pair to the view.
        updateSelection(false);
        updateOperation();
    }

    public CameraHelper(CameraSelfieBaseActivity activity) {
        super(activity);

        // An explicit INTENT_DONE_TO_FINISH extra sets finishAfterSave first. A capture intent
        // overrides it to true below.
        if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
            finishAfterSave = activity.getIntent().getExtras().getBoolean("INTENT_DONE_TO_FINISH");
        }

        Intent intent = activity.getIntent();
        String action = intent != null ? intent.getAction() : null;

        if (intent != null
                && action != null
                && action.equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
            Parcelable imagePath = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

            finishAfterSave = true;

            // The requested path is used only if it lies outside the app data directory. Otherwise
            // the timestamped default stays.
            if (imagePath != null
                    && imagePath instanceof Uri) {
                String outputPath = ((Uri) imagePath).getPath();
                if (outputPath != null) {
                    MediaUtils.logWarning("CameraBaseHelper", "CameraBaseHelper outputPath=" + outputPath);
                    File requestedFile = new File(outputPath);
                    if (!isInAppDataDir(activity, requestedFile)) {
                        outputFile = requestedFile;
                    }
                }
            } else {
                // With no output Uri extra, the camera_r1_btn button is hidden for this capture
                // session.
                activity.findViewById(R.id.camera_r1_btn).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void createCameraView() {
        cameraView = new CameraGLSV(selfieActivity, this);
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        saveBitmap(bitmap);
    }

    @Override
    public void onShapeAdded(TransformableItem shape) {
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }

    @Override
    public void onShapeSelected(TransformableItem shape) {
    }

    @Override
    public void onShapeRemoved(TransformableItem shape) {
    }

    @Override
    public void onStarted() {
        updateOperation();
    }

    /**
     * The layout change is posted to the UI thread because this callback may arrive from the GL
     * thread. The value 1.0F fits the surface to a square aspect.
     */
    @Override
    public void onRefresh() {
        selfieActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ItemListFactory.fitGlSurfaceToAspect(selfieActivity, cameraView, 1.0F);
            }
        });
    }

    @Override
    public void onFinished() {

    }

    /**
     * With one list, picks a uniform random element from it. With several, it picks a list at
     * random and then an element in it. Each chosen list must be non-empty, since get on an empty
     * list throws.
     */
    public Blender pickRandom(List[] list) {
        if (list == null) {
            return null;
        }

        if (list.length == 1) {
            List effectSub = list[0];
            int max = effectSub.size();
            int subPosition = (int) (Math.random() * max);
            return (Blender) effectSub.get(subPosition);
        }

        int count = list.length;
        int position = (int) (Math.random() * count);
        List effectSub = list[position];
        int subPosition = (int) (Math.random() * effectSub.size());
        return (Blender) effectSub.get(subPosition);
    }

    protected void openGallery() {
        launchGalleryActivity();
    }

    protected void launchGalleryActivity() {
        Intent intent = new Intent(selfieActivity, MyGalleryActivity.class);
        selfieActivity.startActivity(intent);
    }

    /**
     * The camera is detached before the view pauses, so the paused view holds no reference to the
     * device. attachCamera mirrors this by setting the camera before resuming.
     */
    public void releaseCamera() {
        cameraView.setCamera(null);
        cameraView.onPause();
    }

    public void attachCamera(Camera camera) {
        cameraView.setCamera(camera);
        cameraView.onResume();
    }

    /**
     * Menu buttons first play the open panel's dismiss animation and build the new panel only in
     * onAnimationEnd, so two panels never animate at once.
     */
    public void onButtonClick(int id) {
        if (id == R.id.camera_switch_btn) {
            switchCamera();
        } else if (id == R.id.camera_capture_ib) {
            onShutterClick();
        } else if (id == R.id.flash_mode_btn) {

            dismiss(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showFlashMenu();
                }
            });
        } else if (id == R.id.camera_resolution_btn) {
            dismiss(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showResolutionMenu();
                }
            });
        } else if (id == R.id.self_timer_btn) {
            dismiss(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showTimerMenu();
                }
            });
        } else if (id == R.id.camera_random_btn) {
            randomizeEffects();
        } else if (id == R.id.camera_effect_btn) {
            dismiss(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // items and selectedIndex are set before the list is shown, so the current
                    // effect is highlighted. indexOf returns -1 if it is not in the list.
                    items = effectList;
                    selectedIndex = items.indexOf(currentEffect);
                    showOperationList(1);
                }
            });
        } else if (id == R.id.camera_frame_btn) {
            dismiss(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    items = frameList;
                    selectedIndex = items.indexOf(currentFrame);
                    showGridOperations(2);
                }
            });
        } else if (id == R.id.camera_settings_btn) {
            openGallery();
        }
    }

    /**
     * Runs off the UI thread, so every progress and toast update is posted with runOnUiThread. A
     * null bitmap only clears the progress indicator.
     */
    protected void saveBitmap(final Bitmap bitmap) {
        if (bitmap == null) {
            selfieActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProcessing();
                }
            });
            return;
        }

        try {
            Bitmap rotatedBitmap = ImageHelper.rotateBitmapByDegrees(bitmap, selfieActivity.getOrientation());
            ImageHelper.getCachedInstance().saveBitmapAndGetPath(selfieActivity, rotatedBitmap, outputFile);

            if (outputFile != null) {
                // Kept for the toast, which runs after outputFile has moved on to the next shot.
                final File savedFile = outputFile;
                selfieActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(selfieActivity, "Image is saved at location " + savedFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            selfieActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProcessing();
                }
            });

            // For a capture request the saved file is copied to the EXTRA_OUTPUT URI. If that URI
            // is set but outputFile no longer exists, the rotated bitmap is returned inline under
            // "data". Otherwise the file itself is returned under INTENT_FILE.
            if (finishAfterSave) {
                Intent i = selfieActivity.getIntent();
                Bundle extras = i.getExtras();
                Uri mImageCaptureUri = (Uri) extras.getParcelable(MediaStore.EXTRA_OUTPUT);
                copyFileToUri(selfieActivity, mImageCaptureUri, outputFile);

                if (mImageCaptureUri != null && !outputFile.exists()) {
                    selfieActivity.setResult(Activity.RESULT_OK, new Intent(
                            "inline-data").putExtra("data", rotatedBitmap));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("INTENT_FILE", outputFile);
                    selfieActivity.setResult(Activity.RESULT_OK, intent);
                }

                selfieActivity.finish();
            }
        } catch (IOException e) {
            e.printStackTrace();
            selfieActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProcessing();
                }
            });
            return;
        }
        // A new timestamped name only after a successful save keeps a later capture from
        // overwriting this one.
        outputFile = new File(ImageHelper.getCachedInstance().getRootFolder(), ImageHelper.currentTimestamp() + ".jpg");
    }

    public void randomizeEffects() {
        dismiss();

        if (effectList != null) {
            // Picks an index from 0 to 17. It is applied only when the list holds that many items.
            // For example, with 10 effects a roll of 12 leaves the current effect unchanged.
            int newEffect = (int) (Math.random() * 18);

            if (newEffect < effectList.size()) {
                currentEffect = (Blender) effectList.get(newEffect);
                PreferenceStore.getInstance().putInt("PREF_EFFECT_ID", effectList.indexOf(currentEffect));
            }
        }

        if (frameList != null) {
            currentFrame = pickRandom(new List[]{
                    frameList
            });
            PreferenceStore.getInstance().putInt("PREF_FRAME_ID", frameList.indexOf(currentFrame));
        }

        updateOperation();
    }

    public void resetPreferences() {
        PreferenceStore.getInstance().setCameraId(1);
    }

    /**
     * The stored camera id is compared with CAMERA_FACING_BACK to toggle between back and front.
     * The preference is updated only after the new camera opens. If opening fails, the previous id
     * is reopened and the preference keeps its old value.
     */
    public void switchCamera() {
        cameraView.setCamera(null);
        cameraView.onPause();

        com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.CameraHelper.releaseCamera(selfieActivity.getCamera());
        int currentCameraId = PreferenceStore.getInstance().getCameraId();
        int newCameraId = currentCameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT
                : Camera.CameraInfo.CAMERA_FACING_BACK;
        try {
            Camera camera = com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.CameraHelper.openCamera(newCameraId);

            PreferenceStore.getInstance().setCameraId(newCameraId);
            selfieActivity.setCamera(camera);
            cameraView.setCamera(camera);
            cameraView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Camera camera = com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.CameraHelper.openCamera(currentCameraId);
                selfieActivity.setCamera(camera);
                cameraView.setCamera(camera);
                cameraView.onResume();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Whatever camera ends up open, zoom goes back to 0 and the flash and timer buttons are
        // redrawn for it.
        selfieActivity.getZoomSeekBar().setProgress(0);
        selfieActivity.updateFlashAndTimerButtons();
        dismiss();
    }

    public void updateOperation() {
        // The effect comes first and the frame second, which is the order the view receives them
        // in.
        cameraView.setOperation(new Blender[]{
                currentEffect, currentFrame
        });
    }

    /**
     * menuType picks the setting: 21 flash, 22 self-timer, 23 preview aspect, 24 grid selection.
     * The edited Parameters are written back only for 21 to 23, because 24 returns early. Any
     * exception, such as a missing camera or a non-numeric value, is ignored and leaves the camera
     * as it was.
     */
    @Override
    protected void onListItemSelected(int position) {
        try {
            String effect = (String) adapter.getItem(position);
            Camera camera = selfieActivity.getCamera();
            Camera.Parameters parameters = camera.getParameters();

            MediaUtils.logWarning("CameraBaseHelper", "type:" + menuType + " effect:" + effect);
            if (menuType == 21) {
                PreferenceStore.getInstance().setFocusMode(effect);
                // The chosen string is stored with setFocusMode and applied to the parameters as
                // the flash mode.
                parameters.setFlashMode(effect);
                selfieActivity.updateFlashAndTimerButtons();
                dismiss();
            } else if (menuType == 22) {
                int timer = Integer.parseInt(timerValues[position]);

                PreferenceStore.getInstance().setSelfTimer(timer);
                selfieActivity.updateFlashAndTimerButtons();
                dismiss();
            } else if (menuType == 23) {
                float resolution = Float.parseFloat(resolutionValues[position]);

                PreferenceStore.getInstance().putInt("PREF_RESOLUTION_INDEX", position);
                ItemListFactory.fitGlSurfaceToAspect(selfieActivity, cameraView, resolution);

            } else if (menuType == 24) {
                onGridItemClick(position);
                return;
            }
            camera.setParameters(parameters);
        } catch (Exception e) {
        }
    }
}
