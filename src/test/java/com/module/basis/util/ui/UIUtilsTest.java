/*
 * Checks that UIUtils.runInMainThread runs a task at once on the main thread but posts it to the
 * main looper from any other thread.
 */
package com.module.basis.util.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UIUtilsTest {

    @Test
    public void runsAtOnceOnMainThreadAndPostsFromOthers() throws Exception {
        List<String> ran = new ArrayList<>();
        UIUtils.runInMainThread(() -> ran.add("at once"));
        assertEquals(Arrays.asList("at once"), ran);
        Thread worker = new Thread(() -> UIUtils.runInMainThread(
                () -> ran.add(Looper.myLooper() == Looper.getMainLooper() ? "posted" : "off main")));
        worker.start();
        worker.join();
        // After join, the posted task still waits on the main looper until idle runs it.
        assertEquals(1, ran.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("at once", "posted"), ran);
    }
}
