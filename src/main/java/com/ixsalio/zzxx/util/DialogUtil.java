/*
 * Shows the login, membership and expiry prompts as AlertDialogs from one shared instance. The
 * login and membership prompts both go through confirm and differ only in their message. Tapping
 * the positive button calls the listener's goLogin.
 */
package com.ixsalio.zzxx.util;

import android.app.AlertDialog;
import android.content.Context;

/** 登录、开通会员与会员过期提示 */
public class DialogUtil {
    private static final DialogUtil INSTANCE = new DialogUtil();

    public interface GetToMemberTipDialogListner {
        void goLogin();
    }

    public static DialogUtil getInstance() {
        return INSTANCE;
    }

    public void getLoginTip(Context context, GetToMemberTipDialogListner listener) {
        confirm(context, "登录后才能学习该课程", listener);
    }

    public void getToMemberTip(Context context, GetToMemberTipDialogListner listener) {
        confirm(context, "该课程仅对会员开放，请用会员账号登录", listener);
    }

    public void getToMemberExpireTips(Context context) {
        new AlertDialog.Builder(context).setTitle("提示").setMessage("您的会员已过期，请联系管理员续费")
                .setPositiveButton("知道了", null).show();
    }

    /**
     * Cancel has no handler, so it only closes the dialog and never calls the listener.
     */
    private void confirm(Context context, String message, GetToMemberTipDialogListner listener) {
        new AlertDialog.Builder(context).setTitle("提示").setMessage(message)
                .setPositiveButton("去登录", (d, w) -> listener.goLogin())
                .setNegativeButton("取消", null).show();
    }
}
