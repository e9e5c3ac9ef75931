package com.dalneno.spidy.notesapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;

/**
 * Adapter for the notes list. Each card shows the note's title, description, its image when it
 * has one and a mark when it has coming reminders; a tap opens the note in AllNoteBooksActivity.
 */
public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.NotesViewHolder> {

    private List<NotesAc> notesListAc;
    private Context mContext;
    DatabaseHelper databaseHelper;

    public NotesAdapter(List<NotesAc> notesListAc, Context context) {
        this.mContext = context;
        this.notesListAc = notesListAc;
        databaseHelper = new DatabaseHelper(context);
    }

    @Override
    public NotesAdapter.NotesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.notes_row, null);
        return new NotesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotesAdapter.NotesViewHolder holder, int position) {

        NotesAc notesAc = notesListAc.get(position);
        holder.txttitle.setText(notesAc.getEdittxt());
        holder.txtdetail.setText(notesAc.getEditDe());

        // Holders are recycled, so the image is hidden first. A note saved without an image has an
        // empty IMAGE_URL, which parses to an empty Uri; a failed load leaves the image hidden.
        holder.imageNote.setVisibility(View.GONE);
        if (!notesAc.getImageUrl().toString().isEmpty()) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), notesAc.getImageUrl());
                holder.imageNote.setImageBitmap(bitmap);
                holder.imageNote.setVisibility(View.VISIBLE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (databaseHelper.reminderfatch(notesAc.getId()) > 0) {
            holder.reminderMark.setVisibility(View.VISIBLE);
        } else {
            holder.reminderMark.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return notesListAc.size();
    }

    public class NotesViewHolder extends RecyclerView.ViewHolder {

        TextView txttitle, txtdetail;
        ImageView imageNote, reminderMark;
        CardView cvNotes;

        public NotesViewHolder(View itemView) {
            super(itemView);
            txttitle = itemView.findViewById(R.id.txttitle);
            txtdetail = itemView.findViewById(R.id.txtdetail);
            imageNote = itemView.findViewById(R.id.imageNote);
            reminderMark = itemView.findViewById(R.id.reminderMark);
            cvNotes = itemView.findViewById(R.id.cardVnotes);

            cvNotes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extra keys and types must match what AllNoteBooksActivity reads.
                    NotesAc notesAc = notesListAc.get(getAdapterPosition());
                    Intent intent = new Intent(mContext, AllNoteBooksActivity.class);
                    intent.putExtra("ID", notesAc.getId());
                    intent.putExtra("NOTESTITLE", notesAc.getEdittxt());
                    intent.putExtra("NOTEDESCRIPTION", notesAc.getEditDe());
                    intent.putExtra("IMAGE_URL", notesAc.getImageUrl().toString());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
