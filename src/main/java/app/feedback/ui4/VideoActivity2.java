/*
 * Plays one looping video: start() passes the video and cover URLs as extras, and onCreate() reads
 * them, attaches a VideoController that uses the list item view as a control component, loads the
 * cover into that view's thumbnail and starts playback. The lifecycle overrides keep the player in
 * step with the activity: it is paused in onPause, and the video view is called again on resume,
 * destroy and back press.
 */
package app.feedback.ui4;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.raltavik.tinkme.R;

import app.ui.binding.VideoItemBinding;
import app.core.main.module.BaseActivity;
import h.q.a.i.e.transform.ImageLoader;
import video.list.VideoController;

public class VideoActivity2 extends BaseActivity<VideoItemBinding> {

    public VideoController controller;
    public String videoUrl;
    public String coverUrl;

    public static void start(Context context, String videoUrl, String coverUrl) {
        Intent starter = new Intent(context, VideoActivity2.class);
        starter.putExtra("intent_key_video_string_url", videoUrl);
        starter.putExtra("cover_url", coverUrl);
        context.startActivity(starter);
    }

    @Override
    public f.c0.a createViewBinding() {
        return VideoItemBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // The activity's own back handling runs only when the video view's d() returns false.
        if (!binding.videoView.d()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        videoUrl = getIntent().getStringExtra("intent_key_video_string_url");
        coverUrl = getIntent().getStringExtra("cover_url");

        binding.ivBackUp.setOnClickListener((view) -> {
            finish();
        });
        // Looping, scale type and URL are all set before the controller is attached, and start()
        // comes last in onCreate.
        binding.videoView.setLooping(true);
        binding.videoView.setScreenScaleType(5);
        binding.videoView.setUrl(videoUrl);
        controller = new VideoController(this);
        controller.addControlComponent(binding.listItemView, true);
        ImageView thumb = binding.listItemView.findViewById(R.id.iv_thumb);
        ImageLoader.loadPlainFragmentActivity(this, coverUrl, thumb, R.drawable.video_error_holder, R.drawable.video_error_holder);
        binding.videoView.setVideoController(controller);
        binding.videoView.start();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.videoView.e();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback when the activity leaves the foreground; onResume calls f() on the same
        // view.
        binding.videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.videoView.f();
    }
}
