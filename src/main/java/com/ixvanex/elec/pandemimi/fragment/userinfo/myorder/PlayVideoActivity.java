/*
 * Plays a single video whose URL comes from the intent's VIDEO_URL extra. Playback starts at once,
 * all videos are released when the screen pauses, and back presses are offered to the player
 * first.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.BaseActivity;
import com.ixvanex.elec.pandemimi.R;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

/**
 * 描述:播放素材/商品视频，地址由 VIDEO_URL 传入
 */
@RootLayout(layout = R.layout.activity_play_video)
public class PlayVideoActivity extends BaseActivity {
    public static final String VIDEO_URL = "video_url";

    @ViewInject(click = "onBack", id = R.id.back_icon)
    private ImageView back;
    @ViewInject(id = R.id.video_player)
    private JZVideoPlayerStandard videoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(VIDEO_URL);
        // Clicking the start button in code begins playback without user input; the empty string
        // is passed as the player's title.
        videoPlayer.setUp(url, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        videoPlayer.startButton.performClick();
    }

    /**
     * This method is bound by name through the ViewInject click attribute, so renaming it means
     * changing the annotation string too.
     */
    public void onBack(View view) {
        onBackAnima();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here stops playback whenever the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player reports that it handled the press, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
