/*
 * Immutable event, posted with true after the work-time setting saves successfully.
 */
package com.belnevia.wisedu.todayschool.event;

/**
 * 已设置工作时间
 */
public class SetWorkTimeEvent {
    private final boolean set;

    public SetWorkTimeEvent(boolean set) {
        this.set = set;
    }

    public boolean isSet() {
        return set;
    }
}
