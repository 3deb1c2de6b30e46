/*
 * Collects exactly two photos in two slots, file1 and file2, and passes them to
 * PhotoBlenderActivity. A slot is filled by a single-image chooser (request 101 or 102) or by the
 * multi-picker (103), which asks for just as many images as there are empty slots. A filled slot
 * can be replaced with the editor's output (201 or 202). Tapping a filled preview stores the slot
 * in selectedSlot and shows that slot's popup. The popup handler reads selectedSlot to edit or
 * clear the right slot. editedFile links the editor launch to its result, and refreshPreviews
 * redraws both slots after every change.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.FiltersEditorBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.mycustom.MyMultiPhotoPickerActivity;
import com.minebex.collagemaker.picturecollage.mycustom.ToolbarBaseActivity;
import com.minebex.collagemaker.picturecollage.util.ImageLoader;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Photo2ContainerActivity extends ToolbarBaseActivity
        implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    /**
     * Both popups use the same menu resource and this activity as listener, so onMenuItemClick
     * tells the slots apart only through selectedSlot.
     */
    protected PopupMenu menu1;
    protected PopupMenu menu2;
    private File file1;
    private File file2;
    private ImageView preview1;
    private ImageButton addButton1;
    private ImageView preview2;
    private ImageButton addButton2;
    /**
     * Holds 1 or 2 and is set just before a popup is shown.
     */
    protected int selectedSlot;
    /**
     * Output path handed to the editor. It is copied into a slot on result 201 or 202 only if the
     * file exists by then.
     */
    private File editedFile;

    private void refreshPreviews() {
        int w = preview1.getWidth();
        int h = preview1.getHeight();
        // A filled slot loads its file and hides its add button. An empty slot clears the image
        // and shows the add button again.
        if (file1 != null) {
            ImageLoader.loadFile(file1, preview1);
            addButton1.setVisibility(View.GONE);
        } else {
            preview1.setImageBitmap(null);
            addButton1.setVisibility(View.VISIBLE);
        }
        if (file2 != null) {
            ImageLoader.loadFile(file2, preview2);
            addButton2.setVisibility(View.GONE);
        } else {
            preview2.setImageBitmap(null);
            addButton2.setVisibility(View.VISIBLE);
        }
    }

    protected void openWithPhotos(Class nextActivityClass) {
        // Both slots and a target class are required. Otherwise a toast asks for two photos and
        // nothing starts.
        if (file1 == null || file2 == null || nextActivityClass == null) {
            ImageHelper.showCenteredToast(this, getString(R.string.str_select_two_photos));
            return;
        }
        Intent actionIntent = new Intent(this, nextActivityClass);
        // The target writes to a new timestamp-named jpg in the helper's root folder. It receives
        // the inputs in slot order.
        actionIntent.putExtra("INTENT_FILE", new File(ImageHelper.getCachedInstance().getRootFolder(), ImageHelper.currentTimestamp() + ".jpg"));
        actionIntent.putExtra("INTENT_FILES", new File[]{file1, file2});
        startActivity(actionIntent);
    }

    protected void pickMultiple(Class nextActivityClass) {
        // remain counts the empty slots. For example, with file1 set and file2 empty, remain is 1,
        // and the picker is asked for exactly one image (min = max = 1). With both empty it asks
        // for 2. With both full it shows the max-selected toast instead.
        int remain = 0;
        if (file1 == null) {
            remain += 1;
        }
        if (file2 == null) {
            remain += 1;
        }
        if (remain == 0) {
            ImageHelper.showCenteredToast(this, getString(R.string.str_exceed_max_selected_photos));
        } else {
            Intent actionIntent = new Intent(this, nextActivityClass);
            actionIntent.putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", remain);
            actionIntent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", remain);
            actionIntent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
            // Request 103 brings the chosen paths back in onActivityResult.
            startActivityForResult(actionIntent, 103);
        }
    }

    protected void pickPhoto(int requestCode) {


        // Opens the system chooser for any image. The request code, 101 or 102, is what tells
        // onActivityResult which slot to fill.
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setType("image/*");
        photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Photo"), requestCode);

    }

    protected void openEditor(int requestCode, File input, File output) {
        // The editor reads the single input and writes to output. The done-to-finish extra is
        // passed with it, and the result returns under requestCode.
        Intent photoEditorIntent = new Intent(this, FiltersEditorBaseActivity.class);
        photoEditorIntent.putExtra("INTENT_FILE", output);
        photoEditorIntent.putExtra("INTENT_DONE_TO_FINISH", true);
        photoEditorIntent.putExtra("INTENT_FILES", new File[]{input});
        startActivityForResult(photoEditorIntent, requestCode);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK leaves both slots unchanged, so cancelling the editor keeps the
        // original photo.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 101: {
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    // The URI is resolved to a file path. An empty path leaves the slot unchanged.
                    String path = MediaUtils.getFilePathFromUri(this, selectedImage);
                    File file = TextUtils.isEmpty(path) ? null : new File(path);
                    if (file == null) {
                        return;
                    }
                    try {
                        file1 = file;
                        refreshPreviews();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            }
            case 102: {
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    String path = MediaUtils.getFilePathFromUri(this, selectedImage);
                    File file = TextUtils.isEmpty(path) ? null : new File(path);
                    if (file == null) {
                        return;
                    }
                    try {
                        file2 = file;
                        refreshPreviews();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            }
            // Two paths fill file1 and file2 in order. One path goes into file1 when only file1 is
            // empty and into file2 when file1 is set. When both slots are empty, the single path
            // is not stored. Any other count, or any exception, leaves the slots as they were.
            case 103: //selected from multi
            {
                try {
                    String[] paths = data.getStringArrayExtra("INTENT_PATHS");
                    if (paths != null && paths.length > 0) {
                        if (paths.length == 2) {
                            file1 = new File(paths[0]);
                            file2 = new File(paths[1]);
                        } else if (paths.length == 1) {
                            if (file1 == null) {
                                if (file2 == null) {
                                    refreshPreviews();
                                    return;
                                }
                                file1 = new File(paths[0]);
                            } else {
                                file2 = new File(paths[0]);
                            }
                        } else {
                            refreshPreviews();
                            return;
                        }
                        refreshPreviews();
                    }
                } catch (Exception ex) {

                }
            }
            break;
            // Returning from the editor puts the edited copy in its slot and redraws.
            case 201:
                if (editedFile != null && editedFile.exists()) {
                    file1 = editedFile;
                }
                refreshPreviews();
                break;
            case 202:
                if (editedFile != null && editedFile.exists()) {
                    file2 = editedFile;
                }
                refreshPreviews();
                break;
        }
    }

    public void onBtnClick(View v) {
        // Add buttons open the chooser for their slot. A filled preview opens its popup, and an
        // empty preview does nothing. Next goes to the blender.
        switch (v.getId()) {
            case R.id.photo1_add_ib:
                pickPhoto(101);
                break;
            case R.id.photo2_add_ib:
                pickPhoto(102);
                break;
            case R.id.photo1_iv:
                if (file1 != null) {
                    selectedSlot = 1;
                    menu1.show();
                }
                break;
            case R.id.photo2_iv:
                if (file2 != null) {
                    selectedSlot = 2;
                    menu2.show();
                }
                break;
            case R.id.btn_next:
                openWithPhotos(PhotoBlenderActivity.class);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_cancel:
                finish();
                break;
            case R.id.action_add:
                pickMultiple(MyMultiPhotoPickerActivity.class);
                break;
            case R.id.action_done:
                // openWithPhotos shows a toast and returns when a slot is empty. The screen
                // finishes only under the same both-filled condition, so after the toast the user
                // stays and can fill the missing slot.
                openWithPhotos(PhotoBlenderActivity.class);
                if (file1 != null && file2 != null) {
                    finish();
                }
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo2_container);
        // Creates the helper instance that the later getCachedInstance calls rely on.
        ImageHelper.getInstance(this);
        findViewById(R.id.action_cancel).setOnClickListener(this);
        findViewById(R.id.action_done).setOnClickListener(this);
        findViewById(R.id.action_change).setOnClickListener(this);
        findViewById(R.id.action_random).setOnClickListener(this);
        findViewById(R.id.action_add).setOnClickListener(this);
        findViewById(R.id.action_reset).setOnClickListener(this);
        findViewById(R.id.action_random).setVisibility(View.GONE);
        findViewById(R.id.action_add).setVisibility(View.VISIBLE);
        SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd_hh_mm_ss");
        String date = df.format(Calendar.getInstance().getTime());
        preview1 = (ImageView) findViewById(R.id.photo1_iv);
        preview2 = (ImageView) findViewById(R.id.photo2_iv);
        addButton1 = (ImageButton) findViewById(R.id.photo1_add_ib);
        addButton2 = (ImageButton) findViewById(R.id.photo2_add_ib);
        // Each popup is anchored to its slot's add button.
        menu1 = new PopupMenu(this, findViewById(R.id.photo1_add_ib));
        menu1.inflate(R.menu.activity_photo2_container_popup);
        menu1.setOnMenuItemClickListener(this);
        menu2 = new PopupMenu(this, findViewById(R.id.photo2_add_ib));
        menu2.inflate(R.menu.activity_photo2_container_popup);
        menu2.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                finish();
                return true;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.btn_edit:
                // selectedSlot holds only one value, so at most one editor is opened. The slot
                // file is the input and a new file in the root folder is the output.
                if (selectedSlot == 2 && file2 != null) {
                    // The editor's output is a fresh timestamp-named jpg in the root folder,
                    // recorded in editedFile.
                    editedFile = new File(ImageHelper.getCachedInstance().getRootFolder(), ImageHelper.currentTimestamp() + ".jpg");
                    openEditor(202, file2, editedFile);
                }
                if (selectedSlot == 1 && file1 != null) {
                    editedFile = new File(ImageHelper.getCachedInstance().getRootFolder(), ImageHelper.currentTimestamp() + ".jpg");
                    openEditor(201, file1, editedFile);
                }
                break;
            case R.id.btn_delete:
                // Clearing a slot shows its add button again. Returning false lets the popup
                // handle the click by its default path.
                if (selectedSlot == 1 && file1 != null) {
                    file1 = null;
                    refreshPreviews();
                } else if (selectedSlot == 2 && file2 != null) {
                    file2 = null;
                    refreshPreviews();
                }
                break;
        }
        return false;
    }
}
