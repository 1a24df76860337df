/*
 * Robolectric tests of app start-up: WelcomeActivity is built, the main looper is advanced past
 * its delay, and the class name of the next started activity shows where start-up went. Every test
 * first connects the app to the local test server. The cases cover a fresh install with a packaged
 * zip, a user who is already logged in, an activity destroyed or recreated before the delay ends,
 * and SystemBootManager.bootGuide steps called directly on an activity.
 */
package com.belnevia.wisedu.campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.belnevia.wisedu.TestSupport;
import com.belnevia.wisedu.campus.activity.WelcomeActivity;
import com.belnevia.wisedu.campus.manager.SystemBootManager;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.todayschool.view.activity.LoginWebActivity;
import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.system.cache.db.impl.CacheDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
    }

    private static String nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Each call consumes one started intent from the application's shadow, so a second call
        // sees the next one, or null when none is left.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private String startWelcome() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Advances simulated time by 1100 ms so that delayed main-thread work posted during setup
        // runs; the tests expect the welcome screen to navigate within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return nextStarted();
    }

    @Test
    public void freshInstallOpensLoginAndUnzipsThePackage() throws Exception {
        File project = new File(ModuleCommImpl.getInstance().getFileJsPath(), "project");
        project.mkdirs();
        // Writes a one-entry zip into the project folder before start-up; the test then expects
        // app/index.html to have been extracted beside it.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(project, "cpdaily.zip")))) {
            zip.putNextEntry(new ZipEntry("app/index.html"));
            zip.write("<html/>".getBytes());
        }
        assertEquals(LoginWebActivity.class.getName(), startWelcome());
        assertTrue(new File(project, "app/index.html").exists());
    }

    @Test
    public void loggedInOpensHome() {
        // With a stored login for user t1, start-up is expected to go to HomeActivity instead of
        // the login page.
        TestSupport.login("t1");
        assertEquals(HomeActivity.class.getName(), startWelcome());
    }

    @Test
    public void closedEarlyOpensNothingAndRotationOpensLoginOnce() {
        // The activity is destroyed before the delay ends, so its pending navigation must not
        // start anything.
        Robolectric.buildActivity(WelcomeActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(nextStarted());
        // recreate tears down and rebuilds the activity; the two asserts together require exactly
        // one LoginWebActivity start across both instances.
        Robolectric.buildActivity(WelcomeActivity.class).setup().recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(LoginWebActivity.class.getName(), nextStarted());
        assertNull(nextStarted());
    }

    @Test
    public void bootSteps() {
        SystemBootManager boot = SystemBootManager.getInstance();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Drains whatever setup itself started, so the next assert only sees the intent from
        // bootGuide.
        nextStarted();
        boot.bootGuide(SystemBootManager.GUIDE_PAGE_OPEN, welcome);
        assertEquals(LoginWebActivity.class.getName(), nextStarted());

        TestSupport.login("t1");
        boot.bootGuide(SystemBootManager.GUIDE_PAGE_OPEN, welcome);
        assertEquals(HomeActivity.class.getName(), nextStarted());

        // Takes the cache database before HOME_PAGE_CLOSE so the last assert can check that this
        // step closes it.
        SQLiteDatabase db = CacheDao.getInstance().getReadableDatabase();
        boot.bootGuide(SystemBootManager.HOME_PAGE_CLOSE, welcome);
        assertFalse(db.isOpen());
    }
}
