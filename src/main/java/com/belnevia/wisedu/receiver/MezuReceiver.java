/*
 * Receives Flyme push notifications through the LeanCloud receiver base class, which handles each
 * arrival and click first, after which the message content is logged under the tag LF9990.
 */
package com.belnevia.wisedu.receiver;

import android.content.Context;
import android.util.Log;

import cn.leancloud.AVFlymePushMessageReceiver;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;

/**
 * 魅族推送通知
 */

public class MezuReceiver extends AVFlymePushMessageReceiver {
    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationArrived(context, mzPushMessage);

        Log.d("LF9990","onNotificationArrived"+mzPushMessage.getContent());
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationClicked(context, mzPushMessage);
        // The empty-string prefix makes a null content log as the text null instead of failing.
        Log.d("LF9990",""+mzPushMessage.getContent());

    }
}
