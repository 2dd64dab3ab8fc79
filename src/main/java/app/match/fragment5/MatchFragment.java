/*
 * Drives a swipe-card matching screen: a TradeView presenter supplies the cards, MatchAdapter
 * shows them in a SwipeFlingAdapterView, and each like or pass goes back to the presenter as a
 * RecordRequest. Card loads always run through delayedReload, which posts a MatchRefreshTask on
 * the main-thread handler two seconds later. showTrades then merges the results into adapter.items
 * and chooses one of the start, loading, no-network and no-data layouts. The card at position 0 is
 * special: only its holder is kept in viewHolders, it becomes currentMatch, only it plays video,
 * and it starts the shared progressTimer countdown. The shared flags swipeLocked, connecting and
 * matchActive block user input, countdowns and repeated match dialogs while a fling or a match is
 * under way. The EventBus events Sentinel and Ticket clear that state or reload the deck.
 */
package app.match.fragment5;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.raltavik.tinkme.R;
import com.raltavik.tinkme.home.activity.PersonalInfoActivity;
import com.raltavik.tinkme.mine.activity.VipActivity;
import com.raltavik.tinkme.video.activity.ReportActivity;
import com.raltavik.tinkme.video.util.MiloVideoView;
import com.raltavik.tinkme.view.BlinkGifView;
import com.raltavik.tinkme.view.swip.SwipeFlingAdapterView;

import common.util.StringUtils;
import common.util.CallActions;
import app.call.model.CallState;
import app.call.model.CallType;
import app.model.UserDetail;
import app.model.request.ReportRequest;
import app.core.Logger;
import mvp.base.PresenterFragment;
import app.im.bootstrap.ToastUtils;
import h.q.a.i.e.callback.ActionListener;
import app.user.manager.CallbackManager;
import h.q.a.i.e.transform.ImageLoader;
import app.ui.binding.MatchFragmentBinding;
import app.model2.Sentinel;
import app.model2.Ticket;
import app.ui.home.adapter.CountryFilterAdapter;
import h.q.a.n.dialog.FilterPopupWindow;
import h.q.a.n.dialog.MatchSuccessDialog;
import h.q.a.n.dialog.MatchSuccessListener;
import h.q.a.n.presenter.TradeListView;
import h.q.a.n.presenter.TradePresenter;
import h.q.a.n.presenter.TradeView;
import h.q.a.r.a.request.ItemBoundsRequest;
import h.q.a.r.a.request.RecordRequest;
import app.camera.CameraHelper;

import app.model.remote.ArticleBean;
import app.model.remote.CountryBean;
import app.model.remote.WrapperBean2;
import app.user.UserPrefs;
import app.video.support.PreloadManager;
import app.video.support.VideoControllerDefault;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchFragment extends PresenterFragment<MatchFragmentBinding, TradeView> implements TradeListView, SwipeFlingAdapterView.OnFlingListener, SwipeFlingAdapterView.OnItemClickListener {
    public MatchAdapter adapter;
    /**
     * Main-looper handler for every delayed step here: reloads, intro animations and the like
     * fling. onDestroy clears all its callbacks and messages, so none of them run after the
     * fragment is destroyed.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only a message with what 1 does anything; it leads to delayedRefresh(0).
            if (msg.what == 1) {
                delayedRefresh(0);
            }
        }
    };
    public MiloVideoView videoView;
    /**
     * Set on the first onResume so the intro animations play once; onDestroy clears it again.
     */
    public boolean hasStarted;
    /**
     * True while a match dialog is up; while it is set, startProgressTimer still fills the bars
     * but schedules no countdown. matchEndEvent clears it.
     */
    public boolean connecting;
    /**
     * Every place that creates a new timer cancels the previous one first. removeTopCard,
     * showTradeDetail and onDestroy also cancel it.
     */
    public Timer progressTimer;
    public CameraHelper surfaceHelper;
    public SurfaceHolder surfaceHolder;
    /**
     * Only the start button sets this. Until then, reloads on a near-empty deck and on Ticket
     * events do nothing.
     */
    public boolean vipMode = false;
    /**
     * Built in inflateBinding. MatchRefreshTask passes this same object to every loadTrades call,
     * so any change to it applies to the next load.
     */
    public ItemBoundsRequest filterParams;
    /**
     * Queues a preload of each bound card's video url (entry.cat), keyed by position, and supplies
     * the url the top card plays.
     */
    public PreloadManager proxyServer;
    public VideoControllerDefault videoController;
    public FilterPopupWindow filterPopup;
    /**
     * The camera preview follows the surface: it restarts on every surface change once permission
     * is confirmed, and stops when the surface is destroyed.
     */
    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // The preview restarts only from onConfirm of the request for storage, audio and
            // camera permissions; onCancel leaves it as it was.
            ToastUtils.requestPermissions(MatchFragment.this, new ActionListener() {
                @Override
                public void onConfirm() {
                    // Stopping before starting means each surface change restarts the preview
                    // rather than starting it on top of a running one.
                    surfaceHelper.stopPreview();
                    surfaceHelper.startPreview();
                }

                @Override
                public void onCancel() {

                }
            }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.RECORD_AUDIO", "android.permission.CAMERA");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceHelper.stopPreview();
        }
    };
    /**
     * Incremented in onCardRejected and read only for the log line in removeTopCard.
     */
    public int swipeCount = 0;
    /**
     * Counts loads in a row that left no cards. It resets when a load returns items or a
     * refreshing MatchRefreshTask runs. onAdapterAboutToEmpty stops reloading once it passes 3.
     */
    public int emptyCount = 0;
    /**
     * Set while a programmatic fling runs. During it, onScroll leaves the overlays alone and like
     * taps are ignored; onCardRejected clears it.
     */
    public boolean swipeLocked = false;
    /**
     * The entry last bound at position 0; the report icon and card clicks use its cover value, and
     * do nothing while it is null.
     */
    public ArticleBean currentMatch;
    /**
     * Set when the match dialog is shown. While it is true, showTradeDetail ignores results, so
     * only one dialog is shown until matchEndEvent clears it.
     */
    public boolean matchActive;
    /**
     * Only key 0 is ever written, and it holds the holder of the current top card.
     */
    public HashMap<Integer, MatchViewHolder> viewHolders = new HashMap<>();

    /**
     * Gives MatchRefreshTask access to this fragment's presenter.
     */
    public static TradeView presenterOf(MatchFragment fragment) {
        return fragment.presenter;
    }

    @Override
    public void inflateBinding(LayoutInflater inflater, ViewGroup parent) {
        binding = MatchFragmentBinding.inflate(inflater, parent, false);
        // A fresh filter with bottom 40 and an empty title each time the binding is inflated.
        filterParams = new ItemBoundsRequest();
        filterParams.bottom = 40;
        filterParams.title = "";
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Paired with unregister in onDestroy. EventBus throws if the same subscriber registers
        // twice, so a view built again keeps the registration it has.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The preview surface uses the same 98 x 141 dp frame that getView uses to size card
        // videos.
        surfaceHolder = binding.surfaceView.getHolder();
        int surfaceWidth = ToastUtils.dp2px(getContext(), 98.0F);
        int surfaceHeight = ToastUtils.dp2px(getContext(), 141.0F);
        surfaceHelper = new CameraHelper(surfaceHolder, binding.surfaceView, surfaceWidth, surfaceHeight);
        surfaceHolder.addCallback(surfaceCallback);//需要设置给SurfaceHolder
        // Fragment-level player used by onFragmentResume, onFragmentStop and matchEndEvent, until
        // getView points videoView at the top card's player.
        videoView = new MiloVideoView<>(context, null);
        videoView.setLooping(true);//设置循环播放
        videoView.setCornner(ToastUtils.dp2px(context, 10.0F));
        videoView.setScreenScaleType(5);
        videoController = new VideoControllerDefault(context);
        videoView.setVideoController(videoController);
        proxyServer = PreloadManager.getInstance(context);
        binding.swipeView.setLifecycleOwner(this);
        binding.swipeView.setIsNeedSwipe(true);
        binding.swipeView.setFlingListener(this);
        binding.swipeView.setOnItemClickListener(this);
        adapter = new MatchAdapter();
        binding.swipeView.setAdapter(adapter);
        // Initial state: only the start layout shows. The loading, no-network and no-data layouts
        // stay hidden until the start button or a load result picks one.
        binding.startLayout.setVisibility(View.VISIBLE);
        binding.startLoadingLayout.setVisibility(View.GONE);
        binding.noNetworkLayout.setVisibility(View.GONE);
        binding.noDataLayout.setVisibility(View.GONE);
        binding.connectingView.setLifecycleOwner(this);
        binding.likeAnimView.setLifecycleOwner(this);
        // The guide overlay stays until it is tapped once. The tap is stored in UserPrefs, so
        // later visits skip it.
        if (UserPrefs.getInstance().isMatchGuide()) {
            binding.guideLayout.setVisibility(View.GONE);
        } else {
            binding.guideLayout.setVisibility(View.VISIBLE);
            binding.guideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.guideLayout.setVisibility(View.GONE);
                    UserPrefs.getInstance().setMatchGuide(true);
                }
            });
        }
        // Retry from the no-data screen: show the loading animation, hide the other layouts and
        // schedule a refreshing load, which also resets emptyCount.
        binding.rematchDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                binding.startLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.GONE);
                binding.connectingView.setLoop(true);
                // A failure to resume the animation is swallowed, so the reload below is still
                // scheduled.
                try {
                    binding.connectingView.resume();
                } catch (Exception ignored) {
                }
                delayedReload(true);
            }
        });
        // Same retry flow as the no-data button, started from the no-network screen.
        binding.rematchNoNetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                binding.startLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.GONE);
                binding.connectingView.setLoop(true);
                try {
                    binding.connectingView.resume();
                } catch (Exception ignored) {
                }
                delayedReload(true);
            }
        });
        // Starting the match turns on vipMode, which enables the automatic reloads in
        // onAdapterAboutToEmpty and getVipEvent, and schedules the first refreshing load.
        binding.startMatchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.startLayout.setVisibility(View.GONE);
                binding.connectingView.setLoop(true);
                try {
                    binding.connectingView.resume();
                } catch (Exception ignored) {
                }
                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                vipMode = true;
                delayedReload(true);
            }
        });
        binding.rightMatchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentMatch != null) {
                    ReportActivity.start(getActivity(), currentMatch.cover, 1);
                }
            }
        });
        // The popup's selection callbacks go to a FilterSelectListener that holds this fragment.
        filterPopup = new FilterPopupWindow(getContext());
        filterPopup.listener = new FilterSelectListener(this);
        binding.filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopup.showAtLocation(binding.rootView, Gravity.TOP, 0, 0);
            }
        });
        // This replaces the fragment itself, which was set as item click listener above. A tap on
        // a card therefore opens the profile of currentMatch instead of reaching the empty
        // onItemClicked.
        binding.swipeView.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(MotionEvent event, View itemView, Object item) {
                if (currentMatch != null) {
                    PersonalInfoActivity.start(getContext(), currentMatch.cover);
                }
            }
        });
    }

    /**
     * Calls are not merged: two calls within the two-second delay give two loads. Each load sends
     * filterParams as it is when the task runs.
     */
    public final void delayedReload(final boolean refresh) {
        handler.postDelayed(new MatchRefreshTask(this, refresh), 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops callbacks registered with CallbackManager under this fragment's toString() key.
        CallbackManager.getInstance().removeCallbacks(toString());
        hasStarted = false;
        // Clears pending reloads, intro steps and like flings, and the player and timer are
        // stopped below, so no callback touches the destroyed views.
        handler.removeCallbacksAndMessages(null);
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The intro runs once per fragment instance: the start button and first head animate at
        // 500 ms, and the second head at 1500 ms.
        if (!hasStarted) {
            hasStarted = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playStartAnimation();
                }
            }, 500);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playFirstHeadAnimation();
                    // Nesting the post makes the second head start one second after the first
                    // head, not one second after onResume.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playSecondHeadAnimation();
                        }
                    }, 1000);
                }
            }, 500);
        }
    }

    /**
     * Each intro step loads an animator resource, targets one view and starts it. Both head steps
     * share one resource but differ in target and listener.
     */
    void playStartAnimation() {
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_match_start);
        set.setTarget(binding.startMatchLayout);
        set.start();
    }

    void playFirstHeadAnimation() {
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_match_head_start);
        set.setTarget(binding.leftMatchIcon);
        set.addListener(new HeadAnimListener(this));
        set.start();
    }

    void playSecondHeadAnimation() {
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_match_head_start);
        set.setTarget(binding.rightMatchIcon);
        set.addListener(new TailAnimListener(this));
        set.start();
    }

    @Override
    public void initData() {
        // The next call reads the presenter field, so it depends on the new TradePresenter being
        // attached to this fragment when it is built.
        new TradePresenter(this);
        // Loads the country list for the filter popup; cards are loaded separately through
        // delayedReload.
        presenter.loadSummaries(false);
    }

    @Override
    public void removeTopCard() {
        // Drops the first card, if any, and stops the countdown that belonged to it.
        if (adapter.items.size() > 0) {
            adapter.items.remove(0);
            adapter.notifyDataSetChanged();
        }
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        Logger.log("-----removeFirstObjectInAdapter", swipeCount + "");
    }

    @Override
    public void showSummaries(List<CountryBean> list, boolean prime) {
        String currentCountry = UserPrefs.getInstance().getCountry();
        for (CountryBean item : list) {
            // the result of the comparison is not used
            item.countryNum.equals(currentCountry);
        }
        FilterPopupWindow popup = filterPopup;
        // Prepends an "All" entry with an empty code to the caller's list and selects it. The
        // popup's selectedValue, the adapter's selectedCode and the popup's defaultValue all
        // become the empty string.
        list.add(0, new CountryBean(popup.context.getResources().getString(R.string.All), "", ""));
        popup.adapter.setItems(list);
        popup.selectedValue = "";
        CountryFilterAdapter countryAdapter = popup.adapter;
        countryAdapter.selectedCode = "";
        countryAdapter.notifyDataSetChanged();
        popup.defaultValue = popup.selectedValue;
        // When prime is set, a non-refreshing card load follows two seconds later.
        if (prime) {
            delayedReload(false);
        }

    }

    @Override
    public void showTrades(List<ArticleBean> items, boolean refresh) {
        // A refresh replaces the deck but keeps the current top card first. Example: old deck [A,
        // B] and new items [C, D] give [A, C, D], and A is then flung left so C becomes the top
        // card.
        if (refresh) {
            // An empty result shows no-data, sends an error report and adds to emptyCount; any
            // items reset the count.
            if (items.size() == 0) {
                binding.startLayout.setVisibility(View.GONE);
                binding.startLoadingLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.VISIBLE);
                ReportRequest report = new ReportRequest();
                report.reason = "MatchFragment";
                report.urgency = "getMatchingData";
                report.type = 1021;
                report.text = "MatchData getMatchingData is empty";
                ToastUtils.reportError(report);
                emptyCount++;
            } else {
                emptyCount = 0;
            }
            List<ArticleBean> list = new ArrayList<>();
            boolean reveal = false;
            if (adapter.items.size() > 0) {
                ArticleBean topItem = adapter.items.get(0);
                if (topItem != null) {
                    list.add(topItem);
                    reveal = true;
                }
            }
            list.addAll(items);
            // Clearing and notifying first makes isEmpty true, so the addAll just below is
            // followed by a notify.
            adapter.items.clear();
            adapter.notifyDataSetChanged();
            if (adapter.isEmpty()) {
                adapter.items.addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                adapter.items.addAll(list);
            }
            if (reveal) {
                fadeInFirstCard();
            }
        } else {
            // Append path: notify only when the deck was empty before the append; otherwise the
            // items are added without a notify.
            if (adapter.isEmpty()) {
                adapter.items.addAll(items);
                adapter.notifyDataSetChanged();
            } else {
                adapter.items.addAll(items);
            }
            // no-data is shown and counted only when the deck is still empty after the append. A
            // non-empty response resets the count even if the deck was empty before.
            if (adapter.items.size() == 0) {
                binding.startLayout.setVisibility(View.GONE);
                binding.startLoadingLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.VISIBLE);
                emptyCount++;
            }
            if (items.size() > 0) {
                emptyCount = 0;
            }
        }
        // Hidden after every result, empty or not.
        binding.startLoadingLayout.setVisibility(View.GONE);
    }

    public final void fadeInFirstCard() {
        // Flings the top card left under swipeLocked, with the pass overlay at 0.8 and the like
        // overlay cleared, the same as onScroll's cap. Does nothing before a top holder exists.
        MatchViewHolder holder = viewHolders.get(0);
        if (holder != null) {
            swipeLocked = true;
            holder.passView.setAlpha(0.8f);
            holder.likeView.setAlpha(0.F);
            binding.swipeView.flingLeft(500);
        }
    }

    void fadeInWhenResumed() {
        // Runs fadeInFirstCard now if the fragment is resumed, otherwise at the next ON_RESUME.
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            fadeInFirstCard();
        } else {
            getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                public void onResumed() {
                    fadeInFirstCard();
                }
            });
        }
    }

    @Override
    public void showTradeDetailError(int code, String message) {

    }

    @Override
    public void showTradesError(int code, String message) {
        // A failed card load shows only the no-network layout.
        binding.noNetworkLayout.setVisibility(View.VISIBLE);
        binding.startLayout.setVisibility(View.GONE);
        binding.startLoadingLayout.setVisibility(View.GONE);
        binding.noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void showSummaryError(int errorCode, String errorMessage) {
    }


    @Override
    public void onScroll(float scrollProgressPercent, float positionPercent) {
        // Skipped during programmatic flings so their fixed overlay values are kept.
        if (swipeLocked) {
            return;
        }
        // The drag position sets overlay alpha: negative values fade in pass, positive values fade
        // in like, each capped at 0.8. Example: -0.5 gives pass 0.5 and like 0; 0.9 gives pass 0
        // and like 0.8.
        MatchViewHolder holder = viewHolders.get(0);
        if (holder != null) {
            float percent;
            if (positionPercent < 0) {
                if (Math.abs(positionPercent) > 0.8) {
                    percent = 0.8f;
                } else {
                    percent = -positionPercent;
                }
            } else {
                percent = 0.f;
            }
            holder.passView.setAlpha(percent);
            percent = 0.F;
            if (positionPercent > 0) {
                if (Math.abs(positionPercent) > 0.8) {
                    percent = 0.8f;
                } else {
                    percent = positionPercent;
                }
            }
            holder.likeView.setAlpha(percent);
        }
    }

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
        StringUtils.logNoS("", itemsInAdapter, "-----onAdapterAboutToEmpty1");
        // Reloads only with vipMode on, three or fewer cards left and emptyCount at most 3.
        // Example: after three empty loads in a row emptyCount is 3 and one more try is made; at 4
        // the reloads stop.
        if (vipMode) {
            if (itemsInAdapter <= 3) {
                if (emptyCount <= 3) {
                    delayedReload(false);
                }
            }
        }
        // Once an empty load has happened and the deck runs out, no-data is shown and reported. It
        // is posted to the handler, so it runs after this callback returns.
        if (emptyCount != 0) {
            if (itemsInAdapter == 0) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        binding.noNetworkLayout.setVisibility(View.GONE);
                        binding.startLayout.setVisibility(View.GONE);
                        binding.startLoadingLayout.setVisibility(View.GONE);
                        binding.noDataLayout.setVisibility(View.VISIBLE);
                        ReportRequest report = new ReportRequest();
                        report.reason = "MatchFragment";
                        report.urgency = "swipeEmpty";
                        report.type = 1021;
                        report.text = "MatchData swipe to empty";
                        ToastUtils.reportError(report);
                    }
                });
            }
        }
    }

    @Override
    public void onLiked(Object dataObject) {
        ArticleBean model = (ArticleBean) dataObject;
        resetProgressBars();
        MatchViewHolder holder = viewHolders.get(0);
        if (holder != null) {
            holder.videoCard.release();
        }
        RecordRequest request = new RecordRequest();
        request.name = "like";
        request.kind = model.cover;
        request.timestamp = model.expireAt;
        presenter.loadTradeDetail(request, model);
    }

    @Override
    public void onPassed(Object dataObject) {
        ArticleBean model = (ArticleBean) dataObject;
        resetProgressBars();
        MatchViewHolder holder = viewHolders.get(0);
        if (holder != null) {
            holder.videoCard.release();
        }
        RecordRequest request = new RecordRequest();
        request.name = "pass";
        request.kind = model.cover;
        request.timestamp = model.expireAt;
        presenter.loadTradeDetail(request, model);
    }

    @Override
    public void onCardRejected(View view) {
        swipeLocked = false;
        swipeCount++;
        hideLoading();
    }

    @Override
    public void onItemClicked(MotionEvent event, View view, Object item) {
    }

    @Override
    public void onFragmentResume() {
        // Acts on whichever player videoView points to at the moment, which is the top card's
        // player once getView has bound one.
        if (videoView != null) {
            videoView.resume();
            videoView.setMute(true);
        }
    }

    @Override
    public void onFragmentStop() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    void delayedRefresh(final int pos) {
        // Runs hideLoading now if the fragment is resumed, otherwise when it next resumes. The
        // handler's what-1 message leads here.
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            hideLoading();
        } else {
            getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                public void onResumed() {
                    hideLoading();
                }
            });
        }
    }

    public final void hideLoading() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchEndEvent(Sentinel event) {
        matchActive = false;
        connecting = false;
        videoView.start();
        videoView.setMute(true);
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = new Timer();
        progressTimer.schedule(new ProgressFadeTask(this), 0, 100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(Ticket event) {
        if (vipMode) {
            delayedReload(true);
        }
    }

    @Override
    public void showTradeDetail(final WrapperBean2 model, final ArticleBean articleBean) {
        // Acts only on an enabled result while no match is active and the fragment is resumed.
        if (model.enabled) {
            if (!matchActive && getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                // With flagA set, a video call starts to the user described by model.setting
                // unless a call is already active. The match flags are left unchanged in this
                // branch.
                if (model.setting.flagA) {
                    if (!CallState.InstanceHolder.instance.isActive()) {
                        UserDetail detail = new UserDetail();
                        detail.identifier = model.setting.alias;
                        detail.nickName = model.setting.alias;
                        detail.city = model.setting.code;
                        detail.province = model.setting.source;
                        detail.hobby = model.setting.description;
                        CallActions.CallLauncher.startCall(getActivity(), CallType.VIDEO, detail);
                    }
                } else {
                    // Otherwise the connecting dialog is shown. connecting stops countdowns,
                    // matchActive blocks further dialogs, and both stay set until matchEndEvent;
                    // the video is paused meanwhile.
                    connecting = true;
                    matchActive = true;
                    if (progressTimer != null) {
                        progressTimer.cancel();
                    }
                    videoView.pause();
                    MatchSuccessDialog dialog = new MatchSuccessDialog();
                    dialog.avatarUrl = model.setting.category;
                    dialog.listener = new MatchSuccessCallback(this, model);
                    dialog.show(getChildFragmentManager(), "showMatchConnectDialog");
                }
            }
        }
    }

    public final void resetProgressBars() {
        // Fills both bars on a scale of 100; startProgressTimer later rescales them to the card's
        // duration.
        binding.leftProgress.setMax(100);
        binding.rightProgress.setMax(100);

        binding.leftProgress.setProgress(100);
        binding.rightProgress.setProgress(100);
    }

    /**
     * Adapter over items. The fragment edits items directly and decides when to notify.
     */
    public class MatchAdapter extends BaseAdapter {

        public ArrayList<ArticleBean> items = new ArrayList<>();
        /**
         * Height-to-width ratio at which getView switches from deriving the width to deriving the
         * height.
         */
        public float aspectThreshold = 1.3510638F;


        public MatchAdapter() {
        }

        @Override
        public boolean isEmpty() {
            return items.isEmpty();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(final int position) {
            // Returns null for an empty list instead of indexing into it.
            return this.items == null || this.items.size() == 0 ? null : ((Object) this.items.get(position));
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, final ViewGroup parent) {
            final MatchViewHolder holder;
            // View holder pattern: views are looked up once per inflated view, the holder is
            // stored in the tag, and recycled views reuse it.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match, parent, false);
                holder = new MatchViewHolder();
                holder.headImage = view.findViewById(R.id.iv_head_match);
                holder.nationalFlag = view.findViewById(R.id.iv_national);
                holder.nickname = view.findViewById(R.id.tv_nickname);
                holder.ageText = view.findViewById(R.id.tv_age);
                holder.infoText = view.findViewById(R.id.tv_info);
                holder.cardContainer = view.findViewById(R.id.container);
                holder.videoCard = view.findViewById(R.id.videoView);
                holder.passView = view.findViewById(R.id.rl_pass);
                holder.likeView = view.findViewById(R.id.rl_like);
                holder.passOverlay = view.findViewById(R.id.v_pass);
                holder.likeOverlay = view.findViewById(R.id.v_like);
                holder.videoCard.setCornner(ToastUtils.dp2px(getContext(), 10.0F));
                holder.loadingLayout = view.findViewById(R.id.fl_loading);
                holder.connectingIcon = view.findViewById(R.id.iv_connectting);
                holder.headImage2 = view.findViewById(R.id.iv_head_match2);
                holder.likeGif = view.findViewById(R.id.iv_like);
                holder.likeLayout = view.findViewById(R.id.fl_like);
                holder.vipIcon = view.findViewById(R.id.iv_vip);
                holder.vipLayout = view.findViewById(R.id.fl_vip);
                holder.nationalText = view.findViewById(R.id.tv_national);
                holder.videoCard.setScreenScaleType(5);
                view.setTag(holder);
            } else {
                holder = (MatchViewHolder) view.getTag();
            }
            holder.position = position;
            final ArticleBean entry = this.items.get(position);
            // Every bound card that has a video url queues a preload keyed by its position.
            if (entry.cat != null) {
                proxyServer.addPreloadTask(entry.cat, position);
            }
            ImageLoader.loadPlainPlaceholderFragment(MatchFragment.this, entry.source, holder.headImage, -1, -1);
            ImageLoader.loadPlainFragment(MatchFragment.this, entry.summary, holder.nationalFlag);
            ImageLoader.loadResourceRounded(getActivity(), R.mipmap.bg_match_connect, holder.headImage2, R.mipmap.bg_match_connect, R.mipmap.bg_match_connect, ToastUtils.dp2px(getContext(), 10.0F));
            ImageLoader.loadResourceRounded(getActivity(), R.mipmap.bg_match_no_vip, holder.vipIcon, R.mipmap.bg_match_no_vip, R.mipmap.bg_match_no_vip, ToastUtils.dp2px(getContext(), 10.0F));

            // Keeps the video's ratio by deriving one side from the 98 x 141 dp frame. Missing
            // sizes default to 720 x 1280. Example: 720 x 1280 gives aspect 1.78, above the
            // threshold, so height = width x 1.78. A 1280 x 720 video gives 0.56, so width =
            // height x 1.78.
            int targetWidth = ToastUtils.dp2px(getContext(), 98.0F);
            int targetHeight = ToastUtils.dp2px(getContext(), 141.0F);
            int width = entry.weight > 0 ? entry.weight : 720;
            int height = entry.priority > 0 ? entry.priority : 1280;
            float aspect = height * 1.f / width;
            if (aspect > aspectThreshold) {
                targetHeight = (int) (targetWidth * aspect);
            } else {
                targetWidth = (int) ((1 / aspect) * targetHeight);
            }
            holder.videoCard.videoWidth = targetWidth;
            holder.videoCard.videoHeight = targetHeight;
            holder.nickname.setText(entry.code);
            holder.ageText.setText(entry.level + "");
            holder.infoText.setText(entry.subtitle);
            holder.root = view;
            holder.videoCard.setMute(true);
            holder.nationalText.setText(entry.kind);
            // Binding position 0 makes this entry the current match.
            if (position == 0) {
                currentMatch = entry;
            }
            final MatchViewHolder current = holder;
            holder.likeGif.setLifecycleOwner(MatchFragment.this);
            holder.likeGif.setOnClickListener(new View.OnClickListener() {
                // Acts once per bound listener and is ignored while a fling is locked.
                private boolean clicked;

                @Override
                public void onClick(View v) {
                    if (clicked || swipeLocked) {
                        return;
                    }
                    clicked = true;
                    // Plays the like animation once. After its duration the animation is hidden
                    // and the top card is flung right under swipeLocked, with the like overlay at
                    // 0.8.
                    binding.likeContainer.setVisibility(View.VISIBLE);
                    binding.likeAnimView.setLoopCount(1);
                    try {
                        binding.likeAnimView.resume();
                    } catch (Exception ignored) {

                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.likeContainer.setVisibility(View.GONE);
                            MatchViewHolder holder = viewHolders.get(0);
                            if (holder != null) {
                                swipeLocked = true;
                                holder.passView.setAlpha(0.F);
                                holder.likeView.setAlpha(0.8f);
                                binding.swipeView.flingRight(500);
                            }
                        }
                    }, binding.likeAnimView.getDuration());
                    // The gif leaves the card at once, so it cannot be tapped again.
                    current.likeLayout.removeView(current.likeGif);
                }
            });
            holder.vipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VipActivity.start(getContext(), "3");
                }
            });
            // Only an inactive top card plays: the url comes through the proxy, and the player
            // starts muted now if the fragment is resumed, otherwise on the next resume.
            if (position == 0 && !entry.active) {
                String url = proxyServer.getPlayUrl(entry.cat);
                holder.videoCard.setScreenScaleType(5);
                holder.videoCard.setUrl(url);
                holder.videoCard.setMute(true);

                resetProgressBars();
                final MiloVideoView mv = holder.videoCard;
                if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    mv.start();
                    mv.setMute(true);
                } else {
                    getLifecycle().addObserver(new LifecycleObserver() {
                        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                        public void onResumed() {
                            mv.start();
                            mv.setMute(true);
                        }
                    });
                }

                // Starts the countdown once per card. State -1 uses 8000 ms. State 3 uses the
                // video's own duration and clears the card's state listeners, this one included,
                // so no later state restarts it. State 3 also removes the loading layout.
                holder.videoCard.setOnStateChangeListener(new MiloVideoView.OnStateChangeListener() {

                    private boolean started;

                    @Override
                    public void onPlayerStateChanged(int playerState) {
                        StringUtils.logNoS("", playerState, "getView-onPlayerStateChanged");
                    }

                    @Override
                    public void onPlayStateChanged(int playState) {
                        StringUtils.logNoS("", playState, "getView-onPlayStateChanged");
                        switch (playState) {
                            case -1:
                                if (!started) {
                                    started = true;
                                    long duration = 8000;
                                    startProgressTimer(duration);
                                }
                                break;
                            case 3:
                                if (!started) {
                                    started = true;
                                    long duration = current.videoCard.getDuration();
                                    startProgressTimer(duration);
                                    List listeners = current.videoCard.stateListeners;
                                    if (listeners != null) {
                                        listeners.clear();
                                    }
                                }
                                current.cardContainer.removeView(current.loadingLayout);
                                break;
                            default:
                                break;
                        }
                    }
                });
                // From here on, fragment-level pause, resume and start act on the top card's
                // player, not the one built in initView.
                videoView = holder.videoCard;
            } else {
                // Cards that don't play release their player. Active cards show the vip layout
                // instead of video.
                holder.videoCard.release();
                if (entry.active) {
                    holder.vipLayout.setVisibility(View.VISIBLE);
                    long duration = 8000;
                    // Binding an active top card restarts the single shared countdown.
                    if (position == 0) {
                        startProgressTimer(duration);
                    }
                } else {
                    holder.vipLayout.setVisibility(View.GONE);
                }
            }
            // Overlays are reset on every bind, so a recycled view does not keep alpha from an
            // earlier drag.
            holder.passView.setAlpha(0.F);
            holder.likeView.setAlpha(0.F);
            // Only the top card's holder is stored, replacing the previous top card's holder.
            if (position == 0) {
                viewHolders.put(position, holder);
            }
            return view;
        }
    }

    /**
     * Views of one card, found once in getView; position is the index it was last bound to.
     */
    public static class MatchViewHolder {
        public ImageView headImage;
        public ImageView nationalFlag;
        public TextView nickname;
        public TextView ageText;
        public TextView infoText;
        public FrameLayout cardContainer;
        public MiloVideoView videoCard;
        public int position;
        public View passView;
        public View passOverlay;
        public View likeView;
        public View likeOverlay;
        public FrameLayout loadingLayout;
        public ImageView connectingIcon;
        public View root;
        public ImageView headImage2;
        public BlinkGifView likeGif;
        public FrameLayout likeLayout;
        public ImageView vipIcon;
        public FrameLayout vipLayout;
        public TextView nationalText;
    }

    void startProgressTimer(long duration) {
        // Converts duration to 100 ms ticks and fills both bars with that count. Example: 8000 ms
        // gives a max and progress of 80. Durations under 100 ms give 0.
        int timeout = (int) (duration / 100);
        binding.leftProgress.setMax(timeout);
        binding.rightProgress.setMax(timeout);

        binding.leftProgress.setProgress(timeout);
        binding.rightProgress.setProgress(timeout);
        // The old timer is always cancelled. A new ProgressCountdownTask runs every 100 ms from
        // now only when no match is connecting.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (!connecting) {
            progressTimer = new Timer();
            progressTimer.schedule(new ProgressCountdownTask(this), 0, 100);
        }
    }

    /**
     * The connecting dialog's listener: once the dialog is gone it opens the success screen for the matched
     * user of result.
     */
    public static class MatchSuccessCallback implements MatchSuccessListener {
        public final MatchFragment outer;
        public final WrapperBean2 result;

        public MatchSuccessCallback(MatchFragment outer, WrapperBean2 result) {
            this.outer = outer;
            this.result = result;
        }
    }
}
