// Stand-in for LeanCloud's Meizu (Flyme) push receiver: extra "content" is the message, boolean extra "clicked" marks a click.
package cn.leancloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.leancloud.chatkit.event.PushEvent;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;

import org.greenrobot.eventbus.EventBus;

public class AVFlymePushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MzPushMessage message = new MzPushMessage(intent.getStringExtra("content"));
        if (intent.getBooleanExtra("clicked", false)) {
            onNotificationClicked(context, message);
        } else {
            onNotificationArrived(context, message);
        }
    }

    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
    }

    /** Hands the clicked notification's content to the app as a PushEvent. */
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        EventBus.getDefault().post(new PushEvent(mzPushMessage.getContent()));
    }
}
