/*
 * Reacts to paging in the video fragment's ViewPager2. onPageScrolled works out the drag direction
 * relative to the page where the drag began, and onPageScrollStateChanged uses that direction to
 * cancel preloading while moving and restart it ahead once idle. onPageSelected enables
 * pull-to-refresh only on the first page, asks for more videos near the end, shows either the
 * message or the hi button by the user's online flag, and asks the fragment to play the new page.
 * All shared state lives in the fragment and its PreloadManager.
 */
package video.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.raltavik.tinkme.base.base4.video.fragment.VideoFragment;
import com.raltavik.tinkme.common.view.MiloRefreshLayout;

import common.util.StringUtils;
import app.video.list2.PreloadManager;
import app.video.list2.PreloadTask;
import app.video.list2.VideoListAdapter;

import java.util.Map;

public class VideoPageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final VideoFragment fragment;

    /**
     * True when the last drag moved toward lower positions; it keeps its value until a later drag
     * reports a different page.
     */
    public boolean reverseScroll;
    public int dragStartPage;

    public VideoPageChangeListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);

        // Only a user drag updates the start page; a settle without a drag keeps the earlier
        // value.
        if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
            dragStartPage = fragment.viewPager.getCurrentItem();
        }

        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            // 滑动停止后，恢复滑动方向上未缓存视频的预加载
            PreloadManager preloadManager = fragment.proxyCache;
            int currentPosition = fragment.currentPosition;
            boolean reverse = reverseScroll;
            StringUtils.logConcat("resumePreload\uff1a", currentPosition, " isReverseScroll: ", reverse, "preload");
            preloadManager.preloadEnabled = true;
            for (Map.Entry<String, PreloadTask> entry : preloadManager.preloadTasks.entrySet()) {
                PreloadTask task = entry.getValue();
                if (reverse) {
                    if (task.position < currentPosition && !preloadManager.isPreloaded(task.url)) {
                        task.executeOn(preloadManager.executor);
                    }
                    // Skips the forward check so a reverse scroll never starts tasks at higher
                    // positions.
                    continue;
                }
                if (task.position > currentPosition && !preloadManager.isPreloaded(task.url)) {
                    task.executeOn(preloadManager.executor);
                }
            }
        } else {
            // 滑动中暂停当前位置及反方向上的预加载
            PreloadManager preloadManager = fragment.proxyCache;
            int currentPosition = fragment.currentPosition;
            boolean reverse = reverseScroll;
            StringUtils.logConcat("pausePreload\uff1a", currentPosition, " isReverseScroll: ", reverse, "preload");
            // Any non-idle state, whether dragging or settling, disables preloading and cancels
            // the current position and everything behind it; e.g. forward at position 3 cancels
            // tasks 0 to 3 and keeps 4 and above. currentPosition is the fragment's, which may
            // still be the old page mid-scroll.
            preloadManager.preloadEnabled = false;
            for (Map.Entry<String, PreloadTask> entry : preloadManager.preloadTasks.entrySet()) {
                PreloadTask task = entry.getValue();
                if (reverse) {
                    if (task.position >= currentPosition) {
                        task.cancel();
                    }
                    continue;
                }
                if (task.position <= currentPosition) {
                    task.cancel();
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // The flag changes only once a page other than the start page is reported; e.g. with a
        // start of 2, a report of 1 sets reverse and a report of 3 sets forward.
        if (position == dragStartPage) {
            return;
        }
        reverseScroll = position < dragStartPage;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);

        // 仅在第一页启用下拉刷新
        MiloRefreshLayout miloRefreshLayout = fragment.refreshLayout;
        miloRefreshLayout.setMiloRefreshEnabled(position == 0);

        // Example: 10 videos at position 6 leaves 4, which is under 5, so loadVideos is called;
        // this repeats on every selection near the end.
        int leftCount = fragment.videoList.size() - position;
        // 剩余不足5个时自动加载更多
        if (leftCount < 5) {
            fragment.loadVideos();
        }

        ViewPager2 viewPager = fragment.viewPager;
        // ViewPager2's first child is its internal RecyclerView; the holder can be null if that
        // page is not laid out yet.
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        // The bounds check keeps videoList.get from running past a list that has just been
        // replaced.
        if (null != holder && position < fragment.videoList.size()) {
            if (holder instanceof VideoListAdapter.ViewHolder) {
                VideoListAdapter.ViewHolder videoHolder = (VideoListAdapter.ViewHolder) holder;
                if (fragment.videoList.get(position).user.online) {
                    videoHolder.messageButton.setVisibility(View.VISIBLE);
                    videoHolder.hiButton.setVisibility(View.GONE);
                } else {
                    videoHolder.messageButton.setVisibility(View.GONE);
                    videoHolder.hiButton.setVisibility(View.VISIBLE);
                }
            }
        }

        // Playback is requested only when the selected page differs from the fragment's current
        // one.
        if (position == fragment.currentPosition) return;
        fragment.playWhenResumed(position);
    }
}
