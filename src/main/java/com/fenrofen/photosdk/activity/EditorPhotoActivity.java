/*
 * Edits one bitmap held in photo, with every tool's panel built in code. onToolSelected first
 * bakes any pending stickers and effect layer into photo, except when moving to stickers or text,
 * then keeps photo as base and rebuilds the panel; each choice recomputes from base, so picking
 * again replaces the last choice instead of stacking. The static helpers are plain bitmap
 * functions that read no activity state. Stickers and touches are mapped to photo pixels through
 * toPhoto, so the sticker view must lie exactly over the photo view.
 */
package com.fenrofen.photosdk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenrofen.photosdk.R;
import com.fenrofen.photosdk.assets.AssetsUtils;
import com.fenrofen.photosdk.assets.BlurAsset;
import com.fenrofen.photosdk.assets.SplashAsset;
import com.fenrofen.photosdk.features.splash.SplashItem;
import com.fenrofen.photosdk.features.stickerui.RecyclerTabLayout;
import com.fenrofen.photosdk.features.stickerui.StickerPagerAdapter;
import com.fenrofen.photosdk.features.stickerui.TopTabEditorAdapter;
import com.fenrofen.photosdk.operation.EditorOperationAdapter;
import com.fenrofen.photosdk.operation.OperationType;
import com.fenrofen.photosdk.photomain.BitmapUtil;
import com.fenrofen.photosdk.stickerview.DrawableSticker;
import com.fenrofen.photosdk.stickerview.StickerView;
import com.fenrofen.photosdk.utils.FileUtil;
import com.fenrofen.photosdk.utils.MyGlideUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.function.IntConsumer;

/**
 * The photo editor. It shows the photo given under SELECTED_PHOTOS (a uri string or a path) above
 * the tool strip; a tool opens its panel between the two. Stickers, text and the splash / blur
 * styles lie on the StickerView (a style cuts the grey or blurred layer it shows over the photo)
 * until another tool or Save bakes them in; the other tools redraw the photo as the tool found it.
 * Save writes the photo as a JPEG into the app's folder and returns it with RESULT_OK, as the
 * result's data and its path under PREVIEW_PHOTO_PATH; close returns RESULT_CANCELED. A photo that cannot be read
 * closes the editor with a message.
 */
public class EditorPhotoActivity extends BaseActivity implements EditorOperationAdapter.OnItemSelected {
    public static final String SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final String PREVIEW_PHOTO_PATH = "PREVIEW_PHOTO_PATH";
    /**
     * Width and height pairs, in the order of the crop labels.
     */
    private static final int[][] RATIOS = {{1, 1}, {4, 5}, {3, 4}, {16, 9}};
    /**
     * Opaque ARGB colours, one per overlay label in order.
     */
    private static final int[] OVERLAYS = {0xFFFF9800, 0xFFE91E63, 0xFF2196F3, 0xFF9C27B0};
    private static final int[] BRUSHES = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.BLUE};

    protected Bitmap photo;
    /** The photo as the open tool found it. */
    private Bitmap base;
    /** The grey or blurred copy the splash / blur styles cut. */
    private Bitmap effect;
    private ImageView photoView;
    private ImageView effectView;
    private StickerView stickerView;
    private FrameLayout panel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(R.layout.amo_sdk_activity_editor);
        photo = loadPhoto(getIntent().getStringExtra(SELECTED_PHOTOS));
        // Returning here keeps the rest of onCreate from touching a missing photo.
        if (photo == null) {
            showMessage(R.string.some_error);
            finish();
            return;
        }
        photoView = findViewById(R.id.iv_editor_photo);
        effectView = findViewById(R.id.iv_editor_effect);
        stickerView = findViewById(R.id.sticker_view);
        panel = findViewById(R.id.editor_panel);
        // Shows the photo before any tool runs; base and effect stay null until one does.
        setPhoto(photo);
        RecyclerView tools = findViewById(R.id.rv_editor_tools);
        tools.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tools.setAdapter(new EditorOperationAdapter(this, getIntent().getBooleanExtra("IS_BEAUTY_DETECT", false), 0));
        findViewById(R.id.btn_editor_close).setOnClickListener(v -> finish());
        findViewById(R.id.btn_editor_save).setOnClickListener(v -> save());
    }

    private Bitmap loadPhoto(String source) {
        if (source == null) {
            return null;
        }
        Uri uri = Uri.parse(source);
        // A plain path such as "/sdcard/a.jpg" has no scheme and is decoded straight from the
        // file; content and file uris go through the resolver.
        if (uri.getScheme() == null) {
            return BitmapFactory.decodeFile(source);
        }
        // A stream that cannot open throws FileNotFoundException, an IOException, and undecodable
        // bytes give null; either way the caller sees null.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private void save() {
        // Bakes stickers and the effect layer first, so the file holds what the screen shows.
        flatten();
        File folder = new File(FileUtil.getRootFolder());
        // If the folder cannot be made, opening the stream throws and the error message path below
        // runs.
        folder.mkdirs();
        File file = new File(folder, "IMG_" + FileUtil.getTimeStamp() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG keeps no alpha; quality 100 is the least compression.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            showMessage(R.string.some_error);
            return;
        }
        // Both the file uri and its absolute path go back, so the caller can use either.
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)).putExtra(PREVIEW_PHOTO_PATH, file.getAbsolutePath()));
        finish();
    }

    private void setPhoto(Bitmap bitmap) {
        photo = bitmap;
        photoView.setImageBitmap(bitmap);
    }

    /** Maps the photo view's coordinates onto the photo's pixels. */
    private Matrix toPhoto() {
        Matrix matrix = new Matrix();
        // The inverse of the view's image matrix takes a point in view space to the bitmap pixel
        // under it.
        photoView.getImageMatrix().invert(matrix);
        return matrix;
    }

    /** Bakes the effect layer and the stickers (in that order, in one layer) into a new photo. */
    private void flatten() {
        // A mutable copy to draw on; brush and mosaic strokes later draw straight into it.
        Bitmap out = photo.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        // The offscreen layer keeps a style sticker's cut confined to the effect drawn in it;
        // restore then lays the result over the photo.
        canvas.saveLayer(null, null);
        // The effect is photo-sized, so it goes in at pixel 0,0 before the view mapping is
        // applied.
        if (effect != null) canvas.drawBitmap(effect, 0, 0, null);
        // Only the stickers, placed in view space, need mapping into photo pixels.
        canvas.concat(toPhoto());
        stickerView.drawStickers(canvas);
        canvas.restore();
        // Cleared after baking so nothing is drawn twice over the new photo.
        stickerView.removeAllStickers();
        effect = null;
        effectView.setImageBitmap(null);
        setPhoto(out);
    }

    @Override
    public void onToolSelected(OperationType operationType) {
        // Stops brush or mosaic strokes from the previous tool.
        stickerView.setOnTouchListener(null);
        // Moving to sticker or text keeps pending stickers and any effect layer, so they are baked
        // together later.
        if (operationType != OperationType.STICKER && operationType != OperationType.TEXT) flatten();
        // Every option below starts from base, so choosing Crop 1:1 then 4:5 gives 4:5 of the
        // uncropped photo.
        base = photo;
        panel.removeAllViews();
        switch (operationType) {
            case CROP:
                options(new String[]{"1:1", "4:5", "3:4", "16:9"}, i -> setPhoto(crop(base, RATIOS[i][0], RATIOS[i][1])));
                break;
            case ADJUST:
                // All at 100, the unchanged point in the middle of the 0 to 200 bars.
                int[] adjust = {100, 100, 100};
                seekBars(new String[]{"Brightness", "Contrast", "Saturation"}, adjust, () -> setPhoto(colored(base, adjustment(adjust))));
                break;
            case FILTER:
                options(new String[]{"Mono", "Sepia", "Vivid", "Cool", "Warm", "Invert"}, i -> setPhoto(colored(base, filter(i))));
                break;
            case OVERLAY:
                options(new String[]{"Sun", "Rose", "Sky", "Dusk"}, i -> setPhoto(overlay(base, OVERLAYS[i])));
                break;
            case STICKER:
                stickerPanel();
                break;
            case TEXT:
                textPanel();
                break;
            case INSTA:
                options(new String[]{"White", "Black", "Blur"}, i -> setPhoto(fit(base, i)));
                break;
            case BLUR:
                // Blur styles cut a copy shrunk by 16 and smoothed; splash styles below cut a grey
                // copy.
                stylePanel(scaled(base, 16, true), BlurAsset.initBlurData(this));
                break;
            case SPLASH:
                stylePanel(colored(base, filter(0)), SplashAsset.initSplashData(this));
                break;
            case BRUSH:
                options(new String[]{"White", "Black", "Red", "Yellow", "Blue"}, i -> {
                    Paint paint = new Paint();
                    paint.setColor(BRUSHES[i]);
                    paintWith(paint);
                });
                // Selects the first colour at once, so strokes work without a tap on the strip.
                panel.findViewById(0).performClick();
                break;
            case MOSAIC:
                options(new String[]{"Small", "Large"}, i -> {
                    Paint paint = new Paint();
                    // The shader is a blocky copy of the photo, so strokes reveal the mosaic where
                    // they pass; 16 gives smaller blocks than 32.
                    paint.setShader(new BitmapShader(scaled(base, i == 0 ? 16 : 32, false), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                    paintWith(paint);
                });
                panel.findViewById(0).performClick();
                break;
            case BEAUTY:
                // The soft copy is made once; each move draws it over a fresh copy of base, so
                // moves do not accumulate.
                Bitmap soft = scaled(base, 4, true);
                int[] smooth = {0};
                seekBars(new String[]{"Smooth"}, smooth, () -> {
                    Bitmap out = base.copy(Bitmap.Config.ARGB_8888, true);
                    Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                    // Maps 0 to 200 onto alpha 0 to 255 with integer division: 100 gives 127, 200
                    // gives 255.
                    paint.setAlpha(smooth[0] * 255 / 200);
                    new Canvas(out).drawBitmap(soft, 0, 0, paint);
                    setPhoto(out);
                });
                break;
        }
    }

    private int dp(int value) {
        // At density 2.0, dp(12) is 24 pixels.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private LinearLayout strip() {
        LinearLayout row = new LinearLayout(this);
        HorizontalScrollView scroll = new HorizontalScrollView(this);
        scroll.addView(row);
        panel.addView(scroll);
        return row;
    }

    /** One tappable label per choice; a choice's id is its index. */
    private void options(String[] labels, IntConsumer action) {
        LinearLayout row = strip();
        for (int i = 0; i < labels.length; i++) {
            TextView option = new TextView(this);
            option.setText(labels[i]);
            // The index as id lets BRUSH and MOSAIC find the first choice with findViewById(0).
            option.setId(i);
            option.setPadding(dp(12), dp(12), dp(12), dp(12));
            int index = i;
            option.setOnClickListener(v -> action.accept(index));
            row.addView(option);
        }
    }

    /** Bars from 0 to 200 that write into values and call onChange on each move. */
    private void seekBars(String[] labels, int[] values, Runnable onChange) {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < labels.length; i++) {
            TextView label = new TextView(this);
            label.setText(labels[i]);
            SeekBar bar = new SeekBar(this);
            bar.setMax(200);
            // Set before the listener is attached, so building the bars triggers no redraw.
            bar.setProgress(values[i]);
            int index = i;
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Writes into the shared array so onChange reads every bar's current value.
                    values[index] = progress;
                    onChange.run();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            box.addView(label);
            box.addView(bar);
        }
        panel.addView(box);
    }

    private void stickerPanel() {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new StickerPagerAdapter(this, AssetsUtils.initStickerPager(),
                (category, bitmap) -> addSticker(bitmap)));
        RecyclerTabLayout tabs = new RecyclerTabLayout(this, null);
        box.addView(tabs, ViewGroup.LayoutParams.MATCH_PARENT, dp(40));
        box.addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, dp(120));
        panel.addView(box);
        tabs.setUpWithAdapter(new TopTabEditorAdapter(pager, this));
    }

    /** Adds bitmap, cut to its visible part, as a sticker. */
    private void addSticker(Bitmap bitmap) {
        stickerView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), BitmapUtil.removeTransparency(bitmap))));
    }

    private void textPanel() {
        LinearLayout row = new LinearLayout(this);
        EditText input = new EditText(this);
        row.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView add = new TextView(this);
        add.setText("Add");
        add.setPadding(dp(12), dp(12), dp(12), dp(12));
        add.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            // Blank or whitespace-only text adds nothing.
            if (text.isEmpty()) return;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(dp(32));
            paint.setShadowLayer(dp(2), 0, 0, Color.BLACK);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Sized to the text's width and its ascent-to-descent height plus 8dp; ascent is
            // negative, so descent minus ascent is the full line height.
            Bitmap bitmap = Bitmap.createBitmap((int) paint.measureText(text) + dp(8), (int) (metrics.descent - metrics.ascent) + dp(8), Bitmap.Config.ARGB_8888);
            // The baseline at 4dp minus ascent puts the top of the tallest glyph 4dp down, leaving
            // 4dp margins around the 2dp shadow.
            new Canvas(bitmap).drawText(text, dp(4), dp(4) - metrics.ascent, paint);
            addSticker(bitmap);
            input.setText("");
        });
        row.addView(add);
        panel.addView(row);
    }

    /** Shows layer over the photo and the styles' thumbnails; a style replaces the one shown. */
    private void stylePanel(Bitmap layer, List<SplashItem> items) {
        // The layer is photo-sized, so flatten can bake it at 0,0.
        effect = layer;
        effectView.setImageBitmap(layer);
        LinearLayout row = strip();
        for (SplashItem item : items) {
            ImageView thumb = new ImageView(this);
            // Asset items load their thumbnail by path through Glide; others use the drawable id.
            if (item.path != null) {
                MyGlideUtil.loadGlideImageFromAsset(this, item.path, thumb);
            } else {
                thumb.setImageResource(item.drawableId);
            }
            thumb.setOnClickListener(v -> {
                // Only one style sticker at a time; other stickers were already baked when this
                // tool opened.
                stickerView.removeAllStickers();
                stickerView.addSticker(item.splashSticker);
            });
            row.addView(thumb, dp(56), dp(56));
        }
        // Applies the first style at once, so a style is in place as soon as the tool opens.
        row.getChildAt(0).performClick();
    }

    /** Touches on the photo draw round strokes with paint into it. */
    private void paintWith(Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Width scales with the photo: a 3000-pixel long side gives 100-pixel strokes in photo
        // pixels.
        paint.setStrokeWidth(Math.max(photo.getWidth(), photo.getHeight()) / 30f);
        // photo is the mutable copy flatten installed when this tool opened, and is also base, so
        // strokes persist across colour changes.
        Canvas canvas = new Canvas(photo);
        float[] last = new float[2];
        stickerView.setOnTouchListener((v, event) -> {
            // Touches arrive on the sticker view on top and are mapped into photo pixels.
            float[] point = {event.getX(), event.getY()};
            toPhoto().mapPoints(point);
            // A down draws a dot; every later event draws a line from the previous point, so fast
            // moves leave no gaps.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                canvas.drawPoint(point[0], point[1], paint);
            } else {
                canvas.drawLine(last[0], last[1], point[0], point[1], paint);
            }
            last[0] = point[0];
            last[1] = point[1];
            // The bitmap changed in place, so the view must be told to redraw.
            photoView.invalidate();
            // Consumed, so stickers receive none of these touches.
            return true;
        });
    }

    /** The centre of source cut to width:height. */
    static Bitmap crop(Bitmap source, int width, int height) {
        // For 4000x3000 at 16:9: w = min(4000, 3000*16/9 = 5333) = 4000, h = 4000*9/16 = 2250, cut
        // from y = 375.
        int w = Math.min(source.getWidth(), source.getHeight() * width / height);
        int h = w * height / width;
        return Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
    }

    /** source inside a square: background 0 white, 1 black, 2 the blurred photo. */
    static Bitmap fit(Bitmap source, int background) {
        // A 4000x3000 photo goes into a 4000 square with 500-pixel bands above and below.
        int side = Math.max(source.getWidth(), source.getHeight());
        Bitmap out = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        if (background == 2) {
            // The blurred square crop is stretched to fill the whole square behind the photo.
            canvas.drawBitmap(scaled(crop(source, 1, 1), 16, true), null, new Rect(0, 0, side, side), new Paint(Paint.FILTER_BITMAP_FLAG));
        } else {
            canvas.drawColor(background == 0 ? Color.WHITE : Color.BLACK);
        }
        canvas.drawBitmap(source, (side - source.getWidth()) / 2f, (side - source.getHeight()) / 2f, null);
        return out;
    }

    /**
     * Halved until shrunk by factor, then grown back: smooth, each halving averages 2x2 pixels
     * (blur); otherwise it keeps one of them (mosaic blocks).
     */
    static Bitmap scaled(Bitmap source, int factor, boolean smooth) {
        Bitmap small = source;
        // f doubles per halving, so factor 16 halves 4 times and factor 4 twice; a factor that is
        // not a power of two rounds up, 3 halving twice.
        for (int f = 1; f < factor; f *= 2) {
            // Math.max keeps a tiny image from reaching zero width or height.
            small = Bitmap.createScaledBitmap(small, Math.max(1, small.getWidth() / 2), Math.max(1, small.getHeight() / 2), smooth);
        }
        // Growing back to the source size with smooth false repeats each pixel, which makes the
        // blocks.
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), smooth);
    }

    static Bitmap colored(Bitmap source, ColorMatrix matrix) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        return out;
    }

    /** Brightness, contrast and saturation, each 100 for unchanged. */
    static ColorMatrix adjustment(int[] values) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation comes first; postConcat applies the contrast and brightness step after it.
        matrix.setSaturation(values[2] / 100f);
        float c = values[1] / 100f;
        // Contrast scales around 128 and brightness adds its offset from 100: at contrast 200 the
        // offset is -128, so 128 stays 128 and 200 becomes 272, clamped to 255; brightness 150
        // alone adds 50.
        float t = 128 * (1 - c) + values[0] - 100;
        matrix.postConcat(new ColorMatrix(new float[]{c, 0, 0, 0, t, 0, c, 0, 0, t, 0, 0, c, 0, t, 0, 0, 0, 1, 0}));
        return matrix;
    }

    /** Mono, Sepia, Vivid, Cool, Warm, Invert. */
    static ColorMatrix filter(int index) {
        ColorMatrix matrix = new ColorMatrix();
        ColorMatrix tint = new ColorMatrix();
        switch (index) {
            case 0:
                matrix.setSaturation(0);
                break;
            case 1:
                matrix.setSaturation(0);
                // Sepia is grey first, then red kept, green at 0.9 and blue at 0.7.
                tint.setScale(1f, 0.9f, 0.7f, 1f);
                break;
            case 2:
                matrix.setSaturation(1.8f);
                break;
            case 3:
                tint.setScale(0.85f, 1f, 1.2f, 1f);
                break;
            case 4:
                tint.setScale(1.2f, 1f, 0.85f, 1f);
                break;
            default:
                // Any other index, 5 included, inverts: each colour channel becomes 255 minus
                // itself, alpha unchanged.
                matrix.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
        }
        // tint stays the identity for the filters that set no scale.
        matrix.postConcat(tint);
        return matrix;
    }

    /** A light of color from the top-left corner, fading out towards the bottom-right, screened on. */
    static Bitmap overlay(Bitmap source, int color) {
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, 0, out.getWidth(), out.getHeight(), color, Color.TRANSPARENT, Shader.TileMode.CLAMP));
        // Screen only lightens: each channel becomes s + d - s*d, so the photo is never darkened.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        new Canvas(out).drawRect(0, 0, out.getWidth(), out.getHeight(), paint);
        return out;
    }
}
