package com.minebex.collagemaker.picturecollage.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.classes.GridImagesView;
import com.minebex.collagemaker.picturecollage.classes.StickerImageView;

/**
 * State shared by the editor screens (collage, blender, overlay, name on cake) and their panels.
 * One screen at a time publishes its grid view, sticker layer and sizes here.
 */
public class EditorState {
    public static final String CONFIG_APP_PREF_KEY = "CONFIG_APP_PREF_KEY";
    public static final String CONFIG_RESPONSE_PREF_KEY = "CONFIG_RESPONSE_PREF_KEY";
    public static final String PRIVACY_POLICY_URL = "http://policy.collagedata.example/privacy.html";
    public static final String MENU_LINK_URL = "http://apps.collagedata.example/more.html";
    public static final String SUPPORT_EMAIL = "support@collagedata.example";

    private static final EditorState INSTANCE = new EditorState();

    /** The editor screen that hosts gridImagesView; it opens and closes the text panel. */
    public static Activity editorActivity;
    public static Fragment currentFragment;
    public static GridImagesView gridImagesView;
    /** Layer above the grid cells that holds the sticker and text views. */
    public static RelativeLayout stickerLayout;
    /** The text sticker the text panel edits; null when the panel adds a new one. */
    public static StickerImageView editingTextSticker;

    public static int screenWidth, screenHeight;
    /** Side of the square canvas an editor lays out at its start. */
    public static int canvasSize;
    /** Current canvas size, which the ratio choice changes. */
    public static int layoutWidth, layoutHeight;

    public static int gridType;
    public static int backgroundColorId, backgroundImageId = -1, borderId = -1;
    public static int selectedBgImageId = -1, selectedFrameId = -1, selectedRatio, pendingSelection = -1;
    public static float cornerRadius, shadowSize, lineThickness = 0.02f;
    public static boolean keyboardHidden;
    /** Shown by empty cells. */
    public static Bitmap placeholderBitmap;
    public static Bitmap[] gridBitmaps = new Bitmap[12];
    public static Uri[] gridImageUris = new Uri[12];

    public static int[] backgroundColors = {Color.WHITE, Color.BLACK, 0xFFBDBDBD, 0xFFE53935, 0xFFFB8C00,
            0xFFFDD835, 0xFF43A047, 0xFF1E88E5};
    public static int[] backgroundResIds = {R.drawable.collage_bg_0, R.drawable.collage_bg_1, R.drawable.collage_bg_2,
            R.drawable.collage_bg_3, R.drawable.collage_bg_4, R.drawable.collage_bg_5, R.drawable.collage_bg_6,
            R.drawable.collage_bg_7};
    public static int[] ratioIcons = {R.drawable.selector_ratio_1x1, R.drawable.selector_ratio_3x2,
            R.drawable.selector_ratio_2x3, R.drawable.selector_ratio_4x3, R.drawable.selector_ratio_3x4,
            R.drawable.selector_ratio_2x1, R.drawable.selector_ratio_1x2};
    /** Entry 0 is the system font and has no file under assets/fonts. */
    public static String[] fontFiles = {"", "mono_oblique.ttf", "mono_bold_oblique.ttf", "serif_condensed_bold.ttf"};
    public static String[] fontNames = {"System", "Mono", "Mono Bold", "Serif"};

    public static EditorState getInstance() {
        return INSTANCE;
    }

    /** Forgets the edited text sticker and hides every sticker's handles. */
    public static void reset() {
        editingTextSticker = null;
        deactivateStickers();
    }

    public static void deactivateStickers() {
        if (stickerLayout == null) return;
        for (int i = 0; i < stickerLayout.getChildCount(); i++) {
            View child = stickerLayout.getChildAt(i);
            if (child instanceof StickerImageView) ((StickerImageView) child).setActive(false);
        }
    }

    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /** A round seek bar thumb in backgroundColors[index]. */
    public static Drawable colorThumb(Resources res, int index) {
        int size = (int) (24 * res.getDisplayMetrics().density);
        GradientDrawable thumb = new GradientDrawable();
        thumb.setShape(GradientDrawable.OVAL);
        thumb.setColor(backgroundColors[index]);
        thumb.setStroke(size / 8, Color.WHITE);
        thumb.setSize(size, size);
        return thumb;
    }

    public static void toggleKeyboard(Activity activity, EditText editText, boolean show) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
