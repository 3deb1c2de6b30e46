/*
 * Opens the collage editors through both template screens and checks that the template chosen
 * decides the activity started, the layout and one empty piece per path. template starts a
 * template screen, switches its TabHost to the given tab, and clicks a cell of the grid at that
 * tab's index in the ViewPager. It returns the intent that click started. The core collage is then
 * started on the GL shadow, and an empty piece's bar entry is expected to request the camera. The
 * promo screen is checked for listing the apps passed in, opening the store page for one, and
 * finishing when given none.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto;

import static com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.GlScreens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.AppModel;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.MineBexBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.MineBexSBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Both template screens open the collage their template names; the promo screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlScreens.DeviceGl.class)
public class TemplateScreensTest {

    /** Taps the template at position on tab of the template screen and returns the intent it starts. */
    static Intent template(Class<? extends TemplateActivity> screen, int tab, int position) {
        TemplateActivity templates = Robolectric.setupActivity(screen);
        ((TabHost) templates.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        // The pager's grid for the newly selected tab is only looked up after the main looper has
        // run.
        idle();
        // Pages are taken by child index, so the grid for tab n is expected to be child n of the
        // ViewPager.
        GridView grid = (GridView) ((ViewPager) templates.findViewById(R.id.viewpager)).getChildAt(tab);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return shadowOf(templates).getNextStartedActivity();
    }

    @Test
    public void aTemplateOpensItsCollageWithOneEmptyPiecePerPath() throws Exception {
        setUpStorage();
        // Grid tab: one layout for one photo, two for two, then the second layout for three.
        Intent open = template(com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.TemplateActivity.class, 0, 4);
        assertEquals(MineBexBaseActivity.class.getName(), open.getComponent().getClassName());
        // A template gives one null entry per piece, here three, so the collage opens with every
        // piece empty.
        assertArrayEquals(new File[3], (File[]) open.getSerializableExtra("INTENT_FILES"));
        assertEquals(1, open.getIntExtra("INTENT_TEMPLATE_INDEX", 0));
        MineBexBaseActivity grid = Robolectric.buildActivity(MineBexBaseActivity.class, open).setup().get();
        GLSurfaceView surface = startSurface(grid);
        List<?> layouts = ReflectionHelpers.getField(grid.editorHelper, "layouts");
        // The surface must draw the very layout object at index 1 of the helper's layouts, the
        // index the template passed.
        assertSame(layouts.get(1), ReflectionHelpers.getField(surface, "layout"));
        grid.onBackPressed();                           // nothing to lose yet: it closes at once
        assertTrue(grid.isFinishing());

        // The second tab's templates open the MineBexSBaseActivity collage instead.
        open = template(com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.TemplateActivity.class, 1, 0);
        assertEquals(MineBexSBaseActivity.class.getName(), open.getComponent().getClassName());

        // The core template screen opens the core collage, whose empty piece offers the core camera.
        open = template(TemplateActivity.class, 0, 1);
        assertEquals(CollageGridActivity.class.getName(), open.getComponent().getClassName());
        CollageGridActivity core = Robolectric.buildActivity(CollageGridActivity.class, open).setup().get();
        surface = startSurface(core);
        // A tap at 100,300 selects an empty piece; bar entry 2 then asks the camera for a photo
        // with request code 1001.
        tap(surface, 100, 300);
        tapBar(core, R.id.operations_ll, 2);
        ShadowActivity.IntentForResult camera = shadowOf(core).getNextStartedActivityForResult();
        assertEquals(CameraBaseActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(1001, camera.requestCode);
    }

    @Test
    public void promoScreenListsTheAppsItIsGivenAndFinishesWhenGivenNone() {
        ArrayList<AppModel> apps = new ArrayList<>(Arrays.asList(
                new AppModel("com.example.one", "One", "First app", "one.png"),
                new AppModel("com.example.two", "Two", "Second app", "two.png")));
        // The apps go in as a serializable ArrayList under INTENT_APPS, and the list shows one row
        // per app in the given order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromoAppActivity.class).putExtra("INTENT_APPS", apps);
        PromoAppActivity promo = Robolectric.buildActivity(PromoAppActivity.class, intent).setup().get();
        ListView list = promo.findViewById(R.id.promo_lv);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Two", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.promo_item_tv1)).getText());
        // Clicking row 1 opens the market details page for the second app's package.
        list.performItemClick(null, 1, 1);
        assertEquals(Uri.parse("market://details?id=com.example.two"), shadowOf(promo).getNextStartedActivity().getData());

        // With no INTENT_APPS extra there is nothing to list, and the screen finishes during
        // setup.
        Activity empty = Robolectric.setupActivity(PromoAppActivity.class);
        assertTrue(empty.isFinishing());
    }
}
