/*
 * Robolectric test of PageHelper's camera, photo and album entry points on one BaseActivity. Pick
 * results are fed back through the shadow activity, while a shared list and a callback counter
 * record what arrives.
 */
package com.belnevia.wisedu.campus.config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belnevia.wisedu.TestSupport;
import com.module.basis.ui.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageHelperTest {
    /**
     * Counts callback runs across all three calls; only the album pick that returns a successful
     * result is expected to raise it, to 1.
     */
    private int calls;

    @Test
    public void cameraToastsWithoutAppAndPickedPhotosFillTheBag() throws Exception {
        TestSupport.useServer();
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        List<String> bag = new ArrayList<>();
        // With no camera app to resolve, openCamera is expected to show a toast and start nothing.
        PageHelper.openCamera(bag, () -> calls++);
        assertEquals("没有可用的相机", ShadowToast.getTextOfLatestToast());
        PageHelper.openPhoto(3, bag, () -> calls++);
        IntentForResult r = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3, r.intent.getIntExtra("max_select_count", 0));
        // Result code 0 is Activity.RESULT_CANCELED, so the bag must stay empty and calls must
        // stay 0.
        shadowOf(activity).receiveResult(r.intent, 0, null);
        PageHelper.openAblum(true, 2, bag, () -> calls++);
        r = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue(r.intent.getBooleanExtra("needvideo", false));
        // -1 is Activity.RESULT_OK; the select_result paths are expected to be appended to the bag
        // in their given order.
        shadowOf(activity).receiveResult(r.intent, -1, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList("/p/a.jpg", "/p/b.mp4"))));
        assertEquals(Arrays.asList("/p/a.jpg", "/p/b.mp4"), bag);
        assertEquals(1, calls);
    }
}
