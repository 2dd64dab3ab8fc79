/*
 * Runs a swipe-card matching screen. The presenter fills MatchAdapter with ArticleBean cards, and
 * SwipeFlingAdapterView shows them. Fling callbacks then send a pass or like record back through
 * the presenter. Refreshes are MatchRefreshTask runs posted on the main-thread handler two seconds
 * later using filterParams, and showItems either replaces or appends the card list. Only the card
 * bound at position 0 gets video, a countdown on the two progress bars, and a slot in holders,
 * which the scroll tint, the like button and the programmatic swipes read. The flags swipeLocked,
 * matching, dialogShowing, vipMode and emptyCount gate animations, automatic refreshes and the
 * dialog chain started by showDetail.
 */
package app.match.ui2;

import android.Manifest;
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
import androidx.lifecycle.LifecycleRegistry;
import androidx.viewbinding.ViewBinding;

import com.library.flowlayout.FlowLayoutManager;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.base.base2.home.fragment.MatchFragment$16;
import com.raltavik.tinkme.base.base2.home.fragment.MatchFragment$21;
import com.raltavik.tinkme.base.base2.home.fragment.MatchFragment$22;
import com.raltavik.tinkme.view.swip.SwipeFlingAdapterView;

import app.camera.CameraHelper;
import h.q.a.r.a.request.ItemBoundsRequest;
import h.q.a.r.a.request.RecordRequest;
import app.model.remote.ArticleBean;
import app.model.remote.CountryBean;
import app.data.remote.MatchInfo;
import app.model.remote.WrapperBean2;
import app.ui.binding.MatchFragmentBinding;
import app.model2.Ticket;
import app.im.bootstrap.ToastUtils;

import app.video.player.ImagePreloader;
import app.video.player.VideoController;
import app.video.player.VideoPlayer;
import app.user.UserPrefs;
import app.user.manager.CallbackManager;
import app.core.Logger;
import app.model.UserDetail;
import app.model.request.ReportRequest;
import app.call.model.CallType;
import app.call.model.CallState;
import app.ui.adapter.CountryFilterAdapter;
import app.match.dialog.AgeRangePopup;
import app.match.dialog.AutoDismissDialog;
import app.match.dialog.DismissListener;
import app.match.dialog.FilterItemClickListener;
import app.match.dialog.MatchCallDialog;
import app.match.presenter.ListPresenter;
import app.match.presenter.ListPresenterImpl;
import app.match.presenter.ListView;
import app.image.preview.PersonalInfoActivity2;
import pay.ui.VipActivity2;
import app.user.manager.callback.ActionListener;
import h.q.a.i.e.transform.ImageLoader;
import h.q.a.i.e.popup.ReportPopup;
import calls.launcher.CallActions;
import mvp.base.BasePresenter;
import mvp.base.PresenterFragment;
import recycler.decoration.SpacingItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class MatchFragment extends PresenterFragment<MatchFragmentBinding, ListPresenter> implements ListView,
        SwipeFlingAdapterView.OnFlingListener,
        SwipeFlingAdapterView.OnItemClickListener {

    /**
     * Drives the progress-bar countdown. Every path that starts a new Timer cancels the previous
     * one first, so at most one tick thread is meant to be live. It is also cancelled on card
     * removal, when a match dialog opens, and in onDestroy.
     */
    public Timer timer;
    /**
     * True from the moment the match dialog chain opens until the second dialog is dismissed.
     * While it is set, startProgressTimer refills the bars but starts no tick timer.
     */
    public boolean matching;
    public MatchAdapter adapter;
    /**
     * Makes showDetail return early while a dialog chain is already open, so a second detail
     * result cannot stack another pair of dialogs.
     */
    public boolean dialogShowing;
    /**
     * Singleton used to preload each card's video URL, keyed by adapter position, and to turn the
     * top card's URL into the proxy URL the player is given.
     */
    public ImagePreloader connectionHelper;
    /**
     * Only key 0 is ever written, by getView when it binds position 0. It therefore holds the
     * holder of the most recently bound top card, and every reader fetches it with get(0) and
     * null-checks it.
     */
    public HashMap<Integer, CardViewHolder> holders = new HashMap<>();

    /**
     * Request handed to loadFilteredList by every MatchRefreshTask. It must exist before any
     * refresh runs, which is why createView builds it.
     */
    public ItemBoundsRequest filterParams;
    public AgeRangePopup filterPopup;
    /**
     * Set once the start button is pressed. After that, a nearly empty card stack and each Ticket
     * event both trigger refreshes.
     */
    public boolean vipMode = false;

    public CameraHelper cameraHelper;
    public SurfaceHolder surfaceHolder;

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container) {
        binding = MatchFragmentBinding.inflate(inflater, container, false);
        // Built here, at view creation, so that refresh tasks posted later never read a null
        // request; reason starts empty and code starts at 40.
        filterParams = new ItemBoundsRequest();
        filterParams.reason = "";
        filterParams.code = 40;
    }

    @Override
    public void initData() {
        // The new presenter instance is not stored here; the next line reads the presenter field
        // instead.
        new ListPresenterImpl(this);
        presenter.loadList(false);
    }

    /**
     * Makes the intro animations in onResume run only on the first resume of this instance;
     * onDestroy clears it.
     */
    public boolean started;
    /**
     * Main-looper handler that carries every delayed step: the intro animations, refresh tasks,
     * the like-button auto swipe and the no-data switch. A message with what == 1 calls
     * updateMatchesWhenResumed with a delay of 0. onDestroy drops everything still queued on it.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                updateMatchesWhenResumed(MatchFragment.this, 0);
            }
        }
    };

    @Override
    public void initViews(Bundle savedInstanceState, View view) {
        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // initViews from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        surfaceHolder = binding.surfaceView.getHolder();
        // The camera preview is sized to a 94 x 127 dp frame, the same frame getView uses to size
        // card videos. Adding the callback ties preview start and stop to the surface's lifecycle.
        cameraHelper = new CameraHelper(surfaceHolder, binding.surfaceView,
                ToastUtils.dp2px(getContext(), 94.0f),
                ToastUtils.dp2px(getContext(), 127.0f));
        surfaceHolder.addCallback(surfaceCallback);

        // This fragment-level player is only the first target of onShow, onHide and showDetail.
        // getView replaces it with the top card's own player whenever an inactive card is bound at
        // position 0.
        videoPlayer = new VideoPlayer<>(context);
        videoPlayer.setLooping(true);
        videoPlayer.setCornner(ToastUtils.dp2px(context, 10.0f));
        videoPlayer.setScreenScaleType(5);
        videoController = new VideoController(context);
        videoPlayer.setVideoController(videoController);
        connectionHelper = ImagePreloader.getInstance(context);

        // The fragment is both the fling listener and the item click listener. The item click
        // listener is set again further down, with one that opens the current match's profile.
        binding.swipeView.setIsNeedSwipe(true);
        binding.swipeView.setFlingListener(this);
        binding.swipeView.setOnItemClickListener(this);
        adapter = new MatchAdapter();
        binding.swipeView.setAdapter(adapter);

        // Exactly one of the four state layouts (start, loading, no network, no data) is made
        // visible on each path. Here the start layout is shown.
        binding.startLayout.setVisibility(View.VISIBLE);
        binding.startLoadingLayout.setVisibility(View.GONE);
        binding.noNetworkLayout.setVisibility(View.GONE);
        binding.noDataLayout.setVisibility(View.GONE);
        // The guide overlay is shown until it is tapped once; the tap stores the flag in
        // UserPrefs, so the overlay stays hidden on later launches.
        if (!UserPrefs.getInstance().isMatchGuide()) {
            binding.guideLayout.setVisibility(View.VISIBLE);
            binding.guideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.guideLayout.setVisibility(View.GONE);
                    UserPrefs.getInstance().setMatchGuide(true);
                }
            });

        } else {
            binding.guideLayout.setVisibility(View.GONE);
        }
        // Retry from the no-data screen: show the loading layout with a looping animation, then
        // post a clearing refresh that runs two seconds later.
        binding.rematchDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                binding.startLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.GONE);

                binding.connectingView.setLoop(true);
                // A failing animation is ignored, so the refresh below is still posted and the
                // loading layout still advances.
                try {
                    binding.connectingView.playAnimation();
                } catch (Exception ignored) {
                }

                postRefresh(MatchFragment.this, true);
            }
        });
        binding.rematchNoNetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                binding.startLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.GONE);

                binding.connectingView.setLoop(true);
                try {
                    binding.connectingView.playAnimation();
                } catch (Exception ignored) {
                }

                postRefresh(MatchFragment.this, true);
            }
        });
        // Unlike the two retry buttons, the start button also turns on vipMode, which enables the
        // automatic refreshes in onAdapterAboutToEmpty and getVipEvent.
        binding.startMatchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.startLayout.setVisibility(View.GONE);

                binding.connectingView.setLoop(true);
                try {
                    binding.connectingView.playAnimation();
                } catch (Exception ignored) {
                }

                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                vipMode = true;

                postRefresh(MatchFragment.this, true);
            }
        });
        binding.reportIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentMatch is null until position 0 has been bound once, so a tap before the
                // first card appears does nothing.
                if (currentMatch != null) {
                    new ReportPopup(getActivity(), currentMatch.cover, 4).showAtCenter(binding.rootView);
                }
            }
        });

        // The popup is created once per view setup; showOptions later fills its country list, and
        // the listener wraps this fragment.
        filterPopup = new AgeRangePopup(getContext());
        filterPopup.filterListener = new FilterCallback(this);
        binding.filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopup.showAtLocation(binding.rootView, Gravity.TOP, 0, 0);
            }
        });
        // The profile opened is the card last bound at position 0 (currentMatch), not the
        // dataObject that was tapped.
        binding.swipeView.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(MotionEvent event, View v, Object dataObject) {

                if (currentMatch != null) {
                    PersonalInfoActivity2.start(getContext(), currentMatch.cover);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews.
        EventBus.getDefault().unregister(this);
        // Callbacks are keyed by this fragment's toString(), so only the entries this instance
        // registered under that key are removed.
        CallbackManager.getInstance().removeCallbacks(toString());
        started = false;
        // A null token clears every pending runnable and message. Queued refreshes, intro
        // animations and the like-button swipe therefore cannot run against a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
        }
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Intro timing: the start-button animation and the left head animation both begin 500 ms
        // after the first resume. The right head animation begins 1000 ms after the left one,
        // about 1500 ms after resume.
        if (!started) {
            started = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startMatchAnimation(MatchFragment.this);
                }
            }, 500);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startLeftHeadAnimation(MatchFragment.this);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startRightHeadAnimation(MatchFragment.this);
                        }
                    }, 1000);
                }
            }, 500);
        }
    }

    /**
     * Ties the camera preview to the surface: each surface change asks for camera permission, and
     * destruction stops the preview.
     */
    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Permission is requested on every surface change. Once it is granted, the preview is
            // stopped and then started again for the current surface.
            ToastUtils.requestPermission(MatchFragment.this, new ActionListener() {
                @Override
                public void onConfirm() {
                    cameraHelper.stopPreview();
                    cameraHelper.startPreview();
                }

                @Override
                public void onCancel() {
                }
            }, Manifest.permission.CAMERA);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Stops the preview before the surface goes away so the camera is not left drawing
            // into a destroyed surface.
            cameraHelper.stopPreview();
        }
    };

    public VideoPlayer videoPlayer;
    public VideoController videoController;
    /**
     * The card most recently bound at position 0. It feeds the report popup and the profile click.
     */
    public ArticleBean currentMatch;

    /**
     * Backs the swipe view. The fragment mutates matches directly (showItems,
     * removeFirstObjectInAdapter) and decides when to notify.
     */
    public class MatchAdapter extends BaseAdapter {
        public ArrayList<ArticleBean> matches = new ArrayList<>();

        @Override
        public int getCount() {
            return matches.size();
        }

        @Override
        public Object getItem(int i) {
            // An empty list yields null instead of throwing; an out-of-range index on a non-empty
            // list still throws.
            if (matches != null && matches.size() != 0) {
                return matches.get(i);
            }
            return null;
        }

        @Override
        public long getItemId(int i) {
            // Ids are plain positions, so they shift whenever the head card is removed.
            return i;
        }

        /**
         * Height-to-width threshold for card videos, equal to 127 / 94, the shape of the 94 x 127
         * dp frame.
         */
        public float aspectRatio = 1.3510638f;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View resultView = convertView;
            final CardViewHolder cardHolder;
            // The first bind inflates the card and caches every child view in a holder stored as
            // the view's tag; recycled views take that holder back from the tag.
            if (resultView == null) {
                resultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match, parent, false);
                cardHolder = new CardViewHolder();
                cardHolder.avatarImage = (ImageView) resultView.findViewById(R.id.iv_head_match);
                cardHolder.avatarImage2 = (ImageView) resultView.findViewById(R.id.iv_head_match2);
                cardHolder.vipIcon = (ImageView) resultView.findViewById(R.id.iv_vip);
                cardHolder.nationalFlag = (ImageView) resultView.findViewById(R.id.iv_national);
                cardHolder.connectingIcon = (ImageView) resultView.findViewById(R.id.iv_connectting);
                cardHolder.likeIcon = (ImageView) resultView.findViewById(R.id.iv_like);
                cardHolder.nicknameText = (TextView) resultView.findViewById(R.id.tv_nickname);
                cardHolder.ageText = (TextView) resultView.findViewById(R.id.tv_age);
                cardHolder.infoText = (TextView) resultView.findViewById(R.id.tv_info);
                cardHolder.nationalText = (TextView) resultView.findViewById(R.id.tv_national);
                cardHolder.cardContainer = (FrameLayout) resultView.findViewById(R.id.container);
                cardHolder.videoView = (VideoPlayer) resultView.findViewById(R.id.videoView);
                cardHolder.passLayout = resultView.findViewById(R.id.rl_pass);
                cardHolder.likeLayout = resultView.findViewById(R.id.rl_like);
                cardHolder.passView = resultView.findViewById(R.id.v_pass);
                cardHolder.likeView = resultView.findViewById(R.id.v_like);
                cardHolder.videoView.setCornner(ToastUtils.dp2px(getContext(), 10.0f));
                cardHolder.loadingContainer = (FrameLayout) resultView.findViewById(R.id.fl_loading);
                cardHolder.likeContainer = (FrameLayout) resultView.findViewById(R.id.fl_like);
                cardHolder.vipContainer = (FrameLayout) resultView.findViewById(R.id.fl_vip);
                cardHolder.videoView.setScreenScaleType(5);
                resultView.setTag(cardHolder);
            } else {
                cardHolder = (CardViewHolder) resultView.getTag();
            }
            // 数据绑定
            cardHolder.position = position;
            ArticleBean match = matches.get(position);
            String url = match.cat;
            // The video is preloaded by position for every bound card, not just the top one, so
            // later cards can start sooner.
            if (url != null) {
                connectionHelper.preload(url, position);
            }
            ImageLoader.loadPlainPlaceholderFragment(MatchFragment.this, match.source,
                    cardHolder.avatarImage, -1, -1);
            ImageLoader.loadPlainFragment(MatchFragment.this, match.summary, cardHolder.nationalFlag);
            ImageLoader.loadResourceRounded(getActivity(), R.mipmap.bg_match_connect,
                    cardHolder.avatarImage2, R.mipmap.bg_match_connect, R.mipmap.bg_match_connect,
                    ToastUtils.dp2px(getContext(), 10.0f));
            ImageLoader.loadResourceRounded(getActivity(), R.mipmap.bg_match_connect,
                    cardHolder.vipIcon, R.mipmap.bg_match_connect, R.mipmap.bg_match_connect,
                    ToastUtils.dp2px(getContext(), 10.0f));

            // Card video sizing starts from the 94 x 127 dp frame, with 720 x 1280 used when
            // weight or priority is not positive. A video taller than the frame keeps the frame
            // width and grows in height; otherwise it keeps the height and widens. With the
            // defaults at 1 px per dp: ratio = 1280 / 720 ≈ 1.778 > 1.351, so sh = (int)(94 *
            // 1.778) = 167. A 640 x 480 video gives ratio 0.75, so sw = (int)(127 / 0.75) = 169.
            int sw = ToastUtils.dp2px(getContext(), 94.0f);
            int sh = ToastUtils.dp2px(getContext(), 127.0f);
            int vw = match.weight > 0 ? match.weight : 720;
            int vh = match.priority > 0 ? match.priority : 1280;
            float ratio = vh * 1.0f / vw;
            if (ratio > aspectRatio) {
                sh = (int) (sw * ratio);
            } else {
                sw = (int) (sh * (1 / ratio));
            }
            cardHolder.videoView.width = sw;
            cardHolder.videoView.height = sh;

            cardHolder.nicknameText.setText(match.code);
            // Appending to a StringBuilder turns the age into text. If level is an int, passing it
            // to setText directly would be read as a resource id.
            cardHolder.ageText.setText(new StringBuilder()
                    .append(match.level)
                    .append("")
                    .toString());
            cardHolder.infoText.setText(match.subtitle);
            cardHolder.itemView = resultView;
            cardHolder.videoView.setMute(true);
            cardHolder.nationalText.setText(match.kind);

            // After a removal the new head is rebound at position 0, so currentMatch follows the
            // top card.
            if (position == 0) {
                currentMatch = match;
            }

            // A new listener is built on every bind, so its clicked flag guards only this binding.
            // swipeLocked blocks the tap while a programmatic swipe is running. Once the like
            // animation has played for its duration, the overlay is hidden, swipes are locked, the
            // top card gets the like tint at 0.8 and is swiped right over 500 ms. onSwipeAway
            // unlocks swipes again.
            cardHolder.likeIcon.setOnClickListener(new View.OnClickListener() {
                boolean clicked;

                @Override
                public void onClick(View v) {
                    if (clicked || swipeLocked) {
                        return;
                    }
                    clicked = true;
                    binding.likeContainer.setVisibility(View.VISIBLE);
                    binding.likeAnimView.setLoopCount(1);
                    try {
                        binding.likeAnimView.playAnimation();
                    } catch (Exception ignored) {
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.likeContainer.setVisibility(View.GONE);
                            CardViewHolder holder0 = holders.get(0);
                            if (holder0 != null) {
                                swipeLocked = true;
                                holder0.passLayout.setAlpha(0.0f);
                                holder0.likeLayout.setAlpha(0.8f);
                                binding.swipeView.swipeRight(500);
                            }
                        }
                    }, binding.likeAnimView.getDuration());
                    binding.likeContainer.setVisibility(View.VISIBLE);
                    // The icon is taken out of this card's like container right after the tap, so
                    // it cannot be pressed again on this view.
                    cardHolder.likeContainer.removeView(cardHolder.likeIcon);
                }
            });
            cardHolder.vipContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VipActivity2.launch(getContext(), "3");
                }
            });

            // Only an inactive card at position 0 plays video. The player gets the proxy URL, is
            // muted and the bars are refilled. Playback starts now if the fragment is resumed;
            // otherwise a lifecycle observer is registered to start it.
            if (position == 0 && !match.active) {
                String videoUrl = connectionHelper.getProxyUrl(match.cat);
                cardHolder.videoView.setScreenScaleType(5);
                cardHolder.videoView.setUrl(videoUrl);
                cardHolder.videoView.setMute(true);
                resetProgress();

                VideoPlayer firstVideo = cardHolder.videoView;
                if (((LifecycleRegistry) getLifecycle()).getCurrentState() == Lifecycle.State.RESUMED) {
                    firstVideo.start();
                    firstVideo.setMute(true);
                } else {
                    getLifecycle().addObserver(new MatchFragment$22(MatchFragment.this, firstVideo));
                }

                // Player states -1 and 4 show the network-error toast and start an 8000 ms
                // countdown. State 3 starts a countdown matching the video duration and removes
                // the loading overlay. The clicked flag lets each listener start a countdown at
                // most once.
                cardHolder.videoView.setOnStateChangeListener(new VideoPlayer.OnStateChangeListener() {
                    boolean clicked;

                    @Override
                    public void onPlayerStateChanged(int playerState) {
                        Logger.log("getView-onPlayerStateChanged",
                                new StringBuilder()
                                        .append(playerState)
                                        .append("")
                                        .toString());
                    }

                    @Override
                    public void onPlayStateChanged(int playState) {
                        Logger.log("getView-onPlayStateChanged",
                                new StringBuilder()
                                        .append(playState)
                                        .append("")
                                        .toString());

                        if (playState == -1 || playState == 4) {
                            if (!clicked) {
                                ToastUtils.showToast(R.string.net_error);
                                startProgressTimer(MatchFragment.this, 8000L);
                                clicked = true;
                            }
                        } else if (playState == 3) {
                            if (!clicked) {
                                startProgressTimer(MatchFragment.this, cardHolder.videoView.getDuration());
                                clicked = true;
                            }

                            cardHolder.cardContainer.removeView(cardHolder.loadingContainer);
                        }
                    }
                });
                // From here on onShow, onHide and showDetail control this card's player instead of
                // the earlier one.
                videoPlayer = cardHolder.videoView;
            } else {
                // Cards that do not play video release their player. Active cards show the VIP
                // container instead, and an active top card gets a fixed 8000 ms countdown.
                cardHolder.videoView.release();
                if (match.active) {
                    cardHolder.vipContainer.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        startProgressTimer(MatchFragment.this, 8000L);
                    }
                } else {
                    cardHolder.vipContainer.setVisibility(View.GONE);
                }
            }

            // Tints are cleared on every bind so a recycled view does not keep a previous card's
            // pass or like overlay.
            cardHolder.passLayout.setAlpha(0.0f);
            cardHolder.likeLayout.setAlpha(0.0f);
            if (position == 0) {
                holders.put(position, cardHolder);
            }

            return resultView;
        }

        @Override
        public boolean isEmpty() {
            return this.matches.isEmpty();
        }
    }

    /**
     * Counts finished swipes; it is only incremented and logged.
     */
    public int swipeCount = 0;
    public final void updateMatches() {
    }

    @Override
    public void showItems(List<ArticleBean> matches, boolean clear) {
        // On a clearing load, an empty result shows the no-data layout, sends a report and
        // increments emptyCount; a non-empty result resets emptyCount to 0.
        if (clear) {
            int size = matches.size();
            boolean needShow = true;
            if (size == 0) {
                binding.startLayout.setVisibility(View.GONE);
                binding.startLoadingLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.VISIBLE);

                ReportRequest r = new ReportRequest();
                r.reason = "MatchFragment";
                r.title = "getMatchingData";
                r.type = 1021;
                r.detail = "MatchData getMatchingData is empty";
                ToastUtils.report(r);
                emptyCount += 1;
            } else {
                emptyCount = 0;
            }

            // the card on screen stays at the head of the new list and is swiped away afterwards
            ArrayList<ArticleBean> temp = new ArrayList<>();
            // Builds the new list as the current head followed by the fresh results. Example:
            // adapter [A, B] with new results [C, D] becomes [A, C, D]; fadeInFirstCard then
            // swipes A away left, leaving C on top. With an empty adapter, needShow stays false
            // and nothing is swiped automatically.
            ArticleBean first;
            if (adapter.matches.size() > 0 && (first = adapter.matches.get(0)) != null) {
                temp.add(first);
            } else {
                needShow = false;
            }

            temp.addAll(matches);

            // Clearing and notifying first makes the swipe view drop the old cards before the
            // combined list is added and notified.
            adapter.matches.clear();
            adapter.notifyDataSetChanged();
            if (adapter.isEmpty()) {
                adapter.matches.addAll(temp);
                adapter.notifyDataSetChanged();
            } else {
                adapter.matches.addAll(temp);
            }

            if (needShow) {
                fadeInFirstCard();
            }
        } else {
            // Appended results are notified only when the adapter was empty. Otherwise they appear
            // once a later notify, such as the one after each removal, refreshes the view.
            if (adapter.isEmpty()) {
                adapter.matches.addAll(matches);
                adapter.notifyDataSetChanged();
            } else {
                adapter.matches.addAll(matches);
            }
        }

        // The loading layout is hidden on both the clearing and the appending path.
        binding.startLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * Counts clearing loads in a row that returned nothing. Only a clearing showItems raises it; a
     * non-empty clearing result or a clearing MatchRefreshTask resets it.
     */
    public int emptyCount = 0;

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
        Logger.log("-----onAdapterAboutToEmpty1",
                new StringBuilder()
                        .append(itemsInAdapter)
                        .append("")
                        .toString());
        if (vipMode) {
            if (itemsInAdapter <= 3 && emptyCount <= 3) {
                scheduleRefresh(false);
            }
        }
        // The no-data layout appears only when the stack is fully empty and the last clearing load
        // came back empty. It is posted so the layout switch runs after the current swipe callback
        // returns.
        if (emptyCount != 0 && itemsInAdapter == 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    binding.noNetworkLayout.setVisibility(View.GONE);
                    binding.startLayout.setVisibility(View.GONE);
                    binding.startLoadingLayout.setVisibility(View.GONE);
                    binding.noDataLayout.setVisibility(View.VISIBLE);

                    ReportRequest r = new ReportRequest();
                    r.reason = "MatchFragment";
                    r.title = "swipeEmpty";
                    r.type = 1021;
                    r.detail = "MatchData swipe to empty";
                    ToastUtils.report(r);
                }
            });
        }
    }

    /**
     * Programmatically swipes the top card left over 500 ms with the pass tint at 0.8. swipeLocked
     * keeps onScroll and the like button from interfering until onSwipeAway. If no top card has
     * been bound, it does nothing.
     */
    public final void fadeInFirstCard() {
        CardViewHolder holder0 = holders.get(0);
        if (holder0 != null) {
            swipeLocked = true;
            holder0.passLayout.setAlpha(0.8f);
            holder0.likeLayout.setAlpha(0.0f);
            binding.swipeView.swipeLeft(500);
        }
    }

    @Override
    public void removeFirstObjectInAdapter() {
        // Removing the head and notifying makes the next card bind at position 0, so it becomes
        // currentMatch and holders[0]. The removed card's countdown is cancelled with it.
        if (adapter.matches.size() > 0) {
            adapter.matches.remove(0);
            adapter.notifyDataSetChanged();
        }
        if (timer != null) {
            timer.cancel();
        }
        Logger.log("-----removeFirstObjectInAdapter", "" + swipeCount);
    }

    public final void scheduleRefresh(boolean clear) {
        // Same two-second delayed refresh as postRefresh, posted on the fragment's handler so
        // onDestroy can drop it.
        handler.postDelayed(new MatchRefreshTask(this, clear), 1000 * 2);
    }

    /**
     * Delivered on the main thread. A Ticket event reloads from scratch only once the start button
     * has turned on vipMode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(Ticket ticket) {
        if (vipMode) {
            scheduleRefresh(true);
        }
    }

    @Override
    public void showLoadError(int errorCode, String errorMsg) {
    }

    @Override
    public void showListError(int errorCode, String errorMsg) {
        // A list error swaps to the no-network layout, from which the retry button posts a
        // clearing refresh.
        binding.noNetworkLayout.setVisibility(View.VISIBLE);
        binding.startLayout.setVisibility(View.GONE);
        binding.startLoadingLayout.setVisibility(View.GONE);
        binding.noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void showDetail(WrapperBean2 wrapper, ArticleBean match) {
        // Only enabled results act. With directCall set, a video call starts right away unless one
        // is already active, using fields copied from the setting, and neither dialog nor flags
        // are touched. Otherwise both flags are set before the timer is cancelled, so player
        // callbacks cannot restart the countdown while the dialogs are open.
        if (wrapper.enabled) {
            if (dialogShowing) {
                return;
            }

            if (wrapper.setting.directCall) {
                if (!CallState.InstanceHolder.instance.isActive()) {
                    UserDetail user = new UserDetail();
                    MatchInfo setting = wrapper.setting;
                    user.signature = setting.alias;
                    user.city = setting.code;
                    user.province = setting.source;
                    user.hobby = setting.description;
                    CallActions.startCall(getActivity(), CallType.VIDEO, user);
                }
                return;
            }
            matching = true;
            dialogShowing = true;
            if (timer != null) {
                timer.cancel();
            }
            videoPlayer.pause();

            AutoDismissDialog dialog = new AutoDismissDialog();
            dialog.avatarUrl = wrapper.setting.category;
            // The dialogs run in sequence: when the auto-dismiss dialog closes, the match call
            // dialog opens. When that one closes, the flags are cleared, the player resumes muted,
            // and a reset task runs every 100 ms on a new timer.
            dialog.dismissListener = new DismissListener() {
                @Override
                public void onDismiss() {
                    MatchCallDialog dialog = new MatchCallDialog();
                    dialog.matchInfo = wrapper.setting;
                    dialog.actionListener = new MatchCallDialog.ActionListener() {
                    };
                    dialog.show(getChildFragmentManager(), "showMatchSuccessDialog");
                    dialog.dismissListener = new DismissListener() {
                        @Override
                        public void onDismiss() {
                            dialogShowing = false;
                            matching = false;
                            videoPlayer.start();
                            videoPlayer.setMute(true);
                            if (timer != null) {
                                timer.cancel();
                            }
                            final ProgressResetTask task2 = new ProgressResetTask(MatchFragment.this);
                            timer = new Timer();
                            timer.schedule(task2, 0L, 100L);
                        }
                    };
                }
            };
            dialog.show(getChildFragmentManager(), "showMatchConnectDialog");
        }
    }

    /**
     * Fills both bars completely (100 of 100). Used when a new top video is set up and after each
     * card exit.
     */
    public final void resetProgress() {
        binding.leftProgress.setMax(100);
        binding.rightProgress.setMax(100);
        binding.leftProgress.setProgress(100);
        binding.rightProgress.setProgress(100);
    }

    @Override
    public void showOptions(List<CountryBean> items, boolean clear) {
        String country = UserPrefs.getInstance().getCountry();
        for (CountryBean bean : items) {
            bean.countryNum.equals(country);
        }
        // Sets up the popup's country list as a flow layout with 8 dp spacing. An All entry with
        // an empty code is inserted at index 0 of the passed list itself, and the selected,
        // adapter and applied country are all reset to empty, which selects All.
        AgeRangePopup popup = filterPopup;
        FlowLayoutManager manager = new FlowLayoutManager();
        popup.binding.countryList.addItemDecoration(
                new SpacingItemDecoration(ToastUtils.dp2px(popup.context, 8.0f)));
        popup.binding.countryList.setLayoutManager(manager);
        popup.countryAdapter = new CountryFilterAdapter(popup.context);
        items.add(0, new CountryBean(popup.context.getResources().getString(R.string.All), "", ""));
        popup.countryAdapter.setData(items);
        popup.selectedCountry = "";
        CountryFilterAdapter countryAdapter = popup.countryAdapter;
        countryAdapter.selectedCountry = "";
        countryAdapter.notifyDataSetChanged();
        popup.appliedCountry = popup.selectedCountry;
        popup.binding.countryList.setAdapter(popup.countryAdapter);
        popup.countryAdapter.onItemClickListener = new FilterItemClickListener(popup);

        // A clearing options load also posts a non-clearing card refresh two seconds later.
        if (clear) {
            scheduleRefresh(false);
        }
    }

    @Override
    public void onScroll(float progress, float offsetX) {
        // Ignored during programmatic swipes so the tint they set stays fixed.
        if (swipeLocked) {
            return;
        }
        CardViewHolder holder0 = holders.get(0);
        if (holder0 != null) {
            // A drag left tints pass and a drag right tints like, by the offset's size capped at
            // 0.8. Example: offsetX -0.5 gives pass 0.5 and like 0; offsetX 1.2 gives like 0.8 and
            // pass 0.
            holder0.passLayout.setAlpha(offsetX < 0 ? ((Math.abs(offsetX) > 0.8) ? 0.8f : -offsetX) : 0.0f);
            holder0.likeLayout.setAlpha(offsetX > 0 ? ((Math.abs(offsetX) > 0.8) ? 0.8f : offsetX) : 0.0f);
        }
    }

    /**
     * Cached child views of one card, stored as the card view's tag so rebinding skips view
     * lookups.
     */
    public static class CardViewHolder {
        public FrameLayout loadingContainer;
        public FrameLayout cardContainer;
        public VideoPlayer videoView;
        public ImageView connectingIcon;
        public ImageView avatarImage;
        public ImageView avatarImage2;
        public ImageView vipIcon;
        public ImageView nationalFlag;

        public TextView nationalText;
        public TextView nicknameText;
        public TextView ageText;
        public TextView infoText;
        public View passLayout;
        public View likeLayout;
        public View passView;
        public View likeView;
        public View itemView;
        public int position;
        public ImageView likeIcon;
        public FrameLayout likeContainer;
        public FrameLayout vipContainer;
    }

    @Override
    public void onLeftCardExit(Object dataObject) {
        // A left exit means pass: refill the bars, release the top card's player, and send a pass
        // record built from the card's modified and expireAt values through the presenter.
        ArticleBean o = ((ArticleBean) dataObject);
        resetProgress();
        CardViewHolder holderx = holders.get(0);
        if (holderx != null) {
            holderx.videoView.release();
        }

        RecordRequest r = new RecordRequest();
        r.reason = "pass";
        r.modified = o.modified;
        r.kind = o.expireAt;
        presenter.loadItemDetail(r, o);
    }

    @Override
    public void onRightCardExit(Object dataObject) {
        // Mirrors the left exit but records a like for the card.
        ArticleBean o = ((ArticleBean) dataObject);
        resetProgress();
        CardViewHolder holderx = holders.get(0);
        if (holderx != null) {
            holderx.videoView.release();
        }

        RecordRequest r = new RecordRequest();
        r.reason = "like";
        r.modified = o.modified;
        r.kind = o.expireAt;
        presenter.loadItemDetail(r, o);
    }

    @Override
    public void onItemClicked(MotionEvent ev, View v, Object dataObject) {
    }

    @Override
    public void onShow() {
        // Resumes and mutes whichever player videoPlayer currently points to.
        if (videoPlayer != null) {
            videoPlayer.play();
            videoPlayer.setMute(true);
        }
    }

    @Override
    public void onHide() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    public void onSwipeAway(View view) {
        // Fired when a swipe finishes. Clearing swipeLocked here re-enables drag tinting and the
        // like button after a programmatic swipe.
        swipeCount++;
        swipeLocked = false;
        updateMatches();
    }

    @Override
    public void showDetailError(int errorCode, String errorMsg) {
    }

    public boolean swipeLocked = false;

    public static void postRefresh(MatchFragment fragment, boolean clear) {
        // Static form of scheduleRefresh, used by the click listeners; the task runs two seconds
        // later unless onDestroy clears the handler first.
        fragment.handler.postDelayed(new MatchRefreshTask(fragment, clear), 1000 * 2);
    }

    public static void updateMatchesWhenResumed(MatchFragment fragment, int delay) {
        // Calls updateMatches at once if the fragment is resumed; otherwise it registers a
        // lifecycle observer built with the fragment and delay.
        if (((LifecycleRegistry) fragment.getLifecycle()).getCurrentState() == Lifecycle.State.RESUMED) {
            fragment.updateMatches();
        } else {
            fragment.getLifecycle().addObserver(new MatchFragment$16(fragment, delay));
        }
    }

    public static void updateMatchesNow(MatchFragment fragment, int delay) {
        fragment.updateMatches();
    }

    public static void runWhenResumed(final MatchFragment fragment) {
        // Same resumed-or-defer pattern, applied to fadeInFirstCard.
        if (((LifecycleRegistry) fragment.getLifecycle()).getCurrentState() == Lifecycle.State.RESUMED) {
            fragment.fadeInFirstCard();
        } else {
            fragment.getLifecycle().addObserver(new MatchFragment$21(fragment));
        }
    }

    public static void startProgressTimer(final MatchFragment fragment, final long duration) {
        // The bar maximum is the duration in 100 ms steps, matching the 100 ms tick period.
        // Example: 8000 ms gives a maximum of 80, so a full countdown takes 80 ticks. Any running
        // timer is cancelled, but a new one starts only when no match dialog is open.
        final int max = (int) (duration / 100L);
        fragment.binding.leftProgress.setMax(max);
        fragment.binding.rightProgress.setMax(max);
        fragment.binding.leftProgress.setProgress(max);
        fragment.binding.rightProgress.setProgress(max);
        if (fragment.timer != null) {
            fragment.timer.cancel();
        }
        if (!fragment.matching) {
            final ProgressTickTask tickTask = new ProgressTickTask(fragment);
            fragment.timer = new Timer();
            fragment.timer.schedule(tickTask, 0L, 100L);
        }
    }

    public static void startMatchAnimation(final MatchFragment fragment) {
        // Loads the start-button animator resource, attaches it to the start layout and starts it.
        final AnimatorSet leftButtonAnim = (AnimatorSet) AnimatorInflater.loadAnimator(fragment.getContext(),
                R.animator.animator_match_start);
        leftButtonAnim.setTarget(fragment.binding.startMatchLayout);
        leftButtonAnim.start();
    }

    public static void startLeftHeadAnimation(final MatchFragment fragment) {
        final AnimatorSet leftButtonAnim = (AnimatorSet) AnimatorInflater.loadAnimator(fragment.getContext(),
                R.animator.animator_match_head_start);
        leftButtonAnim.setTarget(fragment.binding.leftMatchIcon);
        // The left and right head animations share one animator resource and differ only in target
        // view and listener.
        leftButtonAnim.addListener(new LeftHeadAnimListener(fragment));
        leftButtonAnim.start();
    }

    public static void startRightHeadAnimation(final MatchFragment fragment) {
        final AnimatorSet leftButtonAnim = (AnimatorSet) AnimatorInflater.loadAnimator(fragment.getContext(),
                R.animator.animator_match_head_start);
        leftButtonAnim.setTarget(fragment.binding.rightMatchIcon);
        leftButtonAnim.addListener(new RightHeadAnimListener(fragment));
        leftButtonAnim.start();
    }

    public static void fadeInFirstCardNow(final MatchFragment fragment) {
        fragment.fadeInFirstCard();
    }

    public static ViewBinding getBindingOnEmpty(final MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding getBindingForPass(final MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding getBindingForLike(final MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding getBindingForHide(final MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding getBindingForStart(final MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding getBindingForVip(final MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding getBindingForMore(final MatchFragment fragment) {
        return fragment.binding;
    }

    /**
     * MatchRefreshTask reads the presenter through this accessor and casts it to ListPresenter.
     */
    public static BasePresenter getPresenter(final MatchFragment fragment) {
        return fragment.presenter;
    }

    public static ViewBinding getBindingForSwipe(final MatchFragment fragment) {
        return fragment.binding;
    }
}
