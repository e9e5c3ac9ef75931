/*
 * Checks the trash tab by putting two notes in the trash and answering the delete dialog of the
 * first trashed row twice. The first answer uses the negative button to restore a note, and the
 * second uses the positive one to delete a note for good. Each answer is checked through its toast
 * and the tbl_notes rows.
 */
package com.dalneno.spidy.notesapp;

import static com.dalneno.spidy.notesapp.Screens.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrashTest {

    /** Long-presses the first trashed note and answers the dialog of its delete button. */
    private static void answerFirst(MainActivity main, int button) {
        View card = row(main, R.id.rvnotes, 0);
        card.performLongClick();
        View delete = card.findViewById(R.id.canceltrash);
        // The long press must reveal the delete button; checking it here makes a missing reveal
        // fail clearly instead of at the click.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        confirm(button);
    }

    @Test
    public void trashRestoresOneNoteAndDeletesTheLastForGood() {
        db().insertData("Milk", "Two litres", "");
        db().insertData("Bread", "Brown", "");
        db().dataUpdateStore(1);
        db().dataUpdateStore(2);
        ActivityController<MainActivity> main = mainOnTab(2);

        answerFirst(main.get(), android.R.id.button2);
        assertEquals("Note Restore", ShadowToast.getTextOfLatestToast());
        assertEquals("0", query("SELECT HISTORY FROM tbl_notes WHERE ID=1"));

        answerFirst(main.get(), android.R.id.button1);
        assertEquals("Delete Note", ShadowToast.getTextOfLatestToast());
        // Milk (ID 1) was restored first, so Bread became the first trashed row, and deleting it
        // leaves only Milk in the table.
        assertEquals("Milk", query("SELECT group_concat(NOTESTITLE) FROM tbl_notes"));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.tv_trash).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.rvnotes).getVisibility());
    }
}
