/*
 * Shows trashed notes as cards, filling title and detail and hiding the delete button on each
 * bind. A long press on a card reveals that button, and tapping it opens a dialog. The dialog's
 * Delete removes the note from the database with deleteData, and its Restore sends it back through
 * restoreData. Either way, the note leaves the list it shares with TrashFragment. When that list
 * empties, the adapter reaches into TrashFragment's static views to show the empty-trash text.
 */
package com.dalneno.spidy.notesapp;

import android.content.Context;
import android.content.DialogInterface;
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

public class TrashAdapter extends RecyclerView.Adapter<TrashAdapter.TrashViewHolder>{

    /**
     * The same list object TrashFragment passes in, so removals here are seen there.
     */
    private List<TrashAc> trashListAc;
    private Context mContext;
    DatabaseHelper databaseHelper;

    public TrashAdapter(List<TrashAc> trashListAc, Context context){
        this.mContext = context;
        this.trashListAc = trashListAc;
        databaseHelper = new DatabaseHelper(context);
    }

    @Override
    public TrashAdapter.TrashViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.trash_row,null);
        return new TrashViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TrashAdapter.TrashViewHolder holder, int position) {

        TrashAc trashAc = trashListAc.get(position);
        holder.txttitle.setText(trashAc.getTxttitle());
        holder.txtdeatil.setText(trashAc.getTxtdetail());
        // Hidden on every bind so a recycled holder does not keep the button revealed by a long
        // press on another row.
        holder.btndelete.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return trashListAc.size();
    }

    public class TrashViewHolder extends RecyclerView.ViewHolder {

        TextView txttitle,txtdeatil;
        ImageButton btndelete;
        CardView cvtrash;
        /**
         * Found in the row layout but given no listener here.
         */
        ImageButton btnRemind;

        public TrashViewHolder(View itemView) {
            super(itemView);
            txttitle = itemView.findViewById(R.id.txttitle);
            txtdeatil = itemView.findViewById(R.id.txtdetail);
            btndelete = itemView.findViewById(R.id.canceltrash);
            cvtrash = itemView.findViewById(R.id.cardVitrash);
            btnRemind = itemView.findViewById(R.id.notificationtrash);

            // Returning true consumes the long press, so nothing else reacts to it.
            cvtrash.setOnLongClickListener(
                    new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {

                            btndelete.setVisibility(View.VISIBLE);

                            return true;
                        }
                    }
            );

            btndelete.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The row's item, captured when the button is tapped, before the
                            // dialog opens. Both dialog buttons find its position when tapped; a
                            // second dialog for an item already gone does nothing.
                            final TrashAc trashAc = trashListAc.get(getAdapterPosition());
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder
                                    .setMessage("Do you want Delete the Record Note!")
                                    .setCancelable(true)
                                    .setPositiveButton(
                                            "Delete",
                                            new DialogInterface.OnClickListener(){
                                                public void onClick(DialogInterface dialogInterface, int i) {

                                                    final int position = trashListAc.indexOf(trashAc);
                                                    if (position < 0) {
                                                        return;
                                                    }
                                                    // The id is read before removal, because after
                                                    // remove the position points at the next note.
                                                    final int id = trashListAc.get(position).getId();

                                                    databaseHelper.deleteData(id);
                                                    Toast.makeText(mContext,"Delete Note",Toast.LENGTH_SHORT).show();
                                                    trashListAc.remove(position);

                                                    // With notes left, the grid is redrawn. With none,
                                                    // the fragment's static views switch to the empty
                                                    // text. TrashFragment builds this adapter only after
                                                    // assigning recyclerView, so both static fields are
                                                    // set when this runs.
                                                    if (trashListAc.size() > 0){
                                                        notifyDataSetChanged();
                                                    }
                                                    else {

                                                        TrashFragment.tvTrash.setVisibility(View.VISIBLE);
                                                        TrashFragment.recyclerView.setVisibility(View.GONE);


                                                    }

                                                }
                                            }
                                    )
                                    .setNegativeButton(

                                            "Restore",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialogInterface, int i) {

                                                    final int position = trashListAc.indexOf(trashAc);
                                                    if (position < 0) {
                                                        return;
                                                    }
                                                    // Restore hands the id back to the database. The
                                                    // note no longer belongs in the trash, so it is
                                                    // removed from the list just like a deleted one.
                                                    int id =  trashListAc.get(position).getId();

                                                    databaseHelper.restoreData(id);
                                                    Toast.makeText(mContext,"Note Restore",Toast.LENGTH_SHORT).show();
                                                    trashListAc.remove(position);

                                                    // Redraws all rows, since the rows after the removed
                                                    // one have shifted.
                                                    notifyDataSetChanged();
                                                    // The last restore shows the empty text, as the
                                                    // last delete does.
                                                    if (trashListAc.isEmpty()) {
                                                        TrashFragment.tvTrash.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            }
                                    );

                            AlertDialog alertDialog = builder.create();

                            // Restore sits in the negative slot, so the dialog has no Cancel
                            // button. Tapping outside still dismisses it because it was made
                            // cancelable.
                            alertDialog.setTitle("Confirm Delete Note !");

                            alertDialog.show();

                        }
                    }
            );

        }
    }
}
