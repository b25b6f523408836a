/*
 * Plain mutable record of one note: its id and body text.
 */
package com.example.notes;

public class Note {
    public String id;   // UUID
    public String body; // ノート本文

    public Note(String id, String body) {
        this.id = id;
        this.body = body;
    }
}
