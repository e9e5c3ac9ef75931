/*
 * Holds one trashed note for TrashAdapter: its database id, used to delete or restore the row, and
 * the title and detail text shown on its card.
 */
package com.dalneno.spidy.notesapp;

public class TrashAc {
    private int id;
    private String txttitle;
    private String txtdetail;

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

    public String getTxtdetail() {
        return txtdetail;
    }

    public void setTxtdetail(String txtdetail) {
        this.txtdetail = txtdetail;
    }

}
