/*
 * Pull-to-refresh handler that sets the fragment's page back to 1 before requesting videos, so the
 * list reloads from the first page.
 */
package app.video.listener4;

import com.raltavik.tinkme.common.view.MiloRefreshLayout;
import com.raltavik.tinkme.video.fragment.VideoFragment;

public class RefreshListener extends MiloRefreshLayout.MiloRefreshListener {

    public final VideoFragment fragment;

    public RefreshListener(VideoFragment videoFragment) {
        super();
        this.fragment = videoFragment;
    }

    @Override
    public void onRefresh(MiloRefreshLayout refreshLayout) {
        VideoFragment videoFragment = this.fragment;
        videoFragment.page = 1;
        videoFragment.requestVideos();
    }

}
