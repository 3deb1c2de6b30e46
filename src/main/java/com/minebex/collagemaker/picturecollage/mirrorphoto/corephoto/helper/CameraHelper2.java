/*
 * Drives a camera preview screen shared by two activity types: the constructors bind the header,
 * menu and preview views, insert the subclass-built GL preview and route its touches to
 * tap-to-focus. A tap builds a focus area from the touch size, asks the camera to autofocus on it
 * and shows an animated indicator that a delayed handler message hides. The shutter either
 * captures at once or starts a one-second Timer whose ticks, posted to the UI thread, count down
 * and then capture. Each constructor sets only one of activity and selfieActivity, and the methods
 * use whichever is non-null.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.Area;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.CameraBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.CameraSelfieBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.CameraHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.CameraGLSV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class CameraHelper2 extends UIHelper {
	protected ViewGroup headerLayout;
	protected TextView timerText;

	protected String[] timerNames;
	protected String[] timerValues;

	private String[] resolutionNames;
	protected String[] resolutionValues;

	protected CameraBaseActivity activity;
	protected CameraSelfieBaseActivity selfieActivity;

	protected CameraGLSV cameraView;
	/**
	 * Seconds still to show; onShutterClick loads it from the self-timer setting and each tick
	 * decrements it until it reaches zero.
	 */
	protected int countdownSeconds;
	/**
	 * The running countdown; startCountdown cancels any previous one before replacing it, and the
	 * final tick cancels it.
	 */
	protected Timer countdownTimer;

	private ImageView focusImage;
	private int screenWidth;
	private int focusSize;
	private Animation focusAnimation;


	/**
	 * Message 1 hides the focus indicator; focusAtTouch schedules it 3500 ms after each successful
	 * tap, on the looper of the thread that builds this helper.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					focusImage.setVisibility(View.GONE);
					break;

				default:
					break;
			}
		}
	};

	/**
	 * Both constructors run the same steps for their activity type, so a change to one belongs in
	 * the other as well.
	 */
	@SuppressLint({ "HandlerLeak", "ClickableViewAccessibility" })
	public CameraHelper2(CameraBaseActivity activity) {
		super(activity);

		this.activity = activity;
		timerNames = activity.getResources().getStringArray(R.array.timerNames);
		timerValues = activity.getResources().getStringArray(R.array.timerValues);

		resolutionNames = activity.getResources().getStringArray(R.array.resolutionNames);
		resolutionValues = activity.getResources().getStringArray(R.array.resolutionValues);

		timerText = (TextView) activity.findViewById(R.id.camera_timer);
		headerLayout = (ViewGroup) activity.findViewById(R.id.header_ll);
		bottomContainer = (ViewGroup) activity.findViewById(R.id.menu_ll);
		container = (ViewGroup) activity.findViewById(R.id.center_rl);
		menuContainer = (ViewGroup) activity.findViewById(R.id.operations_ll);

		// createCameraView must assign cameraView because the next lines attach it; since it runs
		// inside this constructor, a subclass override runs before that subclass's own field
		// initializers.
		createCameraView();
		RelativeLayout.LayoutParams cameraParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.preview_rl);
		// Index 0 places the preview beneath the other children of preview_rl.
		layout.addView(cameraView, 0, cameraParams);
		cameraView.setOnTouchListener(touchListener);

		bottomContainer.setBackgroundColor(activity.getResources().getColor(getMenuBackgroundColor()));
		headerLayout.setBackgroundColor(activity.getResources().getColor(getHeaderColor()));
		focusImage = (ImageView) activity.findViewById(R.id.camera_focus);
		// An OutOfMemoryError while decoding the indicator drawable is only logged, and
		// construction continues without that image.
		try {
			focusImage.setImageResource(R.drawable.video_focus);
		} catch (OutOfMemoryError error) {
			error.printStackTrace();
		}
		screenWidth = CameraHelper.getScreenWidth(activity);
		// Indicator side length, 64 dp in pixels, used with screenWidth to keep the indicator on
		// screen.
		focusSize = ImageHelper.dpToPx(activity, 64);

		menuNames = new String[] { "NULL" };
	}
	@SuppressLint({ "HandlerLeak", "ClickableViewAccessibility" })
	public CameraHelper2(CameraSelfieBaseActivity activity) {
		super(activity);

		this.selfieActivity = activity;
		timerNames = activity.getResources().getStringArray(R.array.timerNames);
		timerValues = activity.getResources().getStringArray(R.array.timerValues);

		resolutionNames = activity.getResources().getStringArray(R.array.resolutionNames);
		resolutionValues = activity.getResources().getStringArray(R.array.resolutionValues);

		timerText = (TextView) activity.findViewById(R.id.camera_timer);
		headerLayout = (ViewGroup) activity.findViewById(R.id.header_ll);
		bottomContainer = (ViewGroup) activity.findViewById(R.id.menu_ll);
		container = (ViewGroup) activity.findViewById(R.id.center_rl);
		menuContainer = (ViewGroup) activity.findViewById(R.id.operations_ll);

		createCameraView();
		RelativeLayout.LayoutParams cameraParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.preview_rl);
		layout.addView(cameraView, 0, cameraParams);
		cameraView.setOnTouchListener(touchListener);

		bottomContainer.setBackgroundColor(activity.getResources().getColor(getMenuBackgroundColor()));
		headerLayout.setBackgroundColor(activity.getResources().getColor(getHeaderColor()));
		focusImage = (ImageView) activity.findViewById(R.id.camera_focus);
		try {
			focusImage.setImageResource(R.drawable.video_focus);
		} catch (OutOfMemoryError error) {
			error.printStackTrace();
		}
		screenWidth = CameraHelper.getScreenWidth(activity);
		focusSize = ImageHelper.dpToPx(activity, 64);

		menuNames = new String[] { "NULL" };
	}

	protected abstract void createCameraView();

	protected int getHeaderColor(){
		return R.color.colorPrimary;
	}
	@Override
	protected int getMenuBackgroundColor() {
		return R.color.bottomColor;
	}

	/**
	 * Closes any open menu before asking the preview for a capture; takePhoto routes here.
	 */
	protected void resetCamera() {
		dismiss();
		cameraView.requestCapture();
	}

	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		@SuppressLint("ClickableViewAccessibility")
		public boolean onTouch(View v, MotionEvent event)
		{
			// When dismiss() reports it closed something, the touch only does that and is returned
			// as unhandled; otherwise only ACTION_DOWN triggers focusing and other actions are
			// consumed.
			boolean isHandled = true;
			if (dismiss()) {
				isHandled = false;
			} else {
				if (event.getAction() != MotionEvent.ACTION_DOWN) return true;
				focusAtTouch(event);
			}
			return isHandled;
		}
	};

	//focus
	protected boolean focusAtTouch(MotionEvent event) {
		// Hides any previous indicator first, so a failed focus leaves nothing on screen.
		focusImage.setVisibility(View.GONE);
		boolean isFocused = false;

		float x = event.getX();
		float y = event.getY();

		float touchMajor = event.getTouchMajor();
		float touchMinor = event.getTouchMinor();

		// The rectangle is centered on the touch and sized by the touch ellipse axes, e.g. x 500,
		// y 300, major 40, minor 20 gives (480, 290, 520, 310).
		Rect touchRect = new Rect((int) (x - touchMajor / 2), (int) (y - touchMinor / 2),
				(int) (x + touchMajor / 2), (int) (y + touchMinor / 2));


		// Only right and bottom are capped at 1000 and only left and right floored at 0; top stays
		// as computed, and a rectangle that collapses fails the check below so no focus is
		// attempted.
		if (touchRect.right > 1000)
			touchRect.right = 1000;
		if (touchRect.bottom > 1000)
			touchRect.bottom = 1000;
		if (touchRect.left < 0)
			touchRect.left = 0;
		if (touchRect.right < 0)
			touchRect.right = 0;

		if (touchRect.left < touchRect.right && touchRect.top < touchRect.bottom) {
			List<Area> focusList = new ArrayList<Area>();
			// One area with weight 1000, used for both focus and metering.
			Area focusArea = new Area(touchRect, 1000);
			focusList.add(focusArea);

			// If the camera cannot start autofocus, the indicator stays hidden and the tap reports
			// false.
			if (!startAutoFocus(new AutoFocusCallback() {

				@Override
				public void onAutoFocus(boolean success, Camera camera) {
					focusImage.setVisibility(View.GONE);
				}
			}, focusList)) {
				focusImage.setVisibility(View.GONE);
				return false;
			}

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) focusImage.getLayoutParams();
			// Keeps the indicator horizontally within [0, screenWidth - focusSize]. Vertically
			// only the bottom is capped, at the preview height.
			int left = touchRect.left - focusSize / 2;
			int top = touchRect.top - focusSize / 2;
			// For example, with screenWidth 1080 and focusSize 192, a touch rectangle left of 1000
			// gives 904, and 904 + 192 > 1080 moves it to 888.
			if(left < 0) {
				left = 0;
			} else if(left + focusSize > screenWidth) {
				left = screenWidth - focusSize;
			}
			if(top + focusSize > cameraView.getHeight()) {
				top = cameraView.getHeight() - focusSize;
			}
			layoutParams.leftMargin = left;
			layoutParams.topMargin = top;
			focusImage.setLayoutParams(layoutParams);
			focusImage.setVisibility(View.VISIBLE);
			// The animation is loaded once from whichever activity is set and then reused.
			if (focusAnimation == null) {
				if (activity != null) {
					focusAnimation = AnimationUtils.loadAnimation(activity,
							R.anim.record_focus);
				} else {
					focusAnimation = AnimationUtils.loadAnimation(this.selfieActivity,
							R.anim.record_focus);
				}
			}

			focusImage.startAnimation(focusAnimation);
			// Removing pending message 1 first restarts the 3500 ms hide delay on each tap, so an
			// earlier tap's message cannot hide the new indicator early.
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 3500);
			isFocused = true;
		}
		return isFocused;
	}

	/**
	 * Returns true only when a camera exists, focusList and the parameters are non-null and
	 * CameraHelper.isIcsOrLater() holds; any exception yields false. Areas are set only when the
	 * camera supports at least one, while the focus mode is always switched to auto before
	 * autoFocus starts.
	 */
	protected boolean startAutoFocus(final AutoFocusCallback callback, List focusList) {
		try {
			Camera mCamera = null;
			if(activity != null) {
				mCamera = activity.getCamera();
			} else {
				mCamera = this.selfieActivity.getCamera();
			}
			if (mCamera == null) {
				return false;
			}
			Parameters param = mCamera.getParameters();
			if (focusList != null && param != null) {
				if (CameraHelper.isIcsOrLater()) {
					// Cancels any autofocus in progress before the parameters change.
					mCamera.cancelAutoFocus();

					if (param.getMaxNumFocusAreas() > 0) {
						param.setFocusAreas(focusList);
					}
					if (param.getMaxNumMeteringAreas() > 0) {
						param.setMeteringAreas(focusList);
					}
					param.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
					mCamera.setParameters(param);
					mCamera.autoFocus(callback);
					return true;
				}
			}
		} catch (Exception e) {

		}
		return false;
	}
	/**
	 * Runs on a Timer thread, so the view work is posted to the UI thread. Each tick shows the
	 * remaining count and decrements it; the tick that finds zero cancels the timer, hides the
	 * text and captures. With 3 seconds, 3, 2 and 1 appear at roughly 0, 1 and 2 s and the photo
	 * is taken near 3 s.
	 */
	protected void tickCountdown() {
		(this.activity != null ? this.activity : this.selfieActivity).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(countdownSeconds > 0) {
					timerText.setText("" + countdownSeconds);
					countdownSeconds--;
				}
				else {
					countdownTimer.cancel();
					timerText.setVisibility(View.INVISIBLE);
					takePhoto();
				}
			}
		});
	}

	/**
	 * Lists the camera's supported flash modes under menu type 21, passing the value from
	 * PreferenceStore.getFocusMode() as the current choice; any exception, such as from a null
	 * camera, is only logged.
	 */
	protected void showFlashMenu() {
		try {
			if(this.activity != null) {
				List flashList = activity.
						getCamera()
						.getParameters()
						.getSupportedFlashModes();
				String flashMode = PreferenceStore.getInstance()
						.getFocusMode();
				menuType = 21;
				showListOptions(flashList, flashMode, activity.getString(R.string.title_flash_mode));
			}
			else {
				List flashList = this.selfieActivity.
						getCamera()
						.getParameters()
						.getSupportedFlashModes();
				String flashMode = PreferenceStore.getInstance()
						.getFocusMode();
				menuType = 21;
				showListOptions(flashList, flashMode, this.selfieActivity.getString(R.string.title_flash_mode));
			}

		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Menu type 23; the saved index defaults to 1 and indexes resolutionNames directly, so it must
	 * lie within that array.
	 */
	protected void showResolutionMenu() {
		menuType = 23;
		int index = PreferenceStore.getInstance()
				.getInt("PREF_RESOLUTION_INDEX", 1);

		String selection = resolutionNames[index];
		if(activity != null) {
			showListOptions(Arrays.asList(resolutionNames), selection, activity.getString(R.string.title_resolution));
		}else {
			showListOptions(Arrays.asList(resolutionNames), selection, this.selfieActivity.getString(R.string.title_resolution));
		}
	}

	/**
	 * Menu type 22; a delay of 0 selects the first timer name, and any other delay is written as
	 * seconds with an s suffix, e.g. 5 becomes 5s.
	 */
	protected void showTimerMenu() {
		menuType = 22;
		int timerDelay = PreferenceStore.getInstance()
				.getSelfTimer();
		String selection;
		if(timerDelay == 0)
			selection = timerNames[0];
		else selection = timerDelay + "s";
		if(activity != null) {
			showListOptions(Arrays.asList(timerNames), selection, activity.getString(R.string.title_self_timer));
		}else {
			showListOptions(Arrays.asList(timerNames), selection,this.selfieActivity.getString(R.string.title_self_timer));
		}

	}

	/**
	 * Makes the timer text visible, replaces any running countdown and ticks immediately, then
	 * every 1000 ms.
	 */
	protected void startCountdown() {
		(this.activity != null ? this.activity : this.selfieActivity).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				timerText.setVisibility(View.VISIBLE);
			}
		});

		if(countdownTimer != null)
			countdownTimer.cancel();

		countdownTimer = new Timer();
		countdownTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				tickCountdown();
			}
		}, 0, 1000);
	}

	/**
	 * Closes menus, then reads the self-timer seconds: a value above zero starts the countdown,
	 * otherwise the photo is taken at once.
	 */
	public void onShutterClick() {
		dismiss();
		countdownSeconds = PreferenceStore.getInstance()
				.getSelfTimer();
		if(countdownSeconds > 0) {
			startCountdown();
		}
		else {
			takePhoto();
		}
	}

	/**
	 * Both the immediate shutter path and the final countdown tick end here.
	 */
	protected void takePhoto() {
		resetCamera();
	}

}
