package com.minebex.collagemaker.picturecollage.birthdays.model.tasks;

import android.os.AsyncTask;

import com.minebex.collagemaker.picturecollage.birthdays.activities.BirthdayListActivity;
import com.minebex.collagemaker.picturecollage.birthdays.model.Birthday;
import com.minebex.collagemaker.picturecollage.mycustom.MyBirthdayMainActivity;

import java.util.ArrayList;

/**
 * Reads the stored birthdays off the main thread, then fills the shared list and refreshes the
 * hub's list, unless the hub is already closing.
 */
public class LoadBirthdaysTaskForBdayMain extends AsyncTask<Void, Void, ArrayList<Birthday>> {
    private final MyBirthdayMainActivity activity;

    public LoadBirthdaysTaskForBdayMain(MyBirthdayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<Birthday> doInBackground(Void... voids) {
        return BirthdayListActivity.readBirthdays();
    }

    @Override
    protected void onPostExecute(ArrayList<Birthday> stored) {
        if (activity.isFinishing()) {
            return;
        }
        MyBirthdayMainActivity.birthdays.clear();
        MyBirthdayMainActivity.birthdays.addAll(stored);
        MyBirthdayMainActivity.refreshBirthdays();
    }
}
