/*
 * Full-screen player for one video whose URL and cover URL arrive as intent extras from start.
 * onCreate sets the player to loop, attaches a controller whose component shows the cover image,
 * and starts playback. The pause, resume and destroy callbacks pass the same lifecycle on to the
 * player.
 */
package com.raltavik.tinkme.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.R;

import mvp.base.BaseActivity;
import h.q.a.i.e.transform.ImageLoader;
import app.ui.binding.VideoItemBinding;
import app.video.support.VideoControllerDefault;

public class VideoActivity  extends BaseActivity {

    public String videoUrl;
    public VideoControllerDefault videoController;
    public String coverUrl;

    @Override
    public ViewBinding inflateBinding() {
        return VideoItemBinding.inflate(getLayoutInflater());
    }

    public static void start(Context context, String videoUrl,String coverUrl) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("intent_key_video_string_url", videoUrl);
        intent.putExtra("cover_url", coverUrl);
        context.startActivity(intent);
    }


    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only when onBackPressed() returns false; otherwise the press does nothing
        // here.
        if (!((VideoItemBinding) binding).videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        videoUrl = getIntent().getStringExtra("intent_key_video_string_url");
        coverUrl = getIntent().getStringExtra("cover_url");

        ((VideoItemBinding) binding).ivBackUp.setOnClickListener(v -> finish());

        ((VideoItemBinding) binding).videoView.setLooping(true);
        ((VideoItemBinding) binding).videoView.setScreenScaleType(5);

        ((VideoItemBinding) binding).videoView.setUrl(videoUrl);
        // The controller gets its component and cover image before setVideoController and start,
        // so it is fully set up when playback begins.
        videoController = new VideoControllerDefault(this);
        videoController.addControlComponent(((VideoItemBinding) binding).listItemView, true);
        ImageView thumb = ((VideoItemBinding) binding).listItemView.findViewById(R.id.iv_thumb);
        // The same placeholder drawable is passed for both drawable arguments.
        ImageLoader.loadPlainFragmentActivity(this, coverUrl, thumb, R.drawable.video_error_holder,R.drawable.video_error_holder);
        ((VideoItemBinding) binding).videoView.setVideoController(videoController);

        ((VideoItemBinding) binding).videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((VideoItemBinding) binding).videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((VideoItemBinding) binding).videoView.resume();
    }

    @Override
    public void onDestroy() {
        // The player is released after the base class finishes its own destroy work.
        super.onDestroy();
        ((VideoItemBinding) binding).videoView.release();
    }

}
