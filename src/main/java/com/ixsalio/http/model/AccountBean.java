/*
 * Result of login and of every form POST in RetrofitManage; it carries only a cookie string.
 */
package com.ixsalio.http.model;

/** 通用结果；登录时带回 cookie */
public class AccountBean {
    private String cookie;

    public String getCookie() { return cookie; }
    public void setCookie(String cookie) { this.cookie = cookie; }
}
