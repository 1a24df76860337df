/*
 * Opens AccountBindFragment inside ContainerActivity with a mobile number already cached, then
 * checks three things: the phone row, the toast from each of the two social-account rows, and how
 * a successful phone-bind result updates the row, the logged-in user and the cache.
 */
package com.belnevia.wisedu.plus.ui.accountbind;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.belnevia.wisedu.campus.manager.CacheFactory;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.model.BindAccount;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountBindFragmentTest {

    @Test
    public void bindingScreenStatesAndPhoneResult() {
        // The number must be cached before the activity is built, because the first assertion
        // expects it to appear on the phone row.
        CacheFactory.refresSpCache("mobile", String.class, "13800000001");
        // The fragment is looked up in android.R.id.content, which is where ContainerActivity
        // places the fragment class named in its intent.
        AccountBindFragment page = (AccountBindFragment) Robolectric.buildActivity(ContainerActivity.class,
                ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), AccountBindFragment.class)).setup().get()
                .getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("已绑定 13800000001 不可修改", page.tvBindPhoneNum.getText() + " " + page.tvOptPhoneNum.getText());
        // Each social row, when clicked here, only shows a toast asking that its app be installed
        // first, so no binding flow starts.
        page.llWechat.performClick();
        assertEquals("请先安装微信再进行绑定", ShadowToast.getTextOfLatestToast());
        page.llQq.performClick();
        assertEquals("请先安装QQ再进行绑定", ShadowToast.getTextOfLatestToast());

        // Feeds in the result the phone-binding screen returns. Afterwards the row shows the bound
        // account's name with an editable label, and the new number reaches both SystemManager's
        // login user and the mobile cache key.
        page.onActivityResult(AccountBindFragment.REQUEST_BIND_PHONE, Activity.RESULT_OK, new Intent()
                .putExtra("bindAccount", new BindAccount("小明")).putExtra("bindPhoneNum", "13900000002"));
        assertEquals("已绑定 小明 修改", page.tvBindPhoneNum.getText() + " " + page.tvOptPhoneNum.getText());
        assertEquals("13900000002", SystemManager.getInstance().getLoginUserInfo().mobilePhone);
        assertEquals("13900000002", CacheFactory.loadSpCache("mobile", String.class, null));
    }
}
