// Stand-in for KF5 SDK's AudioManager (voice recorder singleton); nothing here records, so release only drops it.
package com.kf5.sdk.im.utils;

public class AudioManager {
    private static AudioManager instance;

    public static AudioManager getInstance(String dir) {
        if (instance == null) {
            instance = new AudioManager();
        }
        return instance;
    }

    public void release() {
        instance = null;
    }
}
