/*
 * Records audio into a timestamped file in a folder on external storage, then lets the user save
 * that file's name and path as a voice note. A tap on the recorder image first checks both audio
 * and storage permissions, and asks through the owning Voice_Notes_Fragment when either is
 * missing. Once both are granted, the tap alternates between onStartRecording and onStopRecording,
 * tracked by onRecord. A successful stop reveals the save button, whose listener inserts the row
 * and refreshes the static list and empty-state view of Voice_Notes_Fragment. file and fileName
 * are set by each start and read when save is tapped.
 */
package com.dalneno.spidy.notesapp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class RecordDialog extends Dialog {


    ImageView recorder;
    TextView  tvVoiceTitel;

    Chronometer chronometer;
    MediaRecorder mRecorder;
    Voice_Notes_Fragment voiceNotesFragment;
    /**
     * Set true once recording starts, and false again when it stops. While true, a tap on recorder
     * stops the recorder instead of starting it.
     */
    boolean onRecord;
    Activity activity;
    /**
     * Same code as Voice_Notes_Fragment uses, since the request is made through that fragment and
     * its result comes back under this code.
     */
    public static int REQUEST_ID_MULTIPLE_PERMISSIONS = Voice_Notes_Fragment.REQUEST_ID_MULTIPLE_PERMISSIONS;
    Button saveRecording;

    DatabaseHelper databaseHelper;
    Uri recordingUrl;
    String fileName;
    String file;


    public RecordDialog(@NonNull Activity context, Voice_Notes_Fragment voiceNotesFragment) {
        super(context);
        activity = context;
        this.voiceNotesFragment = voiceNotesFragment;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.voice_record_dialog);
        recorder = findViewById(R.id.recorder);
        tvVoiceTitel= findViewById(R.id.tvtitle);
        saveRecording = findViewById(R.id.btn_saveRecording);
        databaseHelper = new DatabaseHelper(getContext());

        recorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPermission()) {
                    if (!onRecord) {
                        onStartRecording();
                        // Hides the save button left from an earlier stop, so it cannot be tapped
                        // while a new recording runs.
                        saveRecording.setVisibility(View.GONE);
                        // onStartRecording leaves no recorder when it could not start.
                        if (mRecorder != null) {
                            Toast.makeText(getContext(), "Recording Start", Toast.LENGTH_SHORT).show();
                            onRecord = true;
                        }
                    } else {
                        onStopRecording();
                    }
                } else {
                    onRequestPermission();
                }
            }
        });
    }
    /**
     * Returns true only when both permissions are granted; one missing sends the tap to a
     * permission request instead.
     */
    public boolean checkPermission() {
        int RecordPermissionResult = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO);
        int WriteStorePermissionResult = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return RecordPermissionResult == PackageManager.PERMISSION_GRANTED &&
                WriteStorePermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    private void onRequestPermission() {
        voiceNotesFragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, REQUEST_ID_MULTIPLE_PERMISSIONS);

    }

    private void onStartRecording() {
        try {
            chronometer = findViewById(R.id.recording_time);
            // Sets the timer's zero point to the current uptime, so it counts from 0:00.
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER); //Set mic source
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);

            // The folder is created only on first use; later recordings reuse it.
            File newDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Notes Wink");
            if (!newDir.exists()) {
                newDir.mkdir();
            }

            String Folder = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Notes Wink";
            // Example: a time of 12345 ms gives ".../Notes Wink/12345.m4a".
            file = Folder + "/" + System.currentTimeMillis() + ".m4a";
            // Takes the part after the last slash and then strips the extension, so "12345.m4a"
            // becomes "12345". The indexOf > 0 check keeps a name that starts with a dot whole.
            fileName= file.substring(file.lastIndexOf("/") + 1);
            if (fileName.indexOf(".") > 0) {
                fileName = fileName.substring(0, fileName.lastIndexOf("."));
            }
            recordingUrl=Uri.parse(file);
            Log.e("uri",""+recordingUrl.toString());
            Log.e("fileName",""+fileName);
            // MediaRecorder needs this order: source, then format, then output file and encoder
            // before prepare(), and prepare() before start().
            mRecorder.setOutputFile(file);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.prepare();
            mRecorder.start();

        } catch (Exception e) {
            // prepare() or start() failed, for example with no storage or a busy microphone.
            Log.e("LOG_TAG", "perpare() failed");
            mRecorder.release();
            mRecorder = null;
            chronometer.stop();
            Toast.makeText(getContext(), "Recording Failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stops and frees the recorder. The save button is armed with the file captured by the last
     * start, and shown only when stop succeeded.
     */
    private void onStopRecording() {
        try {
            chronometer = findViewById(R.id.recording_time);
            // stop() throws a RuntimeException if no valid audio was captured. In that case the
            // save button stays hidden; the finally block still frees the recorder and stops the
            // timer.
            mRecorder.stop();
            saveRecording.setVisibility(View.VISIBLE);
            Toast.makeText(getContext(), "Stop Recording", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("", "", e);
            Toast.makeText(getContext(), "Recording Failed", Toast.LENGTH_SHORT).show();
        } finally {
            mRecorder.reset();   // You can reuse the object by going back to setAudioSource() step
            mRecorder.release();
            mRecorder = null;
            chronometer.stop();
            onRecord = false;
        }
        // Set again on each stop; setOnClickListener replaces the previous listener, so only one
        // is attached at a time.
        saveRecording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                // "HH" is the 24-hour clock, so 14:05 is stored as "14:05".
                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy" + " " + "HH:mm");
                // Gives day-month-year then hour:minute in the device's default time zone. This is
                // the form stored as the note's creation date.
                String voiceCreateDate = df.format(c.getTime());
                // insertVoiceNotes reports success as a boolean. On false the dialog stays open,
                // so saving can be tried again.
                boolean voiceNote = databaseHelper.insertVoiceNotes(fileName.toString(), file, voiceCreateDate);
                if (voiceNote) {
                    // The list is rebuilt from the database with a new adapter rather than updated
                    // in place. The empty-state text is hidden because at least one voice note now
                    // exists.
                    dismiss();
                    Voice_Notes_Fragment.tvVoice.setVisibility(View.GONE);
                    Voice_Notes_Fragment.voiceRecycler.setAdapter(new VoiceNotesAdapter(Voice_Notes_Fragment.getVoiceNotes(activity), activity));
                    Toast.makeText(getContext(),"Voice Notes Saved",Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(),"Voice Notes Not Create!",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


}
