/*
 * Shows one photo in a zoomable view, taken from the fragment's arguments. It uses a Photo's
 * content Uri under INTENT_PHOTO, or else a File under INTENT_FILE. newInstance sets only the
 * Photo. loadPhoto runs from onCreateView and can be called again later to reload.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.item.Photo;
import com.minebex.collagemaker.picturecollage.util.ImageLoader;

import java.io.File;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * One page of a photo pager: shows the Photo (by its content Uri) or the File held in its
 * arguments, zoomable.
 */
public class PhotoFragment extends Fragment {
    protected ImageViewTouch imageView;

    public static PhotoFragment newInstance(Photo photo) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle args = new Bundle();
        args.putParcelable("INTENT_PHOTO", photo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_photo, container, false);
        imageView = root.findViewById(R.id.photo_iv);
        loadPhoto();
        return root;
    }

    /**
     * Reloads the image; does nothing before the view exists.
     */
    public void loadPhoto() {
        // imageView is null until onCreateView has run, and without arguments there is nothing to
        // show.
        if (imageView == null || getArguments() == null) {
            return;
        }
        Photo photo = getArguments().getParcelable("INTENT_PHOTO");
        if (photo != null) {
            ImageLoader.loadUri(photo.getContentUri(), imageView);
        } else if (getArguments().getSerializable("INTENT_FILE") != null) {
            ImageLoader.loadFile((File) getArguments().getSerializable("INTENT_FILE"), imageView);
        }
    }
}
