/*
 * Shows one contact row with its name and birthday, plus a button that adds the contact to the
 * birthday list. bindDate parses the contact's birthday string and fills the day and month.
 * markAdded scans the static BirthdayListActivity.birthdays by name and sets the button to a done
 * or an add icon. A tap builds a Birthday, rejects it if the activity already contains it, and
 * otherwise appends, saves and refreshes the icon.
 */
package com.minebex.collagemaker.picturecollage.viewholder;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.birthdays.activities.BirthdayListActivity;
import com.minebex.collagemaker.picturecollage.birthdays.model.Birthday;
import com.minebex.collagemaker.picturecollage.birthdays.model.Contact;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.util.Date;

public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private View rootView;
    private TextView nameText, dayText, monthText;
    private ImageView addButton;

    public ContactViewHolder(View view) {
        super(view);
        rootView = view;
        nameText = (TextView) view.findViewById(R.id.name);
        dayText = (TextView) view.findViewById(R.id.dateDay);
        monthText = (TextView) view.findViewById(R.id.dateMonth);
        addButton = (ImageView) view.findViewById(R.id.addImage);
        // The click listener is registered once here, and setContact must tag the button before a
        // tap, since onClick reads the Contact from that tag.
        addButton.setOnClickListener(this);
    }

    public String formatDay(Date date) {
        // Date.getDate gives the day of the month, to which MediaUtils appends an ordinal suffix.
        return date.getDate() + MediaUtils.getOrdinalSuffix(date.getDate());
    }

    public String formatMonth(Date date) {
        // "MMM" gives the month's short name from the platform's date formatting.
        return (String)DateFormat.format("MMM", date);
    }

    public void bindDate(String birthday) {
        Date date = MediaUtils.parseDate(birthday);
        dayText.setText(""+formatDay(date));
        monthText.setText(""+formatMonth(date));
    }

    /**
     * Matching is by exact, case-sensitive name, and the first match shows the done icon. With no
     * match the add icon is set, so a reused view does not keep an old done icon.
     */
    public void markAdded(String name) {
        for (Birthday birthday : BirthdayListActivity.birthdays) {
            if(birthday.getName().equals(name)) {
                addButton.setImageDrawable(addButton.getContext().getResources().getDrawable(R.drawable.ic_done_white_24dp));
                return;
            }
        }
        addButton.setImageDrawable(addButton.getContext().getResources().getDrawable(R.drawable.ic_add_white_24dp));
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    public void setContact(Contact contact) {
        rootView.setTag(contact);
        addButton.setTag(contact);
    }

    @Override
    public void onClick(View view) {
        Contact contact = (Contact) view.getTag();
        Date date = MediaUtils.parseDate(contact.getBirthday());
        // Date.getYear counts from 1900, so this compares the full year with 1902. For example, a
        // parsed 1985 gives getYear 85, the sum is 1985, and the else branch passes 1985 to
        // setYear. A parsed year of 1900 or 1901 takes the first branch and passes 1990 instead.
        if( date.getYear() + 1900 < 1902) {
            date.setYear(1990);
        } else {
            date.setYear(date.getYear() + 1900);
        }
        Birthday bday = new Birthday(contact.getName(), date, true, false);
        // A duplicate only shows the already-added message. Otherwise the birthday is appended,
        // the list is saved, a confirmation is shown and the icon switches to done.
        if(BirthdayListActivity.containsBirthday(bday)) {
            Snackbar.make(rootView, contact.getName() + " " + rootView.getContext().getString(R.string.contact_already_added), Snackbar.LENGTH_SHORT).show();
        } else {
            BirthdayListActivity.birthdays.add(bday);
            BirthdayListActivity.saveBirthdays();
            Snackbar.make(rootView, contact.getName() + " " + rootView.getContext().getString(R.string.added), Snackbar.LENGTH_SHORT).show();
            markAdded(bday.getName());
        }
    }
}
