/*
 * Full-screen player for one video: launch passes a video URL and a cover URL as extras, and
 * onCreate reads them, sets the binding's videoView to loop, gives it the URL, builds a
 * VideoController with the list item view as a control component showing the cover, and starts
 * playback. onPause pauses the view, and onResume and onDestroy call the view's own methods after
 * the base class runs.
 */
package app.support.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.R;

import app.base.BaseActivity;
import h.q.a.i.e.transform.ImageLoader;
import app.ui.binding.VideoItemBinding;
import app.video.feed.VideoController;

public class VideoPlayerActivity extends BaseActivity {
    public String videoUrl;
    public String coverUrl;
    public VideoController controller;

    /**
     * The extra keys must match the ones read in onCreate.
     */
    public static void launch(final Context context, String videoUrl, final String coverUrl) {
        final Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("intent_key_video_string_url", videoUrl);
        intent.putExtra("cover_url", coverUrl);
        context.startActivity(intent);
    }

    @Override
    public ViewBinding getViewBinding() {
        return VideoItemBinding.inflate(getLayoutInflater());
    }

    /**
     * The activity only handles back itself when videoView.d() returns false; when it returns true
     * the press goes no further and the screen stays open.
     */
    @Override
    public void onBackPressed() {
        if (!((VideoItemBinding) binding).videoView.d()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding fields are used only after super.onCreate has returned.
        videoUrl = getIntent().getStringExtra("intent_key_video_string_url");
        coverUrl = getIntent().getStringExtra("cover_url");
        ((VideoItemBinding) binding).ivBackUp.setOnClickListener(v -> finish());
        ((VideoItemBinding) binding).videoView.setLooping(true);
        ((VideoItemBinding) binding).videoView.setScreenScaleType(5);
        ((VideoItemBinding) binding).videoView.setUrl(videoUrl);
        // The controller gets listItemView before it is attached to the view, and start is called
        // only after the URL and controller are set.
        controller = new VideoController(this);
        controller.addControlComponent(((VideoItemBinding) binding).listItemView, true);
        // iv_thumb is looked up inside listItemView, and the same video_error_holder drawable is
        // passed for both image arguments.
        final ImageView iv_thumb = (ImageView) ((VideoItemBinding) binding).listItemView.findViewById(R.id.iv_thumb);
        ImageLoader.loadPlainFragmentActivity(this, coverUrl, iv_thumb, R.drawable.video_error_holder,R.drawable.video_error_holder);
        ((VideoItemBinding) binding).videoView.setVideoController(controller);
        ((VideoItemBinding) binding).videoView.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((VideoItemBinding) binding).videoView.e();
    }

    /**
     * Playback is paused whenever the activity leaves the foreground.
     */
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
