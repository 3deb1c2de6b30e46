// Stand-in for MXMediaPicker (tech.mingxi.mediapicker), which no registry serves: picks images
// through Android's own picker (ACTION_GET_CONTENT, image/*) and reads the Uris it returns.
package tech.mingxi.mediapicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import tech.mingxi.mediapicker.models.PickerConfig;
import tech.mingxi.mediapicker.models.ResultItem;

public class MXMediaPicker {
    private static final MXMediaPicker instance = new MXMediaPicker();
    private PickerConfig config = new PickerConfig();

    /** Android's picker needs no set-up. */
    public static void init(Context context) {
    }

    public static MXMediaPicker getInstance() {
        return instance;
    }

    public void setPickerConfig(PickerConfig config) {
        this.config = config;
    }

    public void chooseImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.isMultiSelect());
        activity.startActivityForResult(intent, requestCode);
    }

    /** The picked images in picker order; a multi-select is cut to the configured maximum. */
    public List<ResultItem> getSelectedItems(int resultCode, Intent data) {
        List<ResultItem> items = new ArrayList<>();
        if (data == null) return items;
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) items.add(new ResultItem(clip.getItemAt(i).getUri()));
            }
        } else if (data.getData() != null) {
            items.add(new ResultItem(data.getData()));
        }
        int max = config.isMultiSelect() ? config.getMultiSelectMaxCount() : 1;
        return max > 0 && items.size() > max ? new ArrayList<>(items.subList(0, max)) : items;
    }
}
