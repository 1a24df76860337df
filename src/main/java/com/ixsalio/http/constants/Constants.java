package com.ixsalio.http.constants;

/**
 * Process-wide mutable flags, read and written statically, with no synchronization.
 */
public class Constants {

    public static class BOOLEAN {
        /** 老师当前是否在工作时间内（未知时为 true） */
        public static boolean notice = true;
    }
}
