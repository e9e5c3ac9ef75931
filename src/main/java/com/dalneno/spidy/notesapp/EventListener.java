/*
 * Declares one callback that hands a single string to its implementer.
 */
package com.dalneno.spidy.notesapp;

public interface EventListener {
    public void sendDataToActivity(String data);
}
