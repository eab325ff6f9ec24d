/*
 * Hosts the content frame and the navigation drawer. The drawer toggle is tied to the action bar's
 * home button. Selecting an item closes the drawer, then either replaces the fragment in the
 * content frame or starts another activity. On a fresh start the offers fragment is shown.
 */
package com.sydetia.earnmoneyonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

/**
 * The main screen: HomeFragment ("Offers") first, and a drawer that opens the other screens.
 */
public class MainDrawerActivity extends AppCompatActivity {
    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_drawer);
        drawer = findViewById(R.id.drawer_layout);
        // The two string resources are the accessibility descriptions for opening and closing the
        // drawer.
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Called after the listener and the home button are set up, so the icon reflects whether
        // the drawer is actually open or closed.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(item -> {
            drawer.closeDrawers();
            // Item ids with no case here still close the drawer and are consumed by the return
            // below.
            switch (item.getItemId()) {
                case R.id.nav_offers:
                    showFragment(new HomeFragment());
                    break;
                case R.id.nav_about:
                    showFragment(new Settings());
                    break;
                case R.id.nav_share:
                    startActivity(new Intent(MainDrawerActivity.this, ShareActivity.class));
                    break;
                case R.id.nav_survey:
                    startActivity(new Intent(MainDrawerActivity.this, ServayActivity.class));
                    break;
            }
            return true;
        });

        // A recreated activity gets its fragment restored by the fragment manager; adding another
        // here would stack a second HomeFragment on top of it.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }
    }

    public void showFragment(Fragment fragment) {
        // replace removes whatever fragment the frame held, so only one screen fragment is ever
        // inside content_frame.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle claims the home button press to open or close the drawer; any other menu item
        // falls through to the default handling.
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
