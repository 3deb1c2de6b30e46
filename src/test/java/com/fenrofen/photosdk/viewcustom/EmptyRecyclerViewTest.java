/*
 * Checks that EmptyRecyclerView swaps its own visibility with an empty view's visibility as its
 * adapter's item count moves between zero and nonzero, driven by the adapter's notify calls.
 */
package com.fenrofen.photosdk.viewcustom;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmptyRecyclerViewTest {

    @Test
    public void emptyViewShowsOnlyWhileTheAdapterHasNoItems() {
        EmptyRecyclerView list = new EmptyRecyclerView(RuntimeEnvironment.getApplication(), null);
        View empty = new View(RuntimeEnvironment.getApplication());
        List<String> items = new ArrayList<>();
        // The adapter reads the list's size on each call, so changing items and then notifying is
        // what moves the count the view sees.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull android.view.ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            public int getItemCount() {
                return items.size();
            }
        };
        list.setEmptyView(empty);
        list.setAdapter(adapter);
        // Right after setAdapter with no items, the empty view shows and the list is GONE rather
        // than INVISIBLE.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        items.add("a.jpg");
        // A single insert notification is enough for the switch, not only a full data-set change.
        adapter.notifyItemInserted(0);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());

        items.clear();
        // Clearing the list and sending a full change brings the empty view back.
        adapter.notifyDataSetChanged();
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
