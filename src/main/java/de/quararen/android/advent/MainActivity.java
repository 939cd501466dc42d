/*
 * Main screen host: it puts the door grid or the settings fragment into a single container and
 * pushes the about, settings and daily fragments onto the back stack. A door click is checked
 * against today's date; an allowed opening marks the stored day open, updates the statistics and
 * shows that day's content, while an early one shows a message. The collaborator fields are public
 * and read here but never assigned in this class, so they must be set before any click, menu
 * action or onResume.
 */
package de.quararen.android.advent;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.mikepenz.aboutlibraries.Libs;
import com.mikepenz.aboutlibraries.LibsBuilder;
import com.mikepenz.aboutlibraries.ui.LibsFragment;

import de.quararen.android.advent.fragments.DailyFragment;
import de.quararen.android.advent.fragments.DailyFragment_;
import de.quararen.android.advent.fragments.MainActivityFragment;
import de.quararen.android.advent.fragments.MainActivityFragment_;
import de.quararen.android.advent.fragments.SettingsFragment_;
import de.quararen.android.advent.model.DayInfo;
import de.quararen.android.advent.persistence.AdventStore;
import de.quararen.android.advent.persistence.Day;
import de.quararen.android.advent.views.DoorView;

import java.util.Random;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.Days;
import org.joda.time.MonthDay;

@SuppressLint("Registered")
public class MainActivity
		extends AppCompatActivity
		implements View.OnClickListener {

	private static final String TAG = "MainActivity";

	public MetadataReader metadataReader;
	public AdventStore store;
	public AdventPrefs_ prefs;
	public StatsController statsController;
	public AlarmController alarmController;
	public Toolbar toolbar;
	public View mainLayout;

	private FragmentManager fragmentManager;
	private Fragment fragment;

	/**
	 * Messages for early clicks, loaded in onCreate; openDoorDenied picks one at random.
	 */
	private String[] earlyopen;

	public void aboutSelected() {
		LibsBuilder builder = new LibsBuilder();
		builder.fields = Libs.toStringArray(R.string.class.getFields());
		builder.showLicense = Boolean.TRUE;
		builder.showVersion = Boolean.TRUE;
		builder.libraries = new String[]{"appcompat_v7", "jodatimeandroid", "design", "androidannotations", "gson"};
		String template = getString(R.string.versionstring);
		String versionstring = String.format(template, "1.8.2", "Blessed be the fruit");
		builder.aboutVersionString = versionstring;
		String description = getString(R.string.aboutLibraries_description_text);
		builder.aboutDescription = description;

		Bundle bundle = new Bundle();
		// The builder reaches the fragment serialized in its arguments under "data".
		bundle.putSerializable("data", builder);

		LibsFragment fragment = new LibsFragment();
		fragment.setArguments(bundle);

		FragmentManager fragmentManager = getFragmentManager();
		fragmentManager.beginTransaction()
				.replace(R.id.fragment_container, fragment)
				.addToBackStack(null)
				.commit();
	}

	public void homeSelected() {
		// Pops the top back stack entry at once, returning from the about, settings or door view
		// to the previous fragment.
		getFragmentManager().popBackStackImmediate();
	}

	/**
	 * Outside December every door is refused with a countdown; in December a door opens when its
	 * date is today or earlier, so on 10 December door 10 opens and door 11 is denied.
	 */
	private void clickDoor(int date) {
		// check click for valid
		if (DateTime.now().getMonthOfYear() == DateTimeConstants.DECEMBER) {
			// open door
			if (DateTime.now().getDayOfMonth() >= date) {
				openDoorAllowed(date);
			} else {
				openDoorDenied(date);
			}
		} else {
			MonthDay today = new MonthDay();
			MonthDay firstDecember = new MonthDay(DateTimeConstants.DECEMBER, 1);
			// The month branch ensures today falls before December, so the count is positive: 20
			// November gives 11.
			Days days = Days.daysBetween(today, firstDecember);
			int daysUntilDecember = days.getDays();
			Snackbar.make(mainLayout, getString(R.string.pre_month, daysUntilDecember), Snackbar.LENGTH_LONG).show();
		}

	}

	@Override
	public void onClick(View v) {
		if (v instanceof DoorView) {
			// each door view carries its day of the month
			clickDoor(((DoorView) v).getDate());
		}
	}

	/**
	 * Marks an existing record open, or creates one for this year with only day and year set, and
	 * saves it before counting the success and showing the day's fragment.
	 */
	private void openDoorAllowed(int date) {
		Day day = store.getThisYearsDay(date);
		if (day == null) {
			day = new Day();
			day.setDay(date);
			day.setYear(DateTime.now().year().get());
		} else {
			day.setOpen(true);
		}
		store.updateOrInsertDay(day);

		statsController.openedDoorSuccess(date);

		DayInfo meta = metadataReader.getMetadata(date);
		DailyFragment fragment = DailyFragment_
				.builder()
				.meta(meta)
				.build();

		FragmentManager fragmentManager = getFragmentManager();

		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (prefs.fancyGraphics().get()) {
			// Enter, exit, pop-enter and pop-exit animations: 0 means no animation when the grid
			// returns.
			ft.setCustomAnimations(R.animator.open_door, R.animator.fade_out, 0, R.animator.close_door);
		}
		ft.replace(R.id.fragment_container, fragment)
				.addToBackStack(null)
				.commit();
	}

	private void openDoorDenied(int date) {

		statsController.openedDoorFailed(date);
		Random rand = new Random();
		Snackbar snackbar;
		if (prefs.niceToasts().get()) {
			snackbar = Snackbar.make(mainLayout, R.string.earlyopen_neutral, Snackbar.LENGTH_LONG);
		} else {
			// nextInt(length) yields 0 to length-1, so the array needs at least one entry or this
			// throws.
			snackbar = Snackbar.make(mainLayout, earlyopen[rand.nextInt(earlyopen.length)], Snackbar.LENGTH_LONG);
		}
		snackbar.show();
	}

	public void preferencesSelected() {
		FragmentManager fragmentManager = getFragmentManager();
		fragmentManager.beginTransaction()
				.replace(R.id.fragment_container, SettingsFragment_.builder().build())
				.addToBackStack(null)
				.commit();
	}

	public void resetDoorsSelected() {
		resetDoors();
	}

	/**
	 * Counts the reset and closes this year's stored days before refreshing the view. The grid is
	 * redrawn in place only when it is the visible fragment; otherwise popping the back stack goes
	 * back toward it. The fragment field is set only in onCreate without saved state, so after a
	 * recreation the pop branch runs.
	 */
	private void resetDoors() {
		statsController.resetDoors();
		store.setThisYearsDaysUnopened();
		if (fragment instanceof MainActivityFragment && fragment.isVisible()) {
			((MainActivityFragment) fragment).updateDoors();
		} else {
			getFragmentManager().popBackStackImmediate();
		}
	}

	public void printDatabaseState() {
		for (Day day : store.getAllDays()) {
			Log.d(TAG, "day=" + day.getDay() + " year=" + day.getYear() + " open=" + day.isOpen()
					+ " timesOpened=" + day.getTimesOpened() + " firstOpened=" + day.getFirstOpened()
					+ " lastOpened=" + day.getLastOpened());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentManager = getFragmentManager();
		setContentView(R.layout.main);

		// Loaded before the early return below, so it is also set after a recreation.
		earlyopen = getResources().getStringArray(R.array.earlyopen);

		if (findViewById(R.id.fragment_container) != null) {
			if (savedInstanceState != null) {
				// With saved state the fragment manager restores the earlier fragments itself;
				// adding another here would stack a duplicate.
				return;
			}

			Intent intent = getIntent();
			// The system opens the app with this action to reach its data usage settings, so
			// settings are shown instead of the grid.
			if (intent != null && Intent.ACTION_MANAGE_NETWORK_USAGE.equals(intent.getAction())) {
				// Data usage settings activity
				fragment = SettingsFragment_.builder().build();
			} else {
				fragment = MainActivityFragment_.builder().build();
			}
			getFragmentManager().beginTransaction()
					.add(R.id.fragment_container, fragment).commit();
		}
	}

	public void setToolbar() {
		setSupportActionBar(toolbar);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Calls the statistics check on every resume, including each return from the background.
		statsController.checkTimetravel();
	}
}
