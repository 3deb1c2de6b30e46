/*
 * Builds the collage style panel, a set of four tabs (shape, background, frame and ratio), each
 * showing one options layout and hiding the others. Seek bars and button rows write straight into
 * the shared EditorState, mostly through its gridImagesView, so each change applies live to the
 * collage. onCreateView binds the views and wires the seek bars and tab buttons. onStart rebuilds
 * the ratio, background and frame button rows on every start and then opens the shape tab. Each
 * button's tag holds the option index its click listener reads back: -1 is the entry showing the
 * default preview and -2 is the frame download entry, whose result returns through
 * onActivityResult.
 */
package com.minebex.collagemaker.picturecollage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.minebex.collagemaker.picturecollage.util.BitmapLoadListener;
import com.minebex.collagemaker.picturecollage.util.BitmapLoader;
import com.minebex.collagemaker.picturecollage.util.EditorState;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

public class StyleFragment extends Fragment {

	/**
	 * Target size passed to the universal ImageLoader for asset thumbnails; the constructor sets
	 * it to 140 by 140.
	 */
	ImageSize thumbSize = null;
	SeekBar borderSeekBar;
	SeekBar shadowSeekBar;
	SeekBar cornerSeekBar;
	ImageButton shapeTabButton;
	ImageButton bgTabButton;
	ImageButton ratioTabButton;
	ImageButton frameTabButton;
	LinearLayout shapeLayout;
	LinearLayout bgLayout;
	LinearLayout frameLayout;
	LinearLayout ratioLayout;
	LinearLayout shapeCornerLayout;
	HorizontalScrollView ratioScroll;
	HorizontalScrollView frameScroll;
	HorizontalScrollView bgScroll;
	SeekBar colorSeekBar;
	SeekBar colorTmpSeekBar;
	/**
	 * In each list the index equals the button's tag, so a listener can fetch the chosen button by
	 * its id; the lists are refilled in onStart.
	 */
	private List<ImageButton> ratioButtons = new ArrayList<ImageButton>();
	/**
	 * Holds only the 76 numbered frame buttons, not the download or default entries, so tag i sits
	 * at index i.
	 */
	private ArrayList<ImageButton> frameButtons = new ArrayList<ImageButton>();
	private ArrayList<ImageButton> bgButtons = new ArrayList<ImageButton>();
	/**
	 * Resolved in onStart and used as the background highlight of frame and background buttons:
	 * normalColor is unselected, selectedColor is selected.
	 */
	private int normalColor;
	private int selectedColor;

	public StyleFragment() {
		thumbSize = new ImageSize(140, 140);
	}

	/**
	 * Tag -2 opens the download screen with request code 89, but only when MediaUtils reports a
	 * network; with no network the click does nothing. Any other tag is applied as the border id
	 * and stored in EditorState.selectedFrameId. Any exception is printed and the click is
	 * otherwise dropped.
	 */
	private View.OnClickListener frameClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				ImageButton button = (ImageButton) v;
				int id = (Integer) button.getTag();
				// Tag -2 marks the download button
				if (id == -2) {

					if (MediaUtils.isNetworkAvailable(getActivity())) {
						Intent intent = new Intent(getActivity(), MyDownloadFrameActivity.class);
						startActivityForResult(intent, 89);
					}
				} else {
					EditorState.gridImagesView.setCustomBorderId(id);
					// Clears every highlight first, so at most one numbered frame stays
					// highlighted.
					for (ImageButton imageButton : frameButtons) {
						imageButton.setBackgroundColor(normalColor);
					}
					EditorState.selectedFrameId = id;
					// Tag -1 has no entry in frameButtons, so choosing the default frame leaves
					// nothing highlighted instead of calling get(-1).
					if (id >= 0)
						frameButtons.get(EditorState.selectedFrameId).setBackgroundColor(selectedColor);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * Same pattern as the frame listener with no download case: apply the background image id,
	 * store it, and highlight only a numbered button. Tag -1 again has no entry in bgButtons.
	 */
	private View.OnClickListener bgClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ImageButton button = (ImageButton) v;
			int id = (Integer) button.getTag();
			EditorState.gridImagesView.setCustomBackgroundImageId(id);
			for (ImageButton imageButton : bgButtons) {
				imageButton.setBackgroundColor(normalColor);
			}
			EditorState.selectedBgImageId = id;
			if (id >= 0)
				bgButtons.get(EditorState.selectedBgImageId).setBackgroundColor(selectedColor);
		}
	};

	private View.OnClickListener ratioClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			for (ImageButton button : ratioButtons) {
				button.setSelected(false);
			}

			ImageButton button = (ImageButton) v;
			EditorState.selectedRatio = (Integer) button.getTag();
			// The tag is also the position in ratioButtons, because onStart adds button i with tag
			// i.
			ratioButtons.get(EditorState.selectedRatio).setSelected(true);

			// Ratios in order: 1:1, 3:2, 2:3, 4:3, 3:4, 2:1, 1:2
			switch (EditorState.selectedRatio) {
			case 0:
				EditorState.gridImagesView.setSize(EditorState.canvasSize, EditorState.canvasSize);
				
				break;
			case 1:
				// Width stays at canvasSize and height is truncated. For example, canvasSize 900
				// gives 900 by 600, and canvasSize 1000 gives 1000 by (int) 666.67 = 666.
				EditorState.gridImagesView.setSize(EditorState.canvasSize, (int) (EditorState.canvasSize * 2.0F / 3.0F));
				break;
			case 2:
				EditorState.gridImagesView.setSize((int) (EditorState.canvasSize * 2.0F / 3.0F), EditorState.canvasSize);
				
				break;
			case 3:
				EditorState.gridImagesView.setSize(EditorState.canvasSize, (int) (EditorState.canvasSize * 3.0F / 4.0F));
				break;
			case 4:
				EditorState.gridImagesView.setSize((int) (EditorState.canvasSize * 3.0F / 4.0F), EditorState.canvasSize);
				break;
			case 5:
				EditorState.gridImagesView.setSize(EditorState.canvasSize, (int) (EditorState.canvasSize / 2.0F));
				break;
			case 6:
				EditorState.gridImagesView.setSize((int) (EditorState.canvasSize / 2.0F), EditorState.canvasSize);
				break;
			// An index with no case leaves the grid size unchanged, but the sticker layout below
			// is still re-laid out.
			default:
				break;
			}

			// Sizes the sticker layout from EditorState.layoutWidth and layoutHeight, read after
			// the setSize call above, and centres it in its parent.
			RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(EditorState.layoutWidth,
					EditorState.layoutHeight);
			containerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			EditorState.stickerLayout.setLayoutParams(containerParams);
		}
	};

	/**
	 * Each show*Tab method marks its own tab button selected and makes its layout the only visible
	 * one. The background, frame and ratio tabs also scroll their row back to the start; the shape
	 * tab has no scroller.
	 */
	void showShapeTab() {
		shapeTabButton.setSelected(true);
		bgTabButton.setSelected(false);
		frameTabButton.setSelected(false);
		ratioTabButton.setSelected(false);
		shapeLayout.setVisibility(View.VISIBLE);
		bgLayout.setVisibility(View.GONE);
		frameLayout.setVisibility(View.GONE);
		ratioLayout.setVisibility(View.GONE);
	}

	void showBgTab() {
		shapeTabButton.setSelected(false);
		bgTabButton.setSelected(true);
		frameTabButton.setSelected(false);
		ratioTabButton.setSelected(false);
		shapeLayout.setVisibility(View.GONE);
		bgLayout.setVisibility(View.VISIBLE);
		frameLayout.setVisibility(View.GONE);
		ratioLayout.setVisibility(View.GONE);
		bgScroll.scrollTo(0, 0);
	}

	void showFrameTab() {
		shapeTabButton.setSelected(false);
		bgTabButton.setSelected(false);
		frameTabButton.setSelected(true);
		ratioTabButton.setSelected(false);
		shapeLayout.setVisibility(View.GONE);
		bgLayout.setVisibility(View.GONE);
		frameLayout.setVisibility(View.VISIBLE);
		ratioLayout.setVisibility(View.GONE);
		frameScroll.scrollTo(0, 0);
	}

	void showRatioTab() {
		shapeTabButton.setSelected(false);
		bgTabButton.setSelected(false);
		frameTabButton.setSelected(false);
		ratioTabButton.setSelected(true);
		shapeLayout.setVisibility(View.GONE);
		bgLayout.setVisibility(View.GONE);
		frameLayout.setVisibility(View.GONE);
		ratioLayout.setVisibility(View.VISIBLE);
		ratioScroll.scrollTo(0, 0);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	/**
	 * Only request 89 with result code 90 loads a frame. Any other result goes only to the first
	 * super call; in the handled branch super is called a second time.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 89: frame download request, 90: a frame was picked
		if (requestCode == 89 && resultCode == 90) {
			loadCustomFrame(data);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Does nothing when data is null. Otherwise it reads the "fullImagePath" extra, shows a
	 * progress dialog and hands both to BitmapLoader. Success and failure both dismiss the dialog;
	 * only success sets the loaded bitmap as the custom border.
	 */
	private void loadCustomFrame(final Intent data) {
		if (data != null) {
			String fullImagePath = data.getStringExtra("fullImagePath");
			final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "Please wait", "Frame is downloading");

			new BitmapLoader().loadBitmap(getActivity(), fullImagePath, progressDialog, "Frame is downloading...", new BitmapLoadListener() {

				@Override
				public void onBitmapLoadedSuccess(Bitmap bitmap) {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					EditorState.gridImagesView.setCustomBorderBitmap(bitmap);

				}

				@Override
				public void onBitmapLoadedFailed() {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
				}
			});
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_style, container, false);
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

		shapeLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutStyleShape);
		bgLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutStyleBg);
		frameLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutStyleFrame);
		ratioLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutStyleRatio);

		shapeTabButton = (ImageButton) rootView.findViewById(R.id.imageButtonStyleBottomShape);
		bgTabButton = (ImageButton) rootView.findViewById(R.id.imageButtonStyleBottomBg);
		frameTabButton = (ImageButton) rootView.findViewById(R.id.imageButtonStyleBottomFrame);
		frameScroll = (HorizontalScrollView) rootView.findViewById(R.id.horizontalScrollViewFrames);
		bgScroll = (HorizontalScrollView) rootView.findViewById(R.id.horizontalScrollViewBG);
		ratioTabButton = (ImageButton) rootView.findViewById(R.id.imageButtonStyleBottomRatio);
		ratioScroll = (HorizontalScrollView) rootView.findViewById(R.id.horizontalScrollViewRatio);

		borderSeekBar = (SeekBar) rootView.findViewById(R.id.seekBarBorder);
		shadowSeekBar = (SeekBar) rootView.findViewById(R.id.seekBarShadow);
		cornerSeekBar = (SeekBar) rootView.findViewById(R.id.seekBarCorner);
		colorSeekBar = (SeekBar) rootView.findViewById(R.id.seekBarStyleColor);
		colorTmpSeekBar = (SeekBar) rootView.findViewById(R.id.seekBarStyleColorTmp);

		shapeCornerLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutStyleShapeCorner);
		// A gridType of 256 or more hides the corner-radius control, and anything lower shows it.
		if (EditorState.gridType >= 256) {
			shapeCornerLayout.setVisibility(View.GONE);
		} else {
			shapeCornerLayout.setVisibility(View.VISIBLE);
		}

		// colorTmpSeekBar and colorSeekBar mirror each other over the same range. Each listener
		// sets the other bar only when their progress differs, which stops the pair from updating
		// each other forever. For example, dragging the tmp bar to 3 sets colorSeekBar to 3; its
		// listener applies colour 3 and redraws its thumb, then sees the tmp bar already at 3 and
		// stops.
		colorTmpSeekBar.setMax(EditorState.backgroundColors.length - 1);
		colorTmpSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (colorSeekBar.getProgress() != progress) {
					colorSeekBar.setProgress(progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		// The tmp bar gets an empty thumb drawable, so only colorSeekBar shows a colour swatch.
		colorTmpSeekBar.setThumb(getResources().getDrawable(R.drawable.empty_bg));

		colorSeekBar.setMax(EditorState.backgroundColors.length - 1);
		colorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress indexes EditorState.backgroundColors; both bars have max colors.length - 1, so
				// every position maps to a color.
				EditorState.gridImagesView.setCustomBackgroundColorId(progress);
				colorSeekBar.setThumb(EditorState.colorThumb(getResources(), progress));
				if (colorTmpSeekBar.getProgress() != progress) {
					colorTmpSeekBar.setProgress(progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		// The thumb starts drawn for colour index 0 and is redrawn on each progress change.
		colorSeekBar.setThumb(EditorState.colorThumb(getResources(), 0));

		// Maps line thickness onto progress as thickness / 0.1 * 100, and the listener inverts it
		// as progress / 100 * 0.1. For example, thickness 0.05 gives progress 50, and progress 100
		// gives 0.1. Like the corner and shadow listeners, it skips the update while
		// gridImagesView is null.
		borderSeekBar.setProgress((int) (EditorState.lineThickness / 0.1F * 100.0F));
		borderSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (EditorState.gridImagesView != null) {
					EditorState.gridImagesView.setLineThickness(progress / 100.0F * 0.1F);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// Radius to progress is radius / 50 * 100, so a radius of 25 gives 50; in the listener,
		// progress 30 gives a radius of 15.
		cornerSeekBar.setProgress((int) (EditorState.cornerRadius / 50.0F * 100.0F));
		cornerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (EditorState.gridImagesView != null) {
					EditorState.gridImagesView.setCornerRadious(progress / 100.0F * 50.0F);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// Shadow size to progress is size / 5 * 100, so a size of 2.5 gives 50; in the listener,
		// progress 40 gives a size of 2.0.
		shadowSeekBar.setProgress((int) (EditorState.shadowSize / 5.0F * 100.0F));
		shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (EditorState.gridImagesView != null) {
					EditorState.gridImagesView.setShadowSize(progress / 100.0F * 5.0F);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		shapeTabButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShapeTab();
			}
		});
		bgTabButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBgTab();
			}
		});
		frameTabButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFrameTab();
			}

		});
		ratioTabButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showRatioTab();
			}
		});
		return rootView;
	}

	/**
	 * Buttons are square at screenWidth / 12 with padding of screenWidth / 120. For example, a
	 * width of 1080 gives 90 px buttons with 18 px side margins and 9 px top and bottom margins.
	 * The row containers are looked up in the activity's window, and a missing container skips its
	 * row. removeAllViews and clear keep repeated starts from piling up duplicate buttons.
	 */
	@Override
	public void onStart() {
		normalColor = getResources().getColor(android.R.color.transparent);
		selectedColor = getResources().getColor(R.color.white_ff);
		// Created ahead of the rows: button0 becomes the frame download entry and button1 the
		// default frame entry.
		ImageButton button0 = new ImageButton(getActivity());
		ImageButton button1 = new ImageButton(getActivity());
		super.onStart();
		int size = EditorState.screenWidth / 12;
		int padding = EditorState.screenWidth / 120;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
		layoutParams.setMargins(padding * 2, padding, padding * 2, padding);
		// Cleared before the container check, so if the ratio container is missing the list stays
		// empty.
		ratioButtons.clear();

		LinearLayout linearLayoutRatio = (LinearLayout) getActivity().findViewById(R.id.linearLayoutStyleRatioButtons);
		if (linearLayoutRatio != null) {
			linearLayoutRatio.removeAllViews();
			for (int i = 0; i < EditorState.ratioIcons.length; ++i) {
				ImageButton button = new ImageButton(getActivity());
				button.setBackgroundResource(EditorState.ratioIcons[i]);
				button.setLayoutParams(layoutParams);
				linearLayoutRatio.addView(button);
				button.setTag(Integer.valueOf(i));
				button.setOnClickListener(ratioClickListener);
				ratioButtons.add(button);
				// Restores the highlight from EditorState.selectedRatio, so a restart shows the
				// ratio that is already in use.
				if (EditorState.selectedRatio == i) {
					button.setSelected(true);
				}
			}
		}

		LinearLayout linearLayoutBg = (LinearLayout) getActivity().findViewById(R.id.linearLayoutStyleBgButtons);
		bgButtons.clear();
		if (linearLayoutBg != null) {
			linearLayoutBg.removeAllViews();
			{
				// The default background entry has tag -1 and is left out of bgButtons, so
				// bgButtons indices match tags 0 to length - 1.
				ImageButton button = new ImageButton(getActivity());
				final int id = -1;

				String path;
				path = "assets://images/frames/s_frame_default_preview.png";
				ImageLoader.getInstance().displayImage(path, button, thumbSize);

				button.setBackgroundColor(normalColor);
				linearLayoutBg.addView(button);
				button.setTag(Integer.valueOf(id));
				button.setOnClickListener(bgClickListener);
				button.setLayoutParams(layoutParams);
			}
			for (int i = 0; i < EditorState.backgroundResIds.length; ++i) {
				ImageButton button = new ImageButton(getActivity());
				// This uses the project's own ImageLoader helper for resource ids; asset paths use
				// the universal ImageLoader instead.
				com.minebex.collagemaker.picturecollage.util.ImageLoader.loadResource(getActivity(), EditorState.backgroundResIds[i], button);
				button.setBackgroundColor(normalColor);
				button.setLayoutParams(layoutParams);
				linearLayoutBg.addView(button);
				button.setTag(Integer.valueOf(i));
				button.setOnClickListener(bgClickListener);
				bgButtons.add(button);
			}
		}

		LinearLayout linearLayoutFrame = (LinearLayout) getActivity().findViewById(R.id.linearLayoutStyleFrameButtons);
		frameButtons.clear();
		if (linearLayoutFrame != null) {
			linearLayoutFrame.removeAllViews();

			// The download entry is first in the frame row and is tagged -2, which
			// frameClickListener treats as opening the download screen.
			button0.setImageResource(R.drawable.download_unpress);

			linearLayoutFrame.addView(button0);
			button0.setTag(Integer.valueOf(-2));
			button0.setOnClickListener(frameClickListener);
			button0.setLayoutParams(layoutParams);

			{
				ImageButton button = button1;
				final int id = -1;

				final String path = "assets://images/frames/s_frame_default_preview.png";
				ImageLoader.getInstance().displayImage(path, button, thumbSize);

				button.setBackgroundColor(normalColor);
				linearLayoutFrame.addView(button);
				button.setTag(Integer.valueOf(id));
				button.setOnClickListener(frameClickListener);
				button.setLayoutParams(layoutParams);
			}
			// Loads the 76 frame thumbnails from assets, thumbs/frames/0.png up to 75.png, with
			// tag i equal to the index in frameButtons.
			for (int i = 0; i < 76; ++i) {
				ImageButton button = new ImageButton(getActivity());
				final int id = i;

				String path = "assets://" + "thumbs/frames/" + id + ".png";
				ImageLoader.getInstance().displayImage(path, button, thumbSize);

				button.setBackgroundColor(normalColor);
				linearLayoutFrame.addView(button);
				button.setLayoutParams(layoutParams);
				button.setTag(Integer.valueOf(id));
				button.setOnClickListener(frameClickListener);
				frameButtons.add(button);
			}
		}

		// Every start ends on the shape tab, whichever tab was open before.
		showShapeTab();
	}

}
