/*
 * Shows the string extra "desc" from the starting intent; a missing extra leaves the view empty.
 */
package com.sydetia.earnmoneyonline;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the description of the task that TaskListActivity passes as "desc".
 */
public class TaskDesc extends AppCompatActivity {
    TextView desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_desc);
        desc = findViewById(R.id.desc);
        desc.setText(getIntent().getStringExtra("desc"));
    }
}
