/*
 * Lists the notes whose reminder count is above zero in a single column, each showing that count,
 * or shows the empty-state text when there are none. onCreateView calls reminder(), which rebuilds
 * reminderList from getReminder and keeps only rows with a positive COUNT_VAL. It then gives the
 * list to a ReminderAdapter. recyclerView and tvReminder are static so ReminderAdapter can switch
 * to the empty state after its last row is deleted.
 */
package com.dalneno.spidy.notesapp;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ReminderFragment extends Fragment {

    private ReminderAdapter mReminderAdapter;
    private List<ReminderAc>reminderList=new ArrayList<>();
    public static RecyclerView recyclerView;
    public static TextView tvReminder;
    DatabaseHelper databaseHelper;
    public ReminderFragment() {

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_reminder, container, false);
        tvReminder=view.findViewById(R.id.tvReminder);

        reminder();

        if (reminderList.size()>0) {
            recyclerView = view.findViewById(R.id.reminderrv);
            mReminderAdapter = new ReminderAdapter(reminderList, getActivity());

            // One column, so the staggered grid acts as a plain vertical list.
            RecyclerView.LayoutManager mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            recyclerView.setAdapter(mReminderAdapter);
        }else{
            tvReminder.setVisibility(View.VISIBLE);
        }
        return view;
    }
    private void reminder(){
        DatabaseHelper db = new DatabaseHelper(getActivity());
        Cursor cursor = db.getReminder();
        reminderList=new ArrayList<>();
        while (cursor.moveToNext()){
            ReminderAc n=new ReminderAc();
            // COUNT_VAL comes back as text and is parsed; a value that is not an integer throws
            // NumberFormatException. Example: "3" keeps the row, while "0" skips it.
            int count=Integer.parseInt(cursor.getString(cursor.getColumnIndex("COUNT_VAL")));
            // Names carry a table prefix, so the query must expose columns under exactly these
            // names; getColumnIndex returns -1 otherwise.
            n.setId(cursor.getInt(cursor.getColumnIndex("tbl_reminder.ID")));
            n.setTxttitle(cursor.getString(cursor.getColumnIndex("NOTESTITLE")));
            n.setTxtcount(cursor.getString(cursor.getColumnIndex("COUNT_VAL")));
            n.setNotesid(cursor.getInt(cursor.getColumnIndex("tbl_notes.ID")));
            n.setTxtdetail(cursor.getString(cursor.getColumnIndex("NOTEDESCRIPTION")));

            if (count>0){
                reminderList.add(n);
            }
        }
        cursor.close();
        db.close();

    }

}
