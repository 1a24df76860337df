/*
 * Immutable event with one switchId flag, fixed at construction and read by isSwitchId.
 */
package com.belnevia.wisedu.todayschool.event;

/**
 * 已切换身份
 */
public class SwitchIdEvent {
    private final boolean switchId;

    public SwitchIdEvent(boolean switchId) {
        this.switchId = switchId;
    }

    public boolean isSwitchId() {
        return switchId;
    }
}
