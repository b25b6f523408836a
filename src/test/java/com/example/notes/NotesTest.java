/*
 * Tests the notes app under Robolectric by driving its real screens and checking what ends up in
 * storage. Helpers seed notes through PrefsHelper.save, read them back through PrefsHelper.load,
 * read the main list's rows, and open the edit screen from the intent a click started. Each test
 * seeds storage, launches MainActivity or EditNoteActivity, clicks, then compares stored bodies or
 * visible rows with expected lists.
 */
package com.example.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * All helpers use this one application context, so saves and loads reach the same preferences.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    private void store(String... bodies) {
        List<Note> list = new ArrayList<>();
        // Seeded ids are "id0", "id1" and so on by position, which lets stored() tell seeded notes
        // from ones the app created.
        for (int i = 0; i < bodies.length; i++) list.add(new Note("id" + i, bodies[i]));
        PrefsHelper.save(ctx, list);
    }

    private List<String> stored() {
        List<String> out = new ArrayList<>();
        // A note whose id lacks the "id" prefix was created by the app, so typing "typed" into a
        // new note reads back as "new:typed".
        for (Note n : PrefsHelper.load(ctx)) out.add(n.id.startsWith("id") ? n.body : "new:" + n.body);
        return out;
    }

    private List<String> rows(Activity main) {
        ListView list = main.findViewById(R.id.list);
        List<String> out = new ArrayList<>();
        // Assumes the list adapter holds plain String bodies.
        for (int i = 0; i < list.getCount(); i++) out.add((String) list.getItemAtPosition(i));
        return out;
    }

    /** Starts EditNoteActivity as the click in from asked for it. */
    private EditNoteActivity next(Activity from) {
        // getNextStartedActivity consumes the recorded intent, so a test that only peeks first
        // still finds it here.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(EditNoteActivity.class.getName(), i.getComponent().getClassName());
        // Building from the captured intent passes its extras, such as the note id, to the edit
        // screen.
        return Robolectric.buildActivity(EditNoteActivity.class, i).setup().get();
    }

    private EditNoteActivity openRow(int position) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((ListView) main.findViewById(R.id.list)).performItemClick(null, position, position);
        return next(main);
    }

    private void type(Activity edit, String body) {
        ((EditText) edit.findViewById(R.id.edtBody)).setText(body);
        edit.findViewById(R.id.btnSave).performClick();
        // Saving is expected to close the edit screen.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void listShowsStoredBodiesInOrderAndReloadsOnResume() {
        store("b", "a");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(Arrays.asList("b", "a"), rows(c.get()));
        store("c");
        // store("c") replaced the data, so the rows change only if resuming reloads storage.
        c.pause().resume();
        assertEquals(Arrays.asList("c"), rows(c.get()));
    }

    @Test
    public void newSavesTypedNoteWithFreshId() {
        store("a");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btnNew).performClick();
        // A new note is started with no "id" extra.
        assertNull(shadowOf(main).peekNextStartedActivity().getStringExtra("id"));
        type(next(main), "typed");
        assertEquals(Arrays.asList("a", "new:typed"), stored());
    }

    @Test
    public void rowOpensItsNoteAndSaveChangesOnlyIt() {
        store("a", "b");
        EditNoteActivity edit = openRow(1);
        assertEquals("b", ((EditText) edit.findViewById(R.id.edtBody)).getText().toString());
        type(edit, "b2");
        assertEquals(Arrays.asList("a", "b2"), stored());
    }

    @Test
    public void deleteRemovesOpenedNoteFromStorageAndList() {
        store("a", "b");
        openRow(0).findViewById(R.id.btnDelete).performClick();
        assertEquals(Arrays.asList("b"), stored());
        assertEquals(Arrays.asList("b"), rows(Robolectric.setupActivity(MainActivity.class)));
    }

    @Test
    public void deleteOnUnsavedNewNoteKeepsList() {
        store("a");
        // Started with no intent extras, this is an unsaved new note, so delete must leave the
        // seeded note alone.
        Robolectric.setupActivity(EditNoteActivity.class).findViewById(R.id.btnDelete).performClick();
        assertEquals(Arrays.asList("a"), stored());
    }

    @Test
    public void loadGivesEmptyListForNothingOrNullStored() {
        assertTrue(PrefsHelper.load(ctx).isEmpty());
        // Writing the JSON text "null" under key "json" makes load return null, which ensureList
        // turns into an empty list.
        ctx.getSharedPreferences("notes", Context.MODE_PRIVATE).edit().putString("json", "null").apply();
        assertNull(PrefsHelper.load(ctx));
        assertTrue(PrefsHelper.ensureList(PrefsHelper.load(ctx)).isEmpty());
    }
}
