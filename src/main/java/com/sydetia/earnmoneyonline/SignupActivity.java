/*
 * Runs after sign-in for an account that has no Users record yet, and builds one. With no refer
 * code, the record starts with a wallet of "0". With a code, the screen scans every user for a
 * matching promocode, reads Appsetting/refercoin, credits that amount to the friend and starts the
 * new wallet at the same amount. All counters are stored as numeric strings, because
 * SpinActivity.addTo parses them that way. After the record is written, the user goes to the main
 * drawer screen.
 */
package com.sydetia.earnmoneyonline;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates the Users record of a new account. A friend's refer code credits both with
 * Appsetting/refercoin.
 */
public class SignupActivity extends AppCompatActivity {
    EditText refercodeEt;
    Button signup;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait..");
        progressDialog.setCancelable(false);
        refercodeEt = findViewById(R.id.refercode);
        signup = findViewById(R.id.signup);

        signup.setOnClickListener(view -> {
            String code = refercodeEt.getText().toString().trim();
            // Shown before the branch so both paths keep it up; every exit below either dismisses
            // it or reaches createUser, which dismisses it.
            progressDialog.show();
            if (code.isEmpty()) {
                // The string "0" rather than the number 0, since walletcoin is parsed as a String
                // when credits are added.
                createUser("0");
                return;
            }
            // Reads the whole Users node once and compares promocode on each child, so the cost
            // grows with the number of users.
            FirebaseDatabase.getInstance().getReference("Users").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    for (DataSnapshot user : snapshot.getChildren()) {
                        // Codes are matched exactly, case included; createUser stores them
                        // upper-cased, so a code typed in lower case finds no match.
                        if (code.equals(user.child("promocode").getValue(String.class))) {
                            // Stops at the first user whose promocode matches.
                            referFriend(user.getKey());
                            return;
                        }
                    }
                    // Reached only when no user matched; the record is not created, and the user
                    // can correct the code and try again.
                    progressDialog.dismiss();
                    refercodeEt.setError("Unknown refer code");
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    progressDialog.dismiss();
                    Toast.makeText(SignupActivity.this, "Error", Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    /**
     * Credits the referring friend with refercoin and gives the new user the same starting
     * balance. For example, if refercoin is "50" and the friend holds "120", the friend becomes
     * "170" and the new wallet starts at "50".
     */
    public void referFriend(String friendId) {
        FirebaseDatabase.getInstance().getReference("Appsetting").child("refercoin").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String refercoin = snapshot.getValue(String.class);
                // Integer.parseInt needs refercoin to be a digit string; the friend is credited
                // before the new record is written.
                SpinActivity.addTo(FirebaseDatabase.getInstance().getReference("Users").child(friendId).child("walletcoin"),
                        Integer.parseInt(refercoin));
                createUser(refercoin);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                progressDialog.dismiss();
                Toast.makeText(SignupActivity.this, "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Writes the complete record with setValue, replacing anything already stored under this uid,
     * then moves on to the main screen.
     */
    public void createUser(String walletcoin) {
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<String, Object> user = new HashMap<>();
        user.put("walletcoin", walletcoin);
        // The user's own refer code, which ShareActivity shows
        user.put("promocode", uid.substring(0, 6).toUpperCase());
        // Hours since the epoch of the last check-in; 0 lets the first check-in through
        user.put("lastcheckout", "0");
        // Both counters start at zero; SpinActivity compares spincount against its limit of 50.
        user.put("spincount", "0");
        user.put("quizcount", "0");
        FirebaseDatabase.getInstance().getReference("Users").child(uid).setValue(user);
        // The screen moves on straight after setValue is issued; the write completes in the
        // background.
        progressDialog.dismiss();
        startActivity(new Intent(SignupActivity.this, MainDrawerActivity.class));
        finish();
    }
}
