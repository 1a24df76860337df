// Stand-in for Tencent XG push's manager: keeps the device token, bound account and tags in SharedPreferences "xg_push".
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class XGPushManager {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
    }

    /** Registers the device (a new token on first use) and binds the account; the token is the success data. */
    public static void bindAccount(Context context, String account, XGIOperateCallback callback) {
        if (account == null) {
            callback.onFail(null, -1, "account is null");
            return;
        }
        // The token is a random UUID made on this device and reused until unregisterPush removes
        // it; the XG SDK gets its token from the XG service instead.
        String token = sp(context).getString("token", UUID.randomUUID().toString());
        sp(context).edit().putString("token", token).putString("account", account).apply();
        callback.onSuccess(token, 0);
    }

    public static void delAccount(Context context, String account, XGIOperateCallback callback) {
        if (account == null) {
            callback.onFail(null, -1, "account is null");
            return;
        }
        if (account.equals(sp(context).getString("account", null))) {
            sp(context).edit().remove("account").apply();
        }
        callback.onSuccess(account, 0);
    }

    public static void delAllAccount(Context context, XGIOperateCallback callback) {
        sp(context).edit().remove("account").apply();
        callback.onSuccess(null, 0);
    }

    public static void unregisterPush(Context context) {
        sp(context).edit().remove("token").remove("tags").apply();
    }

    /**
     * Tags only go into local preferences here, whereas the XG SDK sends them to the XG service so
     * that pushes can target a tag.
     */
    public static void setTag(Context context, String tag) {
        Set<String> tags = new HashSet<>(sp(context).getStringSet("tags", new HashSet<String>()));
        tags.add(tag);
        sp(context).edit().putStringSet("tags", tags).apply();
    }

    public static void deleteTag(Context context, String tag) {
        Set<String> tags = new HashSet<>(sp(context).getStringSet("tags", new HashSet<String>()));
        tags.remove(tag);
        sp(context).edit().putStringSet("tags", tags).apply();
    }
}
