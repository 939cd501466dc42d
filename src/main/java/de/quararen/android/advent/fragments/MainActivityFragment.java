/*
 * Builds the calendar screen: addDoors lays 24 door views into table rows of five, and updateDoors
 * gives them the numbers 1 to 24 in a new random order, then sets the window state of each door
 * whose day is returned by getOpenedDaysCurrentYear. onResume reruns updateDoors. After the next
 * layout pass, addSnow replaces any running d_2 with a new one placed over the snow placeholder
 * and starts its Timer. onStop cancels that Timer.
 */
package de.quararen.android.advent.fragments;

import android.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import b.d.a.d_2;
import b.d.a.e.b_2;
import b.d.a.e.c_2;

import de.quararen.android.advent.AdventPrefs_;
import de.quararen.android.advent.MainActivity;
import de.quararen.android.advent.R;
import de.quararen.android.advent.persistence.AdventStore;
import de.quararen.android.advent.persistence.Day;
import de.quararen.android.advent.views.DoorView;
import de.quararen.android.advent.views.DoorView_;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

public class MainActivityFragment extends Fragment {

    /**
     * Set by MainActivityFragment_: prefs and store in init_, table and snowPlaceholder in
     * onViewChanged; the two views are nulled again in onDestroyView.
     */
    public AdventPrefs_ prefs;

    public TableLayout table;

    public FrameLayout snowPlaceholder;

    /**
     * Kept in table order; updateDoors indexes it 0 to 23, so addDoors must have run before it.
     */
    private List<DoorView> doors = new ArrayList<>(24);

    public AdventStore store;

    private d_2 particle;

    @Override
    public void onResume() {
        super.onResume();
        updateDoors();

        // Waiting for a layout pass lets addSnow read the placeholder's real position and size;
        // isAlive is checked because addOnGlobalLayoutListener throws on a dead observer.
        ViewTreeObserver observer = snowPlaceholder.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on the first pass, so addSnow runs once per
                    // resume and not after every later layout.
                    snowPlaceholder.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    addSnow();
                }
            });
        }
    }

    @Override
    public void onStop(){
        super.onStop();
        // particle stays null when addSnow has never built one, for example while fancy graphics
        // are off.
        if (particle != null)
        {
            // stop emitting new snowflakes and stop the timer; addSnow starts a new one on resume
            particle.k = particle.h;
            particle.n.cancel();
        }
    }

    public void addDoors() {

        TableLayout tableview = this.table;
        TableRow tableRow = new TableRow(this.getActivity());
        this.doors.clear();
        // Rows start at i = 1, 6, 11, 16 and 21, which gives five rows with the last holding four
        // doors; the row made before the loop is replaced at i = 1.
        for (int i = 1; i <= 24; i++) {
            if ((i-1) % 5 == 0) {
                tableRow = new TableRow(this.getActivity());
                tableRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
                        TableLayout.LayoutParams.FILL_PARENT, 1.0f));
                tableRow.requestLayout();
                tableview.addView(tableRow);
            }
            // The cast needs the built view to be a DoorView, and the host activity must be a
            // MainActivity, which acts as every door's click listener.
            RelativeLayout view = DoorView_.build(this.getActivity(), null);
            view.setOnClickListener((MainActivity)this.getActivity());
            tableRow.addView(view);
            this.doors.add((DoorView)view);
        }
        tableview.requestLayout();

        updateDoors();
    }

    public void setActionbar() {
        // The cast throws unless the hosting activity is an AppCompatActivity.
        AppCompatActivity activity = (AppCompatActivity) this.getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.app_name);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    public void updateDoors() {
        // The shuffle is new on each call, so door i-1 shows randomNumbers[i-1] and the layout
        // changes on every resume.
        List<Integer> randomNumbers = getShuffledArray();
        for (DoorView door : this.doors) {
            door.setWindowState(false);
        }
        for (int i = 1; i <= 24; i++) {
            this.doors.get(i-1).setDate(randomNumbers.get(i-1));
        }

        // Each day number's index in the shuffled list picks its door: with the list starting [7,
        // 3, ...], day 3 opens the second door. A number outside 1 to 24 gives index -1, and get
        // throws.
        List<Day> openedDays = this.store.getOpenedDaysCurrentYear().toList();
        for (Day day : openedDays) {
            this.doors.get(randomNumbers.indexOf(day.getDay())).setWindowState(true);
        }
    }

    private void addSnow() {
        if (!this.prefs.fancyGraphics().get()) {
            return;
        }
        // The old timer is cancelled and its view removed before particle is replaced, or its task
        // would keep running beside the new one.
        d_2 oldParticle = this.particle;
        if (oldParticle != null && oldParticle.n != null) {
            // cancel the running snow and remove its view
            oldParticle.n.cancel();
            oldParticle.n.purge();
            oldParticle.a.removeView(oldParticle.d);
            oldParticle.d = null;
            oldParticle.a.postInvalidate();
            oldParticle.e.addAll(oldParticle.f);
        }
        d_2 emp = new d_2(this.getActivity(), 80, R.drawable.snowflake, 20000, R.id.snow_placeholder);
        this.particle = emp;
        float dpToPx = emp.p;
        emp.m.add(new b.d.a.e.d_2(0.0f * dpToPx, 0.0f * dpToPx, 0.03f * dpToPx, 0.08f * dpToPx));
        emp.m.add(new b_2(-40.0f, 40.0f));
        this.particle.h = 20000;


        this.particle.m.add(new c_2(2.0f, 4.0f));

        // emit along the top edge of the snow placeholder
        int[] location = new int[2];
        snowPlaceholder.getLocationInWindow(location);
        // Each axis comes from the window coordinates minus q and is a single point when its pair
        // is equal, otherwise a span. For example, x 0, width 1080 and q[0] 0 give r 0 and s 1080.
        if (emp.b(Gravity.TOP, Gravity.LEFT)) {
            emp.r = location[0] - emp.q[0];
            emp.s = emp.r;
        } else if (emp.b(Gravity.TOP, Gravity.RIGHT)) {
            emp.r = location[0] + snowPlaceholder.getWidth() - emp.q[0];
            emp.s = emp.r;
        } else if (emp.b(Gravity.TOP, Gravity.CENTER_HORIZONTAL)) {
            emp.r = location[0] + snowPlaceholder.getWidth() / 2 - emp.q[0];
            emp.s = emp.r;
        } else {
            emp.r = location[0] - emp.q[0];
            emp.s = location[0] + snowPlaceholder.getWidth() - emp.q[0];
        }
        if (emp.b(Gravity.TOP, Gravity.TOP)) {
            emp.t = location[1] - emp.q[1];
            emp.u = emp.t;
        } else if (emp.b(Gravity.TOP, Gravity.BOTTOM)) {
            emp.t = location[1] + snowPlaceholder.getHeight() - emp.q[1];
            emp.u = emp.t;
        } else if (emp.b(Gravity.TOP, Gravity.CENTER_VERTICAL)) {
            emp.t = location[1] + snowPlaceholder.getHeight() / 2 - emp.q[1];
            emp.u = emp.t;
        } else {
            emp.t = location[1] - emp.q[1];
            emp.u = location[1] + snowPlaceholder.getHeight() - emp.q[1];
        }

        // three particles per second, emitted without end
        emp.j = 0;
        emp.i = 3 / 1000.0f;
        emp.d = new b.d.a.c_2(emp.a.getContext());
        emp.a.addView(emp.d);
        emp.k = -1L;
        emp.d.c = emp.f;

        // pre-simulate the start time so snow is already on screen
        long startTime = emp.h;
        // With h at 20000, steps = 6 and interval = 3333, so c gets 3334, 6667, 10000, 13333,
        // 16666 and 19999; a step count of zero is skipped, which avoids dividing by zero.
        long steps = startTime / 1000L / 3;
        if (steps != 0L) {
            long interval = startTime / steps;
            for (long step = 1; step <= steps; step++) {
                emp.c(step * interval + 1L);
            }
        }
        emp.n = new Timer();
        // Runs o at once and then 50 ms after each run ends, on the Timer's own thread.
        emp.n.schedule(emp.o, 0L, 50L);

    }

    private static List<Integer> getShuffledArray() {
        List<Integer> randomNumbers = new ArrayList<Integer>(24);
        for (int i = 1; i <= 24; i++) {
            randomNumbers.add(i);
        }
        Collections.shuffle(randomNumbers);
        return randomNumbers;
    }

}
