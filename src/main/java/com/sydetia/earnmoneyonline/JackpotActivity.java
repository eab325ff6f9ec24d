/*
 * Three buttons share one click listener. The listener compares the tapped view with the box at
 * index jackpot, shows the prize on that box and adds it to the signed-in user's walletcoin. The
 * winning index is drawn again after every pick, so earlier picks say nothing about the next one.
 */
package com.sydetia.earnmoneyonline;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Random;

/**
 * The jackpot: one of three boxes holds 50 credits, the others 5; each pick credits its box.
 */
public class JackpotActivity extends AppCompatActivity {
    Button[] boxes;
    TextView jackpotresult;
    DatabaseReference walletcoin;
    Random random = new Random();
    /**
     * Index 0 to 2 of the winning box; it is set when the activity is constructed and redrawn
     * after each pick.
     */
    int jackpot = random.nextInt(3);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jackpot);
        boxes = new Button[]{findViewById(R.id.box1), findViewById(R.id.box2), findViewById(R.id.box3)};
        jackpotresult = findViewById(R.id.jackpotresult);
        walletcoin = FirebaseDatabase.getInstance().getReference("Users")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("walletcoin");

        View.OnClickListener pick = view -> {
            // Compares view identity. For example, with jackpot 1 a tap on box2 gives 50, and a
            // tap on box1 or box3 gives 5.
            int prize = view == boxes[jackpot] ? 50 : 5;
            // Clears the labels left by the last pick, so only the box just tapped shows a number.
            for (Button box : boxes) {
                box.setText("?");
            }
            ((Button) view).setText(String.valueOf(prize));
            jackpotresult.setText("You won " + prize + " Credits");
            // The wallet update runs asynchronously; the text above is shown before the database
            // write lands.
            SpinActivity.addTo(walletcoin, prize);
            jackpot = random.nextInt(3);
        };
        for (Button box : boxes) {
            box.setOnClickListener(pick);
        }
    }
}
