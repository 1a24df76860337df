/*
 * Immutable event value: the three ints are fixed in the constructor and exposed only through
 * getters, so receivers cannot change them.
 */
package zzxx.bean;

/** 视频播放页关闭时发出：课程 id、播放位置与学习时长（秒） */
public class CloseVideoPlayEvent {
    private final int id;
    private final int currentPosition;
    private final int learnTime;

    public CloseVideoPlayEvent(int id, int currentPosition, int learnTime) {
        this.id = id;
        this.currentPosition = currentPosition;
        this.learnTime = learnTime;
    }

    public int getId() { return id; }
    public int getCurrentPosition() { return currentPosition; }
    public int getLearnTime() { return learnTime; }
}
