package com.minebex.collagemaker.picturecollage.birthdays.model.events;

import com.minebex.collagemaker.picturecollage.birthdays.model.Contact;

import java.util.ArrayList;

/**
 * Posted on the EventBus when the contacts' birthdays have been read.
 */
public class ContactsLoadedEvent {
    private final ArrayList<Contact> contacts;

    public ContactsLoadedEvent(ArrayList<Contact> contacts) {
        this.contacts = contacts;
    }

    public ArrayList<Contact> getContacts() {
        return contacts;
    }
}
