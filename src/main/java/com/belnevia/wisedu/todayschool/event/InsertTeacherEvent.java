/*
 * Immutable event carrying one flag, set at construction and read through isInsert.
 */
package com.belnevia.wisedu.todayschool.event;

/**
 * 已添加老师（班级有变化）
 */
public class InsertTeacherEvent {
    private final boolean insert;

    public InsertTeacherEvent(boolean insert) {
        this.insert = insert;
    }

    public boolean isInsert() {
        return insert;
    }
}
