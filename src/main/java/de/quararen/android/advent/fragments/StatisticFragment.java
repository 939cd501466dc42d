package de.quararen.android.advent.fragments;

import android.app.Fragment;
import android.widget.TextView;

import de.quararen.android.advent.persistence.AdventStore;
import de.quararen.android.advent.persistence.Day;

import java.util.List;

public class StatisticFragment extends Fragment {

    public TextView doornum;

    public AdventStore store;

    /**
     * store and doornum must be set before this runs. It shows the size of the list from
     * getAllDays().toList().
     */
    public void loadStatistics(){
        List<Day> allDays = store.getAllDays().toList();
        doornum.setText(String.valueOf(allDays.size()));
    }

}
