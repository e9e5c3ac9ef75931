/*
 * Follows reminders end to end. A reminder starts at the editor's button, goes through
 * TimerReminderActivity's date and then time dialog, and ends as a tbl_reminder row with an alarm.
 * From there it reaches MyAlarm's notification and the reminder lists. Each test begins with the
 * note "Milk" as id 1, and alarms are inspected through Robolectric's AlarmManager shadow rather
 * than left to fire. The helper remind chains openTimer, pickDate and pickTime in the order the
 * dialogs appear.
 */
package com.dalneno.spidy.notesapp;

import static com.dalneno.spidy.notesapp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test, so each test reads the alarm shadow through its
     * own instance.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Before
    public void note() {
        // Gives openTimer note 1 to attach reminders to.
        db().insertData("Milk", "Two litres", "");
    }

    /** Tomorrow at the given time of day. */
    private static Calendar tomorrowAt(int hour, int minute) {
        // The day is moved before the hour and minute are set, and seconds and milliseconds are
        // zeroed to match minute-only pickers; for example, tomorrowAt(9, 5) gives tomorrow at
        // 09:05:00.000.
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, 1);
        when.set(Calendar.HOUR_OF_DAY, hour);
        when.set(Calendar.MINUTE, minute);
        when.set(Calendar.SECOND, 0);
        when.set(Calendar.MILLISECOND, 0);
        return when;
    }

    /** The note's reminder button, as the editor opened from the notes list shows it. */
    private static TimerReminderActivity openTimer() {
        // These extras match the ones NotesAdapter puts on a row tap, so the editor acts as if
        // note 1 had been opened from the list; an empty IMAGE_URL means the note has no image.
        AllNoteBooksActivity editor = start(AllNoteBooksActivity.class, new Intent().putExtra("ID", 1)
                .putExtra("NOTESTITLE", "Milk").putExtra("NOTEDESCRIPTION", "Two litres").putExtra("IMAGE_URL", ""));
        click(editor, R.id.reminder);
        return start(TimerReminderActivity.class, nextStarted(editor));
    }

    private static void pickDate(Calendar when) {
        // The date dialog is the latest one showing as soon as the timer screen starts.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        // android.R.id.button1 is the positive button, which confirms the date so the time dialog
        // can follow.
        confirm(android.R.id.button1);
    }

    private static void pickTime(Calendar when) {
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
        confirm(android.R.id.button1);
    }

    private static TimerReminderActivity remind(Calendar when) {
        TimerReminderActivity timer = openTimer();
        pickDate(when);
        pickTime(when);
        return timer;
    }

    @Test
    public void reminderNextYearIsStoredYearFirstScheduledAndStaysUpcoming() {
        Calendar when = tomorrowAt(9, 5);
        // January 1 of next year is always in the future, and it shows that the year comes first
        // when stored.
        when.set(Calendar.getInstance().get(Calendar.YEAR) + 1, Calendar.JANUARY, 1);
        TimerReminderActivity timer = remind(when);
        assertEquals("REMINDER SET", ShadowToast.getTextOfLatestToast());
        assertTrue(timer.isFinishing());
        // The row is stored as year-month-day followed by hours and minutes, zero-padded.
        assertEquals(when.get(Calendar.YEAR) + "-01-01 09:05", query("SELECT REMINDERDATE FROM tbl_reminder WHERE NOTESID=1"));
        // Both times are cut to whole minutes (milliseconds divided by 60000), so only the minute
        // has to match.
        assertEquals(when.getTimeInMillis() / 60000, alarms.peekNextScheduledAlarm().triggerAtTime / 60000);

        MainActivity main = mainOnTab(0).get();
        // Starting the main screen runs reminderLost, which leaves a future reminder at RHISTORY
        // 0.
        assertEquals("0", query("SELECT RHISTORY FROM tbl_reminder WHERE NOTESID=1"));
        assertEquals(View.VISIBLE, row(main, R.id.rvnotes, 0).findViewById(R.id.reminderMark).getVisibility());
        ReminderShowActivity show = start(ReminderShowActivity.class, new Intent().putExtra("NOTESID", 1));
        assertEquals(View.VISIBLE, row(show, R.id.reminderrv, 0).findViewById(R.id.btn_upcoming).getVisibility());
    }

    @Test
    public void reminderOnANewNoteSavesItOnceAndCarriesTheTypedText() {
        AllNoteBooksActivity editor = start(AllNoteBooksActivity.class, new Intent());
        type(editor, R.id.edittitle, "Bread");
        type(editor, R.id.editdetail, "Brown");
        click(editor, R.id.reminder);
        Intent timer = nextStarted(editor);
        // Asking for a reminder on an unsaved note saves the note first, and the timer receives
        // its new id: 2, after the seeded Milk.
        assertEquals(2, timer.getIntExtra("ID", 0));
        assertEquals("Bread", timer.getStringExtra("NOTESTITLE"));
        assertEquals("Brown", timer.getStringExtra("NOTEDESCRIPTION"));

        click(editor, R.id.btnsave);
        // Saving afterwards must not add a second row for Bread.
        assertEquals("Milk,Bread", query("SELECT group_concat(NOTESTITLE) FROM tbl_notes"));
    }

    @Test
    public void pastTimeIsInvalidAndCancelOnEitherPickerCloses() {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        // Today's midnight has already passed, so the timer rejects it with "Time Invalid" and
        // closes.
        assertTrue(remind(midnight).isFinishing());
        assertEquals("Time Invalid", ShadowToast.getTextOfLatestToast());

        TimerReminderActivity timer = openTimer();
        // android.R.id.button2 cancels the date dialog, and the timer closes without asking for a
        // time.
        confirm(android.R.id.button2);
        assertTrue(timer.isFinishing());

        timer = openTimer();
        pickDate(tomorrowAt(9, 5));
        confirm(android.R.id.button2);
        assertTrue(timer.isFinishing());
        // None of the three attempts may leave a row or a scheduled alarm.
        assertEquals("0", query("SELECT COUNT(*) FROM tbl_reminder"));
        assertEquals(null, alarms.peekNextScheduledAlarm());
    }

    @Test
    public void alarmPostsNotificationWhoseTapMarksTheReminderSeen() {
        remind(tomorrowAt(9, 5));
        // The alarm's PendingIntent carries the intent that MyAlarm receives; the test checks that
        // it resolves to MyAlarm, then calls onReceive directly.
        Intent fired = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(MyAlarm.class.getName(), app.getPackageManager().queryBroadcastReceivers(fired, 0).get(0).activityInfo.name);
        new MyAlarm().onReceive(app, fired);
        // The notification id is the reminder id, and the first reminder is id 1.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("Milk", shadowOf(notification).getContentTitle());
        assertEquals("Two litres", shadowOf(notification).getContentText());

        // Starting the notification's saved intent acts as a tap, and its NOTIFICATION_SEEN extra
        // marks reminder 1 as seen.
        AllNoteBooksActivity note = start(AllNoteBooksActivity.class, shadowOf(notification.contentIntent).getSavedIntent());
        assertEquals("Milk", text(note, R.id.edittitle));
        assertEquals("1", query("SELECT RHISTORY FROM tbl_reminder WHERE ID=1"));
    }

    @Test
    public void remindersTabCountsNoteRemindersAndShowsThemRecentOrUpcoming() {
        db().insertReminder("2000-01-01 00:00", 1, "");
        // A past reminder and a coming one for the same note: the mark shows because one is still
        // to come.
        db().insertReminder("2099-12-31 23:59", 1, "");
        ActivityController<MainActivity> main = mainOnTab(0);
        assertEquals(View.VISIBLE, row(main.get(), R.id.rvnotes, 0).findViewById(R.id.reminderMark).getVisibility());

        ((TabLayout) main.get().findViewById(R.id.tabs)).getTabAt(1).select();
        // Selecting the tab commits a fragment transaction that only runs once the main looper is
        // idled.
        idle();
        View card = row(main.get(), R.id.reminderrv, 0);
        // The card for each note counts both of its reminders, past and coming.
        assertEquals("2", ((TextView) card.findViewById(R.id.remindercount)).getText().toString());
        card.performClick();
        ReminderShowActivity show = start(ReminderShowActivity.class, nextStarted(main.get()));
        // The past reminder, set to RHISTORY 1 by reminderLost on resume, is listed first as
        // recent; the coming one follows as upcoming.
        assertEquals(View.VISIBLE, row(show, R.id.reminderrv, 0).findViewById(R.id.btn_recent).getVisibility());
        assertEquals(View.GONE, row(show, R.id.reminderrv, 0).findViewById(R.id.btn_upcoming).getVisibility());
        assertEquals(View.VISIBLE, row(show, R.id.reminderrv, 1).findViewById(R.id.btn_upcoming).getVisibility());
    }

    @Test
    public void deletingOneOrAllRemindersCancelsTheirAlarms() {
        remind(tomorrowAt(9, 5));
        remind(tomorrowAt(10, 5));
        // Three reminders get ids 1 to 3, and each one schedules its own alarm.
        remind(tomorrowAt(11, 5));
        ReminderShowActivity show = start(ReminderShowActivity.class, new Intent().putExtra("NOTESID", 1));
        View first = row(show, R.id.reminderrv, 0);
        // A long click shows the row's delete button, and the dialog asks for confirmation.
        first.performLongClick();
        first.findViewById(R.id.deleteremind).performClick();
        confirm(android.R.id.button1);
        assertEquals("2,3", query("SELECT group_concat(ID) FROM tbl_reminder"));
        // Reminder 1's row and its alarm are both gone, leaving 2 of the 3 alarms.
        assertEquals(2, alarms.getScheduledAlarms().size());

        ActivityController<MainActivity> main = mainOnTab(1);
        View card = row(main.get(), R.id.reminderrv, 0);
        card.performLongClick();
        // On the reminders tab, the card's delete removes every remaining reminder of the note and
        // cancels their alarms.
        card.findViewById(R.id.deleteremind).performClick();
        confirm(android.R.id.button1);
        assertEquals("0", query("SELECT COUNT(*) FROM tbl_reminder"));
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.tvReminder).getVisibility());
    }
}
