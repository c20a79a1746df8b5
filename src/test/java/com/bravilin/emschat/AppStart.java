/*
 * Runs MainActivity through Robolectric's full create, start and resume setup and prints the
 * channel names it opened. It asserts nothing, so it fails only if startup throws.
 */
package com.bravilin.emschat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start example: Robolectric, the host, launches MainActivity; it prints the channels opened. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("MainActivity started; channels: " + activity.channels.keySet());
    }
}
