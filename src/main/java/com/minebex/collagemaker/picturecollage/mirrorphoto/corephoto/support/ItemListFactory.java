/*
 * Builds the item lists shown by the editor's menus: the effect list, frame thumbnails read from
 * the frames.json asset, menu entries, and size, ratio and numbered sequence items. It also
 * resizes the GL surface to fit a chosen aspect ratio. Every method is static and stateless, and
 * each builds a fresh list per call.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.RelativeLayout;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.CmGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.frame.ThumbnailItem;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem3;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.pattern.SizeItem;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.resolution.RatioItem;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.shape.SequenceItem;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect.ConfigurableEffect;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect.ContrastEffect;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect.BrannanEffect;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect.EarlybirdEffect;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect.Effect;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect.EmbossEffect;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect.GlowEffect;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect.GrayscaleEffect;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect.InvertEffect;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect.MirrorEffect;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect.PassThroughEffect;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect.PosterizeEffect;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect.SaturationEffect;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect.SepiaEffect;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect.SharpenEffect;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect.ShadowEffect;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect.SoftenEffect;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect.ToasterEffect;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect.VignetteEffect;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect.WarpEffect;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemListFactory {
    //adjust glSurfaceView ratio
    public static void fitGlSurfaceToAspect(LocalizedActivity activity, CmGLSV glSurfaceView, float aspectRatio) {
        // Letterboxes the surface inside center_rl. A container wider than the ratio has its width
        // cut to height*ratio, otherwise height becomes width/ratio. Example: a 1080x1500
        // container with ratio 2 gives 1080/1500 = 0.72 < 2, so height becomes 540. A ratio of 0
        // keeps the full container size. The container must already be laid out, or its size reads
        // as 0.
        RelativeLayout relativeLayout = (RelativeLayout) activity.findViewById(com.minebex.collagemaker.picturecollage.R.id.center_rl);
        float width = relativeLayout.getWidth();
        float height = relativeLayout.getHeight();
        if (aspectRatio != 0) {
            if (width / height > aspectRatio) {
                width = height * aspectRatio;
            } else {
                height = width / aspectRatio;
            }
        }

        // Layout is requested only when the size actually changes, which avoids repeated layout
        // passes when the same ratio is applied again. The float sizes are truncated to int on
        // assignment.
        if (glSurfaceView.getLayoutParams().height != height || glSurfaceView.getLayoutParams().width != width) {
            glSurfaceView.getLayoutParams().height = (int) height;
            glSurfaceView.getLayoutParams().width = (int) width;
            relativeLayout.requestLayout();
        }
    }

    public static String toFullSizeName(String smallSize) {
        // Every occurrence is replaced. Example: "frames/small/a_tn.png" becomes
        // "frames/big/a.png".
        return smallSize.replace("_tn", "").replace("small", "big");
    }

    public static List buildEffectList(boolean enableSkip) {
        List effect_list = new ArrayList();
        // Position 0 is the pass-through entry, and both loops below start at 1, so it gets
        // neither an index nor the skip flag.
        effect_list.add(new PassThroughEffect());
        effect_list.add(new ShadowEffect());
        effect_list.add(new EarlybirdEffect());
        effect_list.add(new VignetteEffect());
        effect_list.add(new GrayscaleEffect());
        effect_list.add(new SepiaEffect());
        effect_list.add(new InvertEffect());
        effect_list.add(new SaturationEffect());
        effect_list.add(new ToasterEffect());
        effect_list.add(new SharpenEffect());
        effect_list.add(new BrannanEffect());
        effect_list.add(new GlowEffect());
        effect_list.add(new WarpEffect());
        effect_list.add(new MirrorEffect());
        effect_list.add(new PosterizeEffect());
        effect_list.add(new ContrastEffect());
        effect_list.add(new SoftenEffect());
        effect_list.add(new EmbossEffect());
        // Gives the 17 built-in effects after position 0 their list positions 1 to 17 as indexes.
        // This runs before the configurable effects are appended, so those keep whatever index
        // their constructor sets.
        for (int i = 1; i < effect_list.size(); i++) {
            ((Effect) effect_list.get(i)).setIndex(i);
        }
        final int EFFECT_INDEX_1 = 100;
        final int EFFECT_INDEX_2 = 110;
        // Appends ten configurable effects named fx-100 to fx-109, each reading from effects/100
        // to effects/109, at positions 18 to 27.
        for (int effect_index = EFFECT_INDEX_1; effect_index < EFFECT_INDEX_2; effect_index++) {
            String effect = "fx-" + effect_index;
            effect_list.add(new ConfigurableEffect(effect, "effects/" + effect_index));
        }

        // Runs after the additions, so positions 1 to 27 of the 28 entries receive the skip flag.
        for (int i = 1; i < effect_list.size(); i++) {
            ((Effect) effect_list.get(i)).setSkipEffect(enableSkip);
        }
        return effect_list;
    }

    public static ArrayList<Blender> loadFrameCategories(Activity activity) {
        ArrayList<Blender> galleryFolders = new ArrayList<>();
        try {
            // Flattens every category's sub_category previews into one list of ThumbnailItem, in
            // file order. A missing "category" or "sub_category" array makes optJSONArray return
            // null, and a missing key makes getString throw. Either error is caught, and the items
            // gathered so far are returned.
            JSONObject jsonObject = new JSONObject(MediaUtils.readAssetText(activity, "frames.json"));
            JSONArray jsonData = jsonObject.optJSONArray("category");
            for (int i = 0; i < jsonData.length(); i++) {
                JSONObject jsonTemp = jsonData.getJSONObject(i);
                String name = jsonTemp.getString("name");
                String preview = jsonTemp.getString("preview");
                JSONArray jsonTempData = jsonTemp.optJSONArray("sub_category");
                for (int j = 0; j < jsonTempData.length(); j++) {
                    JSONObject jsonItemTemp = jsonTempData.getJSONObject(j);
                    String previewPath = jsonItemTemp.getString("preview");
                    galleryFolders.add(new ThumbnailItem(previewPath));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return galleryFolders;
    }

    public static List createNumberedItems(int count) {
        List list = new ArrayList();
        // The loop bound is fixed, so the result always holds 77 items labelled "0" to "76".
        for (int i = 0; i <= 76; i++) {
            list.add(new ThumbnailItem(i + ""));
        }
        return list;
    }

    public static List buildMenuItems(Resources res) {
        List menuItems = new ArrayList<>();
        // Five entries in display order, each with a localized label, an asset icon path, a null
        // third argument and the ids 101, 1, 2, 3 and 5.
        menuItems.add(new MenuItem3(res.getString(com.minebex.collagemaker.picturecollage.R.string.editor_mirror_name), "thumbs/menus/mirror_mirror.png", null, 101));
        menuItems.add(new MenuItem3(res.getString(com.minebex.collagemaker.picturecollage.R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1));
        menuItems.add(new MenuItem3(res.getString(com.minebex.collagemaker.picturecollage.R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));
        menuItems.add(new MenuItem3(res.getString(com.minebex.collagemaker.picturecollage.R.string.editor_common_reso), "thumbs/menus/menu_reso.png", null, 3));
        menuItems.add(new MenuItem3(res.getString(com.minebex.collagemaker.picturecollage.R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
        return menuItems;
    }

    public static List buildSizeItems(int selectedIndex) {
        int length = 20;
        List sizeItems = new ArrayList();
        // Items are numbered 1 to 20, and each one receives the selected index to compare against.
        for (int i = 1; i <= length; i++) {
            sizeItems.add(new SizeItem(i, selectedIndex));
        }
        return sizeItems;
    }

    public static List buildRatioItems() {
        List items = new ArrayList();

        // Ratios are width divided by height. The first five are square or landscape (1.0 to 2.0),
        // and the last four are portrait (0.75 down to 0.5).
        items.add(new RatioItem("11.png", 1.0f));
        items.add(new RatioItem("43.png", 1.333333f));
        items.add(new RatioItem("32.png", 1.5f));
        items.add(new RatioItem("53.png", 1.666667f));
        items.add(new RatioItem("21.png", 2f));
        items.add(new RatioItem("34.png", 0.75f));
        items.add(new RatioItem("23.png", 0.6666667f));
        items.add(new RatioItem("35.png", 0.6f));
        items.add(new RatioItem("12.png", 0.5f));
        return items;
    }

    public static List buildSequenceItems(String folder, String namePattern, int length, int selectedIndex, boolean inverted) {
        List items = new ArrayList();

        // Items are numbered 1 to length, so a length of 0 or less yields an empty list.
        for (int i = 1; i <= length; i++) {
            items.add(new SequenceItem(folder, namePattern, i, selectedIndex, inverted));
        }
        return items;
    }
}
