/*
 * Shows one note's reminder history in a single-column list, below a toolbar with an up button and
 * a banner ad. onCreate reads the note id and description from the launching intent and loads rows
 * for that id through getShowReminder. Only then does it build the adapter, because
 * getShowReminder replaces reminderShowList. The up button finishes the activity and returns to
 * the screen that started it.
 */
package com.dalneno.spidy.notesapp;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class ReminderShowActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private ShowReminderAdapter mShowReminderAdapter;
    private List<ReminderShowAc>reminderShowList=new ArrayList<>();
    private AdView adView;
    DatabaseHelper databaseHelper;
    int showId;
    String detail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_show);
        Toolbar toolbar = findViewById(R.id.toolbar);
        adView=findViewById(R.id.adView) ;
        AdRequest adRequest=new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        adView.loadAd(adRequest);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these calls
        // must come after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Reminder Show");
        Intent intent=getIntent();
        // 0 when the extra is missing.
        showId=intent.getIntExtra("NOTESID",0);
        detail=intent.getStringExtra("NOTEDESCRIPTION");
        getShowReminder();
        recyclerView = findViewById(R.id.reminderrv);
        mShowReminderAdapter = new ShowReminderAdapter(reminderShowList, this);
        RecyclerView.LayoutManager mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mShowReminderAdapter);
    }
    private void getShowReminder(){

        DatabaseHelper db=new DatabaseHelper(this);
        Cursor cursor = db.getReminderList(showId);
        // A fresh list on each load, so rows never accumulate across calls.
        reminderShowList=new ArrayList<>();
        while (cursor.moveToNext()){

            ReminderShowAc n = new ReminderShowAc();

            // Columns are read by name, so the cursor from getReminderList must include
            // tbl_reminder.ID, REMINDERDATE and RHISTORY. ReminderAdapter reads the same cursor's
            // fifth column (index 4) as an alarm request code.
            n.setId(cursor.getInt(cursor.getColumnIndex("tbl_reminder.ID")));
            n.setTxttitle(cursor.getString(cursor.getColumnIndex("NOTESTITLE")));
            n.setTxtdate(cursor.getString(cursor.getColumnIndex("REMINDERDATE")));
            n.setTxtdetail(cursor.getString(cursor.getColumnIndex("NOTEDESCRIPTION")));
            n.setRHISTORY(cursor.getInt(cursor.getColumnIndex("RHISTORY")));
            reminderShowList.add(n);
        }
        cursor.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every item returns true, marking it handled, but only home does anything.
        if (item.getItemId()==android.R.id.home){
            this.finish();
        }
        return true;
    }
}
