/*
 * Runs the shape editing mode of the editor. It uses a shape surface, a three-entry top menu
 * (shape, background, text), and an operation pair made of a background and a shape. The
 * background choice is kept as one int under PREF_SHAPE_BG_COLOR. When the high byte is 1, the low
 * 24 bits hold a background item index; otherwise the int is an RGB colour. randomize writes this
 * value, and applyOperation decodes it each time before setting the surface colour and the
 * operation pair. The shape and background menus are separate helpers that receive this helper,
 * and top-menu ids 101 and 102 switch currentHelper to them.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper;

import android.graphics.Color;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.editor.ShapeMenu;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.editor.ShapeOptionsMenu;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.ShapeEditorGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem2;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem3;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.TransformableItem;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ShapeEditorHelper extends PhotoEditorBaseHelper {
    protected Blender shapeBackground;
    protected ShapeMenu effectHelper;
    protected ShapeOptionsMenu borderHelper;
    protected Blender defaultEffect;

    public ShapeEditorHelper(LocalizedActivity localizedActivity) {
        super(localizedActivity);
        // These helpers are built only after the base constructor returns, so code that the base
        // constructor runs cannot use them.
        this.effectHelper = new ShapeMenu(localizedActivity, this.glView, this);
        this.borderHelper = new ShapeOptionsMenu(localizedActivity, (ShapeEditorGLSV) this.glView, this);
        this.defaultEffect = this.effectHelper.getDefaultShape();
    }

    @Override
    protected List buildMenuItems() {
        List arrayList = new ArrayList();
        // Ids 101 and 102 are handled in this class. Id 5 falls through to the base, where it
        // opens the text input dialog.
        arrayList.add(new MenuItem3(this.activity.getString(com.minebex.collagemaker.picturecollage.R.string.editor_shape_name), "thumbs/menus/menu_effect.png", null, 101));
        arrayList.add(new MenuItem3(this.activity.getString(com.minebex.collagemaker.picturecollage.R.string.editor_common_bg), "thumbs/menus/menu_border.png", null, 102));
        arrayList.add(new MenuItem3(this.activity.getString(com.minebex.collagemaker.picturecollage.R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
        return arrayList;
    }

    @Override
    public void showItems(TransformableItem iTransformable) {
        super.showItems(iTransformable);
    }

    @Override
    protected void createGLView(EditorBaseGLSV editorBaseGLSV) {
        if (editorBaseGLSV == null) {
            // This runs inside the base constructor, before this class's fields are set, so it
            // uses only activity.
            editorBaseGLSV = new ShapeEditorGLSV(this.activity, this);
        }
        this.glView = editorBaseGLSV;
    }

    @Override
    public void onSizeChanged(int i, int i2) {
        // Re-applies the background and shape whenever the surface size changes.
        applyOperation();
    }

    @Override
    public void randomize() {
        dismiss();
        int i;
        // Each branch has an even chance: a background item or a solid random colour.
        if (((int) (Math.random() * 2.0d)) == 1) {
            int index = (int) (Math.random() * this.borderHelper.getItemCount());
            // A high byte of 1 marks a background item index instead of an RGB colour
            i = 16777216 + index;
            setShapeBackground(this.borderHelper.getBackgroundItem(index));
        } else {
            Random random = new Random();
            // The mask drops the alpha byte, so the high byte is 0 and the value is never read as
            // an item index.
            i = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256)) & 16777215;
        }
        PreferenceStore.getInstance().putInt("PREF_SHAPE_BG_COLOR", i);
        ((ShapeEditorGLSV) this.glView).setColor(i);
        setDefaultEffect(this.effectHelper.pickRandomShape());
        applyOperation();
        this.glView.requestRender();
    }

    @Override
    public void applyOperation() {
        // The default -1 has a high byte of 0xff, so with nothing stored the background is item 0
        // and the colour value is -1.
        int color = PreferenceStore.getInstance().getInt("PREF_SHAPE_BG_COLOR", -1);
        // A high byte of 1 means the low bytes hold a background item index
        int index = (color >> 24 & 0xff) == 1 ? 0xffffff & color : 0;
        this.shapeBackground = this.borderHelper.getBackgroundItem(index);
        ((ShapeEditorGLSV) this.glView).setColor(color);
        this.glView.setOperation(new Blender[]{this.shapeBackground, this.defaultEffect});
    }

    public void setShapeBackground(Blender effectOperation) {
        this.shapeBackground = effectOperation;
    }

    public void setDefaultEffect(Blender effectOperation) {
        this.defaultEffect = effectOperation;
    }

    @Override
    protected void onOperationClicked(int i) {
        // The current menu closes without an animation listener before routing. Ids the switch
        // does not handle go to the base, which dismisses again and then animates its own menu.
        dismiss();
        switch (((MenuItem2) this.menuItems.get(i)).getIndex()) {
            case 101:
                this.currentHelper = this.effectHelper;
                this.currentHelper.showItems(null);
                return;
            case 102:
                this.currentHelper = this.borderHelper;
                this.currentHelper.showItems(null);
                return;
            default:
                super.onOperationClicked(i);
                return;
        }
    }
}
