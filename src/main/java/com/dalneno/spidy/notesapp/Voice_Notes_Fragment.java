/*
 * Shows the saved voice notes in a list and opens a recording dialog from a button. On view
 * creation it reloads rows from the database through getVoiceNotes into the static voiceListAc,
 * keeping only entries whose audio file still exists. It then attaches an adapter, or shows the
 * empty-state text if no entries remain. The list, adapter, recycler and text view are public
 * static fields, so they outlive any one fragment instance. Permission results for request code
 * 111 show a toast and store a flag in shared preferences.
 */
package com.dalneno.spidy.notesapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Voice_Notes_Fragment extends Fragment {

    /**
     * Request code that onRequestPermissionsResult matches to handle the storage and audio grants.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS =111;

    ImageButton voiceNotes;

    /**
     * Static state shared by every instance; getVoiceNotes replaces the list, and onCreateView
     * sets the views and adapter.
     */
    public static List<RecordModal> voiceListAc;
    public static VoiceNotesAdapter mVoicenotesAdaptwer;
    public static RecyclerView voiceRecycler;
    public static TextView tvVoice;

    public Voice_Notes_Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_voice_notes,container,false);
        voiceNotes = v.findViewById(R.id.btnVoiceNotes);
        tvVoice =v.findViewById(R.id.tvVoice);
        voiceRecycler =v.findViewById(R.id.rvVoice);
        voiceRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This must run before the size check below, because it replaces voiceListAc with a
        // freshly loaded list.
        getVoiceNotes(getActivity());
        voiceNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                RecordDialog recordDialog = new RecordDialog(getActivity(),Voice_Notes_Fragment.this);
                recordDialog.setCancelable(true);
                // The window's current attributes are copied, and then overridden for full width,
                // wrapped height and a background dimmed by half.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(recordDialog.getWindow().getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                params.dimAmount=0.5f;
                recordDialog.show();

                // These params are applied only after show(), so the order of these two calls is
                // kept.
                recordDialog.getWindow().setAttributes(params);

            }

        });

        // When the list is empty, no adapter is attached and only the empty-state text is shown.
        if (voiceListAc.size() > 0){
            mVoicenotesAdaptwer = new VoiceNotesAdapter(voiceListAc,getActivity());
            voiceRecycler.setAdapter(mVoicenotesAdaptwer);
        }
        else {
            tvVoice.setVisibility(View.VISIBLE);
        }

        return v;
    }

    /**
     * Builds a new list on each call, stores it in voiceListAc and also returns it. Rows whose
     * VNOTESPATH file no longer exists are skipped. For example, with three rows where one file
     * was deleted, the list holds two entries.
     */
    public static List<RecordModal> getVoiceNotes(Activity mActivity) {

        DatabaseHelper myDb = new DatabaseHelper(mActivity);
        Cursor voiceNotes = myDb.getAllVoiceNotes();
        voiceListAc = new ArrayList<>();
        RecordModal voiceAC;
        while(voiceNotes.moveToNext()){
            voiceAC = new RecordModal();
            voiceAC.setId(voiceNotes.getInt(voiceNotes.getColumnIndex("VID")));
            voiceAC.setVoiceTitle(voiceNotes.getString(voiceNotes.getColumnIndex("VNOTESTITLE")));
            voiceAC.setVoiceNotespath(voiceNotes.getString(voiceNotes.getColumnIndex("VNOTESPATH")));
            File check =new File(voiceAC.getVoiceNotespath());
            if(check.exists()){
                voiceListAc.add(voiceAC);
            }
        }
        // Both the cursor and the helper are closed once every row has been read.
        voiceNotes.close();
        myDb.close();
        return voiceListAc;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {
                // Index 0 is read as the storage grant and index 1 as the audio grant, so this
                // case expects both results in that order.
                if (grantResults.length > 0) {
                    boolean WriteStoragePermission = grantResults[0]==PackageManager.PERMISSION_GRANTED;
                    boolean RecordAudioPermission = grantResults[1]==PackageManager.PERMISSION_GRANTED;
                    if(WriteStoragePermission&&RecordAudioPermission){
                        Toast.makeText(getContext(), "Permission", Toast.LENGTH_SHORT).show();

                    }
                    else{
                        Toast.makeText(getContext(),"Denine",Toast.LENGTH_SHORT).show();

                    }
                    // The isVn flag is written whether the grants were given or denied, as long as
                    // any result arrived. commit() writes it synchronously.
                    SharedPreferences mSharedPref = getActivity().getSharedPreferences("MY_ACCOUNT", Context.MODE_PRIVATE);
                    SharedPreferences.Editor mEditor = mSharedPref.edit();
                    mEditor.putString("isVn", "YES");
                    mEditor.commit();
                }
            }
        }
    }
}
