/*
 * Runnable that asks the given VideoFragment to play position 0 through the static
 * playWhenReadyFor helper.
 */
package app.video.fragment.listeners;

import com.raltavik.tinkme.base.base1.video.fragment.VideoFragment;

public class VideoStartRunnable implements Runnable {
    public final VideoFragment mFragment;

    public VideoStartRunnable(VideoFragment videoFragment) {
        mFragment = videoFragment;
    }

    @Override
    public void run() {
        VideoFragment.playWhenReadyFor(mFragment, 0);
    }
}
