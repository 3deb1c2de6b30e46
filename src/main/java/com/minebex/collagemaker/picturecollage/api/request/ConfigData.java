/*
 * Holds one item of ConfigResponse's images list, filled by getConfig's parser.
 */
package com.minebex.collagemaker.picturecollage.api.request;

public class ConfigData {
    public String id;

    public String name;

    public String linkimage;
}
