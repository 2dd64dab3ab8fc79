/*
 * Drives the video pager. While a drag or settle is under way it stops preloading and cancels
 * preload tasks behind the scroll direction. When the pager goes idle it re-enables preloading and
 * runs unfinished tasks ahead of the playing index. On each page selection it toggles
 * pull-to-refresh, asks for more videos near the end, updates that page's buttons and switches
 * playback.
 */
package app.video.listener2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.raltavik.tinkme.base.base3.video.fragment.VideoFragment;

import app.util.StringUtils;
import app.video.feed.ImagePreloader;
import app.video.feed.PreloadTask;
import app.video.feed.VideoListAdapter;

import java.util.Map;

public class PageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final VideoFragment fragment;
    public int lastPage;
    public boolean reverseScroll;

    public PageChangeListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
            // lastPage is the page the drag starts from, and onPageScrolled compares against it to
            // set reverseScroll.
            lastPage = fragment.viewPager.getCurrentItem();
        }
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            //空闲时按滑动方向恢复预加载
            ImagePreloader preloader = fragment.proxyCache;
            int playingIndex = fragment.playingIndex;
            boolean reverse = reverseScroll;
            StringUtils.logConcat("resumePreload\uff1a", playingIndex, " isReverseScroll: ", reverse, "preload");
            preloader.preloadEnabled = true;
            for (Map.Entry<String, PreloadTask> entry : preloader.preloadTasks.entrySet()) {
                PreloadTask task = entry.getValue();
                if (reverse) {
                    // Example: with playing index 4 and a reverse scroll, tasks at 0 to 3 that are
                    // not yet preloaded are run; on a forward scroll, tasks at 5 and above are
                    // run.
                    if (task.position < playingIndex && !preloader.isPreloaded(task.url)) {
                        task.executeOn(preloader.executor);
                    }
                    continue;
                }
                if (task.position > playingIndex && !preloader.isPreloaded(task.url)) {
                    task.executeOn(preloader.executor);
                }
            }
        } else {
            //滑动中暂停反方向的预加载
            ImagePreloader preloader = fragment.proxyCache;
            int playingIndex = fragment.playingIndex;
            boolean reverse = reverseScroll;
            StringUtils.logConcat("pausePreload\uff1a", playingIndex, " isReverseScroll: ", reverse, "preload");
            preloader.preloadEnabled = false;
            for (Map.Entry<String, PreloadTask> entry : preloader.preloadTasks.entrySet()) {
                PreloadTask task = entry.getValue();
                if (reverse) {
                    // A reverse scroll cancels tasks at or after the playing index, and a forward
                    // scroll cancels those at or before it, including the current one.
                    if (task.position >= playingIndex) {
                        task.cancel();
                    }
                    continue;
                }
                if (task.position <= playingIndex) {
                    task.cancel();
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if (position == lastPage) {
            return;
        }
        // Scrolling back from page 3 reports position 2, so the flag becomes true; while position
        // equals lastPage the flag keeps its previous value.
        reverseScroll = position < lastPage;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Pull-to-refresh works only on the first page.
        fragment.refreshLayout.setMiloRefreshEnabled(position == 0);
        //剩余视频少于5个时，请求下一页
        if (fragment.videoList.size() - position < 5) {
            fragment.requestVideos();
        }
        // The pager's first child is read as its inner RecyclerView to reach this position's
        // holder, which is null if that page is not laid out.
        RecyclerView rv = (RecyclerView) fragment.viewPager.getChildAt(0);
        RecyclerView.ViewHolder viewHolder = rv.findViewHolderForAdapterPosition(position);
        if (viewHolder != null) {
            if (position < fragment.videoList.size()) {
                if (viewHolder instanceof VideoListAdapter.VideoViewHolder) {
                    VideoListAdapter.VideoViewHolder f = ((VideoListAdapter.VideoViewHolder) viewHolder);
                    if (fragment.videoList.get(position).product.online) {
                        f.messageButton.setVisibility(View.VISIBLE);
                        f.hiButton.setVisibility(View.GONE);
                    } else {
                        f.messageButton.setVisibility(View.GONE);
                        f.hiButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Selecting the page that is already playing does not restart playback.
        if (position == fragment.playingIndex) {
            return;
        }
        //ViewPager2页面切换
        fragment.playWhenResumed(position);
    }
}
