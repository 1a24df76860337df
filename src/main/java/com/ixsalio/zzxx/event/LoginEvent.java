package com.ixsalio.zzxx.event;

/** 登录状态变化，学习 tab 收到后重新加载 */
public class LoginEvent {
}
