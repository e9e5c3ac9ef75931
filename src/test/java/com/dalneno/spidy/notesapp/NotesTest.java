/*
 * Drives the note editor the way a user would, starting either from the notes tab or from an empty
 * intent. It covers saving, validation, editing, attaching and removing an image, speech input,
 * sharing, trashing, and the reminder mark on list rows. Tests seed rows through DatabaseHelper,
 * act with clicks and typed text, and then check both the views and the tbl_notes and tbl_reminder
 * tables through query. Notes get ids in insert order, so the first seeded note is id 1.
 */
package com.dalneno.spidy.notesapp;

import static com.dalneno.spidy.notesapp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    /**
     * IMAGE is the URI stored with seeded notes and PICKED is the one the fake picker returns.
     * Robolectric's MediaStore shadow builds a bitmap for any URI, so these load without real
     * files.
     */
    private static final String IMAGE = "content://com.android.providers.media.documents/document/image%3A1";
    private static final String PICKED = "content://com.android.providers.media.documents/document/image%3A2";

    /** Opens the first note of the notes tab in the editor. */
    private static AllNoteBooksActivity openFirstNote(ActivityController<MainActivity> main) {
        // Robolectric records the intent this tap starts but does not launch it, so start builds
        // the editor from that intent.
        row(main.get(), R.id.rvnotes, 0).performClick();
        return start(AllNoteBooksActivity.class, nextStarted(main.get()));
    }

    @Test
    public void savedNoteShowsInNotesTabAndTapOpensIt() {
        ActivityController<MainActivity> main = mainOnTab(0);
        click(main.get(), R.id.fabNewNote);
        AllNoteBooksActivity editor = start(AllNoteBooksActivity.class, nextStarted(main.get()));
        type(editor, R.id.edittitle, "Milk");
        type(editor, R.id.editdetail, "Two litres");
        click(editor, R.id.btnsave);
        // A valid save closes the editor and leaves the main screen to show the result.
        assertTrue(editor.isFinishing());

        // Pausing and resuming runs MainActivity.onResume, which replaces the tab's fragment, so
        // the list is read again and includes the new note.
        resume(main);
        AllNoteBooksActivity opened = openFirstNote(main);
        assertEquals("Milk", text(opened, R.id.edittitle));
        assertEquals("Two litres", text(opened, R.id.editdetail));
    }

    @Test
    public void emptyTitleOrDescriptionShowsItsErrorAndSavesNothing() {
        // An intent without an ID extra opens the editor for a new note.
        AllNoteBooksActivity editor = start(AllNoteBooksActivity.class, new Intent());
        type(editor, R.id.editdetail, "Two litres");
        click(editor, R.id.btnsave);
        // The title is checked before the description, so with only the description typed, the
        // error lands on the title field.
        assertEquals("Title fill", ((EditText) editor.findViewById(R.id.edittitle)).getError());

        type(editor, R.id.edittitle, "Milk");
        type(editor, R.id.editdetail, "");
        click(editor, R.id.btnsave);
        assertEquals("Decription fill", ((EditText) editor.findViewById(R.id.editdetail)).getError());
        assertFalse(editor.isFinishing());
        // Neither failed save may write a row or close the editor.
        assertEquals("0", query("SELECT COUNT(*) FROM tbl_notes"));
    }

    @Test
    public void editedNoteShowsNewTextAndKeepsItsImage() {
        // insertData takes the title, the description and the image URI string, in that order.
        db().insertData("Milk", "Two litres", IMAGE);
        ActivityController<MainActivity> main = mainOnTab(0);
        AllNoteBooksActivity editor = openFirstNote(main);
        type(editor, R.id.edittitle, "Bread");
        click(editor, R.id.btnsave);

        resume(main);
        assertEquals("Bread", ((TextView) row(main.get(), R.id.rvnotes, 0).findViewById(R.id.txttitle)).getText().toString());
        // Only the title changed, so the stored image URI must still be the exact string that was
        // seeded.
        assertEquals(IMAGE, query("SELECT IMAGE_URL FROM tbl_notes"));
    }

    @Test
    public void pickedImageIsPreviewedShownFullAndRemoved() {
        db().insertData("Milk", "Two litres", IMAGE);
        AllNoteBooksActivity editor = openFirstNote(mainOnTab(0));
        click(editor, R.id.fabtn);
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        // A cancelled pick writes nothing and only shows the "Cancelled" toast.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());

        click(editor, R.id.fabtn);
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse(PICKED)));
        // After a successful pick, the editor is expected to hold a persisted permission on
        // PICKED, so the image can be opened again later.
        assertEquals(Uri.parse(PICKED), editor.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        click(editor, R.id.attechImage);
        // Tapping the preview passes the URI string as "fullimage", the extra
        // FullImageViewActivity parses.
        Intent full = nextStarted(editor);
        assertEquals(PICKED, full.getStringExtra("fullimage"));
        ImageView image = start(FullImageViewActivity.class, full).findViewById(R.id.fullImage);
        // The shadow bitmap's description names the URI it was loaded from, which proves the full
        // screen loaded PICKED and not the stored IMAGE.
        assertEquals("Bitmap for " + PICKED, shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getDescription());

        click(editor, R.id.cancelImage);
        assertEquals(View.GONE, editor.findViewById(R.id.attechImage).getVisibility());
        click(editor, R.id.btnsave);
        // Removing the image and saving stores an empty IMAGE_URL, which NotesAdapter treats as a
        // note without an image.
        assertEquals("", query("SELECT IMAGE_URL FROM tbl_notes"));
    }

    @Test
    public void spokenTitleAndDescriptionFillTheirFields() {
        AllNoteBooksActivity editor = start(AllNoteBooksActivity.class, new Intent());
        int[][] micAndField = {{R.id.mictitle, R.id.edittitle}, {R.id.micdetail, R.id.editdetail}};
        for (int[] pair : micAndField) {
            click(editor, pair[0]);
            // Each mic button starts speech recognition for a result.
            Intent speak = shadowOf(editor).getNextStartedActivityForResult().intent;
            assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speak.getAction());
            // The recognizer returns two matches: only the first should reach the field, and
            // embedding the field id keeps the two results distinct.
            Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                    new ArrayList<>(Arrays.asList("said " + pair[1], "other")));
            shadowOf(editor).receiveResult(speak, Activity.RESULT_OK, heard);
            assertEquals("said " + pair[1], text(editor, pair[1]));
        }
    }

    @Test
    public void shareSendsTheTypedNoteAndAddSavesItAndOpensAFreshEditor() {
        AllNoteBooksActivity editor = start(AllNoteBooksActivity.class, new Intent());
        type(editor, R.id.edittitle, "Milk");
        type(editor, R.id.editdetail, "Two litres");
        click(editor, R.id.btnshare);
        // The send intent arrives nested under EXTRA_INTENT in the intent that was started.
        Intent send = nextStarted(editor).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Title: Milk\nDescription: Two litres", send.getStringExtra(Intent.EXTRA_TEXT));

        click(editor, R.id.addBtn);
        Intent fresh = nextStarted(editor);
        assertEquals(AllNoteBooksActivity.class.getName(), fresh.getComponent().getClassName());
        // The new editor gets no extras at all, so it opens as a blank new note.
        assertEquals(null, fresh.getExtras());
        assertTrue(editor.isFinishing());
        // Exactly one row, "Milk", exists: sharing saved nothing and add saved once.
        assertEquals("Milk", query("SELECT group_concat(NOTESTITLE) FROM tbl_notes"));
    }

    @Test
    public void trashMovesTheNoteAndDeletesItsRemindersButNotAnUnsavedOne() {
        db().insertData("Milk", "Two litres", "");
        // A reminder far in the future for note 1, so reminderLost leaves it coming.
        db().insertReminder("2099-12-31 23:59", 1, "");
        ActivityController<MainActivity> main = mainOnTab(0);
        click(openFirstNote(main), R.id.btntrash);
        assertEquals("Store Note in Trash & Reminder Delete", ShadowToast.getTextOfLatestToast());
        // Trash keeps the row and sets HISTORY to 1, while the note's reminders are deleted
        // outright.
        assertEquals("1", query("SELECT HISTORY FROM tbl_notes"));
        assertEquals("0", query("SELECT COUNT(*) FROM tbl_reminder"));

        resume(main);
        // After the rebuild, the notes tab shows its empty text, so notes with HISTORY 1 are left
        // out.
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.tvNotes).getVisibility());

        AllNoteBooksActivity unsaved = start(AllNoteBooksActivity.class, new Intent());
        type(unsaved, R.id.edittitle, "Bread");
        type(unsaved, R.id.editdetail, "Brown");
        click(unsaved, R.id.btntrash);
        // A note with no saved row cannot be trashed, so the editor stays open.
        assertEquals("Save the Note First", ShadowToast.getTextOfLatestToast());
        assertFalse(unsaved.isFinishing());
    }

    @Test
    public void reminderMarkShowsOnlyOnNotesWithComingReminders() {
        db().insertData("Milk", "Two litres", "");
        db().insertData("Bread", "Brown", "");
        // Milk's reminder is already past and Bread's is still to come; onResume's reminderLost
        // sets RHISTORY 1 on the past one before the list is built.
        db().insertReminder("2000-01-01 00:00", 1, "");
        db().insertReminder("2099-12-31 23:59", 2, "");
        MainActivity main = mainOnTab(0).get();
        // Rows follow insert order, and NotesAdapter shows the mark only when reminderfatch counts
        // more than zero, so only Bread, row 1, is marked.
        assertEquals(View.GONE, row(main, R.id.rvnotes, 0).findViewById(R.id.reminderMark).getVisibility());
        assertEquals(View.VISIBLE, row(main, R.id.rvnotes, 1).findViewById(R.id.reminderMark).getVisibility());
    }
}
