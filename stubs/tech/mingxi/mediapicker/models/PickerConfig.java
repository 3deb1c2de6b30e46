// Stand-in for MXMediaPicker's picker settings (tech.mingxi.mediapicker.models). The picker asks
// Android's own picker for images only; it has no folder mode or camera entry to set.
package tech.mingxi.mediapicker.models;

public class PickerConfig {
    private boolean multiSelect;
    private int multiSelectMaxCount;

    public void setFileType(int fileType) {
    }

    public void setAllowCamera(boolean allowCamera) {
    }

    public void setFolderMode(int folderMode) {
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelectMaxCount(int multiSelectMaxCount) {
        this.multiSelectMaxCount = multiSelectMaxCount;
    }

    public int getMultiSelectMaxCount() {
        return multiSelectMaxCount;
    }
}
