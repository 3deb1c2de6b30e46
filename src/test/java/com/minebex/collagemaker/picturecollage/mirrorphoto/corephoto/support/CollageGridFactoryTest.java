/*
 * Checks the collage layouts CollageGridFactory builds for one to thirteen photos, and the shape
 * lists it offers. Each SplitLayout gets a border before its pieces are read. Each piece must then
 * lie inside the unit frame and be the piece its own centre hits. PresetSplitLayout is checked on
 * its own for row order, and the shape lists are checked for their sizes and path counts.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path.ShapeRenderer;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.layout.fivepiece.FivePieceLayout;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.layout.sixpiece.TopLeftRight6Layout;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.collage.layout.split.PresetSplitLayout;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.collage.layout.split.SplitLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollageGridFactoryTest {

    @Test
    public void everyPhotoCountGetsLayoutsWhosePiecesLieInTheFrameAndHitTestToThemselves() {
        for (int photos = 1; photos <= 13; photos++) {
            List layouts = CollageGridFactory.createNumberedItems(photos);
            assertFalse(layouts.isEmpty());
            for (Object item : layouts) {
                SplitLayout layout = (SplitLayout) item;
                // The regions are read only after the border is set and clear() has run.
                layout.setBorderScale(0.02f);
                layout.clear();
                assertEquals(photos, layout.getPathCount());
                for (int i = 0; i < photos; i++) {
                    RectF r = layout.getRegion(i);
                    // A region holds left, top, width and height, so left + width < 1 keeps the
                    // piece off the right edge.
                    assertTrue(r.left > 0 && r.top > 0 && r.left + r.right < 1 && r.top + r.bottom < 1);
                    // Touches come from the top-left, regions from the bottom-left as glViewport takes them.
                    assertEquals(i, layout.hitTest(r.left + r.right / 2, 1 - (r.top + r.bottom / 2)));
                }
                // The corner lies in the border.
                assertEquals(-1, layout.hitTest(0.005f, 0.005f));
            }
            // Five-piece layouts appear only for five photos and TopLeftRight6 layouts only for
            // six.
            assertEquals(photos == 5, layouts.stream().anyMatch(l -> l instanceof FivePieceLayout));
            assertEquals(photos == 6, layouts.stream().anyMatch(l -> l instanceof TopLeftRight6Layout));
        }
    }

    @Test
    public void presetRowsRunTopDownAndOneRowOfOneIsTheWholeFrame() {
        // With no border set, a single row of one piece spans the whole unit square.
        SplitLayout whole = new PresetSplitLayout(new int[]{1});
        assertEquals(new RectF(0, 0, 1, 1), whole.getRegion(0));
        SplitLayout twoOverOne = new PresetSplitLayout(new int[]{2, 1});
        // In {2, 1} the first row holds pieces 0 and 1 side by side and piece 2 fills the lower
        // half, with rows counted from the top.
        assertEquals(0, twoOverOne.hitTest(0.25f, 0.25f));
        assertEquals(1, twoOverOne.hitTest(0.75f, 0.25f));
        assertEquals(2, twoOverOne.hitTest(0.25f, 0.75f));
    }

    @Test
    public void shapeListsMatchThePiecesAsked() {
        // createGrids(5) yields 13 shapes, and createGrids(2) yields none with more than two
        // paths.
        assertEquals(13, CollageGridFactory.createGrids(5).size());
        for (Object shape : CollageGridFactory.createGrids(2)) {
            assertTrue(((ShapeRenderer) shape).getPathCount() <= 2);
        }
        for (int photos = 1; photos <= 13; photos++) {
            List templates = CollageGridFactory.getTemplates(photos);
            assertFalse(templates.isEmpty());
            for (Object shape : templates) {
                // Templates stop at five paths, so seven photos still get five-path shapes.
                assertEquals(Math.min(photos, 5), ((ShapeRenderer) shape).getPathCount());
            }
        }
    }
}
