/*
 * Plays a single looping video full screen. start passes the video and cover URLs as extras, and
 * onCreate reads them and points the player at the video URL. onCreate then attaches a
 * VideoController that uses the list item view as a control component and the cover image as its
 * thumbnail, and starts playback. Pause, resume and destroy are forwarded to the player, and back
 * presses reach the player first.
 */
package app.ui.misc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.R;

import app.BaseActivity;
import h.q.a.i.e.transform.ImageLoader;
import app.ui.binding.VideoItemBinding;
import app.video.list.VideoController;

public class VideoPlayActivity extends BaseActivity {

    public String videoUrl;
    public String coverUrl;
    public VideoController videoController;

    public static void start(Context context, String videoUrl, String coverUrl) {
        Intent starter = new Intent(context, VideoPlayActivity.class);
        starter.putExtra("intent_key_video_string_url", videoUrl);
        starter.putExtra("cover_url", coverUrl);
        context.startActivity(starter);
    }

    @Override
    public ViewBinding inflateBinding() {
        return VideoItemBinding.inflate(getLayoutInflater());
    }


    @Override
    public void onBackPressed() {
        // The default back action runs only when the player's d() returns false.
        if (!((VideoItemBinding) binding).videoView.d()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra keys must match those written in start.
        videoUrl = getIntent().getStringExtra("intent_key_video_string_url");
        coverUrl = getIntent().getStringExtra("cover_url");

        ((VideoItemBinding) binding).ivBackUp.setOnClickListener(v -> finish());
        ((VideoItemBinding) binding).videoView.setLooping(true);
        ((VideoItemBinding) binding).videoView.setScreenScaleType(5);
        ((VideoItemBinding) binding).videoView.setUrl(videoUrl);
        videoController = new VideoController(this);
        // The thumbnail is looked up inside listItemView after it is added to the controller, and
        // the cover is loaded into it.
        videoController.addControlComponent(((VideoItemBinding) binding).listItemView, true);
        ImageView ivThumb = ((VideoItemBinding) binding).listItemView.findViewById(R.id.iv_thumb);
        // The same drawable is passed as both drawable arguments.
        ImageLoader.loadPlainFragmentActivity(VideoPlayActivity.this,
                coverUrl, ivThumb, R.drawable.video_error_holder,
                R.drawable.video_error_holder);

        ((VideoItemBinding) binding).videoView.setVideoController(videoController);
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
