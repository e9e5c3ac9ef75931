/*
 * Holds one reminder row for the list: its id, the note's title, id and description, and a count
 * kept as text. Every field is filled by setters with no checks.
 */
package com.dalneno.spidy.notesapp;

public class ReminderAc {
    private int id;
    private String txttitle;
    /**
     * The COUNT_VAL column's text, shown on the card as it is.
     */
    private String txtcount;
    private int notesid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNotesid() {
        return notesid;
    }

    public void setNotesid(int notesid) {
        this.notesid = notesid;
    }

    public String getTxttitle() {
        return txttitle;
    }

    public void setTxttitle(String txttitle) {
        this.txttitle = txttitle;
    }

    public String getTxtdetail() {
        return txtdetail;
    }

    public void setTxtdetail(String txtdetail) {
        this.txtdetail = txtdetail;
    }

    private String txtdetail;
    public String getTxtcount() {
        return txtcount;
    }

    public void setTxtcount(String txtcount) {
        this.txtcount = txtcount;
    }
}
