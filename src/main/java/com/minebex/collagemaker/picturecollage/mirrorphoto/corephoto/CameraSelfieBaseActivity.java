/*
 * Shows the selfie camera preview. A helper receives the camera through attachCamera in onResume,
 * gives it up through releaseCamera in onPause, and handles button clicks and back presses. The
 * camera is opened from the stored camera id on resume, then released and nulled on pause. Zoom,
 * flash and switch controls are set up once, on the first resume that gets a camera. While
 * PREF_SHAKE_RANDOM is on (default true), a sharp rise in acceleration makes the helper switch
 * cameras.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.DefaultLocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.CameraHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

public class CameraSelfieBaseActivity extends DefaultLocalizedActivity {

    protected Camera camera;
    private int orientation;
    /**
     * Stays false until setupZoom runs with a camera, so every onResume before that retries
     * setupZoom.
     */
    private boolean cameraInitialized;
    /**
     * Written fully qualified because the imported support CameraHelper, used here only to open
     * and release cameras, has the same simple name.
     */
    protected com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.CameraHelper helper;
    private SeekBar zoomSeekBar;
    private OrientationEventListener orientationListener;
    private SensorManager sensorManager;
    /**
     * Latest and previous accelerometer magnitudes in m/s²; both start at standard gravity in
     * onCreate.
     */
    private float currentAcceleration;
    private float previousAcceleration;
    private float shakeLevel;
    // Smoothed change in acceleration; a strong shake triggers the helper
    private final SensorEventListener shakeListener = new SensorEventListener() {
        // Example of a jolt from 9.81 to 16.0: the level goes from 0 to 6.19, so it is zeroed and
        // switchCamera runs. The drop back to 9.81 then leaves it at -6.19, so an immediate second
        // rise of 6.19 only reaches -5.57 + 6.19 = 0.62, and a back-and-forth shake needs a bigger
        // swing to switch again.
        public void onSensorChanged(SensorEvent sensorEvent) {
            if (PreferenceStore.getInstance().getBoolean("PREF_SHAKE_RANDOM", true)) {
                float x = sensorEvent.values[0];
                float y = sensorEvent.values[1];
                float z = sensorEvent.values[2];
                CameraSelfieBaseActivity cameraSelfieBaseActivity = CameraSelfieBaseActivity.this;
                cameraSelfieBaseActivity.previousAcceleration = cameraSelfieBaseActivity.currentAcceleration;
                CameraSelfieBaseActivity.this.currentAcceleration = (float) Math.sqrt((x * x) + (y * y) + (z * z));
                CameraSelfieBaseActivity thisActivity = CameraSelfieBaseActivity.this;
                thisActivity.shakeLevel =
                        thisActivity.shakeLevel * 0.9f + (thisActivity.currentAcceleration - thisActivity.previousAcceleration);
                // The level restarts at 0 after a switch, so one shake switches once.
                if (CameraSelfieBaseActivity.this.shakeLevel > 5.0f) {
                    CameraSelfieBaseActivity.this.shakeLevel = 0.0f;
                    CameraSelfieBaseActivity.this.helper.switchCamera();
                }
            }
        }

        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    };

    /**
     * Without a camera nothing is wired and cameraInitialized stays false, but the buttons are
     * still refreshed at the end. With a camera, the flash button is hidden when no flash modes
     * are listed and the switch button when there are fewer than two cameras.
     */
    private void setupZoom() {
        if (this.camera != null) {
            SeekBar seekBar = (SeekBar) findViewById(R.id.camera_zoom_vsb);
            this.zoomSeekBar = seekBar;
            seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                // Progress is the zoom index, from 0 up to getMaxZoom as set below. Once onPause
                // nulls the camera, moves are ignored, and failures from setParameters are
                // swallowed.
                public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                    try {
                        if (CameraSelfieBaseActivity.this.camera != null) {
                            Parameters parameters = CameraSelfieBaseActivity.this.camera.getParameters();
                            parameters.setZoom(i);
                            CameraSelfieBaseActivity.this.camera.setParameters(parameters);
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
            Parameters parameters = this.camera.getParameters();
            if (parameters.getSupportedFlashModes() == null) {
                findViewById(R.id.flash_mode_btn).setVisibility(View.GONE);
            }
            if (Camera.getNumberOfCameras() < 2) {
                findViewById(R.id.camera_switch_btn).setVisibility(View.GONE);
            }
            this.zoomSeekBar.setMax(parameters.getMaxZoom());
            this.cameraInitialized = true;
        }
        this.updateFlashAndTimerButtons();
    }

    protected void createHelper() {
        this.helper = new com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.CameraHelper(this);
    }

    /**
     * The default back handling runs only when the helper's dismiss returns false.
     */
    public void onBackPressed() {
        if (!this.helper.dismiss()) {
            super.onBackPressed();
        }
    }

    public void onBtnClick(View view) {
        this.helper.onButtonClick(view.getId());
    }

    /**
     * The selfie layout is set before createHelper and before the settings-button lookup, so both
     * find the selfie screen's views.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_camera_selfie_preview);
        ImageHelper.getInstance(this);
        createHelper();
        this.orientationListener = new OrientationEventListener(this) {
            public void onOrientationChanged(int i) {
                CameraSelfieBaseActivity.this.orientation = i;
            }
        };
        SensorManager manager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        this.sensorManager = manager;
        // Type 1 is the accelerometer; rate 3 is SENSOR_DELAY_NORMAL.
        manager.registerListener(this.shakeListener, manager.getDefaultSensor(1), 3);
        this.shakeLevel = 0.0f;
        // Starting at standard gravity keeps the first reading from a still phone near a change of
        // 0 instead of about 9.8, which would cross the threshold of 5 at once.
        this.currentAcceleration = 9.80665f;
        this.previousAcceleration = 9.80665f;
        findViewById(R.id.camera_settings_btn).setVisibility(View.VISIBLE);
        setupWindow();
    }

    /**
     * The sensors stop first, and the helper releases its side while the camera is still held. The
     * camera is then released and the field nulled, so zoom moves and refreshes skip it; log lines
     * mark the start and end.
     */
    public void onPause() {
        MediaUtils.logWarning("MyCollageMainActivity", "onPause Start");
        this.orientationListener.disable();
        this.sensorManager.unregisterListener(this.shakeListener);
        this.helper.releaseCamera();
        Camera currentCamera = this.camera;
        if (currentCamera != null) {
            CameraHelper.releaseCamera(currentCamera);
            this.camera = null;
        }
        super.onPause();
        MediaUtils.logWarning("MyCollageMainActivity", "onPause End");
    }

    public void onResume() {
        super.onResume();
        // When opening fails, finish() only schedules closing, so setup continues and attachCamera
        // receives null.
        Camera openCamera = CameraHelper.openCamera(PreferenceStore.getInstance().getCameraId());
        this.camera = openCamera;
        if (openCamera == null) {
            finish();
        }
        if (!this.cameraInitialized) {
            setupZoom();
        }
        this.helper.attachCamera(this.camera);
        this.orientationListener.enable();
        this.sensorManager.registerListener(this.shakeListener, this.sensorManager.getDefaultSensor(1), 3);
    }

    /**
     * Null between onPause and the next successful onResume.
     */
    public Camera getCamera() {
        return this.camera;
    }

    /**
     * Degrees from 0 to 359, or -1 (ORIENTATION_UNKNOWN) when the device is flat; updated only
     * while the listener is enabled.
     */
    public int getOrientation() {
        return this.orientation;
    }

    public SeekBar getZoomSeekBar() {
        return this.zoomSeekBar;
    }

    protected void setupWindow() {
        MediaUtils.configureActivity(this);
    }

    /**
     * onPause releases whatever camera is stored here when it runs.
     */
    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    /**
     * Flash visibility is changed only while a camera is held. The icon is chosen by comparing the
     * value from getFocusMode with the flash-mode constants; null gives the off icon and an
     * unmatched value keeps the current one.
     */
    public void updateFlashAndTimerButtons() {
        if (this.camera != null) {
            if (this.camera.getParameters().getSupportedFlashModes() == null) {
                findViewById(R.id.flash_mode_btn).setVisibility(View.GONE);
            }else {
                findViewById(R.id.flash_mode_btn).setVisibility(View.VISIBLE);
            }
        }
        ImageButton imageButton = (ImageButton) findViewById(R.id.flash_mode_btn);
        String str = PreferenceStore.getInstance().getFocusMode();
        if (str != null) {
            if (str.equals(Camera.Parameters.FLASH_MODE_AUTO)) {
                imageButton.setImageResource(R.drawable.btn_flash_auto);
            } else if (str.equals(Camera.Parameters.FLASH_MODE_OFF)) {
                imageButton.setImageResource(R.drawable.flash_off_d);
            } else if (str.equals(Camera.Parameters.FLASH_MODE_ON)) {
                imageButton.setImageResource(R.drawable.flash_on_d);
            } else if (str.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                imageButton.setImageResource(R.drawable.flash_torch_d);
            }
        } else {
            imageButton.setImageResource(R.drawable.flash_off_d);
        }
        ImageButton timerButton = (ImageButton) findViewById(R.id.self_timer_btn);
        timerButton.setVisibility(View.VISIBLE);
        // 0 or less sets the off icon and matches none of the later checks. 3, 6 and 10 have icons
        // of their own, and any other positive value, such as 5, leaves the icon unchanged.
        int selfTimer = PreferenceStore.getInstance().getSelfTimer();
        if (selfTimer <= 0) {
            timerButton.setImageResource(R.drawable.btn_timer_off);
        }
        if (selfTimer == 3) {
            timerButton.setImageResource(R.drawable.btn_timer_on3);
        } else if (selfTimer != 6) {
            if (selfTimer == 10) {
                timerButton.setImageResource(R.drawable.btn_timer_on10);
            }
        } else {
            timerButton.setImageResource(R.drawable.btn_timer_on6);
        }
    }
}
