/*
 * Pull-to-refresh handler for the video feed: it sets the fragment back to page 1 and requests
 * that page again.
 */
package app.video.listener3;

import com.raltavik.tinkme.base.base5.video.fragment.VideoFragment;
import com.raltavik.tinkme.common.view.MiloRefreshLayout;

public class RefreshListener extends MiloRefreshLayout.RefreshCallback {
	public final VideoFragment fragment;

	public RefreshListener(VideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(MiloRefreshLayout miloRefreshLayout) {
		fragment.page = 1;
		fragment.requestVideoPage();
	}
}
