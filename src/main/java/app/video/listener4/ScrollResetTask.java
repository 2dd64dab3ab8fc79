package app.video.listener4;

import com.raltavik.tinkme.video.fragment.VideoFragment;

public class ScrollResetTask implements Runnable {

    public final VideoFragment fragment;


    public ScrollResetTask(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    /**
     * Each run calls VideoFragment.playAt with position 0.
     */
    @Override
    public void run() {
        VideoFragment videoFragment = this.fragment;
        VideoFragment.playAt(videoFragment, 0);
    }
}
