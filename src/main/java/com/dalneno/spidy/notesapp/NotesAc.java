package com.dalneno.spidy.notesapp;

import android.net.Uri;

/**
 * Row model for one note: its database id, title, description and image URI, filled by
 * NotesFragment. A note without an image has an empty URI.
 */
public class NotesAc {
    private int id;
    private String edittxt;
    private String editDe;
    private Uri imageUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEdittxt() {
        return edittxt;
    }

    public void setEdittxt(String edittxt) {
        this.edittxt = edittxt;
    }

    public String getEditDe() {
        return editDe;
    }

    public void setEditDe(String editDe) {
        this.editDe = editDe;
    }

    public Uri getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(Uri imageUrl) {
        this.imageUrl = imageUrl;
    }
}
