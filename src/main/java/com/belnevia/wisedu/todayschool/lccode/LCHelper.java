/*
 * Keeps the current chat identity in static fields. loginLC sets only userId, while
 * updateUserProfile replaces all three together.
 */
package com.belnevia.wisedu.todayschool.lccode;

/**
 * 聊天服务（LeanCloud）不在本构建中：这里只记下当前的聊天身份。
 */
public class LCHelper {
    public static String userId;
    public static String fullName;
    public static String headUrl;

    public static void loginLC(String id) {
        userId = id;
    }

    public static void updateUserProfile(String id, String name, String head) {
        userId = id;
        fullName = name;
        headUrl = head;
    }
}
