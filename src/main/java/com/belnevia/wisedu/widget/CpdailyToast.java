/*
 * Shows a plain system Toast with the message for the short duration.
 */
package com.belnevia.wisedu.widget;

import android.content.Context;
import android.widget.Toast;

public class CpdailyToast {

    public static void warnToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
