/*
 * Shows a camera preview whose button clicks and back presses go to a helper, a CameraBaseHelper
 * unless a subclass overrides createHelper. The camera is opened in onResume from the stored
 * camera id and handed to helper.resumePreview. In onPause the helper pauses its preview, and the
 * camera is then released and the field cleared. Zoom, flash and switch controls are set up once,
 * on the first resume that gets a camera. While PREF_SHAKE_RANDOM is on (default true), an
 * accelerometer listener calls helper.randomize on a sharp rise in acceleration.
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
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.CameraBaseHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.DefaultLocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.CameraHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

public class CameraBaseActivity extends DefaultLocalizedActivity {

    protected Camera camera;
    /**
     * Last angle from the orientation listener, 0 to 359 degrees, or
     * OrientationEventListener.ORIENTATION_UNKNOWN (-1) when the device lies flat; it only changes
     * between onResume and onPause, while the listener is enabled.
     */
    private int orientation;
    /**
     * Becomes true only when setupZoom runs with a camera present; while it is false, every
     * onResume calls setupZoom again.
     */
    private boolean cameraInitialized;
    protected CameraBaseHelper helper;
    private SeekBar zoomSeekBar;
    private OrientationEventListener orientationListener;
    private SensorManager sensorManager;
    /**
     * Magnitudes of the latest and the previous accelerometer reading, in m/s².
     */
    private float currentAcceleration;
    private float previousAcceleration;
    private float shakeLevel;
    // Smoothed change in acceleration; a strong shake triggers the helper
    private final SensorEventListener shakeListener = new SensorEventListener() {
        // Each reading shifts the magnitudes, then the level keeps 90% of itself and adds the
        // change. Example at rest (9.81) followed by a jolt to 16.0: the level goes from 0 to
        // 6.19, which is over 5, so randomize runs. The level is not reset, so at a steady 16.0 it
        // decays to 5.57 and then 5.01, and each of those also calls randomize; it stops at 4.51.
        public void onSensorChanged(SensorEvent sensorEvent) {
            if (PreferenceStore.getInstance().getBoolean("PREF_SHAKE_RANDOM", true)) {
                float x = sensorEvent.values[0];
                float y = sensorEvent.values[1];
                float z = sensorEvent.values[2];
                CameraBaseActivity cameraBaseActivity = CameraBaseActivity.this;
                cameraBaseActivity.previousAcceleration = cameraBaseActivity.currentAcceleration;
                CameraBaseActivity.this.currentAcceleration = (float) Math.sqrt((x * x) + (y * y) + (z * z));
                CameraBaseActivity thisActivity = CameraBaseActivity.this;
                thisActivity.shakeLevel =
                        thisActivity.shakeLevel * 0.9f + (thisActivity.currentAcceleration - thisActivity.previousAcceleration);
                if (CameraBaseActivity.this.shakeLevel > 5.0f) {
                    CameraBaseActivity.this.helper.randomize();
                }
            }
        }

        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    };

    /**
     * Hides the flash button when the camera lists no flash modes and the switch button when there
     * are fewer than two cameras, and caps the zoom bar at getMaxZoom. With no camera none of this
     * happens and cameraInitialized stays false, but the button refresh at the end still runs.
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

                // The progress value is used directly as the zoom index. this.camera is read on
                // every move, so moves made after onPause has cleared it do nothing; any exception
                // from get/setParameters is swallowed.
                public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                    try {
                        if (CameraBaseActivity.this.camera != null) {
                            Parameters parameters = CameraBaseActivity.this.camera.getParameters();
                            parameters.setZoom(i);
                            CameraBaseActivity.this.camera.setParameters(parameters);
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
        this.helper = new CameraBaseHelper(this);
    }

    /**
     * A true result from helper.dismiss means the helper consumed the press; the default back
     * handling runs only on false.
     */
    public void onBackPressed() {
        if (!this.helper.dismiss()) {
            super.onBackPressed();
        }
    }

    public void onBtnClick(View view) {
        this.helper.onControlClick(view.getId());
    }

    /**
     * The layout must be set before the settings-button lookup below, and before createHelper, the
     * hook subclasses use to install their own helper.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_camera_preview);
        ImageHelper.getInstance(this);
        createHelper();
        this.orientationListener = new OrientationEventListener(this) {
            public void onOrientationChanged(int i) {
                CameraBaseActivity.this.orientation = i;
            }
        };
        SensorManager manager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        this.sensorManager = manager;
        // Sensor type 1 is the accelerometer, and rate 3 is SENSOR_DELAY_NORMAL.
        manager.registerListener(this.shakeListener, manager.getDefaultSensor(1), 3);
        this.shakeLevel = 0.0f;
        // Both magnitudes start at standard gravity so the first reading from a still phone gives
        // a change near 0; starting from 0 it would be about 9.8, above the threshold of 5.
        this.currentAcceleration = 9.80665f;
        this.previousAcceleration = 9.80665f;
        findViewById(R.id.camera_settings_btn).setVisibility(View.VISIBLE);
        setupWindow();
    }

    /**
     * The helper pauses its preview while the camera is still held, and only then is the camera
     * released; clearing the field makes later zoom moves and button refreshes skip it.
     */
    public void onPause() {
        this.orientationListener.disable();
        this.sensorManager.unregisterListener(this.shakeListener);
        this.helper.pausePreview();
        Camera currentCamera = this.camera;
        if (currentCamera != null) {
            CameraHelper.releaseCamera(currentCamera);
            this.camera = null;
        }
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        // finish() only schedules closing, so when opening fails the steps below still run, with
        // camera null.
        Camera openCamera = CameraHelper.openCamera(PreferenceStore.getInstance().getCameraId());
        this.camera = openCamera;
        if (openCamera == null) {
            finish();
        }
        if (!this.cameraInitialized) {
            setupZoom();
        }
        this.helper.resumePreview(this.camera);
        this.orientationListener.enable();
        this.sensorManager.registerListener(this.shakeListener, this.sensorManager.getDefaultSensor(1), 3);
    }

    public Camera getCamera() {
        return this.camera;
    }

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
     * onPause releases whichever camera is stored here at that time.
     */
    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    /**
     * Flash visibility changes only while a camera is held. The flash icon comes from the stored
     * value returned by getFocusMode, compared with the platform flash-mode constants. A null
     * value shows the off icon, and a value that matches none of them leaves the icon unchanged.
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
        // 0 or less shows the off icon, and 3, 6 and 10 each have their own icon. Any other value,
        // such as 5, leaves the icon as it was.
        int selfTimer = PreferenceStore.getInstance().getSelfTimer();
        if (selfTimer <= 0) {
            timerButton.setImageResource(R.drawable.btn_timer_off);
            return;
        }

        if (selfTimer != 3) {
            if (selfTimer == 6) {
                timerButton.setImageResource(R.drawable.btn_timer_on6);
                return;
            }
            if (selfTimer == 10) {
                timerButton.setImageResource(R.drawable.btn_timer_on10);
                return;
            }
        } else {
            timerButton.setImageResource(R.drawable.btn_timer_on3);
        }
    }

}
