/*
 * Builds a white scroll view of plain texts from the "data" argument: the version line if
 * showVersion is true, the description, then each library name.
 */
package com.mikepenz.aboutlibraries.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mikepenz.aboutlibraries.LibsBuilder;

/**
 * Stand-in for AboutLibraries' LibsFragment (its package needs support libraries that can't be
 * had): shows the version string, the description and the libraries of its "data" argument.
 */
public class LibsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LibsBuilder data = (LibsBuilder) getArguments().getSerializable("data");
        LinearLayout list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(32, 32, 32, 32);
        if (Boolean.TRUE.equals(data.showVersion)) {
            addText(list, data.aboutVersionString);
        }
        addText(list, data.aboutDescription);
        for (String library : data.libraries) {
            addText(list, library);
        }
        ScrollView view = new ScrollView(getActivity());
        view.setBackgroundColor(0xffffffff);
        view.addView(list);
        return view;
    }

    private static void addText(LinearLayout list, String text) {
        TextView view = new TextView(list.getContext());
        view.setText(text);
        view.setTextColor(0xff000000);
        view.setPadding(0, 16, 0, 16);
        list.addView(view);
    }
}
