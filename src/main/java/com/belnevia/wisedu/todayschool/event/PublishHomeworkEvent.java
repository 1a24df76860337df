/*
 * Event object carrying a publish flag that is fixed when it is constructed.
 */
package com.belnevia.wisedu.todayschool.event;

/**
 * 推送通知被点击时发出
 */
public class PublishHomeworkEvent {
    private final boolean publish;

    public PublishHomeworkEvent(boolean publish) {
        this.publish = publish;
    }
}
