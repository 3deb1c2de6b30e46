package com.minebex.collagemaker.picturecollage.birthdays.model;

/**
 * A phone contact with one birthday event; the birthday is the event's date text as stored.
 */
public class Contact {
    private final String name;
    private final String birthday;

    public Contact(String name, String birthday) {
        this.name = name;
        this.birthday = birthday;
    }

    public String getName() {
        return name;
    }

    public String getBirthday() {
        return birthday;
    }
}
