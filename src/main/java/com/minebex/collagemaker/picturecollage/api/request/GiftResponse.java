/*
 * Wrapper that getGifs parses decrypted JSON into; a copy of its category list is the result.
 */
package com.minebex.collagemaker.picturecollage.api.request;

import com.minebex.collagemaker.picturecollage.mirrorphoto.model.Gifs;

import java.util.ArrayList;

public class GiftResponse {

    public ArrayList<Gifs> category;
}
