/*
 * Binds reminder rows to cards showing a note title and count. A tap opens the note's reminder
 * history, and a long press reveals a delete button. Confirming a delete removes the row from the
 * list and cancels a MyAlarm broadcast for each reminder returned by getReminderList. It then
 * deletes those reminders through DatabaseHelper and refreshes the list. When the list becomes
 * empty, it switches ReminderFragment's static views to the empty state instead. The list passed
 * in is kept by reference, so removals here change the caller's list too.
 */
package com.dalneno.spidy.notesapp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ReminderViewHolder> {

    private List<ReminderAc> reminderList;
    private Context mContext;
    DatabaseHelper databaseHelper;

    public ReminderAdapter(List<ReminderAc> reminderList, Context mContext) {
        this.mContext = mContext;
        this.reminderList = reminderList;
        databaseHelper = new DatabaseHelper(mContext);
    }

    @Override
    public ReminderAdapter.ReminderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.reminder_show, null);
        return new ReminderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReminderAdapter.ReminderViewHolder holder, int position) {
        ReminderAc r = reminderList.get(position);
        holder.txttitle.setText(r.getTxttitle());
        holder.txtcount.setText(r.getTxtcount());
        // A recycled holder must not keep the delete button revealed for another row.
        holder.btnDeleteReminder.setVisibility(View.GONE);

    }


    @Override
    public int getItemCount() {
        return reminderList.size();
    }

    public class ReminderViewHolder extends RecyclerView.ViewHolder {
        CardView cardViewReminder;
        ImageButton btnDeleteReminder;
        TextView txttitle, txtcount;

        public ReminderViewHolder(View itemView) {
            super(itemView);
            txttitle = itemView.findViewById(R.id.txttitle);
            txtcount = itemView.findViewById(R.id.remindercount);
            cardViewReminder = itemView.findViewById(R.id.cardVreminder);

            cardViewReminder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // reminderList is indexed by the adapter position, so the list and the adapter
                    // must stay in step; the delete path calls notifyDataSetChanged for that
                    // reason.
                    int position = ReminderViewHolder.this.getAdapterPosition();
                    Intent intent = new Intent(mContext, ReminderShowActivity.class);
                    // ReminderShowActivity reads these under the same keys, and uses 0 when
                    // NOTESID is absent.
                    intent.putExtra("NOTESID", reminderList.get(position).getNotesid());
                    intent.putExtra("NOTEDESCRIPTION", reminderList.get(position).getTxtdetail());
                    mContext.startActivity(intent);
                }
            });
            btnDeleteReminder = itemView.findViewById(R.id.deleteremind);
            cardViewReminder.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only reveals the button; onBindViewHolder hides it again when the holder is
                    // reused.
                    btnDeleteReminder.setVisibility(View.VISIBLE);
                    return true;
                }
            });
            btnDeleteReminder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Fetched before the dialog opens and captured as an effectively final local
                    // by the Delete handler.
                    AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                    // The row's item, taken when its dialog opens.
                    final ReminderAc reminder = reminderList.get(getAdapterPosition());
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("Do you want All Delete the Reminder ?")
                            .setCancelable(true)
                            .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Found again when Delete is confirmed, because the list may
                                    // have changed while the dialog was open; a second dialog for
                                    // an item already deleted does nothing.
                                    int position = reminderList.indexOf(reminder);
                                    if (position < 0) {
                                        return;
                                    }
                                    // The id, the note's, is taken before removal.
                                    int deleteRe = reminderList.get(position).getId();
                                    reminderList.remove(position);
                                    Intent myintent = new Intent(mContext, MyAlarm.class);
                                    // cancel only matches a pending broadcast with an equal intent
                                    // (same MyAlarm target; extras are not compared) and the same
                                    // request code, each reminder's id (column 4), read before the
                                    // rows go.
                                    Cursor reminders = databaseHelper.getReminderList(deleteRe);
                                    while (reminders.moveToNext()) {
                                        alarmManager.cancel(PendingIntent.getBroadcast(mContext, reminders.getInt(4), myintent, 0));
                                    }
                                    reminders.close();
                                    // Deletes by the same id that was passed to getReminderList,
                                    // so the rows removed match the alarms cancelled above.
                                    databaseHelper.deleteAllReminder(deleteRe);
                                    Toast.makeText(mContext, "Delete All Reminder", Toast.LENGTH_SHORT).show();
                                    // notifyDataSetChanged rebinds every row, so positions after
                                    // the removed one line up again. When the list is empty, the
                                    // RecyclerView is hidden instead, using the static views from
                                    // ReminderFragment's latest onCreateView.
                                    if (reminderList.size() > 0) {
                                        notifyDataSetChanged();
                                    } else {
                                        ReminderFragment.tvReminder.setVisibility(View.VISIBLE);
                                        ReminderFragment.recyclerView.setVisibility(View.GONE);
                                    }


                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // cancel also runs any cancel listener before closing; nothing
                                    // is removed.
                                    dialog.cancel();
                                }
                            });

                    // The title is set on the built dialog. With setCancelable(true), a back press
                    // closes it as Cancel would.
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setTitle("Confirm Delete Reminder");
                    alertDialog.show();
                }
            });
        }
    }
}
