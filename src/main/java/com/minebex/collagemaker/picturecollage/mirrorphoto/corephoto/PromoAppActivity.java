/*
 * Lists the promoted apps passed in as a serializable list in INTENT_APPS. Each row shows the
 * app's title, its description and an icon loaded from the external cache directory by file name.
 * Tapping a row opens the app's store page, first through the market scheme and then through the
 * web address if no activity handles that. When the list is missing or empty, the activity
 * finishes before it builds any views.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.AppModel;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.util.LocaleHelper;

import java.util.List;

public class PromoAppActivity extends Activity {

    private ListView listView;
    private ArrayAdapter adapter;
    private List apps;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the saved language to the base context before resources are loaded.
        super.attachBaseContext(LocaleHelper.applySavedLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageHelper.getInstance(this);
        // The list is raw, and getView and the click handler both cast its elements to AppModel,
        // so every entry must be one.
        apps = (List) getIntent().getSerializableExtra("INTENT_APPS");
        if (apps == null || apps.size() == 0) {
            finish();
            return;
        }
        // Depends on the window having an action bar. The up arrow goes to onOptionsItemSelected,
        // which closes the screen.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_promo_app);
        listView = (ListView) findViewById(R.id.promo_lv);
        adapter = new ArrayAdapter(this, R.layout.item_promo_app, apps) {

            @Override
            public View getView(int pos, View view, ViewGroup parent) {
                // A reused row is kept as it is. A new row is the item layout inflated into a
                // fresh LinearLayout.
                if (view == null) {
                    LinearLayout row = new LinearLayout(getContext());
                    LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    vi.inflate(R.layout.item_promo_app, row, true);
                    view = row;
                }
                TextView tv1 = (TextView) view.findViewById(R.id.promo_item_tv1);
                TextView tv2 = (TextView) view.findViewById(R.id.promo_item_tv2);
                ImageView iv = (ImageView) view.findViewById(R.id.promo_item_iv);
                AppModel app = (AppModel) getItem(pos);
                if (app != null) {
                    tv1.setText(app.getTitle());
                    tv2.setText(app.getDescription());
                    // The icon is read from the external cache directory under the app's icon file
                    // name. A null bitmap leaves the ImageView as it was.
                    Bitmap bmp = ImageHelper.loadRotatedBitmap(getExternalCacheDir() + "/" + app.getIconFileName(), 1);
                    if (bmp != null)
                        iv.setImageBitmap(bmp);
                }
                return view;
            }

        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(clickListener);
    }

    private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
            AppModel app = (AppModel) adapter.getItem(pos);
            String packageName = app.getPackageName();
            try {
                // Tries the store app through the market scheme first. If no activity handles it,
                // the ActivityNotFoundException falls back to the web store address.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen. Every item is reported as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return true;
    }
}
