/*
 * Shares one news detail to the ShareSDK platform named by Wechat.NAME, using the title as both
 * title and text and the first usable link as the url. The outcome callbacks post toasts on the UI
 * thread, and a cancel shows nothing.
 */
package com.belnevia.wisedu.plus.utils;

import android.app.Activity;
import android.widget.Toast;

import com.belnevia.wisedu.R;
import com.ixsalio.http.model.ConsultDetailBean;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** 资讯分享到微信 */
public class ShareUtils {

    // flag 此处不用
    public static void share(Activity activity, ConsultDetailBean item, boolean flag) {
        ConsultDetailBean.DataBean d = item.getData();
        // 链接取文章、PDF、视频地址中第一个非空的
        String url = null;
        // Candidates are checked in order, null or empty-string ones are skipped, and a later
        // candidate cannot replace an earlier pick. For example, with no local url but an original
        // url, the original url is used, and if all four are empty the url stays null.
        for (Object u : new Object[]{d.getArticleLcalUrl(), d.getArticleOriginalUrl(), d.getPdfUrl(), d.getVideoAddress()}) {
            if (url == null && u != null && !"".equals(u)) {
                url = u.toString();
            }
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(d.getTitle());
        params.setText(d.getTitle());
        params.setUrl(url);
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                toast(activity, R.string.consult_share_ok);
            }

            @Override
            public void onError(Platform p, int action, Throwable t) {
                toast(activity, R.string.consult_share_fail);
            }

            @Override
            public void onCancel(Platform p, int action) {
            }
        });
        platform.share(params);
    }

    private static void toast(Activity activity, int resId) {
        // runOnUiThread lets the toast show whichever thread delivers the callback.
        activity.runOnUiThread(() -> Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show());
    }
}
