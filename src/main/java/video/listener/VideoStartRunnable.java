/*
 * When run, asks the fragment to play the video at position 0 through the static
 * VideoFragment.playWhenReady.
 */
package video.listener;

import com.raltavik.tinkme.base.base4.video.fragment.VideoFragment;

public class VideoStartRunnable implements Runnable {
    public final VideoFragment fragment;

    public VideoStartRunnable(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        VideoFragment.playWhenReady(fragment, 0);
    }
}
