/*
 * Binds one birthday row: name, date, days remaining, age and an alarm icon. It also handles taps
 * on the row and on the icon. setBirthday puts the Birthday object in the tag of both views, and
 * setClickListeners registers the holder for both views. onClick needs both, because it reads the
 * Birthday from the clicked view's tag. The adapter position is looked up on the static
 * BirthdayListFragment.recyclerView and passed to the BirthdayListActivity instance.
 */
package com.minebex.collagemaker.picturecollage.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.birthdays.activities.BirthdayListActivity;
import com.minebex.collagemaker.picturecollage.birthdays.fragments.BirthdayListFragment;
import com.minebex.collagemaker.picturecollage.birthdays.model.Birthday;

public class BirthdayViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    private View rootView;
    private TextView nameText, daysRemainingText, ageText, dayText, monthText;
    private ImageView alarmImage;

    public BirthdayViewHolder(View view) {
        super(view);
        rootView = view;
        nameText = (TextView) view.findViewById(R.id.name);
        daysRemainingText = (TextView) view.findViewById(R.id.days_remaining);
        ageText = (TextView) view.findViewById(R.id.textViewAge);
        dayText = (TextView) view.findViewById(R.id.dateDay);
        monthText = (TextView) view.findViewById(R.id.dateMonth);
        alarmImage = (ImageView) view.findViewById(R.id.alarmImage);
    }

    /**
     * Visibility and text are set separately. A hidden age still gets its text, and an age of 0
     * shows the not_available string instead of metaData.
     */
    public void bindAge(boolean showAge, int age, String metaData){
        if (showAge) {
            ageText.setVisibility(View.VISIBLE);
        } else {
            ageText.setVisibility(View.GONE);
        }

        if (age!=0) {
            ageText.setText(metaData);
        } else {
            ageText.setText(R.string.not_available);
        }
    }

    public void setDate(String day, String month) {
        dayText.setText(day);
        monthText.setText(month);
    }

    public void setDaysRemaining(String time) {
        daysRemainingText.setText(time);
    }

    /**
     * Without this call, taps on the row and the alarm icon do nothing.
     */
    public void setClickListeners() {
        rootView.setOnClickListener(this);
        alarmImage.setOnClickListener(this);
    }

    public void setAlarmIcon(Drawable drawable) {
        alarmImage.setImageDrawable(drawable);
    }

    public void setBirthday(Birthday birthday) {
        rootView.setTag(birthday);
        alarmImage.setTag(birthday);
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    public void showItem() {
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        try {
            Birthday birthday = (Birthday) view.getTag();
            // A tap on the alarm icon toggles the reminder before reporting the row's position.
            // Any other tap on the row reports it as a birthday click.
            if (view.getId() == R.id.alarmImage) {
                birthday.toggleReminder();
                int pos = BirthdayListFragment.recyclerView.getChildAdapterPosition(itemView);
                BirthdayListActivity.getInstance().onReminderToggled(pos);
            } else {
                int pos = BirthdayListFragment.recyclerView.getChildAdapterPosition(itemView);
                BirthdayListActivity.getInstance().onBirthdayClicked(pos);
            }
        } catch (Exception ex) {
        }
    }
}
