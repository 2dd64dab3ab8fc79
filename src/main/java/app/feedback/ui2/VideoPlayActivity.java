/*
 * Plays one video full-screen and on a loop. start passes the video and cover URLs as extras, and
 * onCreate reads them and sets up the player. It then builds a VideoController around listItemView
 * and loads the cover into that view's thumbnail, and only after that attaches the controller and
 * starts playback. The lifecycle methods forward to the player: onPause pauses it, while onResume
 * and onDestroy call its own methods. Back presses reach the default handling only when the
 * player's d() returns false.
 */
package app.feedback.ui2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import h.q.a.i.e.transform.ImageLoader;
import app.ui.binding.VideoItemBinding;
import app.client.core.ui.BaseActivity;
import app.video.list2.VideoController;

import com.raltavik.tinkme.R;

public class VideoPlayActivity extends BaseActivity {

    public String videoUrl;
    public String coverUrl;
    public VideoController controller;

    /**
     * The extra keys must match those onCreate reads.
     */
    public static void start(Context context, String url, String coverUrl) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("intent_key_video_string_url", url);
        intent.putExtra("cover_url", coverUrl);
        context.startActivity(intent);
    }

    @Override
    public f.c0.a createBinding() {
        return VideoItemBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onBackPressed() {
        // When d() returns true the press is left to the player and the activity stays open.
        if (!((VideoItemBinding) binding).videoView.d()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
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
        // The controller gets listItemView as a component before it is attached to the player
        // below.
        controller.addControlComponent(((VideoItemBinding) binding).listItemView, true);
        ImageView thumb = ((VideoItemBinding) binding).listItemView.findViewById(R.id.iv_thumb);
        // R.drawable.video_error_holder is passed for both trailing image arguments.
        ImageLoader.loadPlainFragmentActivity(this, coverUrl, thumb, R.drawable.video_error_holder, R.drawable.video_error_holder);
        ((VideoItemBinding) binding).videoView.setVideoController(controller);
        ((VideoItemBinding) binding).videoView.start();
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
