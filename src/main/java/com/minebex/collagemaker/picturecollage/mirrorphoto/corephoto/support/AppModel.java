package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support;

import java.io.Serializable;

/**
 * One promoted app: store package, title, description and the file name of its icon in the
 * external cache directory.
 */
public class AppModel implements Serializable {
    private final String packageName;
    private final String title;
    private final String description;
    private final String iconFileName;

    public AppModel(String packageName, String title, String description, String iconFileName) {
        this.packageName = packageName;
        this.title = title;
        this.description = description;
        this.iconFileName = iconFileName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconFileName() {
        return iconFileName;
    }
}
