/*
 * Immutable event whose single logout flag is fixed at construction and read via isLogout.
 */
package com.belnevia.wisedu.todayschool.event;

/**
 * 已退出班级
 */
public class LogoutClassEvent {
    private final boolean logout;

    public LogoutClassEvent(boolean logout) {
        this.logout = logout;
    }

    public boolean isLogout() {
        return logout;
    }
}
