/*
 * Full-screen player for one video. startVideo passes a video URL and a cover URL; onCreate sets
 * the player to loop on that URL, attaches a VideoController whose list item view shows the cover,
 * and starts playback. onPause pauses the player, onResume calls f() and onDestroy calls e(),
 * while back presses go to the player first.
 */
package app.feedback.ui3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.raltavik.tinkme.R;

import app.base.BaseActivity;
import h.q.a.i.e.transform.ImageLoader;
import app.ui.binding.VideoItemBinding;
import app.video.list3.VideoController;

public class VideoActivity2 extends BaseActivity {

    /**
     * The extra keys here must match the ones read in onCreate.
     */
    public static void startVideo(Context from, String url, String coverUrl) {
        Intent intent = new Intent(from, VideoActivity2.class);
        intent.putExtra("intent_key_video_string_url", url);
        intent.putExtra("cover_url", coverUrl);
        from.startActivity(intent);
    }

    public String videoUrl;
    public String coverUrl;
    public VideoController controller;

    @Override
    public f.c0.a inflateBinding() {
        return VideoItemBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onBackPressed() {
        // When d() returns true the press is consumed and the activity stays open; only false lets
        // the default back handling close it.
        if (!((VideoItemBinding) binding).videoView.d()) {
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

        controller = new VideoController(this);
        // The thumbnail is looked up inside listItemView after it is added to the controller, and
        // video_error_holder is given for both drawable arguments of the loader.
        controller.addControlComponent(((VideoItemBinding) binding).listItemView, true);
        ImageView ivThumb = (ImageView) ((VideoItemBinding) binding).listItemView.findViewById(R.id.iv_thumb);
        ImageLoader.loadPlainFragmentActivity(this, coverUrl, ivThumb, R.drawable.video_error_holder, R.drawable.video_error_holder);
        ((VideoItemBinding) binding).videoView.setVideoController(controller);
        ((VideoItemBinding) binding).videoView.start();
    }

    @Override
    public boolean isSwipeEnabled() {
        // Returns true so the base class's swipe handling is enabled for this screen.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((VideoItemBinding) binding).videoView.e();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((VideoItemBinding) binding).videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((VideoItemBinding) binding).videoView.f();
    }
}
