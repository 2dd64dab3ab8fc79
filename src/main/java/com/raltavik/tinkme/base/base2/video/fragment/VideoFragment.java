/*
 * Shows a vertically paged feed of OrderBean videos with one shared VideoPlayer, which is moved
 * into whichever page is played. initData creates an ActionPresenter and requests the first page;
 * initView builds the pager, adapter, refresh layout and player, and passes the fragment to
 * c.c().j. Results arrive in the overridden callbacks: showVideoList appends or replaces the list,
 * and the block and not-interested callbacks remove items and request playback again.
 * playWhenResumed defers startPlay until the lifecycle is RESUMED, and onDestroy releases the
 * player and every proxy cache.
 */
package com.raltavik.tinkme.base.base2.video.fragment;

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

import f.c0.a;
import f.r.e_2;
import f.r.g_2;
import f.r.i_2;
import f.r.j_2;

import app.user.manager.CallbackManager;
import app.user.manager.ItemDiffCallback;
import h.q.a.i.e.popup.AlphaPopupWindow;
import app.model.remote.OrderBean;
import h.q.a.r.a.request.IndexRequest;
import h.q.a.r.a.request.SpanRequest;
import h.q.a.r.a.request.TextRequest;
import app.ui.binding.VideoFragmentBinding;
import app.callback.PopupManager;
import app.model2.Label;
import app.model2.Tagged;
import mvp.base.PresenterFragment;
import app.video.listener.InitialPageRunnable;
import app.video.listener.VideoPageChangeListener;
import app.video.listener.VideoRefreshListener;
import app.client.core.ui.modules.video.player.ProxyCache;
import app.client.core.ui.modules.video.player.ProxyCacheManager;
import app.video.player.VideoController;
import app.video.player.VideoListAdapter;
import app.client.core.ui.modules.video.player.VideoPlayer;
import app.video.presenter2.ActionContract;
import app.video.presenter2.ActionPresenter;
import app.video.presenter2.ActionView;
import app.client.core.ui.modules.video.report.ReportActivity;
import app.im.bootstrap.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import p.a.a.c;

public class VideoFragment extends PresenterFragment<VideoFragmentBinding, ActionContract> implements ActionView {

    public ViewPager2 viewPager;

    public ProxyCacheManager proxyCache;

    public VideoPlayer player;
    public VideoController videoController;

    public AlphaPopupWindow morePopup;

    public PopupManager popupManager; // 全局弹窗

    /**
     * Snapshot of videoList taken before a change; ItemDiffCallback compares it with the new list
     * to update the adapter.
     */
    public List<OrderBean> oldList;

    public final List<OrderBean> videoList = new ArrayList<>();
    public VideoListAdapter adapter;
    public MiloRefreshLayout refreshLayout;
    /**
     * The next page to request. It advances only when a page returns items, and a value of 1 means
     * no page has loaded yet for error display.
     */
    public int pageNumber = 1;
    public SpanRequest feedRequest;
    public int playPosition;
    public Handler handler;
    /**
     * Stays 0 until the first onFragmentStart posts InitialPageRunnable, then becomes -1;
     * showVideoList reads it to choose between appending and replacing and to decide whether to
     * jump to page 0.
     */
    public int refreshState = 0;

    // 静态入口，供外部回调调用
    public static void requestPlay(VideoFragment fragment, int position) {
        fragment.playWhenResumed(position);
    }

    /**
     * Goes straight to startPlay without the lifecycle check; the observer in playWhenResumed
     * calls it once ON_RESUME arrives.
     */
    public static void startPlayOnResume(VideoFragment fragment, int position) {
        fragment.startPlay(position);
    }

    public static a bindingOf(VideoFragment fragment) {
        return fragment.binding;
    }

    @Override
    public void inflateBinding(LayoutInflater inflater, ViewGroup container) {
        binding = VideoFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {
        new ActionPresenter(this);
        popupManager = new PopupManager(getActivity());

        morePopup = new AlphaPopupWindow(getActivity(), R.layout.pop_video_item_more_select, (v, popup) -> {
            v.findViewById(R.id.rl_content).setOnClickListener(view -> morePopup.dismissPopup());
            v.findViewById(R.id.ll_NotInterested).setOnClickListener(view -> onNotInterested2());
            v.findViewById(R.id.ll_report).setOnClickListener(view -> reportVideo());
            v.findViewById(R.id.ll_block).setOnClickListener(view -> onBlockClick());
        });

        oldList = new ArrayList<>();
        binding.netStateView.showLoadingView();
        feedRequest = new SpanRequest();
        // The one request object is reused: finish stays 15, and loadVideoList rewrites begin on
        // each call.
        feedRequest.finish = 15;
        loadVideoList();
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {

        handler = new Handler(Looper.getMainLooper());
        viewPager = binding.viewPager;
        // Keeps up to two pages on each side of the current one created.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);

        adapter = new VideoListAdapter(videoList, this);
        viewPager.setAdapter(adapter);

        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER); // 关闭边界效果
        viewPager.registerOnPageChangeCallback(new VideoPageChangeListener(this));

        refreshLayout = binding.videoRefresh;
        refreshLayout.setMiloLoadMoreEnabled(false); // 关闭上拉刷新
        refreshLayout.setMiloRefreshListener(new VideoRefreshListener(this)); // 下拉刷新

        binding.netStateView.contentViews = new View[]{binding.videoRefresh};
        binding.netStateView.setOnClickRefreshListener(() -> {
            binding.netStateView.showLoadingView();
            pageNumber = 1;
            loadVideoList();
        });

        // One player serves all pages; startPlay releases it and moves it into the chosen holder's
        // container.
        player = new VideoPlayer<>(context);
        player.setLooping(true);
        player.setCornner(ToastUtils.dpToPx(context, 20f));
        player.setScreenScaleType(5);
        videoController = new VideoController(context); // controller内部的组件布局
        player.setVideoController(videoController);

        proxyCache = ProxyCacheManager.getInstance(context);

        c.c().j(this);

    }

    @Override
    public void onDestroy() {
        CallbackManager.getInstance().removeCallbacks(this.toString());
        c.c().l(this);
        super.onDestroy();
        if (player != null) {
            player.release();
        }

        // Each cached proxy is released and then removed through the iterator, which empties the
        // map without a concurrent-modification error.
        Iterator<Map.Entry<String, ProxyCache>> iterator = proxyCache.caches.entrySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().getValue().release();
            iterator.remove();
        }

        h.b.a.a.e_2.g_2.A(context);
        h.b.a.a.e_2.g_2.l(h.b.a.a.e_2.g_2.e.g.a);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops pending delayed work, such as the replay posted by onUserBlocked, which would read
        // binding and viewPager.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onFragmentStart() {
        if (player != null) {
            player.resume();
        }

        // Only the first start posts InitialPageRunnable; later starts just resume the player.
        if (refreshState == 0) {
            viewPager.post(new InitialPageRunnable(this));
            refreshState = -1;
        }
    }

    @Override
    public void onFragmentStop() {
        h.l.a.q.d.b("onFragmentStop", "----1");
        if (player != null) {
            h.l.a.q.d.b("onFragmentStop", "----2");
            player.pause();
        }
    }

    public final void playWhenResumed(final int position) {
        // Nothing plays while the refresh layout has no first child.
        if (binding.videoRefresh.getChildAt(0) == null) {
            return;
        }
        // When the lifecycle is already RESUMED it plays at once; otherwise an observer waits for
        // ON_RESUME, plays, and passes itself to a_4.e, making the same call on ON_DESTROY without
        // playing.
        if (((j_2) getLifecycle()).b_3 == e_2.b.RESUMED) {
            startPlay(position);
        } else {
            getLifecycle().a(new g_2() {
                @Override
                public void onStateChanged(final i_2 owner, final e_2.a event) {
                    if (VideoFragment.this == null || event != e_2.a.ON_DESTROY) {
                        if (event == e_2.a.ON_RESUME) {
                            startPlayOnResume(VideoFragment.this, position);
                            ((j_2) getLifecycle()).a_4.e(this);
                        }
                        return;
                    }
                    ((j_2) getLifecycle()).a_4.e(this);
                }
            });
        }
    }

    public final void startPlay(int position) {
        // The pager's first child is cast to its RecyclerView to reach the holder; if that page is
        // not bound yet, nothing happens.
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) return;

        // Checking position < videoList.size() protects against an index left over from a list
        // that has since shrunk.
        if (position < videoList.size() && holder instanceof VideoListAdapter.VideoViewHolder) {
            VideoListAdapter.VideoViewHolder videoViewHolder = (VideoListAdapter.VideoViewHolder) holder;
            // 释放
            player.release();
            h.b.a.a.e_2.g_2.h0(player);

            OrderBean videoInfo = videoList.get(position);
            // The URL comes from the proxy cache, keyed by orderNo, rather than directly from the
            // item.
            String proxyUrl = proxyCache.getProxyUrl(videoInfo.orderNo);
            h.l.a.q.d.c("videoList", "startPlay: position: " + position + "  url: " + proxyUrl);
            player.setUrl(proxyUrl);
            videoController.addControlComponent(videoViewHolder.videoItemView, true);

            // Index 0 places the player beneath the holder's other child views, which draw on top
            // of it.
            videoViewHolder.container.addView(player, 0);

            player.start();

            playPosition = position;
        }
    }

    public final void onBlockClick() {
        showLoading();
        int videoPosition = viewPager.getCurrentItem();
        TextRequest request = new TextRequest(videoList.get(videoPosition).product.userId);
        presenter.blockUser(request);
    }

    @Override
    public void onUserBlocked(String userId) {
        ToastUtils.showToast(R.string.block_suc);
        hideLoading();

        // oldList is snapshotted before removal so the diff can work out the adapter updates.
        oldList.clear();
        oldList.addAll(videoList);
        morePopup.popupWindow.dismiss();

        Iterator<OrderBean> iterator = videoList.iterator();
        while (iterator.hasNext()) {
            OrderBean item = iterator.next();
            // Every video by the blocked user is removed, not just the current one.
            if (item.product.userId.equals(userId)) {
                iterator.remove();
            }
        }

        // An ItemDiffCallback comparing the two lists goes to f.w.e.h_2.a, and the result is
        // applied to adapter through b.
        f.w.e.h_2.a(new ItemDiffCallback(oldList, videoList), true).b(adapter);
        if (videoList.size() == 0) {
            binding.netStateView.showEmptyView(); // 显示空白布局
            // Tagged(userId, 2) goes to c.c().f in both branches; getBlockPersonEvent ignores
            // count 2, so this fragment skips a second removal if that object reaches it.
            c.c().f(new Tagged(userId, 2));
            return;
        }

        // After 200 ms, playback is requested for whatever page is current at that moment.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playWhenResumed(binding.viewPager.getCurrentItem());
            }
        }, 200);

        c.c().f(new Tagged(userId, 2));
    }

    @Override
    public void onBlockUserFailed() {
        ToastUtils.showToast(R.string.block_failed);
        hideLoading();
    }

    @Override
    public void onNotInterested() {
        hideLoading();
        morePopup.popupWindow.dismiss();
        int videoPosition = viewPager.getCurrentItem();
        int currentItem;
        // When the removed video is the last one, the one before it plays; for example, with 5
        // items at position 4 it plays 3, while at position 2 it stays at 2, which now holds the
        // next video.
        if (videoPosition == videoList.size() - 1) {
            currentItem = videoPosition - 1;
        } else currentItem = videoPosition;

        videoList.remove(videoPosition);
        adapter.notifyItemRemoved(videoPosition);
        playWhenResumed(currentItem);
    }

    @Override
    public void onNotInterestedFailed() {
        hideLoading();
        ToastUtils.showToastText(getString(R.string.postnotinterestedfailed));
    }

    public final void onNotInterested2() {
        showLoading();
        int videoPosition = viewPager.getCurrentItem();
        // Uses the current video's orderId; the result comes back to onNotInterested or
        // onNotInterestedFailed.
        presenter.notInterested(new IndexRequest(videoList.get(videoPosition).orderId));
    }

    public final void loadVideoList() {
        // begin is taken from pageNumber on every call, so a retry from the error view starts
        // again at page 1.
        feedRequest.begin = pageNumber;

        presenter.getVideoList(feedRequest);
    }

    @Override
    public void showVideoList(List<OrderBean> videoInfo) {
        if (videoInfo != null && videoInfo.size() > 0) {
            // pageNumber advances only for a non-empty page, so an empty page is requested again
            // the next time.
            pageNumber += 1;
        }
        // Appends unless the refresh layout is loading more after the first start; in that case
        // the list is replaced and InitialPageRunnable is posted to start over.
        if (refreshState == 0 || !refreshLayout.isLoadingMore()) {
            oldList.clear();
            oldList.addAll(videoList);
            videoList.addAll(videoInfo);
            // 通知数据源变化
            adapter.notifyDataSetChanged();
            if (refreshState == 0) {
                // 跳转到某一页
                viewPager.setCurrentItem(0);
            }
        } else {
            if (refreshLayout.isLoadingMore()) {
                refreshLayout.finishLoadMore();
            }
            videoList.clear();
            videoList.addAll(videoInfo);
            adapter.notifyDataSetChanged();
            binding.netStateView.showContentView();
            viewPager.post(new InitialPageRunnable(this));
            return;
        }
        binding.netStateView.showContentView();
    }

    @Override
    public void onVideoListError(int code, String message) {
        // The error view replaces the content only while no page has loaded; later failures keep
        // the list already shown.
        if (pageNumber == 1) {
            binding.netStateView.showErrorView();
        }

        if (refreshLayout.isLoadingMore()) {
            refreshLayout.finishLoadMore();
        }
    }

    public final void reportVideo() {
        int mCurrentPosition = viewPager.getCurrentItem();
        ReportActivity.start(context, videoList.get(mCurrentPosition).product.userId, 3);
        morePopup.popupWindow.dismiss();
    }

    @p.a.a.j_2(threadMode = ThreadMode.MAIN)
    public void getHiEvent(Label hi) {

        if (videoList == null || viewPager == null) return;

        int videoPosition = viewPager.getCurrentItem();
        // Acts only when the Label text matches the user of the current video, checking the index
        // before reading the list.
        if (videoPosition >= videoList.size() || !hi.text.equals(videoList.get(videoPosition).product.userId)) {
            return;
        }

        // The flag is set on the data even when the holder is not found below.
        videoList.get(videoPosition).product.hiSent = true;

        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(videoPosition);
        if (holder == null) return;

        if (videoPosition < videoList.size() && holder instanceof VideoListAdapter.VideoViewHolder) {
            VideoListAdapter.VideoViewHolder videoViewHolder = (VideoListAdapter.VideoViewHolder) holder;
            // Shows the message button in place of the hi button.
            videoViewHolder.messageButton.setVisibility(View.VISIBLE);
            videoViewHolder.hiButton.setVisibility(View.GONE);
        }
    }

    @p.a.a.j_2(threadMode = ThreadMode.MAIN)
    public void getBlockPersonEvent(Tagged block) {
        // Count 2 marks the Tagged that onUserBlocked passes to c.c().f after it has already
        // removed the items itself.
        if (block.count == 2) return;

        oldList.clear();
        oldList.addAll(videoList);
        String userId = block.text;
        Iterator<OrderBean> iterator = videoList.iterator();
        while (iterator.hasNext()) {
            OrderBean item = iterator.next();
            if (item.product.userId.equals(userId)) {
                iterator.remove();
            }
        }

        f.w.e.h_2.a(new ItemDiffCallback(oldList, videoList), true).b(adapter);
        if (videoList.size() == 0) {
            // With nothing left the empty view is shown; playback is not requested again here.
            binding.netStateView.showEmptyView();
        }
    }
}
