/*
 * Shows the birthdays in BirthdayListActivity's static list in a vertical RecyclerView, and shows
 * or hides an empty-state view depending on whether that list is empty. The RecyclerView, adapter
 * and empty view sit in static fields that every instance shares. onCreateView fills these fields,
 * and onResume points them back at this fragment's own view.
 */
package com.minebex.collagemaker.picturecollage.birthdays.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.birthdays.activities.BirthdayListActivity;
import com.minebex.collagemaker.picturecollage.birthdays.model.Birthday;
import com.minebex.collagemaker.picturecollage.adapter.BirthdayAdapter;

import java.util.ArrayList;

public class BirthdayListFragment extends Fragment {
    public static BirthdayAdapter birthdayAdapter;
    public static RecyclerView recyclerView;
    static View emptyView;

    public static BirthdayListFragment newInstance() {
        return new BirthdayListFragment();
    }

    /**
     * Works only after onCreateView has set emptyView. A null list leaves the visibility as it
     * was. INVISIBLE, unlike GONE, keeps the view's space in the layout.
     */
    public static void updateEmptyView() {
        ArrayList<Birthday> arrayList = BirthdayListActivity.birthdays;
        if (arrayList != null) {
            if (arrayList.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.birthday_fragment_main, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.empty_view);
        // Called only after emptyView has been looked up, because updateEmptyView writes through
        // it.
        updateEmptyView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        ArrayList<Birthday> arrayList = BirthdayListActivity.birthdays;
        // With no list yet, no new adapter is built. The static adapter left from an earlier view,
        // or null, is attached instead.
        if (arrayList != null) {
            birthdayAdapter = new BirthdayAdapter(arrayList);
        }
        recyclerView.setAdapter(birthdayAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The statics point at the list created last; the list on screen takes them back.
        recyclerView = (RecyclerView) getView().findViewById(R.id.recyclerView);
        emptyView = getView().findViewById(R.id.empty_view);
        birthdayAdapter = (BirthdayAdapter) recyclerView.getAdapter();
    }
}
