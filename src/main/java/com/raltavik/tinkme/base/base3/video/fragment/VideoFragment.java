/*
 * Shows a vertically paged feed of video orders, loaded page by page through the presenter, with
 * one VideoPlayer field that startPlay moves into whichever page holder should play. The more-menu
 * popup drives the not-interested, report and block actions. Their presenter callbacks edit
 * videoList and update the adapter, either directly or through a DiffUtil diff against the
 * previousList snapshot. EventBus handlers apply blocks made on other screens and the hi state for
 * the current author. loadStage starts at 0 and becomes -1 on the first releasePlayer call, which
 * changes how later page loads are merged.
 */
package com.raltavik.tinkme.base.base3.video.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.raltavik.tinkme.R;
import com.raltavik.tinkme.common.view.MiloRefreshLayout;

import f.r.Lifecycle;
import f.r.LifecycleEventObserver;
import f.r.LifecycleOwner;
import f.r.LifecycleRegistry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.user.manager.CallbackManager;
import app.user.manager.ItemDiffCallback;
import h.q.a.i.e.popup.AlphaPopupWindow;
import app.ui.binding.VideoFragmentBinding;
import app.callback.PopupManager;
import app.model2.Label;
import app.model2.Tagged;
import app.model.remote.OrderBean;
import h.q.a.r.a.request.IndexRequest;
import h.q.a.r.a.request.SpanRequest;
import h.q.a.r.a.request.TextRequest;
import mvp.base.PresenterFragment;
import app.video.listener2.PageChangeListener;
import app.video.listener2.RefreshListener;
import app.video.listener2.ScrollToTopRunnable;
import app.video.feed.ImageLoaderBuilder;
import modules.app.main.ui.feed.video.player.ProxyCacheEntry;
import modules.app.main.ui.feed.video.player.VideoController;
import app.video.feed.VideoListAdapter;
import modules.app.main.ui.feed.video.player.VideoPlayer;
import app.video.presenter3.VideoListPresenter;
import app.video.presenter3.VideoListPresenterImpl;
import app.video.presenter3.VideoListView;
import modules.app.main.ui.feed.video.report.ReportActivity;
import app.im.bootstrap.ToastUtils;
import app.core.Logger;
import modules.media.kit.window.CallActions;

import org.greenrobot.eventbus.ThreadMode;

import p.a.a.EventBus;
import p.a.a.Subscribe;

public class VideoFragment extends PresenterFragment<VideoFragmentBinding, VideoListPresenter>
        implements VideoListView {
    /**
     * Backing list shared with the adapter; each add, remove or clear here is followed by an
     * adapter notification or a diff.
     */
    public final List<OrderBean> videoList = new ArrayList<>();
    public ViewPager2 viewPager;
    public VideoListAdapter adapter;
    public VideoPlayer player;
    public AlphaPopupWindow moreMenuPopup;
    public PopupManager loadingDialog;

    /**
     * Next page to request; starts at 1 and grows only when a load returns items.
     */
    public int page = 1;
    public MiloRefreshLayout refreshLayout;
    public SpanRequest pageRequest;
    public VideoController videoController;
    /**
     * 0 until the first releasePlayer call, -1 afterwards.
     */
    public int loadStage = 0;
    public int playingIndex;
    public Handler handler;
    /**
     * Copy of videoList taken before appends and block removals; the block paths diff it against
     * the new list.
     */
    public List<OrderBean> previousList;
    public ImageLoaderBuilder proxyCache;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container) {
        binding = VideoFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void initPresenter() {
        new VideoListPresenterImpl(this);
        loadingDialog = new PopupManager(getActivity());
        // The popup's rows call notInterestedCurrent, reportCurrentVideo and blockCurrentAuthor,
        // each of which reads the pager's current item.
        moreMenuPopup = new AlphaPopupWindow(getActivity(), R.layout.pop_video_item_more_select, (view, window) -> {
            View rlOuterLayout = view.findViewById(R.id.rl_content);
            rlOuterLayout.setOnClickListener(v -> {
                moreMenuPopup.dismissPopup();
            });

            View llNotInterested = view.findViewById(R.id.ll_NotInterested);
            llNotInterested.setOnClickListener(v -> {
                notInterestedCurrent();
            });

            View llReport = view.findViewById(R.id.ll_report);
            llReport.setOnClickListener(v -> reportCurrentVideo());

            View llBlock = view.findViewById(R.id.ll_block);
            llBlock.setOnClickListener(v -> blockCurrentAuthor());
        });
        previousList = new ArrayList<>();

        binding.netStateView.showLoading();
        pageRequest = new SpanRequest();
        // finish stays fixed; requestVideos only updates begin.
        pageRequest.finish = 15;

        requestVideos();
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState, View view) {
        handler = new Handler(Looper.getMainLooper());
        viewPager = binding.viewPager;
        // Keeps up to two pages on each side of the current one attached.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        adapter = new VideoListAdapter(videoList, this);
        viewPager.setAdapter(adapter);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.registerOnPageChangeCallback(new PageChangeListener(this));

        refreshLayout = binding.videoRefresh;
        refreshLayout.setMiloLoadMoreEnabled(false);
        refreshLayout.setMiloRefreshListener(new RefreshListener(this));

        binding.netStateView.contentViews = new View[]{binding.videoRefresh};
        // Retry restarts from page 1; onVideoListLoaded then appends to whatever videoList still
        // holds, unless a pull-to-refresh is running.
        binding.netStateView.setOnClickRefreshListener(() -> {
            binding.netStateView.showLoading();
            page = 1;
            requestVideos();
        });

        // One player serves every page; startPlay releases it and puts it into the target holder.
        player = new VideoPlayer<>(context);
        player.setLooping(true);
        player.setCornner(ToastUtils.dp2px(context, 20.0F));
        player.setScreenScaleType(5);

        videoController = new VideoController(context);
        player.setVideoController(videoController);

        // startPlay asks this cache for a URL per orderNo, and onDestroy releases its task
        // entries.
        proxyCache = ImageLoaderBuilder.create(context);

        EventBus.getDefault().j(this);
    }

    @Override
    public void onDestroy() {
        // Callbacks are keyed by this fragment's toString().
        CallbackManager.getInstance().removeCallbacks(toString());
        EventBus.getDefault().l(this);
        super.onDestroy();
        if (player != null) {
            player.release();
        }
        // Each cached proxy task is released and then removed through the iterator, so taskMap is
        // emptied without a concurrent-modification error.
        Iterator<Map.Entry<String, ProxyCacheEntry>> cache = proxyCache.taskMap.entrySet()
                .iterator();
        while (cache.hasNext()) {
            ProxyCacheEntry entry = cache.next().getValue();
            entry.release();
            cache.remove();
        }
        // Unhooks the player from CallLauncher and sets its mode back to the configured default.
        CallActions.CallLauncher.detachPlayer(context);
        CallActions.CallLauncher.setMode(CallActions.CallLauncher.settings.defaults.mode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the delayed playWhenResumed posted by onUserBlocked, so it cannot touch views
        // after they are gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void releasePlayer() {
        // Resumes the player; the first call, while loadStage is 0, also scrolls to the top once
        // and sets loadStage to -1, which lets later pull-to-refresh loads replace the list.
        if (player != null) {
            player.resume();
        }
        if (loadStage == 0) {
            viewPager.post(new ScrollToTopRunnable(this));
            loadStage = -1;
        }
    }

    @Override
    public void pausePlayer() {
        Logger.print("onFragmentStop", "----1");
        if (player != null) {
            Logger.print("onFragmentStop", "----2");
            player.pause();
        }
    }

    public final void notInterestedCurrent() {
        showProgress();
        // Needs a non-empty videoList; the item is removed only later, in onNotInterestedPosted.
        int position = viewPager.getCurrentItem();
        presenter.postNotInterested(new IndexRequest(videoList.get(position).orderId));
    }

    public final void reportCurrentVideo() {
        int position = viewPager.getCurrentItem();
        String authorId = videoList.get(position).product.userId;
        // Acts on the current item's author and closes the menu without waiting for any result.
        ReportActivity.launch(context, authorId, 3);
        moreMenuPopup.popupWindow.dismiss();
    }

    public final void blockCurrentAuthor() {
        // The list is filtered by author only in onUserBlocked, after the presenter succeeds.
        showProgress();
        int position = viewPager.getCurrentItem();
        presenter.blockUser(new TextRequest(videoList.get(position).product.userId));
    }

    public final void requestVideos() {
        // begin carries the page number; e.g. after two non-empty loads page is 3.
        pageRequest.begin = page;
        presenter.fetchVideoList(pageRequest);
    }

    @Override
    public void onVideoListError(int errorCode, String message) {
        // The full-screen error shows only for the first page; later failures keep the loaded
        // content.
        if (page == 1) {
            binding.netStateView.showError();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onVideoListLoaded(List<OrderBean> videos) {
        if (videos != null && videos.size() > 0) {
            // An empty or null result leaves page unchanged, so the same page is requested next
            // time.
            page++;
        }

        // 下拉刷新时替换整个列表
        if (loadStage != 0 && refreshLayout.isRefreshing()) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            // Replaces the list instead of appending, then jumps to the top; taken only once
            // loadStage has left 0 and a pull-to-refresh is active.
            videoList.clear();
            videoList.addAll(videos);
            adapter.notifyDataSetChanged();
            binding.netStateView.showContent();
            viewPager.post(new ScrollToTopRunnable(this));
            return;
        }

        // Append path: snapshot the old list, add the new page and redraw everything.
        previousList.clear();
        previousList.addAll(videoList);

        videoList.addAll(videos);
        adapter.notifyDataSetChanged();
        // Before the first releasePlayer call, the pager is held on the first item after each
        // append.
        if (loadStage == 0) {
            viewPager.setCurrentItem(0);
        }
        binding.netStateView.showContent();
    }

    public final void playWhenResumed(int position) {
        // Nothing plays when the refresh layout has no child.
        View child = binding.videoRefresh.getChildAt(0);
        if (child == null)
            return;
        // Plays at once when the registry's b_3 is RESUMED; otherwise an observer plays on the
        // next ON_RESUME, and on ON_DESTROY passes itself to a_4.e without playing.
        if (((LifecycleRegistry) getLifecycle()).b_3 == Lifecycle.State.RESUMED) {
            startPlay(position);
        } else {
            getLifecycle().a(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (VideoFragment.this != null && event == Lifecycle.Event.ON_DESTROY) {
                        ((LifecycleRegistry) getLifecycle()).a_4.e(this);
                        return;
                    }
                    if (event == Lifecycle.Event.ON_RESUME) {
                        startPlay(position);
                        ((LifecycleRegistry) getLifecycle()).a_4.e(this);
                    }
                }
            });
        }
    }

    public final void startPlay(int position) {
        // The pager's first child is cast to the RecyclerView that holds the page holders.
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        // Returns early when the page is not bound yet, the position is past the end of the list,
        // or the holder is not a video holder.
        if (holder == null || position >= videoList.size()
                || !(holder instanceof VideoListAdapter.VideoViewHolder))
            return;
        VideoListAdapter.VideoViewHolder viewHolder = (VideoListAdapter.VideoViewHolder) holder;

        // The player is released before it gets a new URL and is attached to CallLauncher.
        player.release();
        CallActions.CallLauncher.attachPlayer(player);

        OrderBean video = videoList.get(position);
        String proxyUrl = proxyCache.getProxyUrl(video.orderNo);
        Logger.log("videoList", "startPlay: position: " + position + "  url: " + proxyUrl);
        player.setUrl(proxyUrl);
        videoController.addControlComponent(viewHolder.videoItemView, true);
        // Index 0 puts the player first in the holder's container, so the holder's other children
        // draw over it.
        viewHolder.container.addView(player, 0);

        player.start();

        // Records which position is now playing.
        playingIndex = position;
    }

    // *********************************************事件回调****************************************
    @Override
    public void onNotInterestedPosted() {
        hideProgress();
        moreMenuPopup.popupWindow.dismiss();

        int target = this.viewPager.getCurrentItem();
        // Removing the last item plays the one before it, e.g. with size 5 and current 4 it plays
        // 3; otherwise the next item slides into the same index and plays there.
        int adapterPosition = target == videoList.size() - 1 ? target - 1 : target;
        videoList.remove(target);
        adapter.notifyItemRemoved(target);

        playWhenResumed(adapterPosition);
    }

    @Override
    public void onNotInterestedError() {
        hideProgress();
        ToastUtils.showToastText(getString(R.string.postnotinterestedfailed));
    }

    @Override
    public void onUserBlocked(String userId) {
        ToastUtils.showToast(R.string.block_suc);
        hideProgress();
        // Snapshot taken before filtering, so the diff below can work out the removed positions.
        previousList.clear();
        previousList.addAll(videoList);

        moreMenuPopup.popupWindow.dismiss();

        Iterator<OrderBean> it = videoList.iterator();
        while (it.hasNext()) {
            OrderBean orderBean = it.next();
            if (orderBean.product.userId.equals(userId)) {
                it.remove();
            }
        }
        // detectMoves is true; the diff drives the adapter updates instead of a full refresh.
        f.w.e.DiffUtil.calculateDiff(new ItemDiffCallback(previousList, videoList), true).dispatchUpdatesTo(adapter);
        if (videoList.size() == 0) {
            binding.netStateView.showEmpty();
            // getBlockPersonEvent ignores a Tagged with count 2, so this fragment skips its own
            // broadcast.
            EventBus.getDefault().f(new Tagged(userId, 2));
            return;
        }
        // Playback of the item that is now current waits 200 ms on handler; onDestroyView cancels
        // it.
        handler.postDelayed(() -> playWhenResumed(binding.viewPager.getCurrentItem()), 200);
        EventBus.getDefault().f(new Tagged(userId, 2));
    }

    @Override
    public void onBlockUserError() {
        ToastUtils.showToast(R.string.block_failed);
        hideProgress();
    }

    // *********************************************EventBus****************************************
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockPersonEvent(Tagged e) {
        /*
         * @desc 在其他页面拉黑后通知
         */
        if (e.count == 2) {
            // Count 2 marks blocks this fragment posted itself in onUserBlocked, which it has
            // already applied.
            return;
        }
        previousList.clear();
        previousList.addAll(videoList);
        // Same author filter and diff as onUserBlocked, but with no playback and no new broadcast.
        String blockedId = e.text;
        Iterator<OrderBean> it = videoList.iterator();
        while (it.hasNext()) {
            if (it.next().product.userId.equals(blockedId)) {
                it.remove();
            }
        }
        f.w.e.DiffUtil.calculateDiff(new ItemDiffCallback(previousList, videoList), true).dispatchUpdatesTo(adapter);

        if (videoList.size() == 0) {
            binding.netStateView.showEmpty();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHiEvent(Label e) {
        if (videoList != null && viewPager != null) {
            int target = this.viewPager.getCurrentItem();
            // Only the current item is checked, and only while its index is still inside the list.
            if (target >= videoList.size()) {
                return;
            }
            if (e.text.equals(videoList.get(target).product.userId)) {
                // The model flag is set even when the holder is not bound; the buttons change only
                // on a bound video holder, with message shown and hi hidden.
                videoList.get(target).product.hiSent = true;

                RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
                RecyclerView.ViewHolder holder = recyclerView
                        .findViewHolderForAdapterPosition(target);
                if (holder == null || target >= videoList.size()
                        || !(holder instanceof VideoListAdapter.VideoViewHolder))
                    return;
                VideoListAdapter.VideoViewHolder viewHolder = (VideoListAdapter.VideoViewHolder) holder;
                viewHolder.messageButton.setVisibility(View.VISIBLE);
                viewHolder.hiButton.setVisibility(View.GONE);
            }
        }
    }
}
