/*
 * Plays one video from a URL in a looping view that shows a cover image. start packs the video and
 * cover URLs as extras, and onCreate reads them back, sets up the view and a controller, then
 * starts playback. The lifecycle overrides forward pause, resume and destroy to the view.
 */
package app.client.core.ui.feature.report.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.raltavik.tinkme.R;

import h.q.a.i.e.transform.ImageLoader;
import app.ui.binding.VideoItemBinding;
import app.client.core.ui.BaseActivity;
import app.video.player.VideoController;

public class VideoPlayerActivity extends BaseActivity {

    public String videoUrl;
    public String coverUrl;
    public VideoController mediaController;

    /**
     * The two keys must match the ones onCreate reads.
     */
    public static void start(Context context, String videoUrl, String coverUrl) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("intent_key_video_string_url", videoUrl);
        intent.putExtra("cover_url", coverUrl);
        context.startActivity(intent);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public f.c0.a createViewBinding() {
        return VideoItemBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onBackPressed() {
        // Uses the default back handling only when the view's check returns false; when it returns
        // true, the press is left to the view.
        if (!((VideoItemBinding) binding).videoView.d()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        videoUrl = getIntent().getStringExtra("intent_key_video_string_url");
        coverUrl = getIntent().getStringExtra("cover_url");
        ((VideoItemBinding) binding).ivBackUp.setOnClickListener(clicked -> finish());
        // 设置是否循环播放
        ((VideoItemBinding) binding).videoView.setLooping(true);
        // 设置视频画面的缩放模式
        ((VideoItemBinding) binding).videoView.setScreenScaleType(5);
        ((VideoItemBinding) binding).videoView.setUrl(videoUrl);
        // 创建控制器
        mediaController = new VideoController(this);
        // The list-item view is added as a control component first, so its thumbnail can be found
        // and filled with the cover, with video_error_holder passed for both drawable arguments.
        mediaController.addControlComponent(((VideoItemBinding) binding).listItemView, true);
        ImageView mImageView = ((VideoItemBinding) binding).listItemView.findViewById(R.id.iv_thumb);
        ImageLoader.loadPlainFragmentActivity(this, coverUrl, mImageView, R.drawable.video_error_holder,R.drawable.video_error_holder);
        //设置控制器
        ((VideoItemBinding) binding).videoView.setVideoController(mediaController);
        ((VideoItemBinding) binding).videoView.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //释放播放器
        ((VideoItemBinding) binding).videoView.e();
    }

    @Override
    public void onPause() {
        // Pauses playback whenever the screen leaves the foreground.
        super.onPause();
        ((VideoItemBinding) binding).videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((VideoItemBinding) binding).videoView.f();
    }
}
