/*
 * Shows a scrolling list of birthday quotes read from a bundled JSON asset. The base context is
 * first wrapped with the saved language. onCreate then builds the toolbar and a vertical
 * RecyclerView. loadQuotes parses the asset's "BirthdayQuote" array into quotes and attaches a
 * QuoteAdapter over that list.
 */
package com.minebex.collagemaker.picturecollage.birthdays.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mycustom.ToolbarBaseActivity;
import com.minebex.collagemaker.picturecollage.adapter.QuoteAdapter;
import com.minebex.collagemaker.picturecollage.util.LocaleHelper;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BirthdayQuotesActivity extends ToolbarBaseActivity {
    ArrayList<String> quotes = new ArrayList<>();
    private RecyclerView recyclerView;
    private QuoteAdapter quoteAdapter;

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping happens before any resources are resolved, so the toolbar title and layout
        // strings follow the saved language.
        super.attachBaseContext(LocaleHelper.applySavedLanguage(base));
    }


    /**
     * This has to run after onCreate assigns recyclerView, because it sets the adapter on that
     * view. A read or parse failure is only printed, which leaves the list without an adapter.
     * Each call appends to quotes, so a second call would list every quote twice.
     */
    public void loadQuotes() {
        try {
            JSONObject obj = new JSONObject(MediaUtils.readAssetText(this, "birthdayquotes.json"));
            JSONArray jsonList = obj.getJSONArray("BirthdayQuote");
            for (int i = 0; i < jsonList.length(); i++) {
                quotes.add(jsonList.getString(i));
            }
            quoteAdapter = new QuoteAdapter(this, quotes);
            recyclerView.setAdapter(quoteAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthday_text_quotes);
        initViews();
        initBackButton();
        setToolbarTitle(getResources().getString(R.string.birthday_quote));
        recyclerView = (RecyclerView) findViewById(R.id.rvBirthdayTextQuote);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // quoteAdapter is still null at this point; the real adapter is attached by loadQuotes on
        // the next line.
        recyclerView.setAdapter(quoteAdapter);
        loadQuotes();
        MediaUtils.configureActivity(this);

    }
}
