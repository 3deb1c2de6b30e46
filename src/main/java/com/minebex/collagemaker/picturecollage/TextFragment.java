/*
 * Builds a screen for creating or editing a text sticker. The user types into an invisible
 * EditText, and each change is copied into a live StickerImageView preview. Five tabs switch
 * between the keyboard, a paged font picker, color, shadow and background panels, and every
 * control there writes straight into that preview. If EditorState holds a sticker being edited,
 * its properties are copied into the preview on creation. onDoneClick moves the preview onto the
 * shared EditorState.stickerLayout and asks whichever editor activity is registered in EditorState
 * to close the fragment.
 */
package com.minebex.collagemaker.picturecollage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.minebex.collagemaker.picturecollage.helper.EventTracker;
import com.minebex.collagemaker.picturecollage.birthdays.activities.NameOnCakeActivity;
import com.minebex.collagemaker.picturecollage.classes.StickerImageView;
import com.minebex.collagemaker.picturecollage.mycustom.MyBlenderBgMainActivity;
import com.minebex.collagemaker.picturecollage.mycustom.MyCollageMainActivity;
import com.minebex.collagemaker.picturecollage.mycustom.MyOverlayMainActivity;
import com.minebex.collagemaker.picturecollage.util.ColorSeekBar;
import com.minebex.collagemaker.picturecollage.util.EditorState;
import com.viewpagerindicator.CirclePageIndicator;

public class TextFragment extends Fragment implements ViewPager.OnPageChangeListener
{
	/**
	 * Receives typed text; it is made fully transparent in onCreateView, so the user sees only the
	 * sticker preview while the keyboard still feeds this field.
	 */
	EditText inputEditText;
	
	/**
	 * The two color bars below feed the shadow color and the text color of the preview sticker.
	 */
	ColorSeekBar shadowColorSeekBar;
	ColorSeekBar textColorSeekBar;
	
	

    LinearLayout backgroundLayout;
    LinearLayout colorLayout;
    LinearLayout shadowLayout;
    LinearLayout keyboardLayout;
    LinearLayout textStyleLayout;

	
	/**
	 * Text opacity slider; progress divided by its max gives an alpha from 0 to 1.
	 */
	SeekBar colorOpacitySeekBar;

	/**
	 * Slider for the shadow value passed to setShadowSize; its midpoint maps to zero.
	 */
	SeekBar shadowOffsetSeekBar;
	SeekBar bgOpacitySeekBar;
    /**
     * Container inside this fragment that holds the preview sticker until onDoneClick moves it to
     * the canvas.
     */
    RelativeLayout mainTextLayout;
	/**
	 * Live preview; created only near the end of onCreateView, after every listener that writes to
	 * it has been attached.
	 */
	StickerImageView stickerView;
	
	ImageButton typeButton;
	ImageButton textBgButton;
	ImageButton fontButton;
	ImageButton colorButton;
	ImageButton shadowButton;
	TextView backgroundLabel;
	TextView colorLabel;

	TextView keyboardLabel;
	
	LinearLayout fontPanel;
	LinearLayout colorPanel;
	LinearLayout shadowPanel;
	LinearLayout bgPanel;
	
	LinearLayout bgButtonsLayout;
	
	ViewPager fontPager;
	CirclePageIndicator pagerIndicator;
	
	/**
	 * Holds the panels for tabs 1 to 4; selectTab hides it on the keyboard tab.
	 */
	RelativeLayout controlPad;
	TextView textShadowLabel;
	TextView textStyleLabel;

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// Every findViewById below must succeed, since the listeners and selectTab use these
		// fields without null checks.
		View view = inflater.inflate(R.layout.fragment_text, container, false);
		
		this.typeButton = (ImageButton)view.findViewById(R.id.imageButtonTextType);
		this.fontButton = (ImageButton)view.findViewById(R.id.imageButtonTextFont);
		this.colorButton = (ImageButton)view.findViewById(R.id.imageButtonTextColor);
		this.shadowButton = (ImageButton)view.findViewById(R.id.imageButtonTextShadow);
		this.textBgButton = (ImageButton)view.findViewById(R.id.imageButtonTextBg);
		
		this.fontPanel = (LinearLayout)view.findViewById(R.id.linearLayoutTextFont);
		this.colorPanel = (LinearLayout)view.findViewById(R.id.linearLayoutTextColor);
		this.shadowPanel = (LinearLayout)view.findViewById(R.id.linearLayoutTextShadow);
		this.bgPanel = (LinearLayout)view.findViewById(R.id.linearLayoutTextBg);
		
		this.bgButtonsLayout = (LinearLayout)view.findViewById(R.id.linearLayoutTextBgButtons);
		
		this.fontPager = (ViewPager)view.findViewById(R.id.viewPagerTextFont);
		this.pagerIndicator = (CirclePageIndicator)view.findViewById(R.id.pagerIndicatorTextFont);
		this.colorOpacitySeekBar = (SeekBar)view.findViewById(R.id.seekBarTextColorOpacity);
		
		
		this.shadowOffsetSeekBar = (SeekBar)view.findViewById(R.id.seekBarTextShadowOffset);
		this.bgOpacitySeekBar = (SeekBar)view.findViewById(R.id.seekBarTextBgOpacity);

		backgroundLabel = (TextView) view.findViewById(R.id.tvBackGround);
		colorLabel = (TextView) view.findViewById(R.id.tvColor);
		keyboardLabel = (TextView) view.findViewById(R.id.tvKeyboard);
		textShadowLabel = (TextView) view.findViewById(R.id.tvTextShadow);
		textStyleLabel = (TextView) view.findViewById(R.id.tvTextStyle);

		backgroundLayout = (LinearLayout) view.findViewById(R.id.llBackground);
		colorLayout = (LinearLayout) view.findViewById(R.id.llColor);
		keyboardLayout = (LinearLayout) view.findViewById(R.id.llKeyboard);
		shadowLayout = (LinearLayout) view.findViewById(R.id.llShadow);
		textStyleLayout = (LinearLayout) view.findViewById(R.id.llTextStyle);

		controlPad = (RelativeLayout)view.findViewById(R.id.relativeLayoutTextControlPad);

		shadowColorSeekBar = (ColorSeekBar) view.findViewById(R.id.colorShadowSeekBar);
		textColorSeekBar = (ColorSeekBar) view.findViewById(R.id.colorTextSeekBar);

		// Only the third callback argument is used, and it is passed on as the shadow color.
		shadowColorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
			@Override
			public void onColorChanged(int i, int i1, int i2) {
				stickerView.setShadowColor(i2);

			}
		});
		textColorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
			@Override
			public void onColorChanged(int i, int i1, int i2) {
				stickerView.setTextColor(i2);
			}
		});

		// The progress is set before the listener is attached, so no callback fires while
		// stickerView is still null; moving this after the next line would dereference a null
		// sticker.
		colorOpacitySeekBar.setProgress(colorOpacitySeekBar.getMax());
		colorOpacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() 
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				// With a max of 100, progress 40 gives a text alpha of 0.4.
				stickerView.setTextAlpha((float)progress/colorOpacitySeekBar.getMax());
			}
		});
		
		// Starting at half the range puts the slider on the zero shadow value; like the other
		// sliders, the setter runs before a listener exists, so the sticker is not touched.
		shadowOffsetSeekBar.setProgress(shadowOffsetSeekBar.getMax()/2);
		shadowOffsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() 
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				// Maps progress from 0..max to a shadow offset from 1 down to -1
				stickerView.setShadowSize(((float)progress/shadowOffsetSeekBar.getMax()*2-1)*-1);
			}
		});
		
		// Set before the listener, like the other sliders, so the initial value is not pushed to
		// the still-null sticker.
		bgOpacitySeekBar.setProgress(colorOpacitySeekBar.getMax());
		bgOpacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() 
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				// Uses the whole-view alpha of the sticker, which covers its background, unlike
				// setTextAlpha above.
				stickerView.setAlpha((float)progress/bgOpacitySeekBar.getMax());
			}
		});
		
		this.inputEditText = (EditText)view.findViewById(R.id.edittextText);
		
		this.inputEditText.addTextChangedListener(new TextWatcher() 
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				// Every edit, including the programmatic setText during restore below, reaches the
				// preview; this only works once stickerView exists, which holds for any change
				// after onCreateView.
				stickerView.setText(s.toString());
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		this.inputEditText.setAlpha(0);

		this.typeButton.setSelected(true);

		highlightTab(0);
		
		// Each tag is the tab number that tabClickListener passes to selectTab: 0 keyboard, 1
		// font, 2 color, 3 shadow, 4 background.
		this.typeButton.setOnClickListener(tabClickListener);
		this.typeButton.setTag(0);
		this.fontButton.setOnClickListener(tabClickListener);
		this.fontButton.setTag(1);
		this.colorButton.setOnClickListener(tabClickListener);
		this.colorButton.setTag(2);
		this.shadowButton.setOnClickListener(tabClickListener);
		this.shadowButton.setTag(3);
		this.textBgButton.setOnClickListener(tabClickListener);
		this.textBgButton.setTag(4);
		
		this.fontPager.setAdapter(new FontPagerAdapter(this.getActivity()));
		this.pagerIndicator.setViewPager(fontPager);
		
		this.populateBackgroundButtons();
		
		this.mainTextLayout = (RelativeLayout)view.findViewById(R.id.relativeLayoutMainText);
		// The preview starts with empty text and is added to this fragment's own layout;
		// setIsResponse(false) here is turned back to true in onDoneClick once the sticker moves
		// to the canvas.
		this.stickerView = new StickerImageView(this.getActivity(), "", 0);
		this.mainTextLayout.addView(stickerView);
		this.stickerView.setIsResponse(false);	
		
		// When an existing sticker is being edited, its text, font, alphas, colors, shadow and
		// background are copied into the new preview, which replaces the old sticker when done.
		if(EditorState.editingTextSticker != null)
		{
			// Setting the field also fires the TextWatcher, which sets the same text on the
			// preview again.
			this.inputEditText.setText(EditorState.editingTextSticker.getText());
			this.stickerView.setText(EditorState.editingTextSticker.getText());
			this.stickerView.setFont(EditorState.editingTextSticker.getFontNum());
			this.stickerView.setTextAlpha(EditorState.editingTextSticker.getTextAlpha());
			this.stickerView.setAlpha(EditorState.editingTextSticker.getMyAlpha());
			this.stickerView.setTextColor(EditorState.editingTextSticker.getTextColor());
			this.stickerView.setShadowAlpha(EditorState.editingTextSticker.getShadowAlpha());
			this.stickerView.setShadowSize(EditorState.editingTextSticker.getShadowSize());
			this.stickerView.setShadowColor(EditorState.editingTextSticker.getShadowColor());
			this.stickerView.setTextBackground(EditorState.editingTextSticker.getTextBackground());
			
		}		

		// Runs last so the keyboard request in selectTab happens after the EditText is focused and
		// the sticker exists.
		this.selectTab(0);
		
		return view;
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		
		// Toggles the soft keyboard through the input method manager when the fragment becomes
		// visible, first globally and then for the EditText's window.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
    	imm.toggleSoftInputFromWindow(this.inputEditText.getApplicationWindowToken(), InputMethodManager.SHOW_IMPLICIT, 2);
	}
	
	/**
	 * Finishes editing: the old sticker is removed from the canvas, and the preview is moved there
	 * only when text was typed. With empty text, the edited sticker is therefore removed and
	 * nothing takes its place.
	 */
	public void onDoneClick(View v)
	{
		if(EditorState.editingTextSticker != null)
			EditorState.stickerLayout.removeView(EditorState.editingTextSticker);

		if(this.inputEditText.getText().toString().length() > 0)
		{
			// A view can have only one parent, so the preview must leave this fragment's layout
			// before it can be added to the canvas layout.
			this.mainTextLayout.removeView(stickerView);
			
			if(EditorState.stickerLayout != null)
				EditorState.stickerLayout.addView(stickerView);
			
			// Turning response and active on lets the sticker react on the canvas, which was
			// disabled while it was a preview.
			this.stickerView.setIsResponse(true);
			this.stickerView.setActive(true);
		}
			
		// The keyboard is hidden before the host closes the fragment; if none of the listed
		// activity types matches, the fragment stays open.
		EditorState.toggleKeyboard(getActivity(), this.inputEditText, false);
		// The editor screen that hosts the canvas is asked to close the fragment.
		if(EditorState.editorActivity instanceof MyCollageMainActivity)
			((MyCollageMainActivity) EditorState.editorActivity).closeEditorFragment();
		else if(EditorState.editorActivity instanceof MyBlenderBgMainActivity)
			((MyBlenderBgMainActivity) EditorState.editorActivity).closeTextFragment();
		else if(EditorState.editorActivity instanceof MyOverlayMainActivity)
			((MyOverlayMainActivity) EditorState.editorActivity).closeTextFragment();
		else if(EditorState.editorActivity instanceof NameOnCakeActivity)
			((NameOnCakeActivity) EditorState.editorActivity).closeTextFragment();
	}
	
	android.view.View.OnClickListener backgroundClickListener = new android.view.View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			// The tag is the background index 0 to 37 set in populateBackgroundButtons, passed
			// unchanged to setTextBackground and to the tracked event.
			int bgNum = (Integer)v.getTag();
            stickerView.setTextBackground(bgNum);
            EventTracker.trackEventDetail("COLLAGE_CLICK_TEXTBG_CHOOSE", bgNum+"");
		}
	};
	
	android.view.View.OnClickListener tabClickListener = new android.view.View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			int panelNum = (Integer)v.getTag();
			
			selectTab(panelNum);
		}
	};
	
	android.view.View.OnClickListener fontClickListener = new android.view.View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			// The tag is the font's index into EditorState.fontFiles, set by FontPagerAdapter.
			int fontNum = (Integer)v.getTag();
			
			stickerView.setFont(fontNum);

			// Index 0 is the system font entry and is tracked as "System"; other indexes are
			// tracked by file name only when the index is within fontFiles.
			if (fontNum == 0) {
				EventTracker.trackEventDetail("COLLAGE_CLICK_TEXTSTYLE_CHOOSE", "System");

			} else {
				if (EditorState.fontFiles != null && EditorState.fontFiles.length > fontNum) {

					EventTracker.trackEventDetail("COLLAGE_CLICK_TEXTSTYLE_CHOOSE", EditorState.fontFiles[fontNum]);

				}
			}
		}
	};
	
	/**
	 * Clears every tab button and hides all four panels first, so exactly one tab ends up
	 * selected. The keyboard is shown only for tab 0; a number outside 0 to 4 leaves everything
	 * cleared and the keyboard hidden.
	 */
	void selectTab(int panelNum)
	{
		this.typeButton.setSelected(false);
		this.fontButton.setSelected(false);
		this.colorButton.setSelected(false);
		this.shadowButton.setSelected(false);
		this.textBgButton.setSelected(false);
		
		this.fontPanel.setVisibility(View.GONE);
		this.colorPanel.setVisibility(View.GONE);
		this.shadowPanel.setVisibility(View.GONE);
		this.bgPanel.setVisibility(View.GONE);
		
		EditorState.toggleKeyboard(this.getActivity(), this.inputEditText, panelNum == 0);
		
		switch(panelNum)
		{
			case 0:
			{
				EventTracker.trackEvent("COLLAGE_CLICK_KEYBOARD");
				highlightTab(0);
				this.controlPad.setVisibility(View.GONE);
				this.typeButton.setSelected(true);
				// Focus returns to the hidden EditText so typing continues into the preview.
				this.inputEditText.requestFocus();
				break;
			}
			case 1:
			{
				EventTracker.trackEvent("COLLAGE_CLICK_TEXTSTYLE");
				highlightTab(1);
				this.fontButton.setSelected(true);
				this.controlPad.setVisibility(View.VISIBLE);
				this.fontPanel.setVisibility(View.VISIBLE);
				break;
			}
			case 2:
			{
				EventTracker.trackEvent("COLLAGE_CLICK_TEXTCOLOR");
				highlightTab(2);
				this.colorButton.setSelected(true);
				this.controlPad.setVisibility(View.VISIBLE);
				this.colorPanel.setVisibility(View.VISIBLE);
				break;
			}
			case 3:
			{
				EventTracker.trackEvent("COLLAGE_CLICK_TEXTSHADOW");
				highlightTab(3);
				this.shadowButton.setSelected(true);
				this.controlPad.setVisibility(View.VISIBLE);
				this.shadowPanel.setVisibility(View.VISIBLE);
				break;
			}
			case 4:
			{
				EventTracker.trackEvent("COLLAGE_CLICK_TEXTBG");
				highlightTab(4);
				this.textBgButton.setSelected(true);
				this.controlPad.setVisibility(View.VISIBLE);
				this.bgPanel.setVisibility(View.VISIBLE);
				break;
			}
		}
	}
	
	/**
	 * Pages the font list six to a page, one button per font, in the same order as
	 * EditorState.fontFiles.
	 */
	private class FontPagerAdapter extends PagerAdapter
	{
		Context context;
		
		public FontPagerAdapter(Context ctx)
		{
			context = ctx;
		}
		
		@Override
		public int getCount() 
		{
			// Ceiling division by six: 14 fonts give 2 + 1 = 3 pages, and 12 fonts give exactly 2.
			return EditorState.fontFiles.length / 6 + (EditorState.fontFiles.length % 6 == 0 ? 0 : 1);
		}

		@Override
		public boolean isViewFromObject(View v, Object o)
		{
			return v == o;
		}
		
		@Override
		@SuppressLint("WrongConstant")
		public Object instantiateItem(ViewGroup container, int position) 
		{
		    LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    // A fresh page is inflated for each position; destroyItem removes it again, and
		    // isViewFromObject relies on the page view itself being the key.
		    View item = inflater.inflate(R.layout.font_one_page, null, false);
		    
			Button button0 = (Button)item.findViewById(R.id.buttonFont0);
			Button button1 = (Button)item.findViewById(R.id.buttonFont1);
			Button button2 = (Button)item.findViewById(R.id.buttonFont2);
			Button button3 = (Button)item.findViewById(R.id.buttonFont3);
			Button button4 = (Button)item.findViewById(R.id.buttonFont4);
			Button button5 = (Button)item.findViewById(R.id.buttonFont5);

			// Page position p covers font indexes 6p to 6p+5; on the last page, buttons past the
			// end of fontFiles keep no tag and no click listener.
			int currentFontId = 6*position;
			
			if(currentFontId < EditorState.fontFiles.length)
			{
				button0.setTag(currentFontId);
				if(currentFontId == 0)
				{
					// Font 0 is shown in the default typeface in bold instead of being loaded from
					// assets.
					button0.setTypeface(null, Typeface.BOLD);
				}
				else
					button0.setTypeface(Typeface.createFromAsset(TextFragment.this.getActivity().getAssets(), "fonts/" + EditorState.fontFiles[currentFontId]));
				button0.setText(EditorState.fontNames[currentFontId]);
				button0.setOnClickListener(fontClickListener);
			}

			currentFontId = 6*position + 1;
			if(currentFontId < EditorState.fontFiles.length)
			{
				button1.setTag(currentFontId);
				button1.setTypeface(Typeface.createFromAsset(TextFragment.this.getActivity().getAssets(), "fonts/" + EditorState.fontFiles[currentFontId]));
				button1.setText(EditorState.fontNames[currentFontId]);
				button1.setOnClickListener(fontClickListener);
			}

			currentFontId = 6*position + 2;
			if(currentFontId < EditorState.fontFiles.length)
			{
				button2.setTag(currentFontId);
				button2.setTypeface(Typeface.createFromAsset(TextFragment.this.getActivity().getAssets(), "fonts/" + EditorState.fontFiles[currentFontId]));
				button2.setText(EditorState.fontNames[currentFontId]);
				button2.setOnClickListener(fontClickListener);
			}

			currentFontId = 6*position + 3;
			if(currentFontId < EditorState.fontFiles.length)
			{
				button3.setTag(currentFontId);
				button3.setTypeface(Typeface.createFromAsset(TextFragment.this.getActivity().getAssets(), "fonts/" + EditorState.fontFiles[currentFontId]));
				button3.setText(EditorState.fontNames[currentFontId]);
				button3.setOnClickListener(fontClickListener);
			}

			currentFontId = 6*position + 4;
			if(currentFontId < EditorState.fontFiles.length)
			{
				button4.setTag(currentFontId);
				button4.setTypeface(Typeface.createFromAsset(TextFragment.this.getActivity().getAssets(), "fonts/" + EditorState.fontFiles[currentFontId]));
				button4.setText(EditorState.fontNames[currentFontId]);
				button4.setOnClickListener(fontClickListener);
			}

			currentFontId = 6*position + 5;
			if(currentFontId < EditorState.fontFiles.length)
			{
				button5.setTag(currentFontId);
				button5.setTypeface(Typeface.createFromAsset(TextFragment.this.getActivity().getAssets(), "fonts/" + EditorState.fontFiles[currentFontId]));
				button5.setText(EditorState.fontNames[currentFontId]);
				button5.setOnClickListener(fontClickListener);
			}
		    
		    container.addView(item);
		    return item;
		}

		@Override		
		public void destroyItem(ViewGroup container, int position, Object object)
		{
		   View view = (View) object;
		   container.removeView(view);
		}
	}
	
	void populateBackgroundButtons()
	{
		// Thumbnails scale with the canvas: for a canvas size of 1200, the height is 100, the
		// width is 100*190/94 = 202 after integer division, and the margins are 20 left and right
		// and 10 top and bottom.
		int thumbHeight = EditorState.canvasSize/12;
		int xOffset = EditorState.canvasSize/120;
		int yOffset = EditorState.canvasSize/120;
		// One LayoutParams object is shared by all buttons, so changing it later would resize
		// every thumbnail.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbHeight*190/94, thumbHeight);
		layoutParams.setMargins(2*xOffset,	yOffset, 2*xOffset, yOffset);
		
		// Preview assets are expected as ground_0 to ground_37; each button's tag is the same
		// index later passed to setTextBackground.
		int bgCount = 38;
		
		for(int i = 0; i < bgCount; i++)
		{
			ImageButton button = new ImageButton(this.getActivity());
			String filePath = "images/ground/ground_" + i + "_preview.png";
			// Each preview is decoded synchronously on the calling thread, sized for an 80 by 80
			// target, so all 38 load during onCreateView.
			button.setBackground(new BitmapDrawable(this.getActivity().getResources(), ImageLoader.getInstance().loadImageSync("assets://" + filePath, new ImageSize(80, 80))));
			this.bgButtonsLayout.addView(button);
			button.setLayoutParams(layoutParams);
			button.setTag(i);
			button.setOnClickListener(backgroundClickListener);			
		}
	}

	
	/**
	 * The three page callbacks required by ViewPager.OnPageChangeListener do nothing.
	 */
	@Override
	public void onPageSelected(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	/**
	 * Colors the label of the active tab white and the other four grey; a value outside 0 to 4
	 * leaves all labels unchanged.
	 */
	private void highlightTab(int i) {
		switch (i) {
			case 0:
				keyboardLabel.setTextColor(Color
						.parseColor("#ffffff"));
				textStyleLabel.setTextColor(Color
						.parseColor("#888888"));
				colorLabel
						.setTextColor(Color.parseColor("#888888"));
				textShadowLabel.setTextColor(Color
						.parseColor("#888888"));
				backgroundLabel.setTextColor(Color
						.parseColor("#888888"));

				break;
			case 1:
				textStyleLabel.setTextColor(Color
						.parseColor("#ffffff"));
				keyboardLabel.setTextColor(Color
						.parseColor("#888888"));
				colorLabel
						.setTextColor(Color.parseColor("#888888"));
				textShadowLabel.setTextColor(Color
						.parseColor("#888888"));
				backgroundLabel.setTextColor(Color
						.parseColor("#888888"));

				break;
			case 2:
				colorLabel
						.setTextColor(Color.parseColor("#ffffff"));
				textStyleLabel.setTextColor(Color
						.parseColor("#888888"));
				keyboardLabel.setTextColor(Color
						.parseColor("#888888"));
				textShadowLabel.setTextColor(Color
						.parseColor("#888888"));
				backgroundLabel.setTextColor(Color
						.parseColor("#888888"));

				break;
			case 3:
				textShadowLabel.setTextColor(Color
						.parseColor("#ffffff"));
				textStyleLabel.setTextColor(Color
						.parseColor("#888888"));
				colorLabel
						.setTextColor(Color.parseColor("#888888"));
				keyboardLabel.setTextColor(Color
						.parseColor("#888888"));
				backgroundLabel.setTextColor(Color
						.parseColor("#888888"));

				break;

			case 4:
				backgroundLabel.setTextColor(Color
						.parseColor("#ffffff"));
				textStyleLabel.setTextColor(Color
						.parseColor("#888888"));
				colorLabel
						.setTextColor(Color.parseColor("#888888"));
				textShadowLabel.setTextColor(Color
						.parseColor("#888888"));
				keyboardLabel.setTextColor(Color
						.parseColor("#888888"));

				break;
		}
	}

}
