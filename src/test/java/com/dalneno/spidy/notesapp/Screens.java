/*
 * Shared helpers that build screens, act on views and read the database for the tests. Robolectric
 * records activities a screen starts without launching them, so nextStarted reads the recorded
 * intent and start builds the next screen from it. Helpers that cause posted work, such as
 * fragment commits, end with idle so the views are ready.
 */
package com.dalneno.spidy.notesapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app's screens under Robolectric as a user would. */
final class Screens {

    private Screens() {
    }

    static void idle() {
        // Runs everything posted to the main looper, such as fragment commits and dialog
        // callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static DatabaseHelper db() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    /** The first column of the first row of a query, as text. */
    static String query(String sql) {
        Cursor cursor = db().getReadableDatabase().rawQuery(sql, null);
        // Returns null when the query yields no rows.
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return value;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, and idle then runs what those
        // steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static ActivityController<MainActivity> mainOnTab(int tab) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) main.get().findViewById(R.id.tabs)).getTabAt(tab).select();
        idle();
        return main;
    }

    /** Back on the main screen after another screen: its chosen tab is built anew. */
    static void resume(ActivityController<MainActivity> main) {
        // Pausing and then resuming runs MainActivity.onResume, which rebuilds the chosen tab.
        main.pause().resume();
        idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Returns null for a row that is not laid out, so callers must idle first and ask only for
        // rows on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a button (android.R.id.button1 positive, button2 negative) of the dialog showing. */
    static void confirm(int button) {
        // The dialog's buttons can only be looked up while it is the latest dialog shown.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
    }
}
