/*
 * Loads the Adsetting node once into four text fields, then writes each field back to its own
 * child when Save is pressed. Only the ad type is required; the three ad unit fields may be saved
 * as empty strings. Each child is written separately, and the toast appears without waiting for
 * any write to finish.
 */
package com.sydetia.earnmoneyonline;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Edits Adsetting: the ad type and the banner, interstitial and reward ad units.
 */
public class RegisterActivity extends AppCompatActivity {
    EditText adtype, banner, interstitial, reward;
    Button save;
    DatabaseReference adsetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        adtype = findViewById(R.id.adtype);
        banner = findViewById(R.id.banner);
        interstitial = findViewById(R.id.interstitial);
        reward = findViewById(R.id.reward);
        save = findViewById(R.id.save);

        adsetting = FirebaseDatabase.getInstance().getReference("Adsetting");
        // A single-value read, so edits made elsewhere while this screen is open don't overwrite
        // what the user is typing.
        adsetting.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Each child is read as a String; a child stored as a number would fail this
                // conversion rather than be shown.
                adtype.setText(snapshot.child("adtype").getValue(String.class));
                banner.setText(snapshot.child("banner").getValue(String.class));
                interstitial.setText(snapshot.child("interstitial").getValue(String.class));
                reward.setText(snapshot.child("reward").getValue(String.class));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // A cancelled read leaves the fields empty, so saving afterwards writes whatever
                // the user typed, including blanks.
                Toast.makeText(RegisterActivity.this, "Error", Toast.LENGTH_SHORT).show();
            }
        });

        save.setOnClickListener(view -> {
            String type = adtype.getText().toString().trim();
            // Refuses to save with no ad type, while the other three fields are written even when
            // empty.
            if (type.isEmpty()) {
                adtype.setError("Enter the ad type");
                return;
            }
            // Four independent setValue calls, so a failure partway through can leave Adsetting
            // with some children updated and others not.
            adsetting.child("adtype").setValue(type);
            adsetting.child("banner").setValue(banner.getText().toString().trim());
            adsetting.child("interstitial").setValue(interstitial.getText().toString().trim());
            adsetting.child("reward").setValue(reward.getText().toString().trim());
            Toast.makeText(RegisterActivity.this, "Ad settings saved", Toast.LENGTH_SHORT).show();
        });
    }
}
