/*
 * A Runnable that, when run, asks VideoFragment to schedule playback of the first page (position
 * 0) on the fragment it was built with.
 */
package app.video.listener;

import com.raltavik.tinkme.base.base2.video.fragment.VideoFragment;

public class InitialPageRunnable implements Runnable {
    public final VideoFragment fragment;

    public InitialPageRunnable(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        VideoFragment.schedulePlay(fragment, 0);
    }
}
