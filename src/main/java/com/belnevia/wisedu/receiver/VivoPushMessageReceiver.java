/*
 * Overrides the LeanCloud vivo receiver's click callback so that tapping a notification only
 * writes a FINER log entry, without calling the base click handling.
 */
package com.belnevia.wisedu.receiver;

import android.content.Context;

import cn.leancloud.AVVIVOPushMessageReceiver;

import com.vivo.push.model.UPSNotificationMessage;

import java.util.logging.Level;
import java.util.logging.Logger;

public class VivoPushMessageReceiver extends AVVIVOPushMessageReceiver {

    private static final Logger logger = Logger
            .getLogger(VivoPushMessageReceiver.class.getSimpleName());

    @Override
    public void onNotificationMessageClicked(Context context,
                                             UPSNotificationMessage msg) {
        // FINER is below the default INFO level of java.util.logging, so this entry is normally
        // not printed.
        logger.log(Level.FINER, "received MessageClick Event. ");

    }

}
