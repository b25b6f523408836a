/*
 * Lets the user create, edit or delete one note. It loads the whole saved list, finds the note
 * whose id came in the launching intent, and on either button writes the whole list back and
 * closes.
 */
package com.example.notes;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import java.util.UUID;

public class EditNoteActivity extends AppCompatActivity {

    private EditText edt;
    private Note current;
    private List<Note> notes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        edt = findViewById(R.id.edtBody);
        Button btnSave = findViewById(R.id.btnSave);
        Button btnDel  = findViewById(R.id.btnDelete);

        // Works on its own freshly loaded copy of the list, and saving rewrites every note, so the
        // list screen must reload to see changes.
        notes = PrefsHelper.ensureList(PrefsHelper.load(this));

        String id = getIntent().getStringExtra("id");
        if (id != null) {
            // 既存メモを編集
            for (Note n : notes) if (n.id.equals(id)) { current = n; break; }
            edt.setText(current.body);
        }

        btnSave.setOnClickListener(v -> {
            // No id extra means a new note: it gets a random UUID and is appended before saving.
            if (current == null) { // 新規
                String newId = UUID.randomUUID().toString();
                current = new Note(newId, edt.getText().toString());
                notes.add(current);
            } else {               // 更新
                current.body = edt.getText().toString();
            }
            PrefsHelper.save(this, notes);
            finish();
        });

        btnDel.setOnClickListener(v -> {
            if (current != null) notes.remove(current);
            PrefsHelper.save(this, notes);
            finish();
        });
    }
}
