/*
 * Builds the About Us screen as a fragment. It shows the device ANDROID_ID, the app's version name
 * and a live wallet balance, and wires buttons to other activities, the privacy page, an about
 * dialog and an email chooser. updatecoin attaches a value listener to Users/<uid>/walletcoin and
 * keeps it in coinListener, and onDestroyView removes it from the same path. Each created view
 * therefore holds exactly one listener. Both steps need a signed-in Firebase user.
 */
package com.sydetia.earnmoneyonline;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class Settings extends Fragment {
    Button admin, works,helpbtn;
    String androidID;
    TextView version;
    TextView walletcoinTv;
    /**
     * Holds the listener added in updatecoin so that onDestroyView can remove that same instance.
     */
    ValueEventListener coinListener;
    public Settings() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.fragment_settings, container, false);
        // The host activity's title is set again each time this view is created.
        getActivity().setTitle("About Us");
        version = rootview.findViewById(R.id.version);
        walletcoinTv = rootview.findViewById(R.id.coins);
        works = rootview.findViewById(R.id.howitworks);
        helpbtn = rootview.findViewById(R.id.help);
        admin = rootview.findViewById(R.id.adsettings);

        Button ids = rootview.findViewById(R.id.myid);

        // The fully qualified name is needed because this class's own name, Settings, hides
        // android.provider.Settings.
        androidID = android.provider.Settings.System.getString(getActivity().getContentResolver(),
                android.provider.Settings.System.ANDROID_ID);
        ids.setText("Your Device id is: \n " + androidID);
        // Both calls write into views, so they must come after the findViewById lookups above.
        updatecoin();
        versioncode();
        final ImageButton aboutbtn;


        // The admin button opens RegisterActivity.
        admin.setOnClickListener(view -> startActivity(new Intent(getContext(), RegisterActivity.class)));

       Button  PrivacyPolicy = rootview.findViewById(R.id.privacy_policy);
       // Opens the privacy URL from the string resources in whatever app handles ACTION_VIEW for
       // it.
       PrivacyPolicy.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW,
               Uri.parse(getString(R.string.privacy_url)))));

        aboutbtn = rootview.findViewById(R.id.info);
        aboutbtn.setOnClickListener(view -> {

            final Dialog dialog = new Dialog(getContext());
            dialog.setContentView(R.layout.about);

            Button dialogButton = dialog.findViewById(R.id.coolbutton);
            // if button is clicked, close the custom dialog
            dialogButton.setOnClickListener(v -> dialog.dismiss());
            dialog.show();
            dialog.setCancelable(true);
        });

        works.setOnClickListener(view -> startActivity(new Intent(getContext(), AboutWorks.class)));
        helpbtn.setOnClickListener(view -> {
            // ACTION_SENDTO with a mailto: URI limits the handlers to email apps. The address and
            // subject go in as extras, and the chooser shows the app picker every time.
            Intent i = new Intent(Intent.ACTION_SENDTO);
            i.setData(Uri.parse("mailto:")); // only email apps should handle this
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
            i.putExtra(Intent.EXTRA_SUBJECT, "Regarding Earn Money Online App On play store");
            startActivity(Intent.createChooser(i, "Send Email Using..."));
        });

        return rootview;
    }

    /**
     * The listener fires once with the current value and then on every change, copying the
     * walletcoin string into walletcoinTv.
     */
    public void updatecoin() {
        coinListener = FirebaseDatabase.getInstance().getReference("Users")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("walletcoin")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        String v = snapshot.getValue(String.class);
                        walletcoinTv.setText(v);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener from the same reference it was added to. Pairing the add and remove
        // with the view's lifecycle stops listeners from piling up when the view is recreated.
        FirebaseDatabase.getInstance().getReference("Users")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("walletcoin")
                .removeEventListener(coinListener);
    }

    /**
     * Shows the versionName from the package info, so "1.2" becomes "Version 1.2". The local
     * variable hides the field, which is why the code uses this.version.
     */
    public void versioncode() {
        try {
            PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            String version = pInfo.versionName;
            this.version.setText("Version " + version);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }
}
