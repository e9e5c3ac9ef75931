package com.dalneno.spidy.notesapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
