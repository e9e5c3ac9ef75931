/*
 * Screen for writing one note, either a new one or one loaded from the launching intent's extras,
 * with a title, a description and an optional picked image. onCreate wires every button: save
 * inserts when noteId is 0 and otherwise updates, trash flags the note through DatabaseHelper, the
 * reminder button hands the note to TimerReminderActivity, and share sends the text to another
 * app. Speech input and image picking start other activities, and their answers come back to
 * onActivityResult, told apart by request code, which fills the text fields or the url field. url
 * is the one piece of state the image handlers share, and the save handler reads it to decide what
 * IMAGE_URL to write.
 */
package com.dalneno.spidy.notesapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public class AllNoteBooksActivity extends AppCompatActivity {
    Toolbar toolbar;
    EditText editTitle, editDetail;
    /**
     * Filled from the launching intent and null when an extra is absent, so a new note opens with
     * empty fields.
     */
    String NOTESTITLE, NOTEDESCRIPTION,  IMAGE_URL;
    /**
     * noteId 0 means the note has no row yet, so save inserts; any other value is the row to
     * update. SEEN equal to 1 makes onCreate mark reminderId as handled.
     */
    int noteId,reminderId,SEEN;
    DatabaseHelper databaseHelper;
    ImageButton btnsave, btntrash;
    ImageButton mictitle, micdetail;
    /**
     * The request codes 1, 2 and 5 route each answer in onActivityResult, so they must stay
     * distinct.
     */
    private final int REQ_SPEAK_CODE = 1;
    private final int REQ_SPEAK_DETAIL_CODE = 2;
    Uri url;
    private final int SELECT_IMAGE = 5;
    ImageButton btnShare, reminderButton;
    ImageView attechImage, cancelImage;
    ImageButton addButton;
    private AdView adView;
    FloatingActionButton fabtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_note_books);
        adView = findViewById(R.id.adView);
        toolbar = findViewById(R.id.toolbar);
        cancelImage = findViewById(R.id.cancelImage);
        editTitle = findViewById(R.id.edittitle);
        editDetail = findViewById(R.id.editdetail);
        attechImage = findViewById(R.id.attechImage);
        btnShare = findViewById(R.id.btnshare);
        addButton = findViewById(R.id.addBtn);
        reminderButton = findViewById(R.id.reminder);
        btntrash = findViewById(R.id.btntrash);
        mictitle = findViewById(R.id.mictitle);
        micdetail = findViewById(R.id.micdetail);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        adView.loadAd(adRequest);
        // The helper's constructor opens a writable database, so on first run the tables are
        // created here.
        databaseHelper = new DatabaseHelper(this);
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the preview also stops its click handler, which reads url, from running
                // after url is nulled.
                attechImage.setImageBitmap(null);
                attechImage.setVisibility(View.GONE);
                cancelImage.setVisibility(View.GONE);
                url=null;
            }
        });
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the title and up arrow are set only when a bar
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Create Notes");
        }
        Intent i = getIntent();
        if (i != null) {
            // A missing ID falls back to 0, which the save handler treats as a new note.
            noteId = i.getIntExtra("ID", 0);
            NOTESTITLE = i.getStringExtra("NOTESTITLE");
            NOTEDESCRIPTION = i.getStringExtra("NOTEDESCRIPTION");
            IMAGE_URL = i.getStringExtra("IMAGE_URL");
            reminderId = i.getIntExtra("REMINDERID", 0);
            SEEN = i.getIntExtra("NOTIFICATION_SEEN", 0);
            // A value of 1 marks the reminder with ID reminderId as RHISTORY=1 before the note is
            // shown.
            if (SEEN == 1) {
                databaseHelper.reminderUpdateStore(reminderId);
            }

        }
        // setText with null shows an empty field.
        editTitle.setText(NOTESTITLE);
        editDetail.setText(NOTEDESCRIPTION);
        /*title microphone*/
        mictitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speakTitle();
            }
        });
        /*detail microphone*/
        micdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speakDetail();
            }
        });
        attechImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AllNoteBooksActivity.this,FullImageViewActivity.class);
                // url is the image shown: the note's loaded one or a newly picked one.
                intent.putExtra("fullimage",url.toString());
                startActivity(intent);
            }
        });
        // If the image can't be read, url stays null and the preview stays hidden, so the note
        // then behaves as if it had no image.
        if (IMAGE_URL !=null){
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(IMAGE_URL));
               attechImage.setImageBitmap(bitmap);
                attechImage.setVisibility(View.VISIBLE);
                cancelImage.setVisibility(View.VISIBLE);
                url = Uri.parse(IMAGE_URL);

         } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /*Share data*/
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs both fields filled. Example: title "Milk" and detail "2 litres"
                // send the text "Title: Milk\nDescription: 2 litres".
                if (!editTitle.getText().toString().isEmpty() && !editDetail.getText().toString().isEmpty()) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    String sharetitle = editTitle.getText().toString();
                    String sharebody = editDetail.getText().toString();
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "subject :" + sharetitle);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Title: " + sharetitle + "\nDescription: " + sharebody);
                    startActivity(Intent.createChooser(shareIntent, "Share via"));
                }
            }
        });
        /*crate new notes button*/
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editTitle.getText().toString().isEmpty() && !editDetail.getText().toString().isEmpty()) {
                    // Saves the current text first, then starts a fresh copy with no extras, so the
                    // new screen gets ID 0.
                    btnsave.performClick();
                    Intent intent = new Intent(AllNoteBooksActivity.this, AllNoteBooksActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        /*Reminder button show*/
        reminderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editTitle.getText().toString().isEmpty() && !editDetail.getText().toString().isEmpty()) {
                    // An empty string, not null, means no image, as in the save handler.
                    String imageUrl = url != null ? url.toString() : "";
                    // A new note is saved first, so that the reminder is attached to its ID and a
                    // later save updates it.
                    if (noteId == 0 && databaseHelper.insertData(editTitle.getText().toString(), editDetail.getText().toString(), imageUrl)) {
                        noteId = databaseHelper.lastNote();
                    }
                    Intent intent = new Intent(AllNoteBooksActivity.this, TimerReminderActivity.class);
                    intent.putExtra("ID", noteId);
                    // Forwards the text and image shown, with any edits.
                    intent.putExtra("NOTESTITLE", editTitle.getText().toString());
                    intent.putExtra("NOTEDESCRIPTION", editDetail.getText().toString());
                    intent.putExtra("IMAGE_URL", imageUrl);
                    startActivity(intent);
                }
            }
        });
        fabtn = findViewById(R.id.fabtn);
        /*insert image show*/
        fabtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking an image needs both fields filled, as share and reminder do.
                if (!editTitle.getText().toString().isEmpty() && !editDetail.getText().toString().isEmpty()) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    // ACTION_OPEN_DOCUMENT returns a URI that accepts
                    // takePersistableUriPermission, which onActivityResult calls.
                    intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_IMAGE);
                }
            }
        });
        /*Save button data*/
        btnsave = findViewById(R.id.btnsave);
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title is checked before description, so only the first empty field gets an
                // error, and the screen stays open.
                if (editTitle.getText().toString().isEmpty()) {
                    editTitle.setError("Title fill");
                } else if (editDetail.getText().toString().isEmpty()) {
                    editDetail.setError("Decription fill");
                } else if (noteId == 0) {
                    if (url != null) {
                        boolean result = databaseHelper.insertData(editTitle.getText().toString(), editDetail.getText().toString(), url.toString());
                        if (result == true) {
                            Toast.makeText(AllNoteBooksActivity.this, "Note Insert SuccessFully", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(AllNoteBooksActivity.this, "Please Fill the Empty Field ", Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    } else {
                        boolean result = databaseHelper.insertData(editTitle.getText().toString(), editDetail.getText().toString(),"");
                        if (result == true) {
                            Toast.makeText(AllNoteBooksActivity.this, "Notes Insert SuccessFully", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(AllNoteBooksActivity.this, "Please Fill the Empty Field ", Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    }
                } else {
                    // url holds the note's loaded image or a newly picked one, and is cleared by
                    // cancelImage, which makes the update write an empty IMAGE_URL.
                    if (url != null) {
                        boolean res = databaseHelper.updateData(noteId, editTitle.getText().toString(), editDetail.getText().toString(), url.toString());
                        if (res) {
                            Toast.makeText(AllNoteBooksActivity.this, "Notes UPDATE", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(AllNoteBooksActivity.this, "UPDATING FAILED", Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    } else {
                        boolean  res = databaseHelper.updateData(noteId, editTitle.getText().toString(), editDetail.getText().toString(), "");
                        if (res) {
                            Toast.makeText(AllNoteBooksActivity.this, "Notes UPDATE", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(AllNoteBooksActivity.this, "UPDATING FAILED", Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    }

                }
            }
        });
        /*move note to trash*/
        btntrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editTitle.getText().toString().isEmpty() && !editDetail.getText().toString().isEmpty()) {
                    // Deletes every reminder whose NOTESID equals this note's ID, then flags the note
                    // HISTORY=1; the count only chooses the message. An unsaved note (noteId 0)
                    // matches no row, so the screen stays open with its text.
                    int deleteReminder = databaseHelper.reminderDelete(noteId);
                    if (!databaseHelper.dataUpdateStore(noteId)) {
                        Toast.makeText(AllNoteBooksActivity.this, "Save the Note First", Toast.LENGTH_SHORT).show();
                    } else if (deleteReminder > 0) {
                        Toast.makeText(AllNoteBooksActivity.this, "Store Note in Trash & Reminder Delete", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(AllNoteBooksActivity.this, "Store Note in Trash", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }
        });
    }

    /*speak title*/
    private void speakTitle() {
        // Asks the speech recognizer for free-form text in the device language, given as a tag
        // such as "en-US". The answer returns to onActivityResult under REQ_SPEAK_CODE.
        Intent speak_intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speak_intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speak_intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        speak_intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Your Title Name");
        try {
            startActivityForResult(speak_intent, REQ_SPEAK_CODE);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(this, "Speech Not Supported", Toast.LENGTH_SHORT).show();
        }
    }

    /*speak decription*/
    private void speakDetail() {
        // Same as speakTitle except for the prompt and the request code, so the text lands in the
        // description.
        Intent speak_intent_detail = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speak_intent_detail.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speak_intent_detail.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        speak_intent_detail.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Your Description");
        try {
            startActivityForResult(speak_intent_detail, REQ_SPEAK_DETAIL_CODE);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(this, "Speech Not Supported", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultcode, Intent data) {
        super.onActivityResult(requestCode, resultcode, data);

        switch (requestCode) {
            /*speak Title*/
            case REQ_SPEAK_CODE:
                if (resultcode == RESULT_OK && null != data) {
                    // EXTRA_RESULTS is ordered by recognizer confidence, so get(0) is the best
                    // match. It replaces the title rather than appending to it.
                    ArrayList<String> result_string = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    editTitle.setText(result_string.get(0));
                }
                break;
            /*speak Description*/
            case REQ_SPEAK_DETAIL_CODE:
                if (resultcode == RESULT_OK && null != data) {
                    ArrayList<String> result_string_detail = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Replaces the whole description with the best match.
                    editDetail.setText(result_string_detail.get(0));
                }
                break;
            case SELECT_IMAGE:
                try {
                    // A result code other than OK or CANCELED does nothing.
                    if (resultcode == RESULT_OK) {
                        if (data != null) {
                                // Kept for the save handler; only the save button writes it to the
                                // database. The read grant is persisted so the note can load it
                                // after a restart.
                                url = data.getData();
                                getContentResolver().takePersistableUriPermission(url, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                                attechImage.setImageBitmap(bitmap);
                                attechImage.setVisibility(View.VISIBLE);
                                cancelImage.setVisibility(View.VISIBLE);

                        }
                    } else if (resultcode == RESULT_CANCELED) {
                        Toast.makeText(this, "Cancelled", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without saving, so unsaved edits are lost.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
