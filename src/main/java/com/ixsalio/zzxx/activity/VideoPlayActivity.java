/*
 * Plays one video in a full-window player and reports how the visit ended. onCreate builds the
 * player, records the open time on the elapsed-realtime clock, and sets the source from the
 * "videoId" and "playAuth" extras. When the activity is finishing, onPause posts a
 * CloseVideoPlayEvent with the "id" extra, the playback position and the time spent on the page.
 */
package com.ixsalio.zzxx.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;

import com.belnevia.widget.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;
import zzxx.bean.CloseVideoPlayEvent;

/** 视频播放；关闭时发出 CloseVideoPlayEvent（播放位置、停留时长，秒） */
public class VideoPlayActivity extends Activity {
    private JZVideoPlayerStandard player;
    private long openedAt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        player = new JZVideoPlayerStandard(this);
        setContentView(player);
        // Elapsed realtime is not moved by wall-clock changes, so the stay time cannot jump if the
        // user resets the system clock.
        openedAt = SystemClock.elapsedRealtime();
        // 点播服务未接入：播放地址由接口地址、视频 id 与播放凭证组成
        player.setUp(AppUtils.getMetaString(this, "api_base_url") + "zzxx/video?videoId=" + getIntent().getStringExtra("videoId")
                + "&playAuth=" + getIntent().getStringExtra("playAuth"), JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
    }

    @Override
    public void onBackPressed() {
        // backPress() returns true when the player used the key itself, for example to leave a
        // larger screen mode; only otherwise does the activity close.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Checked so that sending the page to the background posts nothing. Both millisecond
        // values are cut to whole seconds, so 95,900 ms becomes 95. A missing "id" extra is sent
        // as 0.
        if (isFinishing()) {
            EventBus.getDefault().post(new CloseVideoPlayEvent(getIntent().getIntExtra("id", 0),
                    (int) (player.getCurrentPositionWhenPlaying() / 1000), (int) ((SystemClock.elapsedRealtime() - openedAt) / 1000)));
        }
        // Runs on every pause, finishing or not, and comes after the event so the position is read
        // first.
        JZVideoPlayer.releaseAllVideos();
    }
}
