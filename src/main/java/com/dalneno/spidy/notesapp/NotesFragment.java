/*
 * Builds a two-column staggered grid of notes from the database each time its view is created, or
 * shows the empty-state text when no rows come back. onCreateView calls getAllNotes first, which
 * replaces notesListAc with a fresh list read from a cursor. It then hands that list to a
 * NotesAdapter. recyclerView and tvNotes are static, so other classes reach the views made by the
 * latest onCreateView.
 */
package com.dalneno.spidy.notesapp;

import android.database.Cursor;
import android.net.Uri;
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

public class NotesFragment extends Fragment {
    private NotesAdapter mNotesAdapter;
    private List<NotesAc> notesListAc = new ArrayList<>();
    /**
     * Static, and assigned only when at least one note was loaded.
     */
    public static RecyclerView recyclerView;
    private EventListener listener;
    public static TextView tvNotes;

    public NotesFragment() {

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_notes, container, false);
        tvNotes=view.findViewById(R.id.tvNotes);

        // Must run before the size check, because it replaces notesListAc; the field initializer's
        // empty list is never the one shown.
        getAllNotes();
        if (notesListAc.size()>0) {
            recyclerView = view.findViewById(R.id.rvnotes);
            mNotesAdapter = new NotesAdapter(notesListAc, getActivity());

            // Two columns filled side by side and scrolled vertically, with items free to differ
            // in height.
            RecyclerView.LayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            recyclerView.setAdapter(mNotesAdapter);
        }else{
            tvNotes.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private void getAllNotes(){
        DatabaseHelper db = new DatabaseHelper(getActivity());
        Cursor cursor = db.getAllData();
        // A new list on each call, so a second load cannot append duplicates to the first.
        notesListAc = new ArrayList<>();
        while (cursor.moveToNext()){

            NotesAc n = new NotesAc();

            // Columns are looked up by name, so the query must return ID, NOTESTITLE,
            // NOTEDESCRIPTION and IMAGE_URL; getColumnIndex gives -1 for a name it lacks.
            n.setId(cursor.getInt(cursor.getColumnIndex("ID")));
            n.setEdittxt(cursor.getString(cursor.getColumnIndex("NOTESTITLE")));
            n.setEditDe(cursor.getString(cursor.getColumnIndex("NOTEDESCRIPTION")));
            n.setImageUrl(Uri.parse(cursor.getString(cursor.getColumnIndex("IMAGE_URL"))));
            notesListAc.add(n);
        }
        cursor.close();
        db.close();
    }
}
