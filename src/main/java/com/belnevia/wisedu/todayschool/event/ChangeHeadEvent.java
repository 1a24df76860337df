package com.belnevia.wisedu.todayschool.event;

/**
 * 头像已修改
 */
public class ChangeHeadEvent {
}
