/*
 * Displays a single photo File in the image view inherited from PhotoFragment. newInstance stores
 * the File in the fragment arguments under "INTENT_FILE". onCreateView inflates the layout and
 * sets up imageView with center-crop scaling and a single-tap listener that does nothing. It then
 * calls the inherited loadPhoto.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.fullscreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.view.PhotoFragment;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.io.File;

public class FullPhotoFragment extends PhotoFragment {
	
	/**
	 * Fragment arguments are kept when the fragment is recreated, so the File goes in the
	 * arguments Bundle rather than through a constructor. File is Serializable, which
	 * putSerializable requires.
	 */
	public static Fragment newInstance(final File file) {
		final Fragment fragment = new FullPhotoFragment();
		
		final Bundle args = new Bundle();
		args.putSerializable("INTENT_FILE", file);
		fragment.setArguments(args);
		
		return fragment;
	}
	
	@Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View root = inflater.inflate(R.layout.fragment_photo, container, false);
		
		this.imageView = root.findViewById(R.id.photo_iv);
		this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		this.imageView.setSingleTapListener(
			new ImageViewTouch.OnImageViewTouchSingleTapListener() {
				
				@Override public void onSingleTapConfirmed() {
					// Single taps are consumed without any action.
				}
			});
		
		// loadPhoto runs only after imageView has been assigned and configured above.
		this.loadPhoto();
		
		return root;
	}
}
