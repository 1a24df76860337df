/*
 * Plain holder for the signed-in user's mobile phone number.
 */
package com.module.basis.comm.publicclazz;

/**
 * desc : 登录用户信息
 */
public class LoginUserInfo {
    public String mobilePhone;
}
