/*
 * Editing helper for tone adjustments: it offers contrast, brightness, saturation, vignette and
 * color entries and writes slider values into an AdjustBaseGLSV. Tapping an entry first collapses
 * the open panel. After the animation it opens a single slider seeded from the view's current
 * value, or, for color, a panel of three RGB shift sliders. Single-slider changes arrive through
 * onSeekChanged and RGB changes through seekBarListener; both set a value on the view and reapply
 * all adjustments. onStarted loads the image files once, and onRefresh fits the surface to the
 * first image's aspect ratio.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ItemListFactory;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.AdjustBaseGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem2;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem3;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAdjustBaseHelper extends PhotoEditorBaseHelper {

    /**
     * These values are both menuType and the menu item index returned by getIndex, so they must
     * stay distinct.
     */
    private static final int MODE_CONTRAST = 101;
    private static final int MODE_BRIGHTNESS = 102;
    private static final int MODE_SATURATION = 103;
    private static final int MODE_VIGNETTE = 106;
    private static final int MODE_RGB = 107;

    public PhotoAdjustBaseHelper(LocalizedActivity activity) {
        super(activity);
    }

    /**
     * Maps the slider value to the filter value, then reapplies the adjustments in every mode.
     * Contrast and saturation use width*2 and brightness uses width+0.5, so 0.5 gives 1.0 for all
     * three. onOperationClicked applies the inverse to seed the slider.
     */
    @Override
    protected void onSeekChanged(float width) {
        // menuType picks the property to update. For example, width 0.25 gives contrast 0.5,
        // brightness 0.75 or saturation 0.5, while vignette takes the width unchanged.
        switch (menuType) {
            case MODE_CONTRAST:
                ((AdjustBaseGLSV) glView).setContrast(width * 2f);
                break;
            case MODE_BRIGHTNESS:
                ((AdjustBaseGLSV) glView).setBrightness(width + 0.5f);
                break;
            case MODE_SATURATION:
                ((AdjustBaseGLSV) glView).setSaturation(width * 2f);
                break;
            case MODE_VIGNETTE:
                ((AdjustBaseGLSV) glView).setVignette(width);
                break;
            case MODE_RGB:
                ((AdjustBaseGLSV) glView).setRedShift(width);
                break;
            // Other menuType values still fall through to applyAdjustments and re-render with the
            // current values.
            default:
                break;
        }

        ((AdjustBaseGLSV) glView).applyAdjustments();
    }

    @Override
    protected List buildMenuItems() {
        // Each item carries its MODE value as its index, and onOperationClicked switches on that
        // index rather than on the list position.
        List items = new ArrayList();

        items.add(
                new MenuItem3(activity.getString(R.string.editor_adjust_contrast),
                        "thumbs/menus/adjust_contrast.png", null, MODE_CONTRAST));
        items.add(
                new MenuItem3(activity.getString(R.string.editor_adjust_brightness),
                        "thumbs/menus/adjust_brightness.png", null, MODE_BRIGHTNESS));
        items.add(
                new MenuItem3(activity.getString(R.string.editor_adjust_saturation),
                        "thumbs/menus/adjust_saturation.png", null, MODE_SATURATION));
        items.add(
                new MenuItem3(activity.getString(R.string.editor_adjust_vignette),
                        "thumbs/menus/adjust_vignette.png", null, MODE_VIGNETTE));
        items.add(new MenuItem3(activity.getString(R.string.editor_common_color),
                "thumbs/menus/adjust_rgb.png", null, MODE_RGB));

        return items;
    }

    @Override
    public void onStarted() {
        // filesLoaded makes sure the image files are added to the view only once, even if
        // onStarted is called again.
        showProcessing();

        if (!filesLoaded) {
            glView.addFileItems((File[]) imageFiles.toArray(new File[0]));
            filesLoaded = true;
        }
    }

    @Override
    protected void createGLView(EditorBaseGLSV glView) {
        // A view passed in is reused as is; every method here casts glView to AdjustBaseGLSV, so a
        // passed view must be of that type.
        this.glView = glView == null ? new AdjustBaseGLSV(activity, this) : glView;
    }

    @Override
    public void onRefresh() {
        // The ratio stays 1 when there are no files, and also when the decoded width or height is
        // zero.
        float ratio = 1.0f;
        if (imageFiles != null && imageFiles.size() > 0) {
            File file = (File) imageFiles.get(0);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding reads the image size without loading its pixels; for example, a
            // 4000 by 3000 file gives a ratio of about 1.333.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);

            float width = options.outWidth;
            float height = options.outHeight;
            ratio = (width == 0 || height == 0) ? 1f : width / height;
        }

        // The final copy lets the Runnable capture the ratio, and the fit is posted to the UI
        // thread.
        final float f = ratio;
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ItemListFactory.fitGlSurfaceToAspect(activity, glView, f);
            }
        });
    }

    /**
     * Reset adjustments.
     */
    public void resetAdjustments() {
        try {
            // The open panel is dismissed first. resetDefaults only changes the stored values, so
            // applyAdjustments must follow for the image to update. If anything throws, the rest
            // of the reset is skipped without an error.
            dismiss();

            ((AdjustBaseGLSV) glView).resetDefaults();
            ((AdjustBaseGLSV) glView).applyAdjustments();
        } catch (Exception e) {
            // do nothing here
        }
    }

    @Override
    protected void onOperationClicked(int position) {
        // position indexes menuItems, and getIndex returns the MODE value given when the item was
        // built.
        MenuItem2 menuItem = (MenuItem2) menuItems.get(position);

        switch (menuItem.getIndex()) {
            case MODE_CONTRAST:
                // The slider opens only after the collapse finishes. Its start value is the
                // inverse of the onSeekChanged mapping for that mode.
                dismiss(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showRangeMenu(MODE_CONTRAST, R.array.adjustV, new float[] {
                                ((AdjustBaseGLSV) glView).getContrast() / 2f});
                    }
                });
                break;
            case MODE_BRIGHTNESS:
                // Seeds the slider with brightness minus 0.5; for example, a brightness of 1.2
                // opens the slider at 0.7.
                dismiss(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showRangeMenu(MODE_BRIGHTNESS, R.array.adjustV, new float[] {
                                ((AdjustBaseGLSV) glView).getBrightness() - 0.5f});
                    }
                });

                break;
            case MODE_SATURATION:
                // Seeds the slider with saturation divided by 2, the inverse of the width*2
                // mapping.
                dismiss(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showRangeMenu(MODE_SATURATION, R.array.adjustV, new float[] {
                                ((AdjustBaseGLSV) glView).getSaturation() / 2f});
                    }
                });

                break;
            case MODE_VIGNETTE:
                // Vignette has no mapping, so its stored value is used directly as the slider
                // position.
                dismiss(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showRangeMenu(MODE_VIGNETTE, R.array.adjustV, new float[] {
                                ((AdjustBaseGLSV) glView).getVignette()});
                    }
                });

                break;
            case MODE_RGB:
                // Color uses its own three-slider panel instead of showRangeMenu, so its changes
                // go through seekBarListener rather than onSeekChanged.
                dismiss(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        addRgbShiftView();
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * One listener is shared by the three RGB bars and tells them apart by view id; every change,
     * including a change from code, reapplies all adjustments.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            int seekBarId = seekBar.getId();
            // map 0..100 progress to -1..1 shift
            float value = (progress / 100f) * 2 - 1;

            // For example, progress 75 gives 0.5, progress 0 gives -1 and progress 100 gives 1.
            if (seekBarId == R.id.redshift_operation_sb) {
                ((AdjustBaseGLSV) glView).setRedShift(value);

            } else if (seekBarId == R.id.greenshift_operation_sb) {
                ((AdjustBaseGLSV) glView).setGreenShift(value);

            } else if (seekBarId == R.id.blueshift_operation_sb) {
                ((AdjustBaseGLSV) glView).setBlueShift(value);
            }

            ((AdjustBaseGLSV) glView).applyAdjustments();
        }
    };

    private void addRgbShiftView() {
        // Sets menuType to the color mode, the same value onSeekChanged switches on.
        menuType = MODE_RGB;

        // The view is inflated with no parent, so its size comes from the explicit params below,
        // which fill the container.
        View view = activity.getLayoutInflater().inflate(R.layout.part_operations_rgbshift_range, null);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);

        view.setBackgroundDrawable(panelBackground);
        view.setPadding(18, 18, 18, 18);
        this.container.addView(view, params);
        currentView = view;

        SeekBar redShift = (SeekBar) view.findViewById(R.id.redshift_operation_sb);
        SeekBar greenShift = (SeekBar) view.findViewById(R.id.greenshift_operation_sb);
        SeekBar blueShift = (SeekBar) view.findViewById(R.id.blueshift_operation_sb);

        float redValue = ((AdjustBaseGLSV) glView).getRedShift();
        float greenValue = ((AdjustBaseGLSV) glView).getGreenShift();
        float blueValue = ((AdjustBaseGLSV) glView).getBlueShift();

        // This is the inverse of the listener mapping: a shift of 0 sets progress 50, and -1 sets
        // 0. The int cast truncates, so a shift of 0.333 sets progress 66.
        redShift.setProgress(((int) (((redValue + 1) / 2) * 100)));
        greenShift.setProgress(((int) (((greenValue + 1) / 2) * 100)));
        blueShift.setProgress(((int) (((blueValue + 1) / 2) * 100)));
        // Listeners are attached only after the progress is seeded, so seeding does not set the
        // shifts again or trigger a re-render.
        redShift.setOnSeekBarChangeListener(seekBarListener);
        greenShift.setOnSeekBarChangeListener(seekBarListener);
        blueShift.setOnSeekBarChangeListener(seekBarListener);
    }

}
