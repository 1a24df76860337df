/*
 * Stores raw JSON strings under keys the caller chooses. The two getters parse the entries under
 * top_tab and user_info into beans.
 */
package com.belnevia.wisedu.user.utils;

import com.alibaba.fastjson.JSON;
import com.ixsalio.http.model.TopTabBean;
import com.ixsalio.http.model.UserInfoBean;
import com.module.basis.util.sp.SPCacheUtil;

/**
 * 以 JSON 文本缓存接口数据（SPCacheUtil），读取时解析；没有缓存时返回 null
 */
public class ParseCacheUtil {

    public static void setCacheString(String key, String json) {
        // The text is stored without parsing, so a malformed entry surfaces only when a getter
        // reads it.
        SPCacheUtil.putString(key, json);
    }

    public static TopTabBean getTopTap() {
        return JSON.parseObject(SPCacheUtil.getString("top_tab", null), TopTabBean.class);
    }

    public static UserInfoBean getUserInfo() {
        return JSON.parseObject(SPCacheUtil.getString("user_info", null), UserInfoBean.class);
    }
}
