/*
 * Editing helper that adds blend modes to the base effect and frame menus. It keeps one Blender
 * chosen from a fixed list of five, and applyOperation sends it to a BlenderEditorGLSV together
 * with the selected effect and frame. The starting blender comes from a stored preference. The
 * blender panel puts split and blur sliders above the blender list, and those sliders re-render
 * the view directly. onStarted may insert a text menu entry and then applies the current
 * operation.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.BlenderEditorGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.blenders.LeftRightBlender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.blenders.MergeBlender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.blenders.RadialBlender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.blenders.RectBlender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.blenders.UpDownBlender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem2;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem3;

import java.util.ArrayList;
import java.util.List;

public class PhotoBlenderBaseHelper extends PhotoEditorBaseHelper {

    /**
     * Menu indices. Only MODE_BLENDER is handled here; the other modes go to
     * super.onOperationClicked.
     */
    private static final int MODE_BLENDER = 101;
    private static final int MODE_EFFECTS = 1;
    private static final int MODE_FRAMES = 2;
    private static final int MODE_TEXTS = 5;

    /**
     * Set from the preference in the constructor, then replaced by grid taps while the blender
     * menu is open.
     */
    private Blender selectedBlender;

    public PhotoBlenderBaseHelper(LocalizedActivity activity) {
        super(activity);

        // The stored id is used as a list index with 1 as the default; an id at or past the list
        // size also falls back to 1, so a stored 7 picks index 1.
        int id = PreferenceStore.getInstance().getInt("PREF_BLENDER_ID", 1);
        selectedBlender = (Blender) blenders.get(id < blenders.size() ? id : 1);

        // Both base flags are turned off for this helper.
        showToggle = false;
        halfEffect = false;
    }

    /**
     * Field initializers run after super(activity) returns but before the rest of the constructor
     * body, so this list is already filled when the constructor reads it.
     */
    private List blenders = createBlenderList();

    private View createDoubleRangeView() {
        View v = activity.getLayoutInflater().inflate(R.layout.part_operations_double_range, null);

        SeekBar s1 = (SeekBar) v.findViewById(R.id.operation_sb1);
        SeekBar s2 = (SeekBar) v.findViewById(R.id.operation_sb2);

        // The bars are seeded with the inverse of the listener mapping: split times 100 and blur
        // times 200, so a blur of 0.25 gives progress 50.
        s1.setProgress((int) (glView.getSplitV() * 100));
        s2.setProgress((int) (((BlenderEditorGLSV) glView).getBlurV() * 200));

        // Listeners are attached after seeding, so setting the progress does not re-render.
        s1.setOnSeekBarChangeListener(blenderSeekBarListener);
        s2.setOnSeekBarChangeListener(blenderSeekBarListener);

        return v;
    }

    private List createBlenderList() {
        List list = new ArrayList();

        list.add(new LeftRightBlender());
        list.add(new UpDownBlender());
        list.add(new RadialBlender());
        list.add(new RectBlender());
        list.add(new MergeBlender());

        return list;
    }

    @Override
    protected void onGridItemClick(int position) {
        // Cast before the mode check, so items must hold Blenders in any mode that reaches
        // here.
        Blender blender = (Blender) items.get(position);

        // The blender is remembered only in blender mode; the base class still handles the tap in
        // every mode.
        if (menuType == MODE_BLENDER) {
            selectedBlender = blender;
        }

        super.onGridItemClick(position);
    }

    @Override
    protected List buildMenuItems() {
        // Builds three entries; onStarted may insert a text entry into menuItems later.
        List items = new ArrayList();

        items.add(new MenuItem3(activity.getString(R.string.editor_blender_name), "thumbs/menus/menu_blender.png",
                null, MODE_BLENDER));
        items.add(new MenuItem3(activity.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png",
                null, MODE_EFFECTS));
        items.add(new MenuItem3(activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null,
                MODE_FRAMES));

        return items;
    }

    @Override
    public void onStarted() {
        super.onStarted();
        List list = buildMenuItems();

        // The text entry is added only when the view allows more than 8 texts and menuItems is
        // exactly one longer than the built list. For example, with 3 built items and 4 menu
        // items, the entry goes in at index 2 and menuItems grows to 5, so a later call does not
        // add it again.
        if (list.size() > 0 && glView.getMaxNumOfText() > 8 && menuItems.size() == (list.size() + 1)) {
            menuItems.add(list.size() - 1, new MenuItem3(activity.getString(R.string.editor_common_text),
                    "thumbs/menus/menu_text.png", null, MODE_TEXTS));

            // items now points at the menu list, and the menu is redrawn on the UI thread to show
            // the new entry.
            items = menuItems;
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    showOperationsMenu();
                }
            });
        }

        // Applies the operation after startup in every case, whether or not the text entry was
        // added.
        applyOperation();
    }

    @Override
    protected void createGLView(EditorBaseGLSV glView) {
        // A view passed in is reused as is; the casts to BlenderEditorGLSV here rely on it being
        // of that type.
        this.glView = glView == null ? new BlenderEditorGLSV(activity, this) : glView;
    }

    @Override
    protected View wrapWithToggle(View view) {
        // In blender mode, the double slider sits above the list in one vertical panel; other
        // modes use the base wrapping.
        if (menuType == MODE_BLENDER) {
            LinearLayout container = new LinearLayout(activity);
            container.setGravity(Gravity.CENTER);
            container.setOrientation(LinearLayout.VERTICAL);
            container.addView(createDoubleRangeView(), matchWidthParams);
            container.addView(view, matchWidthParams);
            container.setBackgroundDrawable(panelBackground);
            container.setPadding(10, 20, 10, 10);

            return container;
        }

        return super.wrapWithToggle(view);
    }

    @Override
    public void applyOperation() {
        // The array order is blender, then effect, then frame; selectedEffect and selectedFrame
        // come from the base helper.
        glView.setOperation(new Blender[] {selectedBlender, selectedEffect, selectedFrame});
    }

    @Override
    protected void onOperationClicked(int position) {
        MenuItem2 menuItem = (MenuItem2) menuItems.get(position);
        if (menuItem.getIndex() == MODE_BLENDER) {
            dismiss(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The grid switches to the blender list, and the current blender's position is
                    // marked as selected before the list opens.
                    items = blenders;
                    selectedIndex = blenders.indexOf(selectedBlender);
                    showOperationList(MODE_BLENDER);
                }
            });
        } else {
            super.onOperationClicked(position);
        }
    }

    private SeekBar.OnSeekBarChangeListener blenderSeekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int seekBarId = seekBar.getId();

            // The first bar maps progress to a split of 0 to 1, and the second maps it to a blur
            // of 0 to 0.5, so progress 100 gives a blur of 0.5. Both only ask the view to
            // re-render.
            if (seekBarId == R.id.operation_sb1) {
                float value = progress / 100f;
                glView.setSplitV(value);
                glView.requestRender();
            }

            if (seekBarId == R.id.operation_sb2) {
                float value = progress / 200f;
                ((BlenderEditorGLSV) glView).setBlurV(value);
                glView.requestRender();
            }

        }
    };

}
