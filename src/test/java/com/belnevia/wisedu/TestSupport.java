package com.belnevia.wisedu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belnevia.wisedu.todayschool.view.activity.LoginWebActivity;

import java.util.concurrent.Callable;

import stubs.api.Launcher;

/** Test helpers: the API stand-in on a free loopback port, logging in, waiting for answers. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the stand-in once and points the app's api_base_url setting at it. Call in @Before. */
    public static String useServer() throws Exception {
        return Launcher.useServer();
    }

    /** Stores what a sign-in of the stand-in's user (t1, p1, s1, ...) leaves behind. */
    public static void login(String uid) {
        LoginWebActivity.keepLogin("uid=" + uid + "; token=tok-" + uid);
    }

    /** Runs the main looper until the condition holds (server answers arrive there), at most 15 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 750 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.call()) throw new AssertionError("timed out");
    }
}
