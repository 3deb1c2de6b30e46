/*
 * Offers five categories of shape items, each a list of Blender items built once in the
 * constructor from asset sequences. Tapping a category in onOperationClicked points items at that
 * category's list and opens it with the category code once the dismiss animation ends. Tapping a
 * grid cell in onGridItemClick hands the chosen item to the ShapeEditorHelper and applies it.
 * pickRandomShape and getDefaultShape give callers a shape without going through the menu, and the
 * random pick also records its choice in preferences.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.ShapeEditorHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ItemListFactory;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem2;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem3;

import java.util.ArrayList;
import java.util.List;

public class ShapeMenu extends EditorMenuHelper {
    /**
     * The five category lists are filled once in the constructor; onOperationClicked assigns these
     * same list objects to items, so the grid shows them directly.
     */
    protected List basicShapes;
    /**
     * Receives the tapped shape through setDefaultEffect, and then applyOperation is called on it.
     */
    private ShapeEditorHelper controller;
    protected List heartShapes;
    protected List flowerShapes;
    protected List socialShapes;
    protected List animalShapes;

    public ShapeMenu(LocalizedActivity editorController, EditorBaseGLSV glSurfaceView, ShapeEditorHelper shapeMenuHelper) {
        super(editorController, glSurfaceView);
        this.controller = shapeMenuHelper;
        this.basicShapes = ItemListFactory.buildSequenceItems("basic/", "basic/", 20, 1, false);
        this.heartShapes = ItemListFactory.buildSequenceItems("hearts/", "hearts/", 20, 1, false);
        this.flowerShapes = ItemListFactory.buildSequenceItems("flowers/", "flowers/", 20, 1, false);
        this.socialShapes = ItemListFactory.buildSequenceItems("social/", "social/", 7, 1, false);
        this.animalShapes = ItemListFactory.buildSequenceItems("animals/", "animals/", 20, 1, false);
        // The codes 201 to 205 given to these menu entries are the values that onOperationClicked
        // and onGridItemClick switch on.
        this.menuItems = buildMenuItems();
    }

    @Override
    protected void onGridItemClick(int itemIndex) {
        // The index refers to whichever list onOperationClicked last put in items.
        Blender shapeItem = (Blender) items.get(itemIndex);
        // selectedIndex is recorded for every menuType, so the highlight follows the tap even when
        // no shape is applied.
        selectedIndex = itemIndex;
        updateSelection(false);
        // Only the five shape categories apply a shape. Any other menuType just records the position
        // and hides the menu.
        switch (menuType) {
            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
                // The shape is set first so that applyOperation works on the item just tapped.
                controller.setDefaultEffect(shapeItem);
                controller.applyOperation();
                return;
            default:
                return;
        }
    }

    @Override
    protected List buildMenuItems() {
        List menu = new ArrayList();
        MenuItem3 basicMenu = new MenuItem3(this.activity.getString(R.string.editor_shape_basic), "thumbs/menus/menu_shape_basic.png", null, 201);
        menu.add(basicMenu);
        MenuItem3 heartMenu = new MenuItem3(this.activity.getString(R.string.editor_shape_heart), "thumbs/menus/menu_shape_heart.png", null, 202);
        menu.add(heartMenu);
        MenuItem3 flowMenu = new MenuItem3(this.activity.getString(R.string.editor_shape_flower), "thumbs/menus/menu_shape_flower.png", null, 203);
        menu.add(flowMenu);
        MenuItem3 socialMenu = new MenuItem3(this.activity.getString(R.string.editor_shape_cool), "thumbs/menus/menu_shape_social.png", null, 204);
        menu.add(socialMenu);
        MenuItem3 animalMenu = new MenuItem3(this.activity.getString(R.string.editor_shape_animal), "thumbs/menus/menu_shape_animal.png", null, 205);
        menu.add(animalMenu);
        return menu;
    }

    public Blender pickRandomShape() {
        List sourceList = null;
        Blender defaultItem = null;
        // Math.random() is below 1.0, so category is an integer from 0 to 4. This numbering
        // differs from the menu codes: here 2 is social and 4, the default branch, is flower.
        int category = (int) (Math.random() * 5.0d);
        switch (category) {
            case 0:
                sourceList = this.basicShapes;
                break;
            case 1:
                sourceList = this.heartShapes;
                break;
            case 2:
                sourceList = this.socialShapes;
                break;
            case 3:
                sourceList = this.animalShapes;
                break;
            default:
                sourceList = this.flowerShapes;
                break;
        }
        if (sourceList != null && sourceList.size() > 0) {
            // randomIndex lies within 0..size-1; with a 7-item list, for example, it is 0 to 6.
            // For category 2 and index 5 the stored id is 2005.
            int randomIndex = (int) (Math.random() * sourceList.size());
            defaultItem = (Blender) sourceList.get(randomIndex);
            // Stored as category * 1000 + index within the category
            PreferenceStore.getInstance().putInt("PREF_SHAPE_ID", (category * 1000) + randomIndex);
        }
        if (defaultItem != null) {
            return defaultItem;
        }
        // Reached only when the chosen list was null or empty.
        return (Blender) this.basicShapes.get(0);
    }

    /**
     * Returns the first basic shape.
     */
    public Blender getDefaultShape() {
        Blender selectedItem = null;
        if (!(this.basicShapes == null || this.basicShapes.size() <= 0)) {
            selectedItem = (Blender) this.basicShapes.get(0);
        }
        if (selectedItem != null) {
            return selectedItem;
        }
        return (Blender) this.basicShapes.get(0);
    }

    @Override
    protected void onOperationClicked(int itemIndex) {
        final MenuItem2 menuItem = (MenuItem2) this.menuItems.get(itemIndex);
        int actionCode = menuItem.getIndex();
        // An unknown action code leaves items as it was.
        switch (actionCode) {
            case 201:
                items = this.basicShapes;
                break;
            case 202:
                items = this.heartShapes;
                break;
            case 203:
                items = this.flowerShapes;
                break;
            case 204:
                items = this.socialShapes;
                break;
            case 205:
                items = this.animalShapes;
                break;
            default:
                break;
        }
        // items is switched immediately, but the new list only appears after the dismiss animation
        // has ended, when the category code is passed to showOperationList.
        dismiss(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showOperationList(menuItem.getIndex());
            }
        });
    }
}
