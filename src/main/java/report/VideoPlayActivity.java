/*
 * Plays one video in a loop. start passes the video URL and cover URL as extras. onCreate gives
 * them to the bound video view, adds a VideoController with the list item layout as a component,
 * and shows the cover in that layout's thumbnail before starting playback. The lifecycle overrides
 * pause the view on pause and pass resume, destroy and back-press handling to video view methods.
 */
package report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.raltavik.tinkme.R;

import app.ui.binding.VideoItemBinding;
import app.video.player2.VideoController;
import app.base.BaseActivity;
import h.q.a.i.e.transform.ImageLoader;

public class VideoPlayActivity extends BaseActivity<VideoItemBinding> {
    public String videoUrl;
    public VideoController controller;
    public String coverUrl;

    public static void start(Context context, String videoUrl, String coverUrl) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        // These keys must match the ones onCreate reads.
        intent.putExtra("intent_key_video_string_url", videoUrl);
        intent.putExtra("cover_url", coverUrl);
        context.startActivity(intent);
    }
    @Override
    public f.c0.a createBinding() {
        return VideoItemBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean allowSwipeBack() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoUrl = getIntent().getStringExtra("intent_key_video_string_url");
        coverUrl = getIntent().getStringExtra("cover_url");
        binding.ivBackUp.setOnClickListener(v -> finish());
        binding.videoView.setLooping(true);
        binding.videoView.setScreenScaleType(5);
        binding.videoView.setUrl(videoUrl);
        controller = new VideoController(this);
        // The list item layout becomes a control component, and its iv_thumb shows the cover;
        // video_error_holder is passed for both drawable arguments.
        controller.addControlComponent(binding.listItemView, true);
        ImageView iv_thumb = binding.listItemView.findViewById(R.id.iv_thumb);

        ImageLoader.loadPlainFragmentActivity(this, coverUrl, iv_thumb, R.drawable.video_error_holder, R.drawable.video_error_holder);

        // The controller is attached only after its component and cover are set up, and playback
        // starts last.
        binding.videoView.setVideoController(controller);
        binding.videoView.start();
    }

    @Override
    public void onBackPressed() {
        // When videoView.d() returns true, the back press ends here and the activity stays open.
        if (binding.videoView.d()) return;
        super.onBackPressed();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.videoView.e();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses with the activity; onResume calls videoView.f() when the activity comes
        // back.
        binding.videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.videoView.f();
    }
}
