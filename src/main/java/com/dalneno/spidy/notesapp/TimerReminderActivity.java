/*
 * Lets the user pick a date and then a time for a note's reminder, saves it, and schedules an
 * alarm for it. The note's id, title, description and image URL arrive as intent extras and are
 * passed on to the alarm intent. A chosen moment earlier than when the screen opened is refused.
 * Otherwise the reminder is inserted, its id is read back, and that id becomes the request code of
 * a one-shot RTC_WAKEUP alarm aimed at MyAlarm. Cancelling either picker, or pressing up, finishes
 * the activity.
 */
package com.dalneno.spidy.notesapp;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimerReminderActivity extends AppCompatActivity {

    Toolbar toolbar;
    /**
     * Id of the note the reminder belongs to. It is 0 when the launching intent lacks the ID
     * extra.
     */
    int Rnotesid;
    String title, description,Image_Url;

    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;

    /**
     * Assigned from the database right after an insert and read by setAlarm, which puts it in the
     * intent and uses it as the PendingIntent request code, so it must be set before setAlarm
     * runs.
     */
    int reminderId;

    ImageButton noteimg;
    DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer_reminder);
        databaseHelper = new DatabaseHelper(this);
        toolbar = findViewById(R.id.toolbar);

        Intent intent = getIntent();

        Rnotesid = intent.getIntExtra("ID", 0);
        title = intent.getStringExtra("NOTESTITLE");
        description = intent.getStringExtra("NOTEDESCRIPTION");
        Image_Url = intent.getStringExtra("IMAGE_URL");

        noteimg = findViewById(R.id.notification);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Time Dialog Show");
        }

        // The moment the screen opened. It supplies the pickers' initial values and the lower
        // bound that a chosen time must reach.
        final Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, final int year, final int month, final int day) {

                // The last argument false gives a 12-hour picker, but hoursofDay still arrives in
                // the range 0 to 23.
                TimePickerDialog timePickerDialog = new TimePickerDialog(TimerReminderActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hoursofDay, int minute) {

                        Calendar calendar1 = Calendar.getInstance();
                        // Seconds are set to 0, so a time in the opening minute is refused. Opened
                        // at 10:30:20, picking 10:30 yields 10:30:00, which is earlier, so 10:31
                        // is the first time accepted.
                        calendar1.set(year, month, day, hoursofDay, minute, 0);
                        if (calendar1.getTimeInMillis() >= calendar.getTimeInMillis()) {

                            // "HH" is the 24-hour clock, so morning and evening differ.
                            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                            // Records when the reminder was made, taken from the opening time, not
                            // the chosen one.
                            String saveCurrentTime = df.format(calendar.getTime());
                            // Stored in the format that reminderfatch and reminderLost compare with.
                            boolean isInserted = databaseHelper.insertReminder(new SimpleDateFormat(DatabaseHelper.REMINDER_DATE_FORMAT).format(calendar1.getTime()), Rnotesid,saveCurrentTime);
                            finish();
                            if (isInserted) {

                                // Must come before setAlarm, which reads reminderId for both the
                                // request code and the REMINDER extra.
                                reminderId = databaseHelper.lastReminder();
                                setAlarm(calendar1.getTimeInMillis());
                                Toast.makeText(TimerReminderActivity.this, "REMINDER SET", Toast.LENGTH_SHORT).show();
                                finish();

                            } else {

                                Toast.makeText(TimerReminderActivity.this, "REMINDER NOT SET", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(TimerReminderActivity.this, "Time Invalid", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    }
                }, mHour, mMinute, false);

                // Without a chosen time there is nothing to save, so Cancel ends the activity.
                timePickerDialog.setButton(TimePickerDialog.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            finish();
                        }
                    }

                });

                timePickerDialog.show();

            }
        }, mYear, mMonth, mDay);

        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (which == DialogInterface.BUTTON_NEGATIVE) {

                    finish();
                }

            }

        });

        // Today stays selectable because the minimum is just under the current time, while earlier
        // days are blocked. A past time on today's date is caught later by the comparison in
        // onTimeSet.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 100);
        datePickerDialog.show();
    }

    private void setAlarm(long timeInMillis) {

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        Intent intent = new Intent(this, MyAlarm.class);
        intent.putExtra("ID", Rnotesid);
        intent.putExtra("NOTESTITLE", title);
        intent.putExtra("NOTEDESCRIPTION", description);
        intent.putExtra("IMAGE_URL", Image_Url);
        intent.putExtra("REMINDER", reminderId);

        // With flags 0, an existing PendingIntent with the same request code and target is reused
        // as it was. Distinct reminder ids keep separate reminders' alarms apart.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, reminderId, intent, 0);
        // A one-shot alarm set in wall-clock time that wakes the device when it falls due.
        alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);

        startService(intent);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                // Up closes the screen, and the item is still passed to the superclass afterwards.
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);

    }

}
