/*
 * Runnable that, when run, asks VideoFragment.selectPosition to select position 0 of the given
 * fragment.
 */
package app.video.listener3;

import com.raltavik.tinkme.base.base5.video.fragment.VideoFragment;

public class ResetRunnable implements Runnable {
	public final VideoFragment fragment;

	public ResetRunnable(VideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		VideoFragment.selectPosition(fragment, 0);
	}
}
