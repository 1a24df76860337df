/*
 * Holds one playback authorization string with a getter and setter.
 */
package zzxx.bean;

/** 播放凭证 */
public class PlayAuthBean {
    private String playAuth;

    public String getPlayAuth() { return playAuth; }
    public void setPlayAuth(String playAuth) { this.playAuth = playAuth; }
}
