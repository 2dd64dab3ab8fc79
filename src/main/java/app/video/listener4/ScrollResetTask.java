package app.video.listener4;

import com.raltavik.tinkme.video.fragment.VideoFragment;

public class ScrollResetTask implements Runnable {

    public final VideoFragment fragment;


    public ScrollResetTask(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    /**
     * Each run plays position 0 (now, or at the next resume).
     */
    @Override
    public void run() {
        VideoFragment videoFragment = this.fragment;
        videoFragment.playWhenResumed(0);
    }
}
