/*
 * Drives a camera screen that previews through a GL surface, applies a chosen effect and frame,
 * and saves captures to a JPEG. The constructor picks the output file, the two item lists and
 * whether a capture should end the activity with a result, including the case of an external
 * image-capture request. Control clicks open flash, timer, resolution, effect or frame menus once
 * the current panel is dismissed. Grid and list picks are stored in PreferenceStore and pushed to
 * the surface through updateOperation. The surface calls back onStarted, onRefresh and
 * onBitmapReady, and the last of these leads into saveBitmap.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper;

import android.app.Activity;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.CameraBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.CameraHelper;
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
import java.io.IOException;
import java.util.List;

public class CameraBaseHelper extends CameraHelper2 implements SurfaceListener {
    protected File outputFile;
    protected List effects;
    protected List frames;
    /**
     * When true, a saved capture ends the activity with RESULT_OK and the file instead of opening
     * the gallery.
     */
    protected boolean doneToFinish;
    protected Blender frame;
    protected Blender effect;

    public CameraBaseHelper(CameraBaseActivity activity) {
        super(activity);
        // Default target is a timestamp-named JPEG in the image root folder; saveBitmap picks a
        // fresh one after each save when the camera stays open.
        this.outputFile = new File(ImageHelper.getCachedInstance().getRootFolder(), ImageHelper.currentTimestamp() + ".jpg");
        this.effects = ItemListFactory.buildEffectList(false);
        this.frames = ItemListFactory.createNumberedItems(20);
        // Starts at the first effect and frame; PREF_EFFECT_ID and PREF_FRAME_ID are written by
        // picks but not read here.
        this.effect = (Blender) this.effects.get(0);
        this.frame = (Blender) this.frames.get(0);
        Intent intent;
        if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
            intent = activity.getIntent();
            this.doneToFinish = intent.getExtras().getBoolean("INTENT_DONE_TO_FINISH");
        }

        intent = activity.getIntent();
        // Started by another app to capture an image: save to its output and return the result
        if (intent != null && intent.getAction() != null && intent.getAction().equals("android.media.action.IMAGE_CAPTURE")) {
            Parcelable output = intent.getParcelableExtra("output");
            this.doneToFinish = true;
            // A caller's Uri path is used only if it resolves outside this app's data directory;
            // otherwise the default output file stays.
            if (output != null && output instanceof Uri) {
                String path = ((Uri) output).getPath();
                if (path != null) {
                    MediaUtils.logWarning("CameraBaseHelper", "CameraBaseHelper outputPath=" + path);
                    File requested = new File(path);
                    if (!isInsideFolder(requested, new File(activity.getApplicationInfo().dataDir))) {
                        this.outputFile = requested;
                    }
                }
            } else {
                // When the request has no Uri output, the r1 button is hidden.
                activity.findViewById(R.id.camera_r1_btn).setVisibility(View.INVISIBLE);
            }
        }

    }

    private static boolean isInsideFolder(File file, File folder) {
        try {
            // The trailing separator keeps a sibling such as data2 from matching a folder named
            // data by prefix alone.
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // If canonical paths can't be resolved, the file counts as inside, so the constructor
            // keeps its default output.
            return true;
        }
    }

    @Override
    protected void onGridItemClick(int index) {
        // menuType 1 is effects and 2 is frames; other types fall through to the shared selection
        // and operation update.
        Blender item = (Blender) this.items.get(index);
        switch (this.menuType) {
            case 1:
                this.effect = item;
                PreferenceStore.getInstance().putInt("PREF_EFFECT_ID", index);
                break;
            case 2:
                this.frame = item;
                PreferenceStore.getInstance().putInt("PREF_FRAME_ID", index);
        }

        this.selectedIndex = index;
        this.updateSelection(false);
        this.updateOperation();
    }

    @Override
    protected void createCameraView() {
        cameraView = new CameraGLSV(this.activity, this);
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        this.saveBitmap(bitmap);
    }

    @Override
    public void onStarted() {
        this.updateOperation();
    }

    @Override
    public void onRefresh() {
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                // Refits the surface to a 1.0 aspect, and the layout change is posted to the UI
                // thread.
                ItemListFactory.fitGlSurfaceToAspect(CameraBaseHelper.this.activity, CameraBaseHelper.this.cameraView, 1.0F);
            }
        });
    }

    public Blender pickRandom(List[] lists) {
        Blender result;
        // Null input gives null. Math.random is below 1, so indices stay in range: with one
        // 20-item list, 0.999 * 20 gives 19. With several lists, a list is chosen first and then
        // an item, so items in smaller lists are likelier.
        if (lists != null) {
            if (lists.length != 1) {
                List list = lists[(int) (Math.random() * (double) lists.length)];
                result = (Blender) list.get((int) (Math.random() * (double) list.size()));
            } else {
                result = (Blender) lists[0].get((int) (Math.random() * (double) lists[0].size()));
            }
        } else {
            result = null;
        }

        return result;
    }

    protected void openGallery(File file) {
        Intent intent = new Intent(this.activity, MyGalleryActivity.class);
        // The File goes as a Serializable extra under INTENT_FILE.
        intent.putExtra("INTENT_FILE", file);
        this.activity.startActivity(intent);
    }

    public void pausePreview() {
        // The camera is detached before the view is paused, and resumePreview attaches it before
        // resuming.
        this.cameraView.setCamera(null);
        this.cameraView.onPause();
    }

    public void resumePreview(Camera camera) {
        this.cameraView.setCamera(camera);
        this.cameraView.onResume();
    }

    public void onControlClick(int viewId) {
        if (viewId == R.id.camera_switch_btn) {
            this.switchCamera();
        } else if (viewId == R.id.camera_capture_ib) {
            this.onShutterClick();
        } else if (viewId == R.id.flash_mode_btn) {
            // Each menu opens only in the dismiss animation's end callback, after the current
            // panel has gone.
            this.dismiss(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animator) {
                    CameraBaseHelper.this.showFlashMenu();
                }
            });
        } else if (viewId == R.id.camera_resolution_btn) {
            this.dismiss(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animator) {
                    CameraBaseHelper.this.showResolutionMenu();
                }
            });
        } else if (viewId == R.id.self_timer_btn) {
            this.dismiss(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animator) {
                    CameraBaseHelper.this.showTimerMenu();
                }
            });
        } else if (viewId == R.id.camera_random_btn) {
            this.randomize();
        } else if (viewId == R.id.camera_effect_btn) {
            this.dismiss(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animator) {
                    CameraBaseHelper helper = CameraBaseHelper.this;
                    // items and selectedIndex are set before the menu is shown, and menu type 1
                    // later routes a pick to effect in onGridItemClick. With showToggle set, as
                    // BlenderCameraHelper does, the list variant is used instead of the grid.
                    helper.items = helper.effects;
                    helper.selectedIndex = helper.items.indexOf(CameraBaseHelper.this.effect);
                    if (CameraBaseHelper.this.showToggle) {
                        CameraBaseHelper.this.showOperationList(1);
                    } else {
                        CameraBaseHelper.this.showGridOperations(1);
                    }

                }
            });
        } else if (viewId == R.id.camera_frame_btn) {
            this.dismiss(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animator) {
                    CameraBaseHelper helper = CameraBaseHelper.this;
                    helper.items = helper.frames;
                    helper.selectedIndex = helper.items.indexOf(CameraBaseHelper.this.frame);
                    CameraBaseHelper.this.showGridOperations(2);
                }
            });
        } else if (viewId == R.id.camera_settings_btn) {
            this.openSettings();
        }

    }

    protected void saveBitmap(final Bitmap bitmap) {
        // A null bitmap only clears the processing indicator.
        if (bitmap == null) {
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    CameraBaseHelper.this.hideProcessing();
                }
            });
        } else {
            try {
                // Rotates by the activity orientation before writing to outputFile.
                Bitmap rotated = ImageHelper.rotateBitmapByDegrees(bitmap, this.activity.getOrientation());
                ImageHelper.getCachedInstance().saveBitmap(rotated, this.outputFile);
                if (this.outputFile != null) {
                    this.activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(CameraBaseHelper.this.activity, "Image is saved at location " + CameraBaseHelper.this.outputFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
                        }
                    });
                }

                // UI work is posted with runOnUiThread, while the finish or gallery step below
                // runs on the calling thread right after.
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        CameraBaseHelper.this.hideProcessing();
                    }
                });
                // Three outcomes: a result request returns the file and finishes. Otherwise, with
                // PREF_SHOW_AFTER_CAPTURE (default true), the activity finishes and the gallery
                // opens on the file. Otherwise a new timestamped file is chosen so the next shot
                // does not overwrite this one.
                if (this.doneToFinish) {
                    Intent result = new Intent();
                    result.putExtra("INTENT_FILE", this.outputFile);
                    this.activity.setResult(Activity.RESULT_OK, result);
                    this.activity.finish();
                } else if (PreferenceStore.getInstance().getBoolean("PREF_SHOW_AFTER_CAPTURE", true)) {
                    this.activity.finish();
                    this.openGallery(this.outputFile);
                } else {
                    this.outputFile = new File(ImageHelper.getCachedInstance().getRootFolder(), ImageHelper.currentTimestamp() + ".jpg");
                }
            } catch (IOException e) {
                // On a write failure the error is printed and only the indicator is cleared; the
                // activity stays open.
                e.printStackTrace();
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        CameraBaseHelper.this.hideProcessing();
                    }
                });
            }

        }
    }

    public void randomize() {
        this.dismiss();
        int index;
        if (this.effects != null) {
            // The index ranges from 0 to 17 and is used only if it is below effects.size(). With
            // 10 effects, a draw of 0.75 gives 13 and leaves the effect unchanged, though
            // updateOperation still runs.
            index = (int) (Math.random() * 18.0D);
            if (index < this.effects.size()) {
                this.effect = (Blender) this.effects.get(index);
                PreferenceStore.getInstance().putInt("PREF_EFFECT_ID", this.effects.indexOf(this.effect));
            }
        }

        if (this.frames != null) {
            // The frame comes from pickRandom over the single frames list, and its index is
            // stored.
            this.frame = this.pickRandom(new List[]{this.frames});
            PreferenceStore.getInstance().putInt("PREF_FRAME_ID", this.frames.indexOf(this.frame));
        }

        this.updateOperation();
    }

    protected void switchCamera() {
        this.cameraView.setCamera(null);
        this.cameraView.onPause();
        // The current camera is released before the other one is opened.
        CameraHelper.releaseCamera(this.activity.getCamera());

        Camera camera;
        // Toggles between ids 0 and 1: 0 becomes 1, and any other stored id becomes 0.
        int cameraId = PreferenceStore.getInstance().getCameraId() == 0 ? 1 : 0;

        try {
            camera = CameraHelper.openCamera(cameraId);
            // The new id is stored only after openCamera succeeds.
            PreferenceStore.getInstance().setCameraId(cameraId);
            this.activity.setCamera(camera);
            this.cameraView.setCamera(camera);
            this.cameraView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
            // The old camera was released above, so it is opened again under its stored id.
            try {
                camera = CameraHelper.openCamera(PreferenceStore.getInstance().getCameraId());
                this.activity.setCamera(camera);
                this.cameraView.setCamera(camera);
                this.cameraView.onResume();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        // Whichever camera ends up open, zoom resets to 0 and the flash and timer buttons are
        // refreshed.
        this.activity.getZoomSeekBar().setProgress(0);
        this.activity.updateFlashAndTimerButtons();
        this.dismiss();
    }

    public void updateOperation() {
        // The base order is effect then frame; BlenderCameraHelper inserts its blender into this
        // array.
        this.cameraView.setOperation(new Blender[]{this.effect, this.frame});
    }

    @Override
    protected void onListItemSelected(int position) {
        try {
            // camera and parameters are fetched first for every menu type. Any exception, such as
            // a parse failure, ends the method quietly with no parameters written.
            String item = (String) this.adapter.getItem(position);
            Camera camera = this.activity.getCamera();
            Camera.Parameters parameters = camera.getParameters();

            MediaUtils.logWarning("CameraBaseHelper", "type:" + this.menuType + " effect:" + item);
            // Menu 21 is flash: the string is stored and set as the flash mode, and only this
            // branch changes the parameters.
            if (this.menuType == 21) {
                PreferenceStore.getInstance().setFocusMode(item);
                parameters.setFlashMode(item);
                this.activity.updateFlashAndTimerButtons();
                this.dismiss();
            } else if (this.menuType == 22) {
                // The timer seconds come from timerValues at the same position, not from the
                // adapter string.
                int seconds = Integer.parseInt(this.timerValues[position]);
                PreferenceStore.getInstance().setSelfTimer(seconds);
                this.activity.updateFlashAndTimerButtons();
                this.dismiss();
            } else if (this.menuType == 23) {
                // Resolution stores the position and refits the surface to the parsed aspect; the
                // camera parameters are written back unchanged.
                float aspect = Float.parseFloat(this.resolutionValues[position]);
                PreferenceStore.getInstance().putInt("PREF_RESOLUTION_INDEX", position);
                ItemListFactory.fitGlSurfaceToAspect(this.activity, this.cameraView, aspect);
            } else if (this.menuType == 24) {
                // Menu 24 goes to grid handling and returns before setParameters.
                this.onGridItemClick(position);
                return;
            }

            camera.setParameters(parameters);
        } catch (Exception ignored) {
        }

    }

    /**
     * Empty hook: the settings button does nothing unless a subclass overrides it.
     */
    protected void openSettings() {
    }

    /**
     * The SurfaceListener shape, finish and size callbacks below are ignored here.
     */
    @Override
    public void onShapeAdded(TransformableItem item) {
    }

    @Override
    public void onShapeRemoved(TransformableItem item) {
    }

    @Override
    public void onShapeSelected(TransformableItem item) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }
}
