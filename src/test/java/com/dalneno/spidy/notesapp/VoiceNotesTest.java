/*
 * Drives the voice tab of MainActivity under Robolectric through four cases: the recorder's
 * permission request, a recording that is stopped, saved and listed, play and pause on a listed
 * row, and deletion after confirmation. The helpers grant, recording and savedVoiceNote set up
 * permissions, a file the shadow media player accepts, and a stored voice note row. Each test then
 * checks the screen, the tbl_voiceNotes table and, where relevant, the file itself.
 */
package com.dalneno.spidy.notesapp;

import static com.dalneno.spidy.notesapp.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class VoiceNotesTest {
    /**
     * Permissions are granted on this application, and the permission test reads its shared
     * preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void grant() {
        // With both permissions already granted, the recorder click starts recording at once
        // instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A recorded file, as RecordDialog names it, that Robolectric's player can play. */
    private static File recording(String path) throws IOException {
        File file = new File(path);
        // The parent folder may not exist yet, so it is made before the file is created.
        file.getParentFile().mkdirs();
        file.createNewFile();
        // Registers a one-second duration with no preparation delay for this path, because the
        // shadow player rejects a data source it has no info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        return file;
    }

    /** The voice tab with one saved voice note. */
    private File savedVoiceNote() throws IOException {
        File file = recording(Environment.getExternalStorageDirectory() + "/Notes Wink/1700000000000.m4a");
        // The row is stored after the file exists, so the listed path points at a real, playable
        // file; the file is returned so a test can check it is removed.
        db().insertVoiceNotes("1700000000000", file.getPath(), "17-12-2026 09:05");
        return file;
    }

    @Test
    public void recorderAsksForMissingPermissionsAndItsAnswerIsNoted() {
        ActivityController<MainActivity> main = mainOnTab(3);
        click(main.get(), R.id.btnVoiceNotes);
        ShadowDialog.getLatestDialog().findViewById(R.id.recorder).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main.get()).getLastRequestedPermission();
        // No permissions are granted here, so the click asks for storage first and then audio, in
        // this order.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO},
                request.requestedPermissions);

        // The answer is fed straight to the activity with the request's own code; with storage
        // granted and audio denied, the denial toast shows and isVn becomes YES.
        main.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("Denine", ShadowToast.getTextOfLatestToast());
        assertEquals("YES", app.getSharedPreferences("MY_ACCOUNT", 0).getString("isVn", null));
    }

    @Test
    public void recordingIsStoppedSavedAndListed() throws IOException {
        grant();
        ActivityController<MainActivity> main = mainOnTab(3);
        click(main.get(), R.id.btnVoiceNotes);
        RecordDialog dialog = (RecordDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.recorder).performClick();
        assertEquals("Recording Start", ShadowToast.getTextOfLatestToast());
        // Creates the file at the path the dialog chose, so that the save and listing that follow
        // find a real, playable recording.
        recording(dialog.file);
        // The second click stops the recording, which is what makes the save button visible.
        dialog.findViewById(R.id.recorder).performClick();
        View save = dialog.findViewById(R.id.btn_saveRecording);
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        idle();

        assertFalse(dialog.isShowing());
        assertEquals(dialog.file, query("SELECT VNOTESPATH FROM tbl_voiceNotes"));
        assertEquals(dialog.fileName, ((TextView) row(main.get(), R.id.rvVoice, 0).findViewById(R.id.tvtitle)).getText().toString());
    }

    @Test
    public void playShowsPauseAndPauseShowsPlay() throws IOException {
        savedVoiceNote();
        ActivityController<MainActivity> main = mainOnTab(3);
        View row = row(main.get(), R.id.rvVoice, 0);
        row.findViewById(R.id.btn_play).performClick();
        // The holder is fetched to reach the player the row button started.
        VoiceNotesAdapter.VoiceViewHolder holder = (VoiceNotesAdapter.VoiceViewHolder)
                ((RecyclerView) main.get().findViewById(R.id.rvVoice)).findViewHolderForAdapterPosition(0);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(holder.mediaPlayer).getState());
        assertEquals(View.GONE, row.findViewById(R.id.btn_play).getVisibility());

        row.findViewById(R.id.btn_pause).performClick();
        // END is the state of a released player, so pause releases the player rather than only
        // pausing it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(holder.mediaPlayer).getState());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_play).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.btn_pause).getVisibility());
    }

    @Test
    public void deleteAfterConfirmRemovesRowRecordAndFile() throws IOException {
        File file = savedVoiceNote();
        ActivityController<MainActivity> main = mainOnTab(3);
        View row = row(main.get(), R.id.rvVoice, 0);
        row.performLongClick();
        row.findViewById(R.id.btn_deleteVoiceVotes).performClick();
        // The long press reveals the delete button, and button1 confirms the dialog it opens.
        confirm(android.R.id.button1);

        // All three checks are needed: the adapter, the table row and the file on disk are each
        // removed separately.
        assertEquals(0, ((RecyclerView) main.get().findViewById(R.id.rvVoice)).getAdapter().getItemCount());
        assertEquals("0", query("SELECT COUNT(*) FROM tbl_voiceNotes"));
        assertFalse(file.exists());
    }
}
