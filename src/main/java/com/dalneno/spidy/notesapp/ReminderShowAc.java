/*
 * Holds one row of a note's reminder history for display: the reminder id, the note title, the
 * reminder date and description as text, and an RHISTORY integer. Each is set by a plain setter.
 */
package com.dalneno.spidy.notesapp;

public class ReminderShowAc {
    private int id;
    private int notesid;
    private String txttitle;
    private String txtdate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTxttitle() {
        return txttitle;
    }

    public void setTxttitle(String txttitle) {
        this.txttitle = txttitle;
    }

    public String getTxtdate() {
        return txtdate;
    }

    public void setTxtdate(String txtdate) {
        this.txtdate = txtdate;
    }

    public String getTxtdetail() {
        return txtdetail;
    }

    public void setTxtdetail(String txtdetail) {
        this.txtdetail = txtdetail;
    }

    private String txtdetail;

    public int getRHISTORY() {
        return RHISTORY;
    }

    public void setRHISTORY(int RHISTORY) {
        this.RHISTORY = RHISTORY;
    }

    /**
     * Filled from the RHISTORY column of each row by ReminderShowActivity.
     */
    private int RHISTORY;

}
