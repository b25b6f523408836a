/*
 * Shows every saved note's body in a list and opens the editor, either empty for a new note or
 * with the tapped note's id. Each time the screen resumes, it reloads the stored list and refills
 * the adapter.
 */
package com.example.notes;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private ArrayAdapter<String> adapter;
    /**
     * Kept in the same order as the adapter rows, so a clicked position maps to the right note.
     */
    private List<Note> notes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Button btnNew = findViewById(R.id.btnNew);
        ListView list = findViewById(R.id.list);

        // 1) データ読み込み
        notes = PrefsHelper.ensureList(PrefsHelper.load(this));

        // 2) アダプタ設定
        adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1,
                bodiesFrom(notes));
        list.setAdapter(adapter);

        // 3) 新規 → Edit 画面
        btnNew.setOnClickListener(v ->
                startActivity(new Intent(this, EditNoteActivity.class))
        );

        // 4) リストクリック → 編集
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent i = new Intent(this, EditNoteActivity.class);
            // The id, not the position, is passed because the editor reloads the list itself and
            // looks the note up.
            i.putExtra("id", notes.get(position).id);
            startActivity(i);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 編集から戻ってきたら再読込
        notes = PrefsHelper.ensureList(PrefsHelper.load(this));
        // Clearing first keeps rows from piling up when returning from the editor.
        adapter.clear();
        adapter.addAll(bodiesFrom(notes));
        adapter.notifyDataSetChanged();
    }

    private List<String> bodiesFrom(List<Note> list) {
        List<String> bodies = new ArrayList<>();
        for (Note n : list) bodies.add(n.body);
        return bodies;
    }
}
