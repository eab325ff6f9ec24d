/*
 * Runs the launch as one Robolectric test and writes a "Screen: Name (title)" line, then
 * App.screen's text for the window's decor view, printed without an added newline.
 */
package com.sydetia.earnmoneyonline;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: the app started from its launcher intent in Robolectric; prints the screen
 * it reaches and what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Activity screen = App.launch();
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
        System.out.print(App.screen(screen.getWindow().getDecorView()));
    }
}
