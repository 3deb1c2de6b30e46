/*
 * Birthday hub screen with eight tiles that open feature screens. The card, frame, GIF, quote and
 * name-on-cake tiles open only when MediaUtils reports a network, and adding a birthday waits for
 * the contacts permission. Each resume clears the shared static birthday list, attaches the list
 * fragment once, and starts LoadBirthdaysTaskForBdayMain with this activity. refreshBirthdays
 * pushes changes to the fragment's adapter and empty view through static members. The static
 * instance lets other code reach the running hub through getActivity. onDestroy cancels a running
 * load task and clears the shared list.
 */
package com.minebex.collagemaker.picturecollage.mycustom;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.greysonparrelli.permiso.Permiso;
import com.minebex.collagemaker.picturecollage.MyDownloadFrameActivity;
import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.adapter.BirthdayAdapter;
import com.minebex.collagemaker.picturecollage.birthdays.activities.BirthdayCardsActivity;
import com.minebex.collagemaker.picturecollage.birthdays.activities.BirthdayGifListActivity;
import com.minebex.collagemaker.picturecollage.birthdays.activities.BirthdayListActivity;
import com.minebex.collagemaker.picturecollage.birthdays.activities.BirthdayQuotesActivity;
import com.minebex.collagemaker.picturecollage.birthdays.activities.ImportContactsActivity;
import com.minebex.collagemaker.picturecollage.birthdays.activities.NameOnCakeActivity;
import com.minebex.collagemaker.picturecollage.birthdays.fragments.BirthdayListFragment;
import com.minebex.collagemaker.picturecollage.birthdays.model.Birthday;
import com.minebex.collagemaker.picturecollage.birthdays.model.tasks.LoadBirthdaysTaskForBdayMain;
import com.minebex.collagemaker.picturecollage.notification.PushNotificationSettings;
import com.minebex.collagemaker.picturecollage.util.AppConstants;
import com.minebex.collagemaker.picturecollage.util.LocaleHelper;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.util.ArrayList;

public class MyBirthdayMainActivity extends ToolbarBaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate and cleared in onDestroy when it still points at that hub.
     */
    static MyBirthdayMainActivity instance;
    /**
     * The one list of stored birthdays, shared with BirthdayListActivity. It is cleared in
     * onDestroy and before each reload in onResume.
     */
    public static ArrayList<Birthday> birthdays = BirthdayListActivity.birthdays;
    LinearLayout birthdayListLayout;
    LinearLayout addBirthdayLayout;
    LinearLayout birthdayCardsLayout;
    LinearLayout birthdayFramesLayout;
    LinearLayout birthdayQuotesLayout;
    LinearLayout birthdaySettingsLayout;
    LinearLayout birthdayGifLayout;
    LinearLayout nameOnCakeLayout;
    /**
     * Created on the first onResume and then kept, so this activity instance adds the fragment
     * only once.
     */
    BirthdayListFragment birthdaysFragment = null;
    /**
     * Each loadBirthdays call replaces this reference with a new task.
     */
    LoadBirthdaysTaskForBdayMain loadTask = null;
    /**
     * Set from the launching intent only when the frames tile is tapped.
     */
    private boolean isFromNotification;

    /**
     * Callback for the READ_CONTACTS request. When the permission is granted it opens
     * ImportContactsActivity. When a rationale is needed it shows the permission title and
     * purposes in a Permiso dialog whose "OK" button continues the request.
     */
    class ContactsPermissionCallback implements Permiso.IOnPermissionResult {
        ContactsPermissionCallback() {
        }

        @Override
        public void onPermissionResult(Permiso.ResultSet result) {
            if (result.isPermissionGranted("android.permission.READ_CONTACTS")) {
                // The intent's context is the static instance, which is the most recently created
                // hub.
                MyBirthdayMainActivity.this.startActivity(new Intent(MyBirthdayMainActivity.instance, ImportContactsActivity.class));
            }
        }

        @Override
        public void onRationaleRequested(Permiso.IOnRationaleProvided permissionRequest, String... permissions) {
            Permiso.getInstance().showRationaleInDialog(MyBirthdayMainActivity.this.getString(R.string.permission_title), MyBirthdayMainActivity.this.getString(R.string.permission_purposes), "OK", permissionRequest);
        }


    }

    private void requestContactsPermission() {
        // setActivity comes before requestPermissions so Permiso asks through this activity. The
        // answer returns through onRequestPermissionsResult, which forwards it.
        Permiso.getInstance().setActivity(this);
        Permiso.getInstance().requestPermissions(new ContactsPermissionCallback(), "android.permission.READ_CONTACTS");
    }

    /**
     * Uses BirthdayListFragment's static adapter, so the fragment must already exist. Data is
     * reloaded first so notifyDataSetChanged draws the new rows, then the empty view is updated.
     */
    public static void refreshBirthdays() {
        BirthdayAdapter.reloadData();
        BirthdayListFragment.birthdayAdapter.notifyDataSetChanged();
        BirthdayListFragment.updateEmptyView();
    }

    public static Context getActivity() {
        return instance;
    }

    /**
     * True only while the task is in RUNNING state. A pending or finished task counts as not
     * running.
     */
    private boolean isLoadTaskRunning() {
        return this.loadTask != null && this.loadTask.getStatus() == AsyncTask.Status.RUNNING;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySavedLanguage(newBase));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets Permiso match the request code to ContactsPermissionCallback.
        Permiso.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Each case returns, so a network tile tapped while offline does nothing.
        switch (view.getId()) {
            case R.id.llAddBirthday:
                requestContactsPermission();
                return;
            case R.id.llBirthdayCards:
                if (MediaUtils.isNetworkAvailable(this)) {
                    startActivity(new Intent(this, BirthdayCardsActivity.class));
                    return;
                }
                return;
            case R.id.llBirthdayFrames:
                if (MediaUtils.isNetworkAvailable(this)) {
                    // The frames screen always gets INTENT_FROM_BIRTHDAY_MAIN_KEY set to true. The
                    // message extra is copied only when the launching intent has extras and its
                    // notification flag is true. For example, a hub opened from a notification
                    // passes its message on, while a plain launch passes only the flag.
                    Intent intent = new Intent(this, MyDownloadFrameActivity.class);
                    Intent intentFromNoti = getIntent();
                    if (intentFromNoti != null) {
                        if (intentFromNoti.getExtras() != null) {
                            this.isFromNotification = intentFromNoti.getBooleanExtra(AppConstants.INTENT_FROM_NOTIFICATION_KEY, false);
                            if (this.isFromNotification) {
                                String msg = intentFromNoti.getStringExtra(AppConstants.INTENT_FROM_MSG_KEY);
                                intent.putExtra(AppConstants.INTENT_FROM_BIRTHDAY_MAIN_KEY, true);
                                intent.putExtra(AppConstants.INTENT_FROM_MSG_KEY, msg);
                            } else {
                                intent.putExtra(AppConstants.INTENT_FROM_BIRTHDAY_MAIN_KEY, true);
                            }
                        } else {
                            intent.putExtra(AppConstants.INTENT_FROM_BIRTHDAY_MAIN_KEY, true);
                        }
                    } else {
                        intent.putExtra(AppConstants.INTENT_FROM_BIRTHDAY_MAIN_KEY, true);
                    }
                    startActivity(intent);
                    return;
                }
                return;
            case R.id.llBirthdayGif:
                if (MediaUtils.isNetworkAvailable(this)) {
                    startActivity(new Intent(this, BirthdayGifListActivity.class));
                    return;
                }
                return;
            case R.id.llBirthdayList:
                startActivity(new Intent(this, BirthdayListActivity.class));
                return;
            case R.id.llBirthdayQuotes:
                if (MediaUtils.isNetworkAvailable(this)) {
                    startActivity(new Intent(this, BirthdayQuotesActivity.class));
                    return;
                }
                return;
            case R.id.llBirthdaySettings:
                startActivity(new Intent(this, PushNotificationSettings.class));
                return;
            case R.id.llNameOnCake:
                if (MediaUtils.isNetworkAvailable(this)) {
                    startActivity(new Intent(this, NameOnCakeActivity.class));
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_birthday_viewpager);
        instance = this;
        initViews();
        initBackButton();
        setToolbarTitle(getResources().getString(R.string.birthday_title));
        // These lookups rely on setContentView having inflated the tile layouts. All eight tiles
        // share this activity's onClick.
        this.birthdayListLayout = (LinearLayout) findViewById(R.id.llBirthdayList);
        this.addBirthdayLayout = (LinearLayout) findViewById(R.id.llAddBirthday);
        this.birthdayCardsLayout = (LinearLayout) findViewById(R.id.llBirthdayCards);
        this.birthdayFramesLayout = (LinearLayout) findViewById(R.id.llBirthdayFrames);
        this.birthdayQuotesLayout = (LinearLayout) findViewById(R.id.llBirthdayQuotes);
        this.birthdaySettingsLayout = (LinearLayout) findViewById(R.id.llBirthdaySettings);
        this.birthdayGifLayout = (LinearLayout) findViewById(R.id.llBirthdayGif);
        this.nameOnCakeLayout = (LinearLayout) findViewById(R.id.llNameOnCake);
        this.birthdayListLayout.setOnClickListener(this);
        this.addBirthdayLayout.setOnClickListener(this);
        this.birthdayCardsLayout.setOnClickListener(this);
        this.birthdayFramesLayout.setOnClickListener(this);
        this.birthdayQuotesLayout.setOnClickListener(this);
        this.birthdaySettingsLayout.setOnClickListener(this);
        this.birthdayGifLayout.setOnClickListener(this);
        this.nameOnCakeLayout.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) lets the running background work be interrupted.
        if (isLoadTaskRunning()) {
            this.loadTask.cancel(true);
        }
        this.loadTask = null;
        // This list is the same object as BirthdayListActivity.birthdays, so that screen's list is
        // cleared too.
        birthdays.clear();
        // The check stops the destruction of an older hub from clearing a newer hub's reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume also adds the list fragment. Every resume clears the shared list and
        // reloads it.
        if (this.birthdaysFragment == null) {
            this.birthdaysFragment = BirthdayListFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, this.birthdaysFragment);
            transaction.commit();
        }
        // Clearing before each reload starts the task from an empty list.
        birthdays.clear();
        loadBirthdays();
    }

    public void loadBirthdays() {
        // A new task is built each time, because an AsyncTask instance can be executed only once.
        this.loadTask = new LoadBirthdaysTaskForBdayMain(this);
        this.loadTask.execute(new Void[0]);
    }
}
