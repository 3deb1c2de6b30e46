/*
 * Reads the device's contacts that have a birthday event, sorts them by name, and lists them in a
 * RecyclerView with a running count, a progress bar and an empty-state view. Each onStart
 * registers the fragment on the default EventBus and starts a LoadContactsTask. The task queries
 * the contacts provider off the main thread and posts a ContactsLoadedEvent from onPostExecute,
 * which onMessageEvent passes to showContacts. onStop cancels the task and unregisters. The
 * adapter, RecyclerView and empty view are static and belong to the most recently created view.
 * The loaded list is kept on the instance, so a view created later can still show it.
 */
package com.minebex.collagemaker.picturecollage.birthdays.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.birthdays.activities.BirthdayListActivity;
import com.minebex.collagemaker.picturecollage.birthdays.model.Contact;
import com.minebex.collagemaker.picturecollage.birthdays.model.events.ContactsLoadedEvent;
import com.minebex.collagemaker.picturecollage.adapter.ContactsAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ContactImportFragment extends Fragment {
    /**
     * Task started by the latest onStart, kept so that onStop can cancel it.
     */
    private LoadContactsTask loadTask;
    private ProgressBar progressBar;
    private TextView progressText;
    public ArrayList<Contact> contacts;
    public static ContactsAdapter adapter;
    public static RecyclerView recyclerView;
    static View emptyView;
    /**
     * Number of birthday rows read so far. It is not reset between loads, so the count shown after
     * a later onStart continues from the previous total.
     */
    int loadedCount = 0;

    public static ContactImportFragment newInstance() {
        ContactImportFragment contactImportFragment = new ContactImportFragment();
        return contactImportFragment;
    }

    /**
     * Always stores the list, but updates the screen only when a static adapter exists. Without
     * one, onCreateView picks up the stored list later. Hiding the progress bar and text marks the
     * load as finished.
     */
    private void showContacts(ArrayList<Contact> contactsList) {
        this.contacts = contactsList;
        ContactsAdapter contactsAdapter = adapter;
        if (contactsAdapter != null) {
            contactsAdapter.setContacts(contactsList);
            updateEmptyView();
            this.progressBar.setVisibility(View.GONE);
            this.progressText.setVisibility(View.GONE);
        }
    }

    /**
     * Needs contacts to be set first, so it is called only after a list has been stored.
     */
    public void updateEmptyView() {
        if (this.contacts.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration comes before the task starts, so the event posted from onPostExecute finds
        // this fragment subscribed.
        EventBus.getDefault().register(this);
        this.loadTask = new LoadContactsTask();
        this.loadTask.execute(new Void[0]);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.birthday_fragment_import_contacts, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.empty_view);
        this.progressText = (TextView) view.findViewById(R.id.tvProgress);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BirthdayListActivity.getInstance());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                super.onScrollStateChanged(recyclerView, i);
            }
        });
        recyclerView.setHasFixedSize(true);
        // Each view gets a new adapter. If contacts finished loading before this view existed,
        // they are applied at once.
        adapter = new ContactsAdapter();
        recyclerView.setAdapter(adapter);
        ArrayList<Contact> arrayList = this.contacts;
        if (arrayList != null) {
            adapter.setContacts(arrayList);
            updateEmptyView();
        }
        return view;
    }

    /**
     * With the default thread mode the handler runs on the posting thread. Here that is the main
     * thread, via onPostExecute, so it may touch views.
     */
    @Subscribe
    public void onMessageEvent(ContactsLoadedEvent contactsLoadedEvent) {
        showContacts(contactsLoadedEvent.getContacts());
    }

    @Override
    public void onStop() {
        AsyncTask asyncTask = this.loadTask;
        if (asyncTask != null) {
            // A cancelled AsyncTask skips onPostExecute, so a load stopped here posts no event.
            // The next onStart starts a fresh one.
            asyncTask.cancel(true);
        }
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private class LoadContactsTask extends AsyncTask<Void, Integer, ArrayList<Contact>> {

        @Override
        protected ArrayList<Contact> doInBackground(Void... voidArr) {
            // The list is built and sorted locally; showContacts keeps it on the fragment so that
            // an onCreateView running after loading can still show it.
            ArrayList<Contact> loaded = ContactImportFragment.this.loadContacts();
            Collections.sort(loaded, new Comparator<Contact>() {
                @Override
                public int compare(Contact contact, Contact contact1) {
                    // String.compareTo compares UTF-16 code units, so every uppercase letter sorts
                    // before any lowercase one: "Zoe" comes before "adam".
                    return contact.getName().compareTo(contact1.getName());
                }
            });
            return loaded;
        }

        @Override
        protected void onPostExecute(ArrayList<Contact> arrayList) {
            // Runs on the main thread. The list reaches this fragment only through the event bus,
            // so it arrives only while the fragment is registered, between onStart and onStop.
            EventBus.getDefault().post(new ContactsLoadedEvent(arrayList));
        }
    }

    private ArrayList<Contact> loadContacts() {
        ArrayList<Contact> arrayList = new ArrayList<>();
        final Activity activity = getActivity();
        // With no attached activity there is no ContentResolver. An empty list is returned, and
        // once it is posted the empty view is shown.
        if (activity == null) {
            return arrayList;
        }
        // A null projection returns every column, so "_id" and "display_name" can be looked up by
        // name below.
        Cursor query = activity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        if (query != null && query.getCount() > 0) {
            while (query.moveToNext()) {
                String string = query.getString(query.getColumnIndex("_id"));
                String string2 = query.getString(query.getColumnIndex("display_name"));
                // Birthday events (event type 3) of this contact
                Cursor query2 = activity.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{"data1"}, "contact_id = " + string + " AND " + "mimetype" + " = " + "'vnd.android.cursor.item/contact_event'" + " AND " + "data2" + " = " + 3, null, "display_name");
                // Column data1 holds the event's date as stored by the provider. A contact with
                // several birthday rows yields one Contact per row: two rows give two entries with
                // the same name.
                if (query2 != null && query2.getCount() > 0) {
                    while (query2.moveToNext()) {
                        String string3 = query2.getString(0);
                        this.loadedCount++;
                        arrayList.add(new Contact(string2, string3));
                        // Views may only change on the main thread, so the count is posted there.
                        // The runnable reads loadedCount when it runs, so it may show a higher
                        // number than when it was posted.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressText.setText(String.valueOf(loadedCount));
                            }
                        });
                    }
                }
                if (query2 != null) {
                    query2.close();
                }
            }
        }
        // The outer cursor is closed after the loop, including when it held no rows.
        if (query != null) {
            query.close();
        }
        return arrayList;
    }
}
