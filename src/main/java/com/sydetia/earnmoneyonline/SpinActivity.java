/*
 * spincount is kept in a field that a persistent listener updates from the database. Each spin
 * first checks that field against the hourly limit, then picks a random prize, shows it and adds
 * it to walletcoin. It also adds one to spincount. addTo is the shared helper that the other
 * earning screens use to add to numeric-string fields.
 */
package com.sydetia.earnmoneyonline;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Random;

/**
 * Spin the wheel: each spin lands on one of the prizes, credits it and counts spincount, 50 an hour.
 */
public class SpinActivity extends AppCompatActivity {
    /**
     * Each prize is equally likely; one spin is worth 5 to 50 credits.
     */
    int[] prizes = {5, 10, 15, 20, 25, 50};
    TextView spinresult;
    Button spin;
    DatabaseReference commonDb;
    int spincount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin);
        spinresult = findViewById(R.id.spinresult);
        spin = findViewById(R.id.spin);
        commonDb = FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
        // A continuous listener, so the field follows each spincount increment and any reset made
        // elsewhere while the screen is open.
        commonDb.child("spincount").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The field is 0 until the first read arrives, so the limit check passes for any
                // click made before then.
                spincount = Integer.parseInt(snapshot.getValue(String.class));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        spin.setOnClickListener(view -> {
            // With spincount at 49 the spin goes ahead and raises it to 50; the next click lands
            // here, shows the toast and closes the screen without crediting anything.
            if (spincount >= 50) {
                Toast.makeText(SpinActivity.this, "Come back after 1 hour, 50 Spins/Hour ", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            int prize = prizes[new Random().nextInt(prizes.length)];
            spinresult.setText(prize + " Credits");
            // Wallet and counter are two separate read-then-write updates, not one transaction.
            addTo(commonDb.child("walletcoin"), prize);
            addTo(commonDb.child("spincount"), 1);
        });
    }

    /**
     * Adds amount to the number that ref holds as a string, such as walletcoin.
     */
    public static void addTo(DatabaseReference ref, int amount) {
        // Reads once and writes back the sum as a string. For example, "100" with amount 5 becomes
        // "105"; the stored value must be a digit string for parseInt.
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                int value = Integer.parseInt(snapshot.getValue(String.class));
                ref.setValue(String.valueOf(value + amount));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
}
