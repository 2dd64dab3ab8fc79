/*
 * A Runnable that, when run, passes the fragment and position 0 to
 * VideoFragment.playWhenResumedFor, so the first item is the one played.
 */
package video.fragment.listeners;

import com.raltavik.tinkme.base.base7.video.fragment.VideoFragment;

public class ScrollToTopTask implements Runnable {
    public final VideoFragment fragment;

    public ScrollToTopTask(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        VideoFragment.playWhenResumedFor(fragment, 0);
    }
}
