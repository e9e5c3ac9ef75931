package com.dalneno.spidy.notesapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Launcher screen. The notes, reminders, trash and voice notes lists are tabs, and the chosen one
 * is built anew in the container on every resume, so each list shows what the other screens
 * changed. The floating button opens AllNoteBooksActivity for a new note.
 */
public class MainActivity extends AppCompatActivity {
    Toolbar toolbar;
    TabLayout tabLayout;
    FloatingActionButton fabNewNote;
    DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        databaseHelper = new DatabaseHelper(this);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Notes"));
        tabLayout.addTab(tabLayout.newTab().setText("Reminder"));
        tabLayout.addTab(tabLayout.newTab().setText("Trash"));
        tabLayout.addTab(tabLayout.newTab().setText("Voice Notes"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        fabNewNote = findViewById(R.id.fabNewNote);
        fabNewNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AllNoteBooksActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reminders now past get RHISTORY=1 before the lists are built, so ReminderShowActivity
        // shows them as recent.
        databaseHelper.reminderLost();
        showTab(tabLayout.getSelectedTabPosition());
    }

    private void showTab(int position) {
        Fragment fragment;
        switch (position) {
            case 1:
                fragment = new ReminderFragment();
                break;
            case 2:
                fragment = new TrashFragment();
                break;
            case 3:
                fragment = new Voice_Notes_Fragment();
                break;
            default:
                fragment = new NotesFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
