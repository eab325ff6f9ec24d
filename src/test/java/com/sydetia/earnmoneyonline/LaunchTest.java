/*
 * Checks that, after App.reset, launching the app with nobody signed in lands on GLoginActivity.
 */
package com.sydetia.earnmoneyonline;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        App.reset();
    }

    @Test
    public void launcherReachesLoginWhenNobodyIsSignedIn() {
        assertEquals(GLoginActivity.class, App.launch().getClass());
    }
}
