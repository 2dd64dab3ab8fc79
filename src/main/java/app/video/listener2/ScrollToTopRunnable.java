/*
 * Runnable holding a VideoFragment that, when run, asks for index 0 through
 * VideoFragment.callPlayWhenResumed.
 */
package app.video.listener2;

import com.raltavik.tinkme.base.base3.video.fragment.VideoFragment;

public class ScrollToTopRunnable implements Runnable {

    public final VideoFragment fragment;

    public ScrollToTopRunnable(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        VideoFragment.callPlayWhenResumed(fragment, 0);
    }
}
