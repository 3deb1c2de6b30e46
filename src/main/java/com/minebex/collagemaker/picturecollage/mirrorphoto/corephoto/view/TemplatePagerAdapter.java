/*
 * Supplies two pages of template thumbnails and starts a collage screen for the tapped template.
 * getItem creates a TemplateFragment whose INTENT_TAB argument picks grids (0) or shapes (1). The
 * fragment puts the templates for every photo count into one list. A parallel list keeps each
 * template's index within its count. A tap asks the hosting TemplateActivity which screen class
 * fits the template, then passes it empty file slots, a new output file and that index.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.TemplateActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.CollageGridFactory;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.Shape;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The two template tabs: grid layouts (tab 0) and shapes (tab 1). A template opens the collage
 * screen TemplateActivity names for it with one empty piece per path, and the template's position
 * among those for that photo count as INTENT_TEMPLATE_INDEX.
 */
public class TemplatePagerAdapter extends FragmentPagerAdapter {

    public TemplatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Builds a new fragment on each call; FragmentPagerAdapter asks for one only when its fragment
     * manager has none for that position.
     */
    @Override
    public Fragment getItem(int position) {
        TemplateFragment fragment = new TemplateFragment();
        Bundle args = new Bundle();
        args.putInt("INTENT_TAB", position);
        fragment.setArguments(args);
        return fragment;
    }

    public static class TemplateFragment extends Fragment implements AdapterView.OnItemClickListener {
        private final List<Shape> templates = new ArrayList<>();
        /**
         * indexes.get(k) is template k's position within the list for its photo count. With two
         * one-photo grids, for example, the first two-photo grid gets 0 again.
         */
        private final List<Integer> indexes = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            boolean grids = getArguments().getInt("INTENT_TAB") == 0;
            // Cleared because onCreateView runs again whenever the view is recreated, and the loop
            // would otherwise append a second copy.
            templates.clear();
            indexes.clear();
            // Grid layouts come for 1 to 6 photos, shapes for 1 to 5.
            for (int photos = 1; photos <= (grids ? 6 : 5); photos++) {
                // A raw List, since each element is cast to Shape below whichever factory method
                // supplied it.
                List list = grids ? CollageGridFactory.createNumberedItems(photos) : CollageGridFactory.getTemplates(photos);
                for (int i = 0; i < list.size(); i++) {
                    templates.add((Shape) list.get(i));
                    indexes.add(i);
                }
            }
            GridView gridView = new GridView(getActivity());
            gridView.setNumColumns(3);
            gridView.setAdapter(new ArrayAdapter<Shape>(getActivity(), 0, templates) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Creates a new ImageView for each cell and ignores convertView; the resource
                    // id 0 passed to the adapter is never inflated because getView is overridden.
                    ImageView view = new ImageView(getContext());
                    view.setPadding(8, 8, 8, 8);
                    view.setAdjustViewBounds(true);
                    view.setImageBitmap(getItem(position).getThumbnail());
                    return view;
                }
            });
            gridView.setOnItemClickListener(this);
            return gridView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The host activity must be a TemplateActivity, or this cast throws.
            Intent intent = new Intent(getActivity(), ((TemplateActivity) getActivity()).resolveActivityClass(templates.get(position)));
            // One empty piece per path: the collage fills them from its add button or a piece's menu.
            intent.putExtra("INTENT_FILES", new File[templates.get(position).getPathCount()]);
            intent.putExtra("INTENT_FILE", new File(ImageHelper.getCachedInstance().getRootFolder(), ImageHelper.currentTimestamp() + ".jpg"));
            // intValue unboxes the index, so the extra is stored as an int.
            intent.putExtra("INTENT_TEMPLATE_INDEX", indexes.get(position).intValue());
            startActivity(intent);
        }
    }
}
