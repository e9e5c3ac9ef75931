/*
 * Shows reminders from a list it shares with its caller as RecyclerView cards, and lets each one
 * be deleted. Binding fills a card's title, date and detail, hides its delete button, and shows
 * either the recent or the upcoming badge from the item's RHISTORY value. A long press on a card
 * reveals the delete button, and tapping it asks for confirmation. On confirm, the reminder leaves
 * the list and the database, and its AlarmManager alarm is cancelled by matching the reminder id
 * that TimerReminderActivity used as the request code.
 */
package com.dalneno.spidy.notesapp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class ShowReminderAdapter extends RecyclerView.Adapter<ShowReminderAdapter.ShowViewHolder> {

    /**
     * Held by reference, not copied, so removals here change the caller's list too, and
     * getItemCount follows them.
     */
    private List<ReminderShowAc> reminderShowList;
    private Context mContext;
    /**
     * Opened from the context given to the constructor and used only by the delete dialog.
     */
    DatabaseHelper databaseHelper;

    public ShowReminderAdapter(List<ReminderShowAc> reminderShowList, Context context) {
        this.mContext = context;
        this.reminderShowList = reminderShowList;
        databaseHelper = new DatabaseHelper(context);

    }

    @Override
    public ShowReminderAdapter.ShowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.reminder_row, null);
        return new ShowViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ShowViewHolder holder, int position) {

        ReminderShowAc reminderShowAc = reminderShowList.get(position);

        holder.txtTitle.setText(reminderShowAc.getTxttitle());
        holder.txtDate.setText(reminderShowAc.getTxtdate());
        holder.txtDetail.setText(reminderShowAc.getTxtdetail());
        // A recycled holder may still show the delete button from a long press on another row, so
        // every bind hides it again.
        holder.btnDeleteReminder.setVisibility(View.GONE);

        // Only the value 1 selects the recent badge, and any other value shows upcoming. The two
        // buttons are always set opposite, so exactly one of them is visible after binding.
        if (reminderShowAc.getRHISTORY() == 1){
            holder.recent.setVisibility(View.VISIBLE);
            holder.upcoming.setVisibility(View.GONE);
        }else {
            holder.recent.setVisibility(View.GONE);
            holder.upcoming.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {

        return reminderShowList.size();

    }

    public class ShowViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle, txtDate, txtDetail;
        CardView cvShowReminder;
        Button recent,upcoming;
        ImageButton btnDeleteReminder;

        public ShowViewHolder(View itemView) {
            super(itemView);

            txtTitle = itemView.findViewById(R.id.txttitle);
            txtDate = itemView.findViewById(R.id.txtdate);
            txtDetail = itemView.findViewById(R.id.txtdetail);
            btnDeleteReminder = itemView.findViewById(R.id.deleteremind);
            recent = itemView.findViewById(R.id.btn_recent);
            upcoming = itemView.findViewById(R.id.btn_upcoming);
            cvShowReminder = itemView.findViewById(R.id.cardVreminder);

            // A long press only reveals the delete button. Returning true consumes the event, so
            // no ordinary click follows it.
            cvShowReminder.setOnLongClickListener(
                    new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {

                            btnDeleteReminder.setVisibility(View.VISIBLE);

                            return true;
                        }
                    }
            );

            btnDeleteReminder.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The row's item, taken when its dialog opens.
                            final ReminderShowAc reminder = reminderShowList.get(getAdapterPosition());
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage("Do you want Delete the Reminder ?");
                            builder.setCancelable(true);
                            builder.setPositiveButton(
                                    "Delete",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int indx) {

                                            // The position is found when Delete is confirmed, not
                                            // when the dialog opened, so it is the item's position
                                            // at that moment; a second dialog for an item already
                                            // deleted does nothing.
                                            int position = reminderShowList.indexOf(reminder);
                                            if (position < 0) {
                                                return;
                                            }

                                            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

                                            // This id serves both as the database key passed to
                                            // deleteReminder and as the request code that
                                            // identifies the reminder's alarm.
                                            int deleteRe = reminderShowList.get(position).getId();

                                            reminderShowList.remove(position);
                                            databaseHelper.deleteReminder(deleteRe);
                                            Toast.makeText(mContext,"Delete Reminder",Toast.LENGTH_SHORT).show();

                                            // Intent extras are ignored when Android matches
                                            // PendingIntents, so the target class MyAlarm plus the
                                            // request code deleteRe find the alarm that
                                            // TimerReminderActivity.setAlarm registered for this
                                            // reminder, even though this intent carries no extras.
                                            Intent intent = new Intent(mContext, MyAlarm.class);
                                            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, deleteRe, intent, PendingIntent.FLAG_CANCEL_CURRENT);

                                            alarmManager.cancel(pendingIntent);

                                            // Redraws every row, since the removed position shifts
                                            // all the rows that follow it.
                                            notifyDataSetChanged();
                                        }
                                    });

                            builder.setNegativeButton(

                                    "Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int indx) {
                                            // Only closes the dialog. The delete button stays
                                            // visible until the row is bound again.
                                            dialogInterface.cancel();
                                        }
                                    });

                            AlertDialog alertDialog = builder.create();

                            alertDialog.setTitle("Confirm Delete Reminder");

                            alertDialog.show();
                        }
                    });
        }
    }
}
