/*
 * Tests push-notification routing by sending a vendor push broadcast with a JSON body and reading
 * which page, if any, was started and through which extra. The user_type cached before each click
 * selects the teacher or parent route, and HomeActivity launched with a content extra routes the
 * same way at startup. A second test checks that XgTagBean deletes the tags its parsed result
 * lists and no others.
 */
package com.belnevia.wisedu.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.belnevia.wisedu.TestSupport;
import com.belnevia.wisedu.campus.manager.CacheFactory;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XgPushUtilTest {
    /**
     * WEB is the base that relative routes are expected to resolve against, and WORK is the body
     * shared by the task-route cases.
     */
    private static final String WEB = "http://app.portal.example/", WORK = "{typeName:'作业'}";
    private final Application app = RuntimeEnvironment.getApplication();

    private String opened() {
        Intent i = shadowOf(app).getNextStartedActivity();
        // Prefers the openUrl extra and falls back to Grading_read; it returns null when nothing
        // was started.
        return i == null ? null : i.hasExtra("openUrl") ? i.getStringExtra("openUrl") : i.getStringExtra("Grading_read");
    }

    /** What Meizu's push service broadcasts for a notification. */
    private void meizu(String json, boolean clicked) {
        app.sendBroadcast(new Intent("com.meizu.flyme.push.intent.MESSAGE").putExtra("content", json).putExtra("clicked", clicked));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String click(String userType, String json) {
        // The user type is cached before each click because the route depends on it.
        CacheFactory.refresSpCache("user_type", String.class, userType);
        meizu(json, true);
        return opened();
    }

    @Test
    public void notificationsRouteByUserType() throws Exception {
        TestSupport.useServer();
        TestSupport.login("t1");
        CacheFactory.refresSpCache("user_type", String.class, "T");
        String brand = Build.BRAND;
        // Build.BRAND is static, so the brand is changed only for this test and restored in
        // finally to keep it from leaking into other tests.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "HUAWEI");
        try {
            // Passed as the content extra, a leave notice is routed at startup to the teacher
            // leave list, because user_type is T.
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                    new Intent(app, HomeActivity.class).putExtra("content", "{typeName:'请假'}")).setup();
            assertEquals(WEB + "leave-webview/teacher_leave_list.html", opened());
            // Home's user info answer caches user_type: let it land before the test sets its own.
            TestSupport.waitFor(() -> CacheFactory.loadSpCache("teacher_id", String.class, null) != null);
            CacheFactory.refresSpCache("student_id", String.class, "st1");
            // The parent route adds the cached student id and the user's school id as query
            // parameters.
            assertEquals(WEB + "leave-webview/student_leave_list.html?studentId=st1&schId=100075",
                    click("P", "{typeName:'请假'}"));
            assertEquals(WEB + "task/client/my_class.html", click("T", WORK));
            assertEquals(WEB + "task/parental_client/parental_list.html", click("P", WORK));
            // A student type gets no route for this notice.
            assertNull(click("S", WORK));
            assertEquals("分级荐读", click("T", "{typeName:'分级荐读'}"));
            // The grading-read extra fed back to HomeActivity is handled inside it and starts
            // nothing.
            home.newIntent(new Intent(app, HomeActivity.class).putExtra("Grading_read", "分级荐读"));
            assertNull(opened());
            assertEquals(WEB + "notice/list.html", click("P", "{typeName:'通知',jumpUrl:'notice/list.html'}"));
            // An absolute jumpUrl is used unchanged, and a blank one opens nothing.
            assertEquals("https://x.example/a", click("T", "{jumpUrl:'https://x.example/a'}"));
            assertNull(click("T", "{jumpUrl:' '}"));
            // An unclicked notification starts nothing and only logs onNotificationArrived plus
            // the body under tag LF9990.
            meizu(WORK, false);
            assertNull(opened());
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LF9990");
            assertEquals("onNotificationArrived" + WORK, logs.get(logs.size() - 1).msg);
            // The other vendor's receive action must resolve to VivoPushMessageReceiver.
            assertTrue(shadowOf(app).getReceiversForIntent(new Intent("com.vivo.pushclient.action.RECEIVE")).get(0)
                    instanceof VivoPushMessageReceiver);
            home.destroy();
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        }
    }

    @Test
    public void deleteTagsRemovesTheQueriedTags() {
        for (String tag : new String[] {"a", "b", "c"}) {
            XGPushManager.setTag(app, tag);
        }
        // A bean with no parsed result must not remove c, and the parsed bean removes a and b,
        // leaving only c in the xg_push tag set.
        new XgTagBean().deleteTags();
        JSON.parseObject("{result:{tags:['a','b']}}", XgTagBean.class).deleteTags();
        assertEquals(Collections.singleton("c"), app.getSharedPreferences("xg_push", 0).getStringSet("tags", null));
    }
}
