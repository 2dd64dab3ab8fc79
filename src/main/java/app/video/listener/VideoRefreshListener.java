/*
 * Handles pull-to-refresh by resetting the fragment's page counter to 1 before loading, so the
 * list is fetched again from the first page.
 */
package app.video.listener;

import com.raltavik.tinkme.base.base2.video.fragment.VideoFragment;
import com.raltavik.tinkme.common.view.MiloRefreshLayout;

public class VideoRefreshListener extends MiloRefreshLayout.OnRefreshListener {

    public final VideoFragment fragment;

    public VideoRefreshListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(MiloRefreshLayout miloRefreshLayout) {
        fragment.pageNumber = 1;
        fragment.loadVideoList();
    }
}
