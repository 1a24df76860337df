/*
 * Opens ContainerActivity with AccountBindFragment and checks that BaseActivity and BaseFragment
 * report it as the foreground page and fragment. It checks that a photo picker result reaches
 * PageHelper.openPhoto's list and callback. It checks that PermissionHelper reports a denial with
 * a toast and a later grant with the granted callback. It also checks that the foreground activity
 * is cleared once the page is destroyed.
 */
package com.module.basis.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.belnevia.wisedu.campus.config.PageHelper;
import com.belnevia.wisedu.plus.ui.accountbind.AccountBindFragment;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.module.basis.ui.fragment.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void foregroundPageBindsItsFragmentForwardsResultsAndAsksPermissions() {
        ActivityController<ContainerActivity> page = Robolectric.buildActivity(ContainerActivity.class,
                ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), AccountBindFragment.class)).setup();
        ContainerActivity activity = page.get();
        assertSame(activity, BaseActivity.getForegroundActivity());
        assertSame(activity.getSupportFragmentManager().getFragments().get(0), BaseFragment.getForegroundFragment());

        List<String> bag = new ArrayList<>();
        PageHelper.openPhoto(9, bag, () -> bag.add("called back"));
        // openPhoto must start the picker for a result from the foreground activity.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList("/a.jpg"))));
        // The picked path is added to the list before the callback runs.
        assertEquals(Arrays.asList("/a.jpg", "called back"), bag);

        List<String> answers = new ArrayList<>();
        String[] camera = {Manifest.permission.CAMERA};
        PermissionHelper.request(() -> answers.add("granted"), () -> answers.add("denied"), true, "相机", camera);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Answered directly with the request code PermissionHelper used, since Robolectric shows
        // no permission dialog.
        activity.onRequestPermissionsResult(asked.requestCode, camera, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial shows a toast naming the permission label passed in, here 相机.
        assertEquals("请在设置中开启相机权限", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera);
        PermissionHelper.request(() -> answers.add("granted"), () -> answers.add("denied"), true, "相机", camera);
        // Each request gives exactly one answer: denied for the first and granted for the second.
        assertEquals(Arrays.asList("denied", "granted"), answers);
        // The full lifecycle down to destroy must clear the foreground activity.
        page.pause().stop().destroy();
        assertNull(BaseActivity.getForegroundActivity());
    }
}
