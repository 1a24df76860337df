/*
 * Carries typeName and jumpUrl, the same pair that SystemMessageBean.DataBean holds.
 */
package com.ixsalio.http.model;

/** 推送内容 */
public class XgPushBean {
    private String typeName;
    private String jumpUrl;

    public String getTypeName() { return typeName; }
    public void setTypeName(String typeName) { this.typeName = typeName; }
    public String getJumpUrl() { return jumpUrl; }
    public void setJumpUrl(String jumpUrl) { this.jumpUrl = jumpUrl; }
}
