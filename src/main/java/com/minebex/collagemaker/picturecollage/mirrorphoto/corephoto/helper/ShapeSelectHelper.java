/*
 * Manages a strip of effects for the photo editor, where the one selected effect is applied to the
 * GL view on its own. Highlighting and centered scrolling are done by hand on the strip's
 * children, and both randomize and a tap keep selectedIndex, selectedEffect and the highlight in
 * step.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper;

import android.graphics.Point;
import android.view.Display;
import android.view.View;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ItemListFactory;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;

import java.util.List;

public class ShapeSelectHelper extends PhotoEditorBaseHelper {


    public ShapeSelectHelper(LocalizedActivity activity) {
        super(activity);
    }

    @Override
    protected void updateSelection(boolean scroll) {
        if(operationsLayout != null) {
            for(int i = 0; i < items.size(); i++) {
                View child = operationsLayout.getChildAt(i);
                if (child != null)
                    child.setBackgroundColor(0);
            }
            View selectedView = operationsLayout.getChildAt(selectedIndex);
            if(selectedView != null) {
                if(scroll == true) {
                    int scrollX = selectedView.getLeft();
                    int scrollY = selectedView.getTop();
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    Point point = new Point();
                    display.getSize(point);
                    scrollX -= (point.x - selectedView.getWidth()) / 2;
                    scrollView.scrollTo(scrollX, scrollY);
                }
                selectedView.setBackgroundColor(activity.getResources().getColor(getSelectedBackground()));
            }
        }
    }
    @Override
    protected List buildMenuItems() {
        // items aliases effectList, so updateSelection walks exactly the effect items.
        items = effectList;
        return ItemListFactory.buildEffectList(false);
    }

    @Override
    public void onStarted() {
        super.onStarted();
        List list = buildMenuItems();
        // When menuItems holds more entries than a freshly built effect list, the entry at list
        // size minus 2 is removed, e.g. index 8 for a list of 10.
        if(menuItems.size() > list.size())
            menuItems.remove(list.size() - 2);
    }

    @Override
    public void randomize() {
        super.randomize();
        // Resyncs the index with the effect the base class picked; if it is absent, indexOf gives
        // -1, getChildAt returns null and nothing is highlighted.
        selectedIndex = effectList.indexOf(selectedEffect);
        updateSelection(true);
    }

    @Override
    protected void applyOperation() {
            glView.setOperation(new Blender[] { selectedEffect });
    }

    @Override
    protected void onOperationClicked(int index) {
        // Taps beyond the end of the effect list are ignored.
        if(index < effectList.size()) {
            selectedEffect = (Blender)effectList.get(index);
            selectedIndex = index;
            updateSelection(false);
            applyOperation();
        }
    }
}
