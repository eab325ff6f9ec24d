/*
 * Lets the signed-in user share a referral invitation. onCreate starts a live listener on
 * Users/<uid> that stores and shows the user's promocode, and a one-time read of Appsetting that
 * fills refercoin, referText and the explanatory text. invite() builds a plain-text message from
 * those three fields plus a Play Store link, so it depends on both reads having arrived. Until
 * they do, the fields are null and appear as "null" in the message.
 */
package com.sydetia.earnmoneyonline;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class ShareActivity extends AppCompatActivity {
    Button share;
    String refercode, refercoin, referText, email;
    TextView refercodeTv, shareTextview;
    /**
     * Kept so that onDestroy can remove this same listener from Users/<uid>.
     */
    ValueEventListener userListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        share = findViewById(R.id.invitebutton);
        refercodeTv = findViewById(R.id.referralcode);
        shareTextview = findViewById(R.id.sharetext);
        updatecoin();
        UpdatereferCoin();
        share.setOnClickListener(view -> {
            invite();
        });

    }

    /**
     * Builds the share text by plain concatenation. For example, referText "Join now! ", refercode
     * "AB12" and refercoin "50" give "Join now! use my refer code  AB12 to get 50 Credits
     * instantly", a newline, and then the store link. No space is added after referText, so any
     * separator must come from the stored text.
     */
    public void invite() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);

        final String appPackageName = getApplicationContext().getPackageName();
        String shareLink;
        try {
            shareLink = "https://play.google.com/store/apps/details?id=" + appPackageName;
        } catch (ActivityNotFoundException anfe) {
            shareLink = "https://play.google.com/store/apps/details?id=" + appPackageName;
        }
        String shareBody = referText + "use my refer code  " + refercode + " to get " + refercoin + " Credits instantly\n" + shareLink;

        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Earn App");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // The chooser lets the user pick the app that receives the text/plain message.
        startActivity(Intent.createChooser(sharingIntent, "Share with.."));

    }

    public void updatecoin() {
        // This listens on the whole user node, so any change under Users/<uid> fires it again and
        // refreshes refercode and its view.
        userListener = FirebaseDatabase.getInstance().getReference("Users")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                 refercode = dataSnapshot.child("promocode").getValue(String.class);
                refercodeTv.setText(refercode);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed from the same reference it was added to. This needs a user who
        // is still signed in.
        FirebaseDatabase.getInstance().getReference("Users")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid()).removeEventListener(userListener);
    }

    public void UpdatereferCoin() {
        final FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        // One read of the whole Appsetting node supplies both refercoin and refertext from the
        // same snapshot.
        final DatabaseReference mrefer = firebaseDatabase.getReference().child("Appsetting");
        mrefer.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                refercoin = dataSnapshot.child("refercoin").getValue(String.class);
                referText = dataSnapshot.child("refertext").getValue(String.class);
                // With refercoin "50" this shows "+ 50 Credits per friend that joins with your
                // referral code, your refer code is".
                shareTextview.setText("+ " + refercoin + " Credits per friend that joins with your referral code, your refer code is");
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(ShareActivity.this, "Something is Wrong. Retry", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
