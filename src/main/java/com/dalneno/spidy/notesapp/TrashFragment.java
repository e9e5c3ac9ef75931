/*
 * Loads trashed notes from the database into TrashAc items when its view is created, and shows
 * them in a two-column staggered grid through TrashAdapter. With no trashed notes, no adapter is
 * built and the empty text is shown instead. The RecyclerView and the empty-text TextView are kept
 * in static fields so TrashAdapter can switch them when its list empties.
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

public class TrashFragment extends Fragment {

    private List<TrashAc> trashListAc = new ArrayList<>();
    private TrashAdapter mTrashAdapter;
    /**
     * Static so TrashAdapter can reach it. It is assigned only when the trash held notes at view
     * creation.
     */
    public static RecyclerView recyclerView;
    public static TextView tvTrash;
    DatabaseHelper databaseHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootview = inflater.inflate(R.layout.fragment_trash, container, false);

        tvTrash = rootview.findViewById(R.id.tv_trash);

        // Must run before the size check, since it replaces trashListAc with a fresh list of the
        // current trash rows.
        getTrashNotes();

        if (trashListAc.size() > 0){
            recyclerView = rootview.findViewById(R.id.rvnotes);
            mTrashAdapter = new TrashAdapter(trashListAc,getActivity());
            RecyclerView.LayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mTrashAdapter);
        }
        else {
            tvTrash.setVisibility(View.VISIBLE);
        }

        return rootview;
    }

    /**
     * Reads ID, NOTESTITLE and NOTEDESCRIPTION from every row of getTrashData, then closes the
     * cursor and its own local helper. An empty cursor leaves an empty list.
     */
    private void getTrashNotes() {
        DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());

        Cursor cursor = databaseHelper.getTrashData();

        trashListAc = new ArrayList<>();

        while (cursor.moveToNext()) {

            TrashAc trashAc = new TrashAc();

            trashAc.setId(cursor.getInt(cursor.getColumnIndex("ID")));
            trashAc.setTxttitle(cursor.getString(cursor.getColumnIndex("NOTESTITLE")));
            trashAc.setTxtdetail(cursor.getString(cursor.getColumnIndex("NOTEDESCRIPTION")));

            trashListAc.add(trashAc);
        }

        cursor.close();
        databaseHelper.close();


    }

}
