/*
 * A plain holder for a voice note: a numeric id, a title and a file path, set and read through
 * accessors with no checks and Java's 0 and null as defaults.
 */
package com.dalneno.spidy.notesapp;

public class RecordModal {

   private  int Id;
   private String voiceTitle;
   private String voiceNotespath;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getVoiceTitle() {
        return voiceTitle;
    }

    public void setVoiceTitle(String voiceTitle) {
        this.voiceTitle = voiceTitle;
    }

    public String getVoiceNotespath() {
        return voiceNotespath;
    }

    public void setVoiceNotespath(String voiceNotespath) {
        this.voiceNotespath = voiceNotespath;
    }
}
