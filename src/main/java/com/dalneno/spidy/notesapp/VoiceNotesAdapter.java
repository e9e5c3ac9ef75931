/*
 * Lists recorded voice notes as cards with a title and play and pause controls, and deletes them
 * on request. Each holder plays its row's file with a MediaPlayer of its own, created when play is
 * tapped. That player is stopped and released through the pause button's listener, which both
 * playback completion and rebinding trigger. A long press reveals the delete icon, and confirming
 * removes the database row, the audio file on disk and the list entry, then redraws.
 */
package com.dalneno.spidy.notesapp;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class VoiceNotesAdapter extends RecyclerView.Adapter<VoiceNotesAdapter.VoiceViewHolder> {

    /**
     * Held by reference, so removals here change the caller's list too.
     */
    private List<RecordModal> voiceListAc;
    private Context mContext;

    DatabaseHelper databaseHelper;

    public VoiceNotesAdapter(List<RecordModal> voiceListAc, Context context) {

        this.mContext = context;
        this.voiceListAc = voiceListAc;
        databaseHelper = new DatabaseHelper(context);
    }

    @Override
    public VoiceNotesAdapter.VoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.voice_notes_row, null);
        return new VoiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VoiceViewHolder holder, final int position) {

        RecordModal recordModal = voiceListAc.get(position);

        holder.voiceTitle.setText(recordModal.getVoiceTitle());
        // A recycled holder must not keep the delete icon or the playing state of another row:
        // what it was playing is stopped.
        holder.deleteVoiceVotes.setVisibility(View.GONE);
        if (holder.pause.getVisibility() == View.VISIBLE) {
            // Clicking pause runs its listener, which stops and releases the player and shows play
            // again.
            holder.pause.performClick();
        }
    }

    @Override
    public int getItemCount() {
        return voiceListAc.size();
    }

    public class VoiceViewHolder extends RecyclerView.ViewHolder {

        TextView voiceTitle;
        /**
         * Each holder owns its own player. It is created on play and released on pause, which
         * the end of the file also taps.
         */
        MediaPlayer mediaPlayer;
        /**
         * The listeners keep these opposite: play shows while idle, and pause shows while a player
         * exists.
         */
        ImageView play,pause;
        ImageView deleteVoiceVotes;
        CardView voiceCardView;

        public VoiceViewHolder(View itemView) {
            super(itemView);

            voiceTitle = itemView.findViewById(R.id.tvtitle);
            play = itemView.findViewById(R.id.btn_play);
            pause = itemView.findViewById(R.id.btn_pause);
            deleteVoiceVotes = itemView.findViewById(R.id.btn_deleteVoiceVotes);
            voiceCardView = itemView.findViewById(R.id.cardViewVoice);

            // A long press only reveals the delete icon and consumes the event.
            voiceCardView.setOnLongClickListener(
                    new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {

                            deleteVoiceVotes.setVisibility(View.VISIBLE);

                            return true;
                        }
                    }
            );


            deleteVoiceVotes.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The row's item, taken when its dialog opens.
                            final RecordModal voiceNote = voiceListAc.get(getAdapterPosition());
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage("Do you want to Delete Voice Notes! ")
                                    .setCancelable(true)
                                    .setPositiveButton(
                                            "Delete",
                                            new DialogInterface.OnClickListener(){
                                                public void onClick(DialogInterface dialogInterface, int i) {

                                                    // Found when Delete is confirmed, because the list
                                                    // may have changed while the dialog was open; a
                                                    // second dialog for a note already deleted does
                                                    // nothing.
                                                    final int position = voiceListAc.indexOf(voiceNote);
                                                    if (position < 0) {
                                                        return;
                                                    }
                                                    // The id and the file path are both read before the
                                                    // entry is removed, because afterwards this position
                                                    // would name the next note.
                                                    int deleteVoiceId = voiceListAc.get(position).getId();

                                                    //Delete the voice note record from the database
                                                    databaseHelper.deleteVoiceNotes(deleteVoiceId);

                                                    //Delete the recorded file
                                                    File file = new File(voiceListAc.get(position).getVoiceNotespath());
                                                    file.delete();

                                                    Toast.makeText(mContext,"Delete Voice Notes",Toast.LENGTH_SHORT).show();

                                                    voiceListAc.remove(position);

                                                    // Redraws all rows because every later position has
                                                    // shifted by one.
                                                    notifyDataSetChanged();

                                                }
                                            }
                                    )
                                    .setNegativeButton(

                                            "Cancel",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    // Only closes the dialog. The delete icon stays
                                                    // until the row is bound again.
                                                    dialogInterface.cancel();
                                                }
                                            }
                                    );

                            AlertDialog alertDialog = builder.create();

                            alertDialog.setTitle("Confirm Delete Voice Notes");

                            alertDialog.show();
                        }
                    }
            );

            play.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The icons swap before playback starts, and on failure the catch
                            // block swaps them back.
                            pause.setVisibility(View.VISIBLE);
                            play.setVisibility(View.GONE);
                            // A new player is made on each tap. The previous one was already
                            // released by pause, because play is only reachable while pause is
                            // hidden.
                            mediaPlayer = new MediaPlayer();
                            // At the end of the file, pause shows play again and frees the player.
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    pause.performClick();
                                }
                            });

                            // A file that can't be read frees the player and shows play again.
                            try {
                                // The path comes from the row's position at tap time, so it
                                // follows the note currently bound. prepare is synchronous and
                                // reads the file before start.
                                mediaPlayer.setDataSource(voiceListAc.get(getAdapterPosition()).getVoiceNotespath());
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } catch (IOException e) {
                                e.printStackTrace();
                                mediaPlayer.release();
                                pause.setVisibility(View.GONE);
                                play.setVisibility(View.VISIBLE);
                            }
                        }
                    }
            );

            pause.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            pause.setVisibility(View.GONE);
                            play.setVisibility(View.VISIBLE);
                            // stop then release ends playback and frees the player. The field
                            // still refers to the released player until the next play assigns a
                            // new one, so pause must only be clicked while it is visible, which
                            // onBindViewHolder checks.
                            mediaPlayer.stop();
                            mediaPlayer.release();
                        }
                    }
            );
        }
    }
}
