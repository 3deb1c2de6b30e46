/*
 * Drives the grid collage editor. The constructor reads an optional template index from the
 * launching intent and builds the template and background helpers. onStarted trims the image list
 * to what the surface allows, builds numbered layouts for that count, and applies the chosen
 * layout and the saved background value. Grid picks, shape taps and randomize all push a new
 * layout or background into the shared CollageEditorGLSV, and the background value is stored in
 * preferences so the next start applies it again. currentHelper tracks which sub-helper's menu is
 * showing.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.CameraBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.CollageEditorActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.CollageGridActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.editor.CollageBackgroundHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.editor.CollageOptionsMenu;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.editor.EditorMenuHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.CollageGridFactory;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ItemListFactory;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.CollageEditorGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.resolution.AdjustOperation;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem2;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem3;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.TransformableItem;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.filter.ImageFrameSticker;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.image.ImageSticker;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.text.TextSticker2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CollageEditorHelper extends PhotoEditorBaseHelper {
    /**
     * Typed reference to the surface, stored in createGLView before the base class receives the
     * view.
     */
    protected CollageEditorGLSV glsv;
    /**
     * Built in onStarted for the current image count; both the layout grid and randomize choose
     * from it.
     */
    protected List layouts;
    protected CollageOptionsMenu templateHelper;
    /**
     * Index into layouts; onStarted resets it to 0 when it is past the end.
     */
    protected int templateIndex;


    /**
     * Layout currently on the surface; null until onStarted picks one, and kept afterwards so a
     * later onStarted leaves it alone.
     */
    protected Blender currentLayout;
    protected CollageBackgroundHelper overlayHelper;

    public CollageEditorHelper(LocalizedActivity activity) {
        super(activity);
        // With no images the constructor stops here, and the template and background helpers stay
        // null.
        if (imageFiles.size() == 0) {
            return;
        }
        // getExtras() must be non-null here; without the key, templateIndex keeps its default of
        // 0.
        if (activity.getIntent().getExtras().containsKey("INTENT_TEMPLATE_INDEX")) {
            templateIndex = activity.getIntent().getExtras().getInt("INTENT_TEMPLATE_INDEX");
        }
        initTemplateHelper();
        // glsv must already have been set by createGLView when this runs.
        overlayHelper = new CollageBackgroundHelper(activity, glsv);
    }

    @Override
    protected void onGridItemClick(int index) {
        this.selectedIndex = index;
        updateSelection(false);
        // The clicked entry is cast to Blender for every menu type, so items must hold Blender
        // objects; case 3 then casts the same object to AdjustOperation.
        Blender clickedItem = (Blender) this.items.get(index);
        switch (this.menuType) {
            default:
                return;
            case 101:
                this.currentLayout = ((Blender) this.items.get(index));
                // The layout is installed first, then overlays are laid out against it and
                // released, and only then is a render requested.
                this.glsv.setLayout(this.currentLayout);
                this.glsv.layoutOverlays();
                this.glsv.releaseOverlays();
                this.glsv.requestRender();
                return;
            case 3:
                // The item's scale is passed on as the aspect the surface is fitted to.
                float f = ((AdjustOperation) clickedItem).getScale();
                ItemListFactory.fitGlSurfaceToAspect(this.activity, this.glsv, f);
        }
    }

    /**
     * Menu codes 101 (layout) and 102 (border/background) are handled in onOperationClicked. Code 5
     * (text) goes to the base class.
     */
    @Override
    protected List buildMenuItems() {
        ArrayList result = new ArrayList();
        MenuItem3 layoutItem = new MenuItem3(this.activity.getString(R.string.editor_collage_layout), "thumbs/menus/menu_layout.png", null, 101);
        result.add(layoutItem);

        MenuItem3 borderItem = new MenuItem3(this.activity.getString(R.string.editor_collage_border_bg), "thumbs/menus/menu_border.png", null, 102);
        result.add(borderItem);

        MenuItem3 textItem = new MenuItem3(this.activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5);
        result.add(textItem);
        return result;
    }

    @Override
    public void showItems(TransformableItem item) {
        super.showItems(item);
        this.glsv.setCurIndex(-1);
        this.glsv.requestRender();
    }

    @Override
    protected int getMenuBackgroundColor() {
        return R.color.collage_color;
    }

    @Override
    public void onStarted() {
        // The surface limit minus 3 caps the image count: with getMaxNumOfText() at 12, at most 9
        // images remain, so an 11-file list is cut to its first 9.
        int k = this.glsv.getMaxNumOfText();
        int m = this.imageFiles.size();
        int n = k - 3;
        if (m > n) {
            // subList gives a view backed by the original list, not a copy.
            this.imageFiles = this.imageFiles.subList(0, n);
        }
        // Layouts depend on the trimmed count, so this must come after the trim.
        this.layouts = CollageGridFactory.createNumberedItems(this.imageFiles.size());
        // Only the first start picks a layout; a layout already chosen, for example by randomize,
        // is kept.
        if (this.currentLayout == null) {
            int i1 = this.templateIndex;
            int i2 = this.layouts.size();
            if (i1 >= i2) {
                this.templateIndex = 0;
            }
            this.currentLayout = ((Blender) this.layouts.get(this.templateIndex));
            this.glsv.setLayout(this.currentLayout);
        }
        super.onStarted();
        PreferenceStore prefs = PreferenceStore.getInstance();
        // The default 16777232 is 16777216 plus 16, which under randomize's encoding is pattern
        // index 16 rather than an RGB colour.
        int i3 = prefs.getInt("PREF_COLLAGE_BG_COLOR", 16777232);
        this.glsv.applyEffect(i3);
    }

    @Override
    public void changeOrAddImage(File file) {
        // A null file is ignored; otherwise the surface's current image is set to it, and
        // imageFiles is not touched.
        if (file == null) {
            return;
        }
        this.glsv.setCurrentImage(file);
    }

    @Override
    protected void createGLView(EditorBaseGLSV glView) {
        if (glView == null) {
            // A null argument gets a new CollageEditorGLSV; a non-null one must be a
            // CollageEditorGLSV or the cast below fails.
            glView = new CollageEditorGLSV(this.activity, this);
        }
        this.glsv = (CollageEditorGLSV) glView;
        super.createGLView(glView);
    }

    @Override
    public void onShapeSelected(TransformableItem item) {
        // This helper is the target when item is null or matches none of the listed types; the
        // instanceof checks run in order, so the first match wins.
        EditorMenuHelper targetHelper = this;
        if (item != null) {
            if ((item instanceof TextSticker2)) {
                targetHelper = this.textHelper;
            } else if ((item instanceof ImageFrameSticker)) {
                targetHelper = this.templateHelper;
                // The template helper shows the frame item at once; if it is not already current,
                // it is shown again below after the switch.
                targetHelper.showItems(item);
            } else if ((item instanceof ImageSticker)) {
                targetHelper = this.stickerHelper;
            }
        }
        // The item goes to the helper that is current before any switch, so currentHelper must be
        // non-null at this point.
        this.currentHelper.setCurrentItem(item);
        // If the target is already current, nothing more happens; otherwise the old menu is hidden
        // before the target shows the item.
        if (this.currentHelper != targetHelper) {
            if (this.currentHelper != null) {
                this.currentHelper.hideMenu();
            }
        } else {
            return;
        }
        this.currentHelper = targetHelper;
        this.currentHelper.showItems(item);
    }

    @Override
    public void randomize() {
        // pickRandom receives a one-element array holding layouts; the layout is applied like a
        // grid pick, but the render waits until the background is set too.
        this.currentLayout = pickRandom(new List[]{this.layouts});
        this.glsv.setLayout(this.currentLayout);
        this.glsv.layoutOverlays();
        this.glsv.releaseOverlays();
        int k = 1;
        // Math.random() * 2, truncated, gives 0 or 1 with equal odds: 1 picks a pattern, 0 picks a
        // colour.
        double d1 = Math.random() * 2.0D;
        int i1 = (int) d1;
        int i3;
        // values above 0xFFFFFF select a background pattern, lower ones a plain RGB color
        if (i1 == k) {
            double d2 = Math.random();
            int i2 = overlayHelper.getPatternCount();
            d2 *= i2;
            // The pattern index, in the range [0, count), is offset by 16777216: with 20 patterns
            // and d2 = 0.5, index 10 gives 16777226.
            i3 = (int) d2 + 16777216;
        } else {
            Random random = new Random();
            // Masking with 0xffffff drops the alpha byte, so the value is at most 0xFFFFFF and
            // stays in the colour range.
            i3 = 0xffffff & Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
        }
        PreferenceStore prefs = PreferenceStore.getInstance();
        // Storing the value lets onStarted apply it again on the next start.
        prefs.putInt("PREF_COLLAGE_BG_COLOR", i3);
        this.glsv.applyEffect(i3);
        this.glsv.requestRender();
    }

    public void setImagePaths(String[] imagePaths) {
        this.glsv.fillEmptyOverlays(imagePaths);
    }

    protected void initTemplateHelper() {
        // The activity must be a CollageGridActivity or this cast fails.
        CollageOptionsMenu optionsMenu = new CollageOptionsMenu((CollageGridActivity) this.activity, this.glsv, CameraBaseActivity.class, CollageEditorActivity.class);
        this.templateHelper = optionsMenu;
    }

    public int getNumOfEmptyOverlays() {
        return this.glsv.getNumOfEmptyOverlays();
    }

    public boolean hasEmptyOverlays() {
        // Returns the surface's isAllEmpty result, true only when it reports every overlay empty.
        return this.glsv.isAllEmpty();
    }


    @Override
    protected void onOperationClicked(final int position) {
        MenuItem2 menuItem = (MenuItem2) this.menuItems.get(position);
        // The menu is dismissed before every case, including those handed to the base class.
        dismiss();
        switch (menuItem.getIndex()) {
            default:
                super.onOperationClicked(position);
                return;
            case 101:
                // The layout grid appears only after this second dismiss animation ends. items
                // then points at layouts, and selectedIndex is -1 if currentLayout is not among
                // them.
                dismiss(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        items = layouts;
                        selectedIndex = layouts.indexOf(currentLayout);
                        showOperationList(101);
                    }
                });
                return;
            case 102:
                // Hides whichever helper menu is showing and makes the background helper current,
                // with no item.
                if (this.currentHelper != null) {
                    this.currentHelper.hideMenu();
                }
                this.currentHelper = this.overlayHelper;
                this.currentHelper.showItems(null);
        }
    }
}
