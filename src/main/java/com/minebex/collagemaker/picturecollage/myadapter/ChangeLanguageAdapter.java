/*
 * Lists language names in a RecyclerView, lets the user narrow them with a text filter, and marks
 * one name with a check icon. setLanguages installs one list as both the full set and the shown
 * set. The Filter builds a new shown set from the full set, and publishResults runs on the UI
 * thread. The chosen language is tracked by name in selectedLanguage. selectedPosition is
 * refreshed whenever the matching row binds, so a tap knows which old row to redraw.
 */
package com.minebex.collagemaker.picturecollage.myadapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeLanguageAdapter extends RecyclerView.Adapter<ChangeLanguageAdapter.LanguageViewHolder> implements Filterable {
    /**
     * Index into filteredItems, not allItems. After a filter pass it can point at a different row
     * until the selected row binds again.
     */
    public int selectedPosition = 0;
    private int previousSelected;
    private ArrayList<String> filteredItems = new ArrayList<String>();
    private ArrayList<String> allItems = new ArrayList<String>();
    /**
     * Starts as the localized "auto" string, so a row with that exact text is checked until the
     * user taps another row. getSelectedLanguage returns this name.
     */
    public String selectedLanguage = MediaUtils.getStringRes(R.string.auto);

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                List<String> filterItems;

                // An empty query returns the full list itself, not a copy. Any other query is
                // lowercased here and trimmed in filterItems.
                if (charSequence.length() == 0) {
                    filterItems = ChangeLanguageAdapter.this.allItems;
                } else {
                    filterItems = filterItems(charSequence.toString().toLowerCase());
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filterItems;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast holds because both branches produce an ArrayList: allItems is one, and
                // filterItems builds one.
                filteredItems = (ArrayList<String>)results.values;
                notifyDataSetChanged();
            }
        };

    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    /**
     * Case-insensitive substring match that keeps the original order. Each item is lowercased and
     * checked for the trimmed query. For example, " en" becomes "en" and keeps both "English" and
     * "French".
     */
    public List<String> filterItems(String searchQuery) {
        searchQuery = searchQuery.trim();
        List<String> filterItems = new ArrayList<>();

        for (String item : allItems) {
            if (item.toLowerCase().contains(searchQuery)) {
                filterItems.add(item);
            }
        }

        return filterItems;
    }

    public String getSelectedLanguage() {
        return selectedLanguage;
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_select_language, viewGroup, false);
        LanguageViewHolder vh = new LanguageViewHolder(view);
        return vh;
    }

    public void setLanguages(ArrayList<String> languages) {
        // Both fields point at the caller's list, so later changes to that list reach the adapter
        // without a filter pass.
        this.allItems = languages;
        this.filteredItems = languages;
        notifyDataSetChanged();
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        TextView languageName;
        ImageView checkIcon;
        private int position;
        ConstraintLayout itemLayout;

        public LanguageViewHolder(View itemView) {
            super(itemView);

            checkIcon = itemView.findViewById(R.id.cb_selected_language);
            languageName = itemView.findViewById(R.id.tv_language);
            itemLayout = itemView.findViewById(R.id.ll_item_change_language);
        }

        public void bind(int position) {
            this.position = position;
            final String language = (String)filteredItems.get(position);
            languageName.setText(language);

            // TextUtils.equals accepts null on either side. The matching row also records its
            // position so the next tap can redraw it.
            boolean isSelected = TextUtils.equals(language, selectedLanguage);
            if (isSelected) {
                selectedPosition = this.position;
                checkIcon.setVisibility(View.VISIBLE);
            } else {
                checkIcon.setVisibility(View.GONE);
            }

            checkIcon.setEnabled(isSelected);

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order matters here. The old position is saved before selectedPosition
                    // changes. notifyItemChanged then rebinds that old row so its check hides. The
                    // tapped row's check is shown directly instead of through a rebind.
                    selectedLanguage = language;
                    previousSelected = selectedPosition;
                    selectedPosition = LanguageViewHolder.this.position;
                    notifyItemChanged(previousSelected);
                    checkIcon.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
