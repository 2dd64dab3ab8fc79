/*
 * Vertical ViewPager2 feed of videos that pages through a remote list, with one shared
 * VideoPlayerView moved into whichever page is playing. initPresenter starts the first page
 * request; onVideoListLoaded either appends a page or, during pull-to-refresh, replaces the whole
 * list. startPlayAt detaches the player, points it at the item's play URL from ImageLoader and
 * inserts it into that page's container. A more-options popup triggers not-interested, report and
 * block actions whose presenter callbacks remove items and restart playback. Block removals are
 * shared with other screens through Tagged EventBus events, which this fragment both posts and
 * receives.
 */
package com.raltavik.tinkme.base.base5.video.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.raltavik.tinkme.R;
import com.raltavik.tinkme.common.view.MiloRefreshLayout;

import app.callback.PopupManager;
import app.core.Logger;
import app.feedback.ui3.ReportActivity2;
import app.im.bootstrap.ToastUtils;
import app.model.remote.OrderBean;
import h.q.a.r.a.request.IndexRequest;
import h.q.a.r.a.request.SpanRequest;
import h.q.a.r.a.request.TextRequest;
import app.model2.Label;
import app.model2.Tagged;
import app.ui.binding.VideoFragmentBinding;
import app.user.manager.CallbackManager;
import app.user.manager.ItemDiffCallback;
import h.q.a.i.e.popup.AlphaPopupWindow;
import app.video.list3.ImageLoader;
import app.video.list3.PreloadItem;
import app.video.list3.VideoController;
import app.video.list3.VideoListAdapter;
import app.video.list3.VideoPlayerView;
import app.video.listener3.PageChangeListener;
import app.video.listener3.RefreshListener;
import app.video.listener3.ResetRunnable;
import app.video.presenter4.VideoActions;
import app.video.presenter4.VideoPresenter;
import app.video.presenter4.VideoView2;
import lib.call.CallActions;
import mvp.base.PresenterFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoFragment extends PresenterFragment<VideoFragmentBinding, VideoActions> implements
        VideoView2 {

    /**
     * Backing list handed to the adapter in initViews; it is changed in place so the notify and
     * DiffUtil calls apply to it.
     */
    public final List<OrderBean> videos = new ArrayList<>();

    public ViewPager2 viewPager;

    public VideoPlayerView player;

    public VideoController videoController;

    public VideoListAdapter adapter;

    /**
     * Starts at 0, and while it is 0 each appended page jumps back to item 0; onHostStopped sets
     * it to -1 after posting one ResetRunnable.
     */
    public int loadMode = 0;

    /**
     * Next page to request; starts at 1 and advances only when a non-empty page arrives.
     */
    public int page = 1;

    public MiloRefreshLayout refreshLayout;

    public SpanRequest requestParams;

    public AlphaPopupWindow morePopup;

    public PopupManager popupManager;

    /**
     * Copy of videos taken before a removal, used as the old list for DiffUtil.
     */
    public List<OrderBean> snapshotList;

    public Handler handler;

    /**
     * Adapter position last passed to startPlayAt.
     */
    public int playingPosition;

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container) {
        binding = VideoFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void initPresenter() {
        new VideoPresenter(this);
        popupManager = new PopupManager(getActivity());
        morePopup = new AlphaPopupWindow(getActivity(), R.layout.pop_video_item_more_select, (
                rootView, popupWindow) -> {
            // Tapping the popup's content area only closes it.
            rootView.findViewById(R.id.rl_content).setOnClickListener(v -> morePopup.dismissPopup
                    ());
            rootView.findViewById(R.id.ll_NotInterested).setOnClickListener(v ->
                    notInterestedCurrent());
            rootView.findViewById(R.id.ll_report).setOnClickListener(v -> reportCurrent());
            rootView.findViewById(R.id.ll_block).setOnClickListener(v -> blockCurrent());
        });
        snapshotList = new ArrayList<>();
        binding.netStateView.showLoading();
        requestParams = new SpanRequest();
        // begin is overwritten from page before every request; finish stays 15.
        requestParams.finish = 15;
        requestVideoPage();
    }

    public final void notInterestedCurrent() {
        reportNotInterestedPrepare();
        int position = viewPager.getCurrentItem();
        // The current item's orderId is sent; onNotInterestedSuccess removes that same position.
        presenter.postNotInterested(new IndexRequest(videos.get(position).orderId));
    }

    public final void reportCurrent() {
        int position = viewPager.getCurrentItem();
        ReportActivity2.startReport(context, videos.get(position).product.userId, 3);
        morePopup.popupWindow.dismiss();
    }

    public final void blockCurrent() {
        reportNotInterestedPrepare();
        int position = viewPager.getCurrentItem();
        presenter.blockUser(new TextRequest(videos.get(position).product.userId));
    }

    /**
     * 请求视频列表数据
     */
    public final void requestVideoPage() {
        // Because page only grows on a non-empty result, a request after a failure or an empty
        // page asks for the same page again.
        requestParams.begin = page;
        presenter.getVideoList(requestParams);
    }

    @Override
    public void initViews(Bundle savedInstanceState, View rootView) {
        handler = new Handler(Looper.getMainLooper());
        viewPager = binding.viewPager;
        // Keeps two pages on each side bound, so neighbouring view holders are usually available
        // to startPlayAt.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        adapter = new VideoListAdapter(videos, this);
        viewPager.setAdapter(adapter);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.registerOnPageChangeCallback(new PageChangeListener(this));
        refreshLayout = binding.videoRefresh;
        refreshLayout.setMiloLoadMoreEnabled(false);
        refreshLayout.setMiloRefreshListener(new RefreshListener(this));
        binding.netStateView.contentViews = new View[]{binding.videoRefresh};
        // Retry restarts from the first page and shows loading until the presenter answers.
        binding.netStateView.setOnClickRefreshListener(() -> {
            binding.netStateView.showLoading();
            page = 1;
            requestVideoPage();
        });
        // Single player shared by all pages; startPlayAt moves it between containers.
        player = new VideoPlayerView(context);
        player.setLooping(true);
        player.setCornner(ToastUtils.dp2px(context, 20.0F));
        player.setScreenScaleType(5);
        videoController = new VideoController(context);
        player.setVideoController(videoController);
        // Supplies play URLs in startPlayAt and holds the preload tasks cancelled in onDestroy.
        videoProxy = ImageLoader.getInstance(context);

        // Registration is needed for the Tagged and Label subscribers; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        CallbackManager.getInstance().removeCallbacks(toString());
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (player != null) {
            player.release();
        }
        // Every pending preload task is cancelled and dropped; removing through the iterator
        // avoids a ConcurrentModificationException while walking the map.
        for (Iterator<Map.Entry<String, PreloadItem>> it = videoProxy.tasks.entrySet().iterator(); it.hasNext(); ) {
            PreloadItem task = it.next().getValue();
            task.cancel();
            it.remove();
        }
        CallActions.CallLauncher.release(context);
        CallActions.CallLauncher.reset(CallActions.CallLauncher.instance.config.mode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the delayed playback posted by onUserBlocked so it cannot run against destroyed
        // views.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onHostStopped() {
        if (player != null) {
            player.resume();
        }
        // Only the first stop while loadMode is 0 posts a reset; setting -1 also stops later pages
        // from jumping to item 0.
        if (loadMode == 0) {
            viewPager.post(new ResetRunnable(this));
            loadMode = -1;
        }
    }

    @Override
    public void onHostPaused() {
        Logger.debug("onFragmentStop", "----1");
        if (player != null) {
            Logger.debug("onFragmentStop", "----2");
            player.pause();
        }
    }

    public final void playWhenResumed(final int position) {
        View child = binding.videoRefresh.getChildAt(0);
        if (child == null) {
            return;
        }
        // 在RESUMED的时候，播放视频
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            startPlayAt(position);
            return;
        }
        getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
                if (VideoFragment.this != null && event == Lifecycle.Event.ON_DESTROY) {
                    getLifecycle().removeObserver(this);
                    return;
                }
                if (event == Lifecycle.Event.ON_RESUME) {
                    startPlayAt(position);
                    getLifecycle().removeObserver(this);
                }
            }
        });
    }

    public final void startPlayAt(int position) {
        // ViewPager2's first child is its internal RecyclerView; a position not currently bound
        // yields no holder, and then nothing plays.
        RecyclerView.ViewHolder viewHolder = ((RecyclerView) viewPager.getChildAt(0)).findViewHolderForAdapterPosition(position);
        if (viewHolder == null) return;
        if (position >= videos.size()) return;
        if (!(viewHolder instanceof VideoListAdapter.VideoViewHolder)) return;
        VideoListAdapter.VideoViewHolder holder = (VideoListAdapter.VideoViewHolder) viewHolder;
        // 释放之前的播放器
        player.release();
        CallActions.CallLauncher.removeFromParent(player);
        // 获取当前视频的url
        OrderBean t = videos.get(position);
        String videoUrl = videoProxy.getPlayUrl(t.orderNo);
        Logger.info("videoList", "startPlay: position: " + position + "  url: " + videoUrl);
        player.setUrl(videoUrl);
        videoController.addControlComponent(holder.videoItemView, true);
        // Index 0 puts the player beneath the page's other children, so the overlay controls draw
        // above it.
        holder.container.addView(player, 0);
        player.start();
        playingPosition = position;
    }

    public ImageLoader videoProxy;

    @Override
    public void onVideoListLoaded(List<OrderBean> list) {
        // An empty or null page leaves page unchanged, so the next request repeats it.
        if (list != null && list.size() > 0) page++;
        // Appends unless a pull-to-refresh is running. A refresh replaces the
        // whole list and resets playback.
        if (!refreshLayout.isRefreshing()) {
            snapshotList.clear();
            snapshotList.addAll(videos);
            videos.addAll(list);
            adapter.notifyDataSetChanged();
            // While loadMode is 0 the pager returns to the first item after each appended page.
            if (loadMode == 0) {
                viewPager.setCurrentItem(0);
            }
            binding.netStateView.showContent();
        } else {
            if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
            videos.clear();
            videos.addAll(list);
            adapter.notifyDataSetChanged();
            binding.netStateView.showContent();
            // After a refresh replaces the list, playback is reset on the next frame.
            viewPager.post(new ResetRunnable(this));
        }
    }

    @Override
    public void onVideoListError(int code, String msg) {
        // The full-screen error is shown only for the first page; later failures leave the loaded
        // list visible.
        if (page == 1) binding.netStateView.showError();
        if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
    }

    @Override
    public void onNotInterestedSuccess() {
        hideLoading();
        morePopup.popupWindow.dismiss();
        int position = viewPager.getCurrentItem();
        int count = videos.size();
        // Example with 5 items: removing the last (position 4) plays position 3; removing position
        // 2 plays position 2 again, which now holds the item that slid up.
        int next = position;
        if (position == count - 1) --next;
        videos.remove(position);
        adapter.notifyItemRemoved(position);
        playWhenResumed(next);
    }

    @Override
    public void onNotInterestedFailed() {
        hideLoading();
        ToastUtils.showMessage(getString(R.string.postnotinterestedfailed));
    }

    @Override
    public void onBlockFailed() {
        ToastUtils.showToast(R.string.block_failed);
        hideLoading();
    }

    @Override
    public void onUserBlocked(String text) {
        ToastUtils.showToast(R.string.block_suc);
        hideLoading();
        snapshotList.clear();
        snapshotList.addAll(videos);
        morePopup.popupWindow.dismiss();
        // Every video from the blocked user is removed, not just the current one; DiffUtil against
        // the snapshot dispatches the exact removals.
        for (Iterator<OrderBean> it = videos.iterator(); it.hasNext(); ) {
            if (it.next().product.userId.equals(text)) {
                it.remove();
            }
        }
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ItemDiffCallback(snapshotList, videos), true);
        result.dispatchUpdatesTo(adapter);
        // With nothing left the empty view shows and no playback is scheduled, but the event is
        // still posted.
        if (videos.size() == 0) {
            binding.netStateView.showEmpty();
            EventBus.getDefault().post(new Tagged(text, 2));
            return;
        }
        // Playback of the current item is retried after 200 ms on handler, whose pending posts are
        // cleared in onDestroyView.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playWhenResumed(binding.viewPager.getCurrentItem());
            }
        }, 200);

        EventBus.getDefault().post(new Tagged(text, 2));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockPersonEvent(Tagged event) {
        // Count 2 marks events posted by onUserBlocked, which already removed the videos, so they
        // are skipped here, including this fragment's own.
        if (event.count == 2) return;
        String userId = event.text;
        snapshotList.clear();
        snapshotList.addAll(videos);
        for (Iterator<OrderBean> it = videos.iterator(); it.hasNext(); ) {
            OrderBean item = it.next();
            if (item.product.userId.equals(userId)) {
                it.remove();
            }
        }
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ItemDiffCallback(snapshotList, videos), true);
        result.dispatchUpdatesTo(adapter);
        // Unlike onUserBlocked, this path does not restart playback.
        if (videos.size() == 0) {
            binding.netStateView.showEmpty();
        }
    }

    /**
     * 监听打招呼事件，更新当前视频的按钮
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHiEvent(Label event) {
        // viewPager is null until initViews runs.
        if (videos == null || viewPager == null) return;
        int position = viewPager.getCurrentItem();
        if (position >= videos.size()) return;
        // Only the current item is checked and flagged; other items of the same user keep their
        // old flag.
        if (event.text.equals(videos.get(position).product.userId)) {
            videos.get(position).product.greeted = true;
            RecyclerView.ViewHolder viewHolder = ((RecyclerView) viewPager.getChildAt(0)).findViewHolderForAdapterPosition(position);
            if (viewHolder == null) return;
            if (position >= videos.size()) return;
            if (!(viewHolder instanceof VideoListAdapter.VideoViewHolder)) return;
            VideoListAdapter.VideoViewHolder holder = (VideoListAdapter.VideoViewHolder) viewHolder;
            // When the holder is found, the greeting button is swapped for the message button
            // right away.
            holder.messageButton.setVisibility(View.VISIBLE);
            holder.hiButton.setVisibility(View.GONE);
        }
    }

}
