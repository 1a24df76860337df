// Stand-in for LeanCloud's vivo push receiver: every broadcast it gets is a notification click, extra "content" its message.
package cn.leancloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.leancloud.chatkit.event.PushEvent;
import com.vivo.push.model.UPSNotificationMessage;

import org.greenrobot.eventbus.EventBus;

public abstract class AVVIVOPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new PushEvent(intent.getStringExtra("content")));
        onNotificationMessageClicked(context, new UPSNotificationMessage());
    }

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage msg);
}
