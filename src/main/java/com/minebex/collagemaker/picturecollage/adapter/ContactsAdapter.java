/*
 * Lists contacts whose birthdays can be imported. setContacts swaps in a new list and refreshes
 * every row. Each row shows the contact's name and birthday, keeps its Contact for the add button,
 * and passes the name to markAdded.
 */
package com.minebex.collagemaker.picturecollage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.birthdays.model.Contact;
import com.minebex.collagemaker.picturecollage.viewholder.ContactViewHolder;

import java.util.ArrayList;

/**
 * Contacts with a birthday; each row's add button imports that birthday (ContactViewHolder).
 */
public class ContactsAdapter extends RecyclerView.Adapter<ContactViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 before setContacts is first called.
     */
    private ArrayList<Contact> contacts = new ArrayList<>();

    public void setContacts(ArrayList<Contact> contacts) {
        // The list is kept as given, not copied; later changes to it appear only after another
        // notify.
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        Contact contact = contacts.get(position);
        holder.setName(contact.getName());
        holder.bindDate(contact.getBirthday());
        holder.setContact(contact);
        holder.markAdded(contact.getName());
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }
}
