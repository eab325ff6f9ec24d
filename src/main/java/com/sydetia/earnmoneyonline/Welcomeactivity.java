/*
 * Startup screen: it starts the StartApp and AdMob SDKs, then decides which screen to open next.
 * checkUser looks up the signed-in user's record under Users and stores in useredbexist whether
 * that record exists. In every path, checkUser calls AdAccountSettings only after that flag is
 * set. AdAccountSettings reads Adsetting once and copies the ad values into ExtraConstants and
 * AdClass. It then opens the main, login or signup screen based on sign-in state, the flag and
 * whether adtype loaded.
 */
package com.sydetia.earnmoneyonline;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class Welcomeactivity extends AppCompatActivity {

    private static final String TAG = "Welcomeactivity";
    FirebaseAuth mAuth;
    String androidID;
    /**
     * Holds "yes" or "no" and is compared as a string in the routing branches. It keeps "no" when
     * nobody is signed in, which the routing ignores in that case.
     */
    String useredbexist = "no";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcomeactivity);

        String appID = getString(R.string.startappid);
        StartAppSDK.init(this, appID, false);

        String admobappID = getString(R.string.admob_app_id);
        MobileAds.initialize(this, admobappID);

        mAuth = FirebaseAuth.getInstance();

        androidID = Settings.System.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        Log.d(TAG, "device id :::::::::::::::::::::::::::::::::::::::::::" + androidID);

        // Runs after both ad SDKs are initialised, so the screens opened from the callbacks start
        // with the SDKs ready.
        checkUser();


    }

    public void AdAccountSettings() {

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Just a Moment...");
        dialog.getActionBar();
        // The dialog can't be dismissed by the user; only the dismiss calls in the two Adsetting
        // callbacks close it.
        dialog.setCancelable(false);
        dialog.show();

        FirebaseDatabase mydatabase = FirebaseDatabase.getInstance();
        DatabaseReference myref = mydatabase.getReference().child("Adsetting");

        // Read once: this screen routes on the first load and is gone, so a later change of
        // Adsetting must not open the next screen again.
        myref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // ad_version must be present and hold a number, because its text is passed
                // straight to parseInt.
                ExtraConstants.adVersionCode = Integer.parseInt(snapshot.child("ad_version").getValue().toString());
                ExtraConstants.adType = snapshot.child("adtype").getValue(String.class);
                ExtraConstants.bannerId = snapshot.child("banner").getValue(String.class);
                ExtraConstants.interstitialId = snapshot.child("interstitial").getValue(String.class);
                ExtraConstants.rewardId = snapshot.child("reward").getValue(String.class);

                // The interstitial id is mirrored into AdClass so AdClass uses the unit id fetched
                // here.
                AdClass.interstitial_ad_unit = ExtraConstants.interstitialId;

                // The dialog is dismissed before routing, so it closes even when no branch below
                // matches.
                dialog.dismiss();

                // Signed in with an existing Users record opens the main drawer. Signed out opens
                // the login screen. Signed in without a record opens signup. If adtype is null,
                // none of the three branches runs and this screen stays open.
                if (ExtraConstants.adType != null && mAuth.getCurrentUser() != null && useredbexist.equals("yes")) {

                    Intent next = new Intent(Welcomeactivity.this, MainDrawerActivity.class);
                    startActivity(next);
                    finish();

                } else if (ExtraConstants.adType != null && mAuth.getCurrentUser() == null) {

                    Intent next = new Intent(Welcomeactivity.this, GLoginActivity.class);
                    startActivity(next);
                    finish();

                } else if (ExtraConstants.adType != null && mAuth.getCurrentUser() != null && useredbexist.equals("no")) {
                    Intent next = new Intent(Welcomeactivity.this, SignupActivity.class);
                    startActivity(next);
                    finish();
                }


            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On a failed read the dialog closes without navigating, so the user stays on this
                // screen.
                Toast.makeText(Welcomeactivity.this, "Please update your app to recent version", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }


    public void checkUser() {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            String userID = FirebaseAuth.getInstance().getCurrentUser().getUid();
            // Reads the record once, keyed by the signed-in uid, only to learn whether it exists.
            FirebaseDatabase.getInstance().getReference().child("Users").child(userID)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                useredbexist = "yes";
                                AdAccountSettings();

                            } else {
                                useredbexist = "no";
                                AdAccountSettings();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // AdAccountSettings is not called here, so a failed lookup leaves the
                            // screen without loading ad settings or routing.
                            Toast.makeText(Welcomeactivity.this, "Database error", Toast.LENGTH_LONG).show();
                        }
                    });
        } else {
            // With nobody signed in, the Users lookup is skipped; routing then sends the user to
            // login whatever the flag holds.
            AdAccountSettings();
        }
    }

}
