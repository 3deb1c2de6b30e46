/*
 * Drives a collage camera: a GL view lays out captures in a chosen grid over a background that is
 * either a palette entry or a 24-bit RGB colour, with an adjustable border. The grid id,
 * background value and border width are saved in PreferenceStore and pushed to CollageCameraSGLSV
 * whenever they change or the view starts or resizes. Captured bitmaps are rotated and saved, then
 * opened in the gallery or returned to the caller. When the repeat-capture preference is on, a
 * null bitmap triggers another capture, optionally with a random effect.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.View;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.CameraBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.CollageGridFactory;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ItemListFactory;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.CollageCameraSGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path.ShapeRenderer;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect.PassThroughEffect;

import java.io.File;
import java.util.List;
import java.util.Random;

public class CollageCameraHelper extends CameraBaseHelper {
    /**
     * Grid choice is reapplied whenever the surface size changes.
     */
    private List gridList = CollageGridFactory.createGrids(5);
    private Blender currentGrid;

    private List colorList;

    public CollageCameraHelper(CameraBaseActivity activity) {
        super(activity);
        // The stored grid id defaults to 27 and falls back to 0 when out of range. For example,
        // with only 20 grids, an id of 27 becomes grid 0.
        int currentGridId = PreferenceStore.getInstance().getInt("PREF_COLLAGE_CAMERA_GRID_ID", 27);
        if (currentGridId >= gridList.size()) {
            currentGridId = 0;
        }
        currentGrid = (Blender) gridList.get(currentGridId);
        colorList = ItemListFactory.buildSizeItems(0);
        this.menuNames = activity.getResources().getStringArray(R.array.collageCameraMenuList);
    }

    /**
     * Grid (101) and palette (7) picks are applied here. The id is then also passed to the base
     * handler, whatever the menu type.
     */
    @Override
    protected void onGridItemClick(final int id) {
        switch (menuType) {
            case 101: {
                currentGrid = (Blender) gridList.get(id);
                PreferenceStore.getInstance().putInt("PREF_COLLAGE_CAMERA_GRID_ID", id);
                ((CollageCameraSGLSV) cameraView).setCollage((ShapeRenderer) currentGrid);
                super.dismiss();
            }
            break;
            case 7: {
                // Palette picks are offset by 0x1000000. Direct RGB values are masked to 24 bits
                // elsewhere, so they stay below that mark, and the two kinds never overlap. For
                // example, palette item 3 becomes 0x1000003.
                int color = id + 0x1000000;
                PreferenceStore.getInstance().putInt("PREF_COLLAGE_CAMERA_BG_COLOR", color);
                ((CollageCameraSGLSV) cameraView).handleCommand(color);
            }
            break;
        }

        super.onGridItemClick(id);
    }

    @Override
    protected void onSeekChanged(float value) {
        if (menuType == 504) {
            float shapeGap = 0.2f * value;
            PreferenceStore.getInstance().putFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", shapeGap);
            ((CollageCameraSGLSV) cameraView).refreshBorderWidth();
        }
    }

    /**
     * The processing label is shown on the UI thread before the capture request, so the user sees
     * it while the frame is taken.
     */
    @Override
    protected void resetCamera() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.findViewById(R.id.process_tv).setVisibility(View.VISIBLE);
            }
        });

        cameraView.requestCapture();
    }

    @Override
    protected void createCameraView() {
        cameraView = new CollageCameraSGLSV(activity, this);
    }

    @Override
    public void onStarted() {
        super.onStarted();

        // The stored background is re-sent on every start because the new GL view does not keep
        // it.
        int bgColor = PreferenceStore.getInstance().getInt("PREF_COLLAGE_CAMERA_BG_COLOR", 5536256);
        ((CollageCameraSGLSV) cameraView).handleCommand(bgColor);

        final int numText = cameraView.getMaxNumOfText();
        // At 8 or fewer texts, the effect button is hidden. updateOperation matches this by
        // forcing the pass-through effect.
        if (numText <= 8) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.findViewById(R.id.camera_effect_btn).setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        ((CollageCameraSGLSV) cameraView).setCollage((ShapeRenderer) currentGrid);
    }

    @Override
    public void resumePreview(Camera camera) {
        super.resumePreview(camera);
        ((CollageCameraSGLSV) cameraView).resetLayerIndex();
    }

    /**
     * camera_r1_btn opens the grid chooser with the current grid highlighted. camera_frame_btn
     * opens the menu of type 8 that onListItemSelected handles.
     */
    @Override
    public void onControlClick(int id) {
        if (id == R.id.camera_r1_btn) {
            selectedIndex = gridList.indexOf(currentGrid);
            items = gridList;

            super.showGridOperations(101);
        } else if (id == R.id.camera_frame_btn) {
            super.showMenu(8);
        } else {
            super.onControlClick(id);
        }
    }

    @Override
    protected void saveBitmap(final Bitmap bitmap) {
        try {

            // A null bitmap ends this round. With PREF_CAPTURE_N on, it optionally picks a random
            // effect among the first 17 (0 to 16), then calls resetCamera, which requests the next
            // capture.
            if (bitmap == null) {
                hideProcessing();

                boolean captureN = PreferenceStore.getInstance().getBoolean("PREF_CAPTURE_N", false);
                if (captureN) {
                    boolean randomEffect = PreferenceStore.getInstance().getBoolean("PREF_RANDOM_EFFECT", true);

                    if (randomEffect) {
                        int size = effects.size();
                        if (size > 0) {
                            int position = (int) (Math.random() * 17);
                            effect = (Blender) effects.get(position);
                        }
                        updateOperation();
                    }

                    resetCamera();
                }
                return;
            }

            Bitmap rotatedBitmap = ImageHelper.rotateBitmapByDegrees(bitmap, activity.getOrientation());
            ImageHelper.getCachedInstance().saveBitmap(rotatedBitmap, outputFile);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProcessing();
                }
            });

            // Without a finish request, the file may be shown in the gallery, and a fresh
            // timestamped name is made either way. With one, the file goes back as INTENT_FILE and
            // the activity closes.
            if (!doneToFinish) {
                boolean afterSave = PreferenceStore.getInstance().getBoolean("PREF_SHOW_AFTER_CAPTURE", true);
                if (afterSave) {
                    openGallery(outputFile);
                    outputFile = new File(ImageHelper.getCachedInstance().getRootFolder(), ImageHelper.currentTimestamp() + ".jpg");
                } else {
                    outputFile = new File(ImageHelper.getCachedInstance().getRootFolder(), ImageHelper.currentTimestamp() + ".jpg");
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("INTENT_FILE", outputFile);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }

            ((CollageCameraSGLSV) cameraView).resetLayerIndex();
        } catch (Exception e) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProcessing();
                }
            });
        }
    }

    @Override
    public void randomize() {
        // Flips between a random palette entry (offset by 0x1000000, as in onGridItemClick) and a
        // random RGB colour. For example, r=255, g=0, b=0 gives argb 0xFFFF0000, and masking to 24
        // bits leaves 0xFF0000. The grid is also drawn at random.
        int bg_type = (int) (Math.random() * 2);
        int value = 0;
        switch (bg_type) {
            case 1:
                value = (int) (Math.random() * colorList.size());
                value = value + 0x1000000;
                break;
            case 0:
                Random rand = new Random();
                int r = rand.nextInt(256);
                int g = rand.nextInt(256);
                int b = rand.nextInt(256);
                value = Color.argb(0xff, r, g, b);
                value = value & 0xffffff;
                break;
        }

        PreferenceStore.getInstance().putInt("PREF_COLLAGE_CAMERA_BG_COLOR", value);
        ((CollageCameraSGLSV) cameraView).handleCommand(value);

        currentGrid = pickRandom(new List[]{
                gridList
        });

        ((CollageCameraSGLSV) cameraView).setCollage((ShapeRenderer) currentGrid);
    }

    @Override
    public void updateOperation() {
        final int numText = cameraView.getMaxNumOfText();
        if (numText <= 8) {
            // Above 8 texts the current effect passes through unchanged. The view receives only
            // one operation here, with no frame.
            effect = new PassThroughEffect();
        }

        cameraView.setOperation(new Blender[]{
                effect
        });
    }

    @Override
    protected void onColorPicked(int value) {
        // Drops the alpha byte, so picked colours use the same 24-bit form as random ones.
        int bgColor = value & 0xffffff;
        PreferenceStore.getInstance().putInt("PREF_COLLAGE_CAMERA_BG_COLOR", bgColor);
        ((CollageCameraSGLSV) cameraView).handleCommand(bgColor);
    }

    @Override
    protected void onListItemSelected(int position) {
        // Menu 8 entries: 0 opens the border-width slider at its stored position (the default 0.02
        // maps to 0.1), 1 opens the colour picker starting at white, and 2 lists palette colours
        // as menu 7.
        if (menuType == 8) {
            switch (position) {
                case 0:
                    super.showRangeMenu(504, R.array.collageBorderWidth, new float[]{
                            PreferenceStore.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f) / 0.2f
                    });
                    break;
                case 1:
                    dismiss();
                    int value = 0xffffff;
                    super.showColorPicker(value);
                    break;
                case 2:
                    items = colorList;
                    showOperationList(7);
                    break;
            }
        } else {
            super.onListItemSelected(position);
        }
    }
}
