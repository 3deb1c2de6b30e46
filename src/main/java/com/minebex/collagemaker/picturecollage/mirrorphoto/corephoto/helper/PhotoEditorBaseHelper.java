/*
 * Drives a photo editing screen that draws through a GL surface and shows menus below it. The
 * constructor reads input files, an output path and a finish flag from the intent extras, adds the
 * surface to the layout and builds the effect, frame and ratio lists. As the surface's listener,
 * the class loads the files once the surface starts and routes each selected shape to the text,
 * sticker or this helper, tracked in currentHelper. Grid picks set selectedEffect and
 * selectedFrame, store their index in preferences and push both to the surface through
 * applyOperation. Saving runs as finishSave, then a capture, then onBitmapReady, which writes the
 * file, can chain batch captures, and then either stays open or returns the file and finishes.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.imagesavelib.ImageSaver;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.editor.EditorMenuHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.editor.StickerMenu;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.editor.TextMenu;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.listener.SurfaceListener;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem2;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.resolution.AdjustOperation;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.image.ImageSticker;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.TransformableItem;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.text.TextSticker2;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ItemListFactory;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mycustom.MyGalleryActivity;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoEditorBaseHelper extends EditorMenuHelper implements SurfaceListener {
    protected Blender selectedFrame;
    /**
     * Set once the input files have been handed to the surface, so that a later onStarted does not
     * add them a second time.
     */
    protected boolean filesLoaded;
    /**
     * Position in items during batch saving. onBitmapReady advances it after each saved bitmap.
     */
    private int batchIndex;
    protected Blender selectedEffect;
    protected boolean batchMode;
    /**
     * Set by finishSave and read in onBitmapReady. It is cleared there on success and on failure,
     * so a later plain capture does not close the activity.
     */
    protected boolean finishAfterSave;
    /**
     * Comes from INTENT_DONE_TO_FINISH. When true, onBitmapReady skips opening the gallery after a
     * save.
     */
    protected boolean doneToFinish;
    protected List adjustList;
    protected List frameList;
    /**
     * Comes from INTENT_FILE, so it is null when the extra is absent. The first save then fills it
     * with a timestamped file.
     */
    protected File outputFile;
    protected List imageFiles;
    protected List effectList;
    /**
     * The helper whose menu is showing. It starts as this helper, and canExit and onShapeSelected
     * switch it.
     */
    protected EditorMenuHelper currentHelper;
    protected EditorMenuHelper textHelper;
    protected EditorMenuHelper stickerHelper;


    public PhotoEditorBaseHelper(LocalizedActivity localizedActivity) {
        super(localizedActivity, null);
        this.activity = localizedActivity;
        this.batchMode = false;
        this.imageFiles = new ArrayList();
        // Each element of the INTENT_FILES array is added as it stands. onStarted later copies the
        // list into a File[], which fails with ArrayStoreException if any element is not a File.
        if (localizedActivity.getIntent().getExtras() != null && localizedActivity.getIntent().getExtras().getSerializable("INTENT_FILES") != null) {
            for (Object item : (Object[]) localizedActivity.getIntent().getExtras().getSerializable("INTENT_FILES")) {
                this.imageFiles.add(item);
            }
        }
        if (localizedActivity.getIntent().getExtras() != null) {
            this.outputFile = (File) localizedActivity.getIntent().getExtras().getSerializable("INTENT_FILE");
            // getBoolean returns false when the key is missing, so the gallery opens after a save
            // unless the caller asks otherwise.
            this.doneToFinish = localizedActivity.getIntent().getExtras().getBoolean("INTENT_DONE_TO_FINISH");
        }
        // createGLView can be overridden and runs inside this constructor, so a subclass override
        // runs before that subclass's own fields are set and may use only activity.
        createGLView(null);
        // -1 is MATCH_PARENT for both sizes. Index 0 puts the surface behind the other children of
        // center_rl.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        ((RelativeLayout) localizedActivity.findViewById(R.id.center_rl)).addView(this.glView, 0, layoutParams);
        this.menuContainer = (ViewGroup) localizedActivity.findViewById(R.id.operations_ll);
        this.bottomContainer = (ViewGroup) localizedActivity.findViewById(R.id.menus_ll);
        this.frameList = ItemListFactory.createNumberedItems(20);
        this.effectList = ItemListFactory.buildEffectList(false);
        this.adjustList = ItemListFactory.buildRatioItems();
        // Both lists must be non-empty, or get(0) throws. The first entry is the starting effect
        // and frame.
        this.selectedEffect = (Blender) this.effectList.get(0);
        this.selectedFrame = (Blender) this.frameList.get(0);
        this.menuType = 0;
        // items and menuItems start as the same list. Sub-menus later point items at
        // effectList, frameList or adjustList.
        this.items = this.menuItems = buildMenuItems();
        showOperationsMenu();
        this.currentHelper = this;
        FrameLayout frameLayout = (FrameLayout) localizedActivity.findViewById(R.id.flSticker);
        // Both helpers draw on the same surface as this helper. Only the sticker helper also gets
        // the flSticker overlay.
        this.textHelper = new TextMenu(localizedActivity, this.glView);
        this.stickerHelper = new StickerMenu(localizedActivity, this.glView, frameLayout);
    }

    @Override
    protected void onGridItemClick(int i) {
        // i indexes items, so the current mode and the list shown must match. The same index
        // is what gets stored in preferences.
        Blender itemAt = (Blender) this.items.get(i);
        this.selectedIndex = i;
        switch (this.menuType) {
            case 1:
                this.selectedEffect = itemAt;
                PreferenceStore.getInstance().putInt("PREF_EFFECT_ID", i);
                break;
            case 2:
                this.selectedFrame = itemAt;
                PreferenceStore.getInstance().putInt("PREF_FRAME_ID", i);
                break;
            case 3:
                // The highlight is updated before the AdjustOperation check, so it moves even on
                // the early return below. A ratio item only refits the surface. It stores no
                // preference and leaves the effect and frame alone.
                updateSelection(false);
                if (itemAt instanceof AdjustOperation) {
                    ItemListFactory.fitGlSurfaceToAspect(this.activity, this.glView, ((AdjustOperation) itemAt).getScale());
                    return;
                }
                // Entries in the adjust list that are not ratios are handled like effects.
                this.selectedEffect = itemAt;
                PreferenceStore.getInstance().putInt("PREF_EFFECT_ID", i);
                break;
        }
        // In mode 0 or any other unlisted mode, a click only updates the highlight and re-applies
        // the current pair.
        updateSelection(false);
        applyOperation();
    }

    @Override
    protected void onSeekChanged(float f) {
        // Without requestRender the new split value would not show until something else triggers a
        // redraw.
        this.glView.setSplitV(f);
        this.glView.requestRender();
    }

    @Override
    protected void onTextEntered(String str) {
        this.glView.setOverlayPath(str);
    }

    @Override
    protected List buildMenuItems() {
        return ItemListFactory.buildMenuItems(this.activity.getResources());
    }

    @Override
    public void showItems(TransformableItem iTransformable) {
        // The argument is ignored. The call clears the current item and returns to the top-level
        // operations menu.
        this.currentItem = null;
        this.items = this.menuItems;
        showOperationsMenu();
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        try {
            // A null bitmap skips the save entirely but still runs resetMode and the finish steps
            // below.
            if (bitmap != null) {
                // The caller's INTENT_FILE is kept: callers for result read the edit back from it.
                if (this.outputFile == null) {
                    this.outputFile = new File(ImageHelper.getCachedInstance().getRootFolder(), ImageHelper.currentTimestamp() + ".jpg");
                }
                ImageHelper.getCachedInstance().saveBitmap(bitmap, this.outputFile);
                if (this.outputFile != null) {
                    this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PhotoEditorBaseHelper.this.activity,
                                    "Image is saved at location " + PhotoEditorBaseHelper.this.outputFile.getAbsolutePath(),
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                }
                // Batch mode chains captures. Each saved bitmap advances batchIndex, applies that
                // item and requests another capture, until batchIndex reaches items.size().
                // With three items, two more captures follow the first, for indices 1 and 2.
                if (this.batchMode) {
                    this.batchIndex++;
                    if (this.batchIndex < this.items.size()) {
                        // Batch outputs are named by index in the root folder. For example, the
                        // third capture goes to 2.jpg.
                        this.outputFile = new File(ImageHelper.getCachedInstance().getRootFolder(), this.batchIndex + ".jpg");
                        // Apply the next item and capture it as well
                        this.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PhotoEditorBaseHelper helper = PhotoEditorBaseHelper.this;
                                // onGridItemClick applies the item at batchIndex in the current
                                // menu mode. finishSave(true) then requests the next capture,
                                // which comes back through onBitmapReady.
                                helper.onGridItemClick(helper.batchIndex);
                                PhotoEditorBaseHelper.this.finishSave(true);
                            }
                        });
                        // Leaving here keeps the mode and the activity open until the last batch
                        // item has been saved.
                        return;
                    }
                }
            }
            resetMode();
            if (this.finishAfterSave) {
                if (!this.doneToFinish) {
                    openGallery();
                }
                this.finishAfterSave = false;
                // The saved file goes back to the caller under INTENT_FILE. It is also passed by
                // path to ImageSaver once finish has been called.
                this.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("INTENT_FILE", this.outputFile));
                this.activity.finish();
                ImageSaver.saveImage(activity, this.outputFile.toString(), "", 0);
            }
        } catch (IOException e) {
            // A failed write clears finishAfterSave so the activity stays open. The processing
            // indicator is hidden and a toast is posted on the UI thread.
            e.printStackTrace();
            this.finishAfterSave = false;
            resetMode();
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PhotoEditorBaseHelper.this.hideProcessing();
                    Toast.makeText(PhotoEditorBaseHelper.this.activity, "Image could not be saved", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    public void handleBack() {
        // Back only goes through when canExit reports that nothing else needs closing first.
        if (canExit()) {
            this.activity.onBackPressed();
        }
    }

    @Override
    public void onStarted() {
        showProcessing();
        List buildMenuItems = buildMenuItems();
        // The top-level menu is shown again only when the rebuilt list is non-empty, the surface
        // allows more than 8 text items, and the stored menu has the same size as the rebuilt one.
        if (buildMenuItems.size() > 0 && this.glView.getMaxNumOfText() > 8 && this.menuItems.size() == buildMenuItems.size()) {
            this.items = this.menuItems;
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PhotoEditorBaseHelper.this.showOperationsMenu();
                }
            });
        }
        if (!this.filesLoaded) {
            // filesLoaded makes this run once per helper, even if the surface reports start more
            // than once.
            this.glView.addFileItems((File[]) this.imageFiles.toArray(new File[0]));
            this.filesLoaded = true;
        }
    }

    public void changeOrAddImage(File file) {
        MediaUtils.logWarning("PhotoEditorBaseHelper", "changeOrAddImage Start.");
        if (this.imageFiles != null && file != null) {
            // This replaces only the first entry, and set(0) throws on an empty list. The surface
            // is cleared and then holds just the new file, while imageFiles keeps any other
            // entries.
            this.imageFiles.set(0, file);
            this.glView.clearItems();
            this.glView.addFileItems(new File[]{file});
        }
    }

    @Override
    public void onFinished() {
        hideProcessing();
    }

    protected void createGLView(EditorBaseGLSV editorBaseGLSV) {
        // A null argument gives the default surface. Subclasses override this to supply their own
        // surface type.
        if (editorBaseGLSV == null) {
            editorBaseGLSV = new EditorBaseGLSV(this.activity, this);
        }
        this.glView = editorBaseGLSV;
    }

    protected void openGallery() {
        Intent intent = new Intent(this.activity, MyGalleryActivity.class);
        intent.putExtra("INTENT_FILE", this.outputFile);
        this.activity.startActivity(intent);
    }

    @Override
    public void onShapeAdded(TransformableItem iTransformable) {
    }

    @Override
    public void onShapeRemoved(TransformableItem iTransformable) {
        if (this.imageFiles != null) {
            // Removal matches File equality on the item's path. If the path is not in the list,
            // nothing changes.
            this.imageFiles.remove(new File(iTransformable.getPath()));
        }
    }

    @Override
    public void onShapeSelected(TransformableItem iTransformable) {
        // A null selection is ignored. Otherwise the item type picks the helper: text stickers,
        // image stickers, or this helper for anything else.
        if (iTransformable != null) {
            EditorMenuHelper editorMenuHelper;
            if (iTransformable instanceof TextSticker2) {
                editorMenuHelper = this.textHelper;
            } else if (iTransformable instanceof ImageSticker) {
                editorMenuHelper = this.stickerHelper;
            } else {
                editorMenuHelper = this;
            }
            editorMenuHelper.dismiss();
            this.currentHelper.setCurrentItem(iTransformable);
            // Menus are swapped only when the helper changes: the old menu is hidden and the new
            // helper shows its items.
            if (this.currentHelper != editorMenuHelper) {
                if (this.currentHelper != null) {
                    this.currentHelper.hideMenu();
                }
                this.currentHelper = editorMenuHelper;
                editorMenuHelper.showItems(iTransformable);
            }
        }
    }

    public boolean canExit() {
        // A sub-menu that is open is closed back to the top level, and the call returns false.
        if (this.menuType != 0) {
            resetMode();
        } else if (this.currentHelper == this) {
            return true;
        } else {
            // When the other helper's hideMenu returns false, the selection is cleared and control
            // returns to this helper's top menu. Either way, this back press is used up.
            if (!this.currentHelper.hideMenu()) {
                this.glView.clearSelection();
                this.glView.requestRender();
                this.currentHelper = this;
                showItems(null);
            }
        }
        return false;
    }

    @Override
    public void onRefresh() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PhotoEditorBaseHelper helper = PhotoEditorBaseHelper.this;
                // 1.0F fits the surface to a square aspect. The call is posted to the UI thread
                // because it changes the view layout.
                ItemListFactory.fitGlSurfaceToAspect(helper.activity, helper.glView, 1.0F);
            }
        });
    }

    public void onResumeView() {
        this.glView.onResume();
    }

    public void refresh() {
        this.glView.requestRender();
    }

    public void randomize() {
        dismiss();
        if (this.effectList != null) {
            // The draw is 0 to 17 and is used only if it fits the list. With a 10-entry list, 8 of
            // the 18 values leave the effect unchanged.
            int random = (int) (Math.random() * 18.0d);
            if (random < this.effectList.size()) {
                this.selectedEffect = (Blender) this.effectList.get(random);
                PreferenceStore.getInstance().putInt("PREF_EFFECT_ID", this.effectList.indexOf(this.selectedEffect));
            }
        }
        if (this.frameList != null) {
            // The frame always changes to a random pick. Its stored index comes from indexOf,
            // which is -1 if the pick is not in frameList.
            this.selectedFrame = pickRandom(new List[]{this.frameList});
            PreferenceStore.getInstance().putInt("PREF_FRAME_ID", this.frameList.indexOf(this.selectedFrame));
        }
        applyOperation();
    }

    protected void resetMode() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PhotoEditorBaseHelper helper = PhotoEditorBaseHelper.this;
                // Mode 0 is the top-level operations menu. The reset is posted to the UI thread
                // because callers may run off it.
                helper.menuType = 0;
                helper.dismiss();
            }
        });
    }

    public void finishSave(boolean z) {
        showProcessing();
        // The flag must be set before the capture request, because onBitmapReady reads it when the
        // bitmap comes back.
        this.finishAfterSave = z;
        this.glView.requestCapture();
    }

    public void releaseView() {
        this.glView.cycleOperationMode();
    }

    protected void applyOperation() {
        // The surface receives the pair with the effect first and the frame second.
        this.glView.setOperation(new Blender[]{this.selectedEffect, this.selectedFrame});
    }

    public void onStopEditing() {
    }

    @Override
    protected void onOperationClicked(int i) {
        // Cases match the MenuItem2 index, not the list position. items and selectedIndex
        // change only after the exit animation ends.
        switch (((MenuItem2) this.menuItems.get(i)).getIndex()) {
            case 1:
                dismiss(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        PhotoEditorBaseHelper helper = PhotoEditorBaseHelper.this;
                        // selectedIndex becomes the position of the current effect in effectList,
                        // or -1 if it is absent. The same holds for the frame in case 2.
                        helper.selectedIndex = (helper.items = helper.effectList).indexOf(helper.selectedEffect);
                        if (helper.showToggle) {
                            helper.showOperationList(1);
                            return;
                        }
                        helper.showOperationList(1);
                    }
                });
                return;
            case 2:
                dismiss(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        PhotoEditorBaseHelper helper = PhotoEditorBaseHelper.this;
                        helper.selectedIndex = (helper.items = helper.frameList).indexOf(helper.selectedFrame);
                        helper.showOperationList(2);
                    }
                });
                return;
            case 3:
                dismiss(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        PhotoEditorBaseHelper helper = PhotoEditorBaseHelper.this;
                        // The ratio list has no stored choice, so its highlight always starts at
                        // the first entry.
                        helper.selectedIndex = 0;
                        helper.items = helper.adjustList;
                        helper.showOperationList(3);
                    }
                });
                return;
            case 4:
                dismiss(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        PhotoEditorBaseHelper helper = PhotoEditorBaseHelper.this;
                        // The slider opens at the surface's current split value and reports
                        // changes through onSeekChanged.
                        helper.showRangeMenu(4, R.array.adjustV, new float[]{helper.glView.getSplitV()});
                    }
                });
                return;
            case 5:
                dismiss(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        PhotoEditorBaseHelper.this.showTextInputDialog("");
                    }
                });
                return;
            case 9:
                // The sticker menu opens at once, with no dismiss animation, after the previous
                // helper's menu is hidden.
                if (this.currentHelper != null) {
                    this.currentHelper.hideMenu();
                }
                this.currentHelper = this.stickerHelper;
                this.currentHelper.showItems(null);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onColorPicked(int i) {
        super.onColorPicked(i);
    }

    @Override
    public void onSizeChanged(int i, int i2) {
    }

    @Override
    protected int getMenuBackgroundColor() {
        // Returns a colour resource id, not a resolved colour value.
        return R.color.bottomColor;
    }
}
