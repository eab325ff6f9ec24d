/*
 * A three-reel slot machine. Each play draws every reel on its own from four symbols, shows all
 * three, pays by how many symbols match and adds the prize to walletcoin.
 */
package com.sydetia.earnmoneyonline;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Random;

/**
 * The slot machine: three reels; three alike pay 100 credits, two alike 10, none 1.
 */
public class TaskThree extends AppCompatActivity {
    String[] symbols = {"7", "$", "*", "#"};
    TextView reel1, reel2, reel3, slotresult;
    Button play;
    DatabaseReference walletcoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_three);
        reel1 = findViewById(R.id.reel1);
        reel2 = findViewById(R.id.reel2);
        reel3 = findViewById(R.id.reel3);
        slotresult = findViewById(R.id.slotresult);
        play = findViewById(R.id.play);
        walletcoin = FirebaseDatabase.getInstance().getReference("Users")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("walletcoin");

        play.setOnClickListener(view -> {
            Random r = new Random();
            // The three draws are independent, so all three match with probability 4/64, or 1 in
            // 16.
            String a = symbols[r.nextInt(symbols.length)];
            String b = symbols[r.nextInt(symbols.length)];
            String c = symbols[r.nextInt(symbols.length)];
            reel1.setText(a);
            reel2.setText(b);
            reel3.setText(c);
            // Three alike pays 100 and any pair pays 10, whatever the positions. For example, 7,
            // $, 7 matches on a and c and pays 10; 7, $, # pays 1.
            int prize = a.equals(b) && b.equals(c) ? 100 : a.equals(b) || b.equals(c) || a.equals(c) ? 10 : 1;
            slotresult.setText("You won " + prize + " Credits");
            // The wallet is credited even when there is no match, so every play adds at least 1.
            SpinActivity.addTo(walletcoin, prize);
        });
    }
}
