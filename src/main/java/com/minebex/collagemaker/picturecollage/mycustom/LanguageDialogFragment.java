/*
 * Shows a searchable list of languages in a dialog and, when the user confirms a choice that
 * differs from the stored one, saves it, applies its locale and restarts the app at the splash
 * screen. onCreateView inflates the layout and wires the list and the complete button.
 * setupLanguageList builds the adapter, preselects the saved position and feeds search text into
 * the adapter's filter. The complete handler compares the adapter's selectedLanguage with
 * LocaleHelper's saved position, and only on a difference does applyLanguage run, which ends in
 * dismissAndRestart. onStart sizes the window to a fraction of the display.
 */
package com.minebex.collagemaker.picturecollage.mycustom;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.myadapter.ChangeLanguageAdapter;
import com.minebex.collagemaker.picturecollage.util.LocaleHelper;

import java.util.Objects;

public class LanguageDialogFragment extends DialogFragment {

    public Dialog dialog;
    private TextView searchView;
    private RecyclerView languageList;
    private TextView completeButton;
    private ChangeLanguageAdapter adapter;

    /**
     * Persists the position first, then maps the display name to a language code and applies it
     * both to the activity and to LocaleHelper's current setting before restarting; both arguments
     * come from the same adapter selection.
     */
    private void applyLanguage(String savePosition, String languageName) {
        LocaleHelper.saveLanguagePosition(savePosition);
        String languageCode = LocaleHelper.getLanguageCode(languageName);
        LocaleHelper.applyLanguage(getActivity(), languageCode);
        LocaleHelper.setLanguage(languageCode);
        dismissAndRestart();
    }

    private void setupLanguageList() {
        adapter = new ChangeLanguageAdapter();
        // The adapter starts with the saved position as its selection, so pressing complete
        // without picking another row matches the saved value and only dismisses.
        adapter.selectedLanguage = LocaleHelper.getSavedLanguagePosition();
        adapter.setLanguages(LocaleHelper.getLanguageNames());
        languageList.setAdapter(adapter);
        languageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Only afterTextChanged acts, refiltering the adapter after each edit; the other two
        // callbacks are required by TextWatcher and do nothing.
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.getFilter().filter(s);
            }
        });
    }

    /**
     * NEW_TASK together with CLEAR_TASK makes toClass the root of a fresh task and drops the
     * existing activities; the process then exits, so no in-memory state carries into the
     * restarted screens. A null activity does nothing.
     */
    public static void restartApp(FragmentActivity activity, Class<?> toClass) {
        if (activity != null) {
            Intent intent = new Intent(activity, toClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
            Runtime.getRuntime().exit(0);
        }
    }

    private void dismissAndRestart() {
        // The activity is captured before dismiss because a detached fragment's getActivity
        // returns null; the restart runs one second later on a Handler tied to the current
        // thread's looper.
        final FragmentActivity activity = (FragmentActivity) getActivity();
        dismiss();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LanguageDialogFragment.restartApp(activity, SplashOpenActivity.class);
            }
        }, 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE with theme 0 keeps the default dialog theme and removes only the title
        // area.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_change_language, container);
        searchView = view.findViewById(R.id.tvSearchLanguage);
        languageList = view.findViewById(R.id.rcv_list_language);
        completeButton = view.findViewById(R.id.tv_complete);

        languageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        setupLanguageList();
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.equals treats two nulls as equal, so if both values are unset the
                // dialog just closes.
                if (!TextUtils.equals(adapter.selectedLanguage, LocaleHelper.getSavedLanguagePosition())) {
                    applyLanguage(adapter.selectedLanguage, adapter.getSelectedLanguage());
                } else {
                    dismiss();
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        dialog = getDialog();

        Point size = new Point();
        // Display size is in pixels, and multiplying before dividing keeps integer precision: for
        // example, 1080x1920 gives a 864x1440 dialog (1080*4/5, 1920*3/4).
        Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay().getSize(size);
        int width = (int) (size.x * 4 / 5);
        int height = (int) (size.y * 3 / 4);


        if (dialog != null) {
            Objects.requireNonNull(dialog.getWindow()).setLayout(width, height);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_item_ringtone);
        }
    }
}
