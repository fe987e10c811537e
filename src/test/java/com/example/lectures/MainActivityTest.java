/*
 * Tests MainActivity under Robolectric by starting it from the package's launch intent. Each test
 * drives the faculty, year and subject spinners and the search button, then reads back spinner
 * adapter contents, the result text views and the visibility of the result panel. Every test gets
 * a fresh activity from launch(), and the helpers do the view lookups.
 */
package com.example.lectures;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Intent launcher;
    private MainActivity activity;

    @Before
    public void launch() {
        launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.lectures");
        // setup() takes the activity through create, start and resume, and idling the main looper
        // then runs any work those steps posted, so initial spinner fills are done before a test
        // starts.
        activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchShowsCustomBarFacultiesAndHidesPanel() {
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        ActionBar bar = activity.getSupportActionBar();
        // Exact equality means only the custom-view flag is set, so the title and home display
        // flags must be off.
        assertEquals(ActionBar.DISPLAY_SHOW_CUSTOM, bar.getDisplayOptions());
        assertEquals("Lectures", ((TextView) bar.getCustomView()).getText().toString());
        assertEquals(Arrays.asList("Engineering", "Science", "Commerce"), items(R.id.faculty));
        assertEquals(View.GONE, activity.findViewById(R.id.lytHidden).getVisibility());
    }

    @Test
    public void facultyChoiceFillsYearsInFileOrderAndHidesPanel() {
        // Searching first makes the panel visible, so the later GONE check shows the selection
        // itself hid it again.
        search();
        select(R.id.faculty, 1);
        // Years appear as "3" before "1", so the list is not sorted numerically.
        assertEquals(Arrays.asList("3", "1"), items(R.id.year));
        assertEquals(Arrays.asList("Chemistry", "Biology"), items(R.id.subject));
        assertEquals(View.GONE, activity.findViewById(R.id.lytHidden).getVisibility());
    }

    @Test
    public void yearChoiceFillsSubjectsAndHidesPanel() {
        search();
        select(R.id.year, 1);
        assertEquals(Arrays.asList("Mechanics"), items(R.id.subject));
        assertEquals(View.GONE, activity.findViewById(R.id.lytHidden).getVisibility());
    }

    @Test
    public void subjectChoiceHidesPanel() {
        search();
        select(R.id.subject, 1);
        assertEquals(View.GONE, activity.findViewById(R.id.lytHidden).getVisibility());
    }

    @Test
    public void searchShowsEveryEntryOfChosenSubject() {
        search();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lytHidden).getVisibility());
        // With every spinner at position 0, the two matching entries are joined by newlines, and
        // the three views list them in the same order.
        assertResult("Sunday 09:00\nTuesday 11:00", "Dr. Ahmed Samir\nDr. Mona Adel", "A1\nA3");

        select(R.id.faculty, 1);
        select(R.id.year, 1);
        search();
        assertResult("Sunday 14:00", "Dr. Laila Hamdy", "C4");
    }

    private void assertResult(String day, String doctor, String amphitheater) {
        assertEquals(day, text(R.id.txt_date_time));
        assertEquals(doctor, text(R.id.txt_dr_name));
        assertEquals(amphitheater, text(R.id.txt_amphitheater));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void search() {
        activity.findViewById(R.id.btnSearch).performClick();
    }

    private void select(int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
        // Spinner delivers the selection callback through the main looper, so idling is needed
        // before any assertion sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> items(int id) {
        Adapter adapter = ((Spinner) activity.findViewById(id)).getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The cast assumes the adapter holds Strings and would throw for any other item type.
            items.add((String) adapter.getItem(i));
        }
        return items;
    }
}
