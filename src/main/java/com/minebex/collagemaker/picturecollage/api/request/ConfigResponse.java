/*
 * Holds the parsed config whose images list getConfig passes to its listener.
 */
package com.minebex.collagemaker.picturecollage.api.request;

import java.util.ArrayList;

public class ConfigResponse {

    public ArrayList<ConfigData> images;

}
