package com.minebex.collagemaker.picturecollage.birthdays.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.birthdays.fragments.BirthdayListFragment;
import com.minebex.collagemaker.picturecollage.birthdays.model.Birthday;
import com.minebex.collagemaker.picturecollage.mycustom.ToolbarBaseActivity;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.util.ArrayList;

import io.paperdb.Paper;

/**
 * The stored birthdays in BirthdayListFragment. birthdays is the one list every birthday screen
 * shows; it is stored with Paper under "birthdays".
 */
public class BirthdayListActivity extends ToolbarBaseActivity {
    private static final String BIRTHDAYS_KEY = "birthdays";
    public static ArrayList<Birthday> birthdays = new ArrayList<>();
    /**
     * Set in onCreate and cleared in onDestroy.
     */
    private static BirthdayListActivity instance;

    public static BirthdayListActivity getInstance() {
        return instance;
    }

    public static ArrayList<Birthday> readBirthdays() {
        return Paper.book().read(BIRTHDAYS_KEY, new ArrayList<Birthday>());
    }

    public static void saveBirthdays() {
        Paper.book().write(BIRTHDAYS_KEY, new ArrayList<>(birthdays));
    }

    /**
     * A birthday counts as present when one with the same name falls on the same day and month.
     */
    public static boolean containsBirthday(Birthday birthday) {
        for (Birthday stored : birthdays) {
            if (stored.getName().equals(birthday.getName())
                    && stored.getDate().getMonth() == birthday.getDate().getMonth()
                    && stored.getDate().getDate() == birthday.getDate().getDate()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Static, like onBirthdayClicked: rows of the hub's list call both through getInstance(), which
     * is null while this screen is not open.
     */
    public static void onReminderToggled(int position) {
        saveBirthdays();
        BirthdayListFragment.birthdayAdapter.notifyItemChanged(position);
    }

    /**
     * Opens the birthday cards to send one for this birthday, from the screen showing the list.
     */
    public static void onBirthdayClicked(int position) {
        Context context = BirthdayListFragment.recyclerView.getContext();
        if (MediaUtils.isNetworkAvailable(context)) {
            context.startActivity(new Intent(context, BirthdayCardsActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_birthday_list);
        initViews();
        setToolbarTitle(getString(R.string.birthday_list));
        birthdays.clear();
        birthdays.addAll(readBirthdays());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, BirthdayListFragment.newInstance()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
