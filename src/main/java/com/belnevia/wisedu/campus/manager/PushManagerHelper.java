/*
 * Sets up and tears down Tencent XG push for the current user. initPush reads vendor push
 * credentials from manifest meta-data for the device brand, turns on vendor push, builds an
 * account name from the cached user id and binds it. A successful bind then applies a cached tag.
 * exitPush unbinds that account and all others and unregisters the device, using the account field
 * set by an earlier initPush.
 */
package com.belnevia.wisedu.campus.manager;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.belnevia.widget.utils.AppUtils;

public class PushManagerHelper {

    /**
     * Meta-data keys read with AppUtils.getMetaString. The stored values carry a brand marker that
     * initPush strips before passing them on.
     */
    public static final String MEI_ZU_APPID = "meizuAppId";
    public static final String MEI_ZU_APPKEY = "meizuAppKey";
    public static final String MI_APPID = "miAppId";
    public static final String MI_APPKEY = "miAppKey";
    public static final String XG_SCERET_KEY = "xgSecretKey";
    public static final String XG_ACESSID = "xgAccessId";
    public static final String XG_DOMAIN = "http://openapi.xg.qq.com/";
    public static final String QUERY_TAGS_SIGN_URL = "GETopenapi.xg.qq.com/v2/tags/query_token_tags";
    public static final String QUERY_TOKENS_SIGN_URL = "GETopenapi.xg.qq.com/v2/application/get_app_account_tokens";

    /**
     * Bound in initPush and unbound in exitPush; it stays null until initPush has set it.
     */
    private static String account;

    public static void initPush(){
        //初始化推送
        if(LogUtil.DEBUG_MODE){
            //开启debug模式
            XGPushConfig.enableDebug(UIUtils.getContext(),true);
        }
        // Build.BRAND can be null, so it falls back to an empty string. That matches none of the
        // brand branches, and only the common setup runs.
        String brand = (Build.BRAND == null ? "" : Build.BRAND);
        if(TextUtils.equals(brand.toLowerCase(), "xiaomi")){
            //小米

            String miAppId = AppUtils.getMetaString(UIUtils.getContext(), MI_APPID);
            // A value is used only when it contains the marker, and String.replace removes every
            // occurrence. For example, a stored mi12345 becomes 12345.
            if (!TextUtils.isEmpty(miAppId) && miAppId.contains("mi")) {
                LogUtil.e("注册小米appId");
                miAppId = miAppId.replace("mi", "");
                XGPushConfig.setMiPushAppId(UIUtils.getContext(), miAppId);
            }
            String miAppKey = AppUtils.getMetaString(UIUtils.getContext(), MI_APPKEY);
            if (!TextUtils.isEmpty(miAppKey) && miAppKey.contains("mi")) {
                miAppKey = miAppKey.replace("mi", "");
                XGPushConfig.setMiPushAppKey(UIUtils.getContext(), miAppKey);
            }
        }else if(TextUtils.equals(brand.toLowerCase(), "meizu")){
            //魅族
            String meIzuAppId= AppUtils.getMetaString(UIUtils.getContext(), MEI_ZU_APPID);
            // Same marker scheme as the branch above, with meizu as the marker for both id and
            // key.
            if (!TextUtils.isEmpty(meIzuAppId) && meIzuAppId.contains("meizu")) {
                meIzuAppId = meIzuAppId.replace("meizu", "");
                XGPushConfig.setMzPushAppId(UIUtils.getContext(), meIzuAppId);
            }
            String meIzuAppKey = AppUtils.getMetaString(UIUtils.getContext(), MEI_ZU_APPKEY);
            if (!TextUtils.isEmpty(meIzuAppKey) && meIzuAppKey.contains("meizu")) {
                meIzuAppKey = meIzuAppKey.replace("meizu", "");
                XGPushConfig.setMzPushAppKey(UIUtils.getContext(), meIzuAppKey);
            }

        }else if(TextUtils.equals(brand.toLowerCase(), "huawei")){
            //华为
            XGPushConfig.setHuaweiDebug(true);
        }
        //开启厂商推送
        XGPushConfig.enableOtherPush(UIUtils.getContext(), true);

        // user_id is read from the shared-preference cache with an empty-string default. Dashes
        // are stripped and xinge is prefixed, so ab-12 gives the account xingeab12.
        String userId = CacheFactory.loadSpCache("user_id",String.class,"");
        if(userId != null){
            if(userId.contains("-")){
                userId = userId.replace("-", "");
            }
            account = "xinge"+userId;
            Log.d("LF88880", "initPush: account = xinge"+userId);
            // Called only after account is assigned, because registerPushApi reads the field.
            registerPushApi();
        }


    }
    /**
     * Unbinds the stored account, disables vendor push, unregisters the device and then removes
     * all bound accounts. The outcome of each callback is only logged.
     */
    public static void exitPush(){
        XGPushManager.delAccount(UIUtils.getContext(), account, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("PushManagerHelper", "onSuccess: account2 解绑成功");
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("PushManagerHelper", "onFail: account2 解绑失败");
            }
        });
        XGPushConfig.enableOtherPush(UIUtils.getContext(), false);
        XGPushManager.unregisterPush(UIUtils.getContext());
        XGPushManager.delAllAccount(UIUtils.getContext(), new XGIOperateCallback() {

            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("PushManagerHelper", "onSuccess: account所有 解绑成功");
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("PushManagerHelper", "onFail: account所有 解绑失败");
            }
        });
    }

    /**
     * Applies the tag cached under xg_tag and skips the call when the tag is empty.
     * registerPushApi calls it after a successful bind.
     */
    public static void setTags(){
        String tag = CacheFactory.loadSpCache("xg_tag", String.class, "");
        if(!TextUtils.isEmpty(tag)){
            XGPushManager.setTag(UIUtils.getContext(), tag);
        }
    }

    /**
     * On success the returned data is logged as the device token and setTags runs, so tags are set
     * only after the bind succeeds. Failures are logged with their code and message.
     */
    private static void registerPushApi() {

        XGPushManager.bindAccount(UIUtils.getContext(), account, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("TPush", "注册成功，设备token为：" + data);
                setTags();
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
    }

}
