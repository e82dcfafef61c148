package com.evvitor.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.sunfusheng.GlideImageView;

/**
 * A video player without controls, on the framework's VideoView: its cover shows until playback
 * starts, and a transparent front layer takes the taps.
 */
public class EmptyControlVideo extends FrameLayout {
    private final VideoView video;
    private final ImageView cover;
    private final View front;
    private boolean looping;
    private String url;

    public EmptyControlVideo(Context context) {
        super(context);
        video = new VideoView(context);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        front = new View(context);
        LayoutParams fill = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
        addView(cover, fill);
        addView(front, new LayoutParams(fill));
        video.setOnPreparedListener(player -> {
            player.setLooping(looping);
            cover.setVisibility(GONE);
        });
    }

    public void loadCoverImage(String url) {
        GlideImageView.fetchInto(cover, url);
    }

    public boolean isLooping() {
        return looping;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** The video to play; cacheWithPlay and title are kept for the caller's sake and not used. */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
    }

    public void startPlayLogic() {
        video.setVideoPath(url);
        video.start();
    }

    public View getFront() {
        return front;
    }

    public void release() {
        video.stopPlayback();
    }
}
