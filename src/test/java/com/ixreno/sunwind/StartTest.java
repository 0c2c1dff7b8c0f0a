/*
 * Checks under Robolectric that the splash activity, once set up, starts IndexAct only after a
 * delay on the main looper and then finishes itself.
 */
package com.ixreno.sunwind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ixreno.sunwind.view.MainActivity;
import com.ixreno.sunwind.view.activity.IndexAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashHandsOverToTheScanListAfterItsDelay() {
        // Started activities are read from the shadow of MyApp.getInstance() below, so that
        // instance must already be set when the test runs.
        assertNotNull(MyApp.getInstance());
        ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(splash.get().findViewById(android.R.id.content));
        // Nothing may start within 3000 ms of looper time, and 600 ms more must start IndexAct, so
        // the hand-over delay must be over 3000 ms and at most 3600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(shadowOf(MyApp.getInstance()).peekNextStartedActivity() == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Unlike the peek above, this removes the intent from the queue of started activities.
        Intent next = shadowOf(MyApp.getInstance()).getNextStartedActivity();
        assertEquals(IndexAct.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }
}
