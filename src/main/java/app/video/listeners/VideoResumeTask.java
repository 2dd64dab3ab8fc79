/*
 * Runnable that defers one call to VideoFragment.startPlayWhenResumed with the held fragment and
 * 0.
 */
package app.video.listeners;

import com.raltavik.tinkme.base.base6.video.fragment.VideoFragment;

public class VideoResumeTask implements Runnable {

    public final VideoFragment fragment;

    public VideoResumeTask(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        VideoFragment.startPlayWhenResumed(fragment, 0);
    }
}
