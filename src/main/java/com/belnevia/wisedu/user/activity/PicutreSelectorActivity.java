/*
 * Reuses the multi-image picker and turns on video entries only when the launching intent asks for
 * them.
 */
package com.belnevia.wisedu.user.activity;

import com.chinark.apppickimagev3.ui.MultiImageSelectorActivity;

/**
 * 选图页；extra "needvideo" 为 true 时也列出视频
 */
public class PicutreSelectorActivity extends MultiImageSelectorActivity {

    @Override
    protected boolean includeVideos() {
        return getIntent().getBooleanExtra("needvideo", false);
    }
}
