/*
 * Binds each Birthday in a static list to a BirthdayViewHolder row. The row shows the name, the
 * day with an ordinal suffix and the short month, the days left or today, the age when the year is
 * known, and an alarm icon for the reminder flag. The constructor replaces the shared list and
 * sorts it; reloadData sorts it again after edits elsewhere.
 */
package com.minebex.collagemaker.picturecollage.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.birthdays.model.Birthday;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;
import com.minebex.collagemaker.picturecollage.viewholder.BirthdayViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Rows of the shared birthday list, the soonest birthday first. The list is static because
 * reloadData is called without an adapter at hand.
 */
public class BirthdayAdapter extends RecyclerView.Adapter<BirthdayViewHolder> {
    /**
     * Static, so creating a new adapter changes the list that every existing adapter reads.
     */
    private static ArrayList<Birthday> birthdays;

    public BirthdayAdapter(ArrayList<Birthday> birthdays) {
        BirthdayAdapter.birthdays = birthdays;
        reloadData();
    }

    /**
     * Sorts the list in place by days remaining; the caller notifies the adapter.
     */
    public static void reloadData() {
        Collections.sort(birthdays, new Comparator<Birthday>() {
            @Override
            public int compare(Birthday first, Birthday second) {
                // Sorts ascending by days remaining. For 3 and 40 the result is -37, so the
                // birthday 3 days away comes first.
                return first.getDaysRemaining() - second.getDaysRemaining();
            }
        });
    }

    @Override
    public BirthdayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_birthday, parent, false);
        return new BirthdayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BirthdayViewHolder holder, int position) {
        Birthday birthday = birthdays.get(position);
        Context context = holder.itemView.getContext();
        // Date.getDate is the day of the month, 1 to 31, which gets an ordinal suffix below.
        int day = birthday.getDate().getDate();
        int days = birthday.getDaysRemaining();
        int age = birthday.getAge();
        holder.setName(birthday.getName());
        // MMM gives the short month name in the device's locale.
        holder.setDate(day + MediaUtils.getOrdinalSuffix(day), (String) DateFormat.format("MMM", birthday.getDate()));
        // Zero days remaining shows the today text; any other count fills the days-left format.
        holder.setDaysRemaining(days == 0 ? context.getString(R.string.birthday_today) : context.getString(R.string.birthday_days_left, days));
        // The turns text is always built; bindAge receives the includes-year flag alongside it.
        holder.bindAge(birthday.includesYear(), age, context.getString(R.string.birthday_turns, age));
        holder.setAlarmIcon(ContextCompat.getDrawable(context, birthday.isRemind() ? R.drawable.ic_birthday_alarm_on : R.drawable.ic_birthday_alarm_off));
        // The holder receives the Birthday itself before its click listeners are set.
        holder.setBirthday(birthday);
        holder.setClickListeners();
        holder.showItem();
    }

    @Override
    public int getItemCount() {
        return birthdays.size();
    }
}
