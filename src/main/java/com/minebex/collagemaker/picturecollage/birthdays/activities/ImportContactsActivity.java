/*
 * Hosts the contact-import screen: a toolbar with a back button and title, and a
 * ContactImportFragment placed in R.id.container. On a fresh start the fragment is created and
 * added in a transaction. When the activity is recreated, the fragment manager has already
 * restored the fragment, so the existing instance is looked up instead. This avoids stacking a
 * second copy in the container.
 */
package com.minebex.collagemaker.picturecollage.birthdays.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.birthdays.fragments.ContactImportFragment;
import com.minebex.collagemaker.picturecollage.mycustom.ToolbarBaseActivity;
import com.minebex.collagemaker.picturecollage.util.LocaleHelper;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

public class ImportContactsActivity extends ToolbarBaseActivity {


    private ContactImportFragment contactsFragment;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applySavedLanguage(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_contacts);
        initViews();
        initBackButton();
        setToolbarTitle(getResources().getString(R.string.birthday_contact));
        // A null bundle means nothing was restored yet, so the container is still empty.
        if (savedInstanceState == null) {
            contactsFragment = ContactImportFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, contactsFragment);
            transaction.commit();
        } else {
            // The restored fragment is fetched by container id, so it must still be the one added
            // under R.id.container.
            contactsFragment = (ContactImportFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        // Keeps the fragment instance across configuration changes. A recreated activity reuses
        // the restored one.
        contactsFragment.setRetainInstance(true);
        MediaUtils.configureActivity(this);
    }


}
