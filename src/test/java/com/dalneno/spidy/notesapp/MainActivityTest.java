/*
 * Checks the launcher screen under Robolectric. On start, the notes tab is built and the floating
 * button starts the note editor. Once a note and a voice note exist, the reminder, trash and voice
 * tabs each still show their empty text, because neither row belongs in those lists.
 */
package com.dalneno.spidy.notesapp;

import static com.dalneno.spidy.notesapp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsNotesTabAndNewNoteButtonOpensEditor() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNotes).getVisibility());

        activity.findViewById(R.id.fabNewNote).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllNoteBooksActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tabsShowTheirEmptyTextWhenNothingIsListable() {
        // A live note has no reminder and is not in trash; the test expects a voice note whose
        // file path leads nowhere to be left out of the voice list.
        db().insertData("Milk", "Two litres", "");
        db().insertVoiceNotes("gone", "/no/such/file.m4a", "17-12-2026 09:05");
        // Each pair holds a tab position and the id of the text that tab shows when its list is
        // empty.
        int[][] tabAndEmptyText = {{1, R.id.tvReminder}, {2, R.id.tv_trash}, {3, R.id.tvVoice}};
        for (int[] pair : tabAndEmptyText) {
            ActivityController<MainActivity> main = mainOnTab(pair[0]);
            assertEquals(View.VISIBLE, main.get().findViewById(pair[1]).getVisibility());
        }
    }
}
