/*
 * Drives a collage editor on a FiltersEditorGLSV surface: it keeps a list of grid layouts and one
 * selected grid. Each time a grid is applied, the surface's operations are reset to one randomly
 * picked effect per path of that grid, and then the surface switches into collage mode. The
 * starting grid comes from a saved preference. The layout menu (id 101) lets the user pick another
 * grid, randomize picks one at random, and a square size change or the effect menu (id 1)
 * reapplies the current grid. The border menu (id 102) hands control to a FiltersBorderHelper
 * built once in the constructor.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.collage;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.editor.FiltersBorderHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.CollageGridFactory;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.FiltersEditorGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path.ShapeRenderer;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem2;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem3;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages the grid-based collage editor shown in a {@link FiltersEditorGLSV}.
 */
public class CollageEditorHelper2 extends PhotoEditorBaseHelper {
	/**
	 * Grid layouts from CollageGridFactory; entries are cast to both Blender and ShapeRenderer, so
	 * each must be both.
	 */
	private List           photoGrids;
	/**
	 * Grid currently applied, taken from photoGrids in the constructor and in onGridItemClick.
	 */
	private Blender selectedGrid;
	private FiltersBorderHelper  cameraHelper;

	/**
	 * Constructor
	 *
	 * @param context Parent activity
	 */
	public CollageEditorHelper2(LocalizedActivity context) {
		super(context);

		photoGrids = CollageGridFactory.createGrids(5);
		// The saved grid id falls back to 27 when unset, and any id past the end of photoGrids is
		// reset to 0. A list of 27 or fewer grids therefore starts on the first one when nothing
		// is saved.
		int gridIndex = PreferenceStore.getInstance().getInt("PREF_COLLAGE_CAMERA_GRID_ID", 27);
		if(gridIndex >= photoGrids.size()) {
			gridIndex = 0;
		}
		selectedGrid = (Blender)photoGrids.get(gridIndex);
		// The cast needs glView to be a FiltersEditorGLSV, which createGLView creates when no view
		// is supplied.
		cameraHelper = new FiltersBorderHelper(context, (FiltersEditorGLSV) glView);
	}

	private Blender randomGrid() {
		// Math.random() is below 1, so pos runs from 0 to 16 and effectList needs at least 17
		// entries.
		int pos = (int) (Math.random() * 17);
		return (Blender) effectList.get(pos);
	}

	/**
	 * Apply new collage grid
	 */
	private void applyCurrentGrid() {
		FiltersEditorGLSV FGLSV = (FiltersEditorGLSV)glView;
		((ShapeRenderer) selectedGrid).setSize(0, 0);
		int numOfPaths = ((ShapeRenderer) selectedGrid).getPathCount();
		// Clearing first and then adding one single-effect operation per path keeps the operations
		// in step with the grid: a grid of 4 paths ends with exactly 4 operations, each a random
		// effect.
		FGLSV.clearOperations();
		for(int i=0; i<numOfPaths; i++) {
			FGLSV.addOperations(new Blender[] {randomGrid()});
		}
		((FiltersEditorGLSV)glView).setCollage((ShapeRenderer) selectedGrid);
		((FiltersEditorGLSV)glView).startCollageMode();
	}

	@Override
	protected void onGridItemClick(int id) {
		selectedIndex = id;

		// Only the layout menu changes the grid; other menus just record the selection before the
		// base handler runs.
		if(menuType == 101) {
			selectedGrid = (Blender)photoGrids.get(id);
			applyCurrentGrid();
		}
		super.onGridItemClick(id);
	}

	@Override
	protected List<MenuItem2> buildMenuItems() {
		List<MenuItem2> items = new ArrayList<MenuItem2>();
		items.add(new MenuItem3(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_effect.png", null, 1));
        items.add(new MenuItem3(activity.getString(R.string.editor_common_border), "thumbs/menus/menu_border.png",		 null, 102));
        items.add(new MenuItem3(activity.getString(R.string.editor_collage_layout), "thumbs/menus/menu_layout.png",		 null, 101));
		return items;
	}

	@Override
	public void onStarted() {
		super.onStarted();

		// The Text entry goes just before the last menu entry, and only when there are exactly
		// four entries, so a later call that finds five adds no second copy.
		if (glView.getMaxNumOfText() > 8 && menuItems.size() == 4) {
			menuItems.add(menuItems.size() - 1, new MenuItem3("Text", "thumbs/menus/menu_text.png", null, 5));
		}

		// The saved background value, or a default when unset, is applied to the surface as an
		// effect.
		int color = PreferenceStore.getInstance().getInt("PREF_COLLAGE_CAMERA_BG_COLOR", 5536256);
        glView.applyEffect(color);
	}

	@Override
	protected void createGLView(EditorBaseGLSV view) {
		// A supplied surface is used as is; otherwise a FiltersEditorGLSV bound to this helper is
		// created.
		glView = view != null ? view : new FiltersEditorGLSV(activity, this);
	}


    @Override
    public void onSizeChanged(int w, int h) {
        // Reapplies the grid only for a square surface, e.g. 720x720 but not 720x1280.
        if(w == h) {
            applyCurrentGrid();
        }
    }

    /**
     * Picks a random grid and applies it
     */
    @Override
    public void randomize() {
        // pickRandom receives photoGrids wrapped in a one-element array of lists.
        selectedGrid = pickRandom(new List[]{photoGrids});
        applyCurrentGrid();
    }

    /**
     * Handles a click on a menu item
     *
     * @param index Index of the clicked menu item
     */
    @Override
    protected void onOperationClicked(int index) {
        MenuItem2 item = (MenuItem2)menuItems.get(index);
        switch (item.getIndex()) {
            // The effect menu re-rolls the random effect on each path of the current grid.
            case 1:
                applyCurrentGrid();
                return;
			case 101:
				items = photoGrids;
				// Points the grid list at photoGrids and marks the current grid so the list opens
				// with it selected.
				selectedIndex = items.indexOf(selectedGrid);
				showOperationList(101);
				return;
	        case 102:
                // Hides whichever helper is showing before the border helper takes over with no
                // item.
                if(currentHelper != null) {
                    currentHelper.hideMenu();
                }
                currentHelper = cameraHelper;
                currentHelper.showItems(null);
		    	return;
	    }
	    // Ids not handled here, such as 5 for the Text entry added in onStarted, go to the base
	    // class.
	    super.onOperationClicked(index);
    }
}
