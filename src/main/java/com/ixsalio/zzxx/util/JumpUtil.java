/*
 * Starts activities and puts in the intent extras that the target screens read back by the same
 * key names.
 */
package com.ixsalio.zzxx.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixsalio.zzxx.activity.VideoPlayActivity;

public class JumpUtil {

    public static void jump2CourseDetailActivity(Context context, Class<?> cls, int id, int chapterId, int sectionId, String gradeId) {
        // id, chapterId and sectionId are stored as int and gradeId as String, so the receiver
        // must read each one with the matching type.
        context.startActivity(new Intent(context, cls).putExtra("id", id).putExtra("chapterId", chapterId)
                .putExtra("sectionId", sectionId).putExtra("gradeId", gradeId));
    }

    public static void jump2SearchActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /** 播放页只用 playAuth、videoId 与 id（关闭时随 CloseVideoPlayEvent 带回） */
    public static void jump2VideoActivity(Activity activity, String playAuth, String videoId, int id, int subId, String chapterId,
                                          String sectionId, String gradeId, int videoDuration, Integer pressId, boolean isFree) {
        // These key names must match the ones VideoPlayActivity reads in onCreate and onPause.
        activity.startActivity(new Intent(activity, VideoPlayActivity.class).putExtra("playAuth", playAuth)
                .putExtra("videoId", videoId).putExtra("id", id));
    }
}
