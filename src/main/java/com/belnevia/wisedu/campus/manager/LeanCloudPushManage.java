/*
 * Parses a notification's JSON content into an XgPushBean with fastjson and passes it, with the
 * app context, to XgPushUtil.jumpFromNotification.
 */
package com.belnevia.wisedu.campus.manager;

import com.alibaba.fastjson.JSON;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.receiver.XgPushUtil;
import com.ixsalio.http.model.XgPushBean;

/**
 * 华为推送：点击通知后内容随 Intent 到达首页
 */
public class LeanCloudPushManage {

    public static void jump(String content) {
        XgPushUtil.jumpFromNotification(UIUtils.getContext(), JSON.parseObject(content, XgPushBean.class));
    }
}
