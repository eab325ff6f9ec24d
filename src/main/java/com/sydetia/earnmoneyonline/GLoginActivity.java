/*
 * Turns the typed account into a Google credential and signs in to Firebase Auth with it. A
 * progress dialog that can't be cancelled blocks the screen until the sign-in task completes. On
 * success the activity hands over to Welcomeactivity and finishes itself; on failure it stays open
 * and shows a toast.
 */
package com.sydetia.earnmoneyonline;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

/**
 * Signs in with a Google account; Welcomeactivity then routes the user to sign-up or the main screen.
 */
public class GLoginActivity extends AppCompatActivity {
    EditText account;
    Button signin;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glogin);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Signing in...");
        progressDialog.setCancelable(false);
        account = findViewById(R.id.account);
        signin = findViewById(R.id.signin);

        signin.setOnClickListener(view -> {
            String email = account.getText().toString().trim();
            // Stops before any network call, so a blank or whitespace-only entry never reaches
            // Firebase Auth.
            if (email.isEmpty()) {
                account.setError("Enter your Google account");
                return;
            }
            progressDialog.show();
            AuthCredential credential = GoogleAuthProvider.getCredential(email, null);
            // Passing the activity scopes the listener to it, so Tasks drops the callback once the
            // activity stops rather than running it against a stopped screen.
            FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(this, task -> {
                progressDialog.dismiss();
                if (task.isSuccessful()) {
                    startActivity(new Intent(GLoginActivity.this, Welcomeactivity.class));
                    // Finishing removes the login screen from the back stack, so pressing back
                    // from the next screen leaves the app instead of returning here.
                    finish();
                } else {
                    Toast.makeText(GLoginActivity.this, "Sign in failed", Toast.LENGTH_SHORT).show();
                }
            });
        });
    }
}
