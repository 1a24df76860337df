package com.ixsalio.zzxx.event;

/** 登录成功，学习 tab 收到后重新加载 */
public class LoginSuccessEvent {
}
