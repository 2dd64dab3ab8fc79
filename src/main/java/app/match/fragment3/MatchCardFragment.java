/*
 * Drives a swipeable stack of match cards. Presenter results arrive through appendContacts into
 * the adapter's list, getView binds each card and plays the video of the card at position 0, and
 * the swipe callbacks send a like or pass record whose response may open a call or a pair of match
 * dialogs. Loads are deferred through scheduleReload, which posts a DelayedLoadTask on uiHandler
 * two seconds later; emptyCount and pendingRefresh decide when more loads are asked for and when
 * the no-data screen shows. These paths share the position-0 holder in topCards, the current
 * videoPlayer, progressTimer, and the cardAnimating, connecting and showingDialog flags. onDestroy
 * tears down the handler work, timer, player and event bus registration that initViews and the
 * card bindings set up.
 */
package app.match.fragment3;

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

import com.library.flowlayout.FlowLayoutManager;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.base.base5.home.fragment.MatchFragment$16;
import com.raltavik.tinkme.base.base5.home.fragment.MatchFragment$21;
import com.raltavik.tinkme.base.base5.home.fragment.MatchFragment$22;
import com.raltavik.tinkme.view.swip.SwipeFlingAdapterView;

import app.video.list3.VideoPlayerView;
import app.video.list3.VideoController;
import app.video.list3.VideoPreloader;
import app.user.manager.image.ImageLoader;
import app.camera.CameraHelper;
import app.match.presenter3.ContactListView;
import app.match.presenter3.ContactListPresenter;
import app.match.presenter3.ContactPageView;
import app.match.dialog3.AgeRangePopup;
import app.match.dialog3.AgeRangeItemListener;
import app.match.dialog3.MatchSuccessDialog;
import app.match.dialog3.MatchingDialog;
import app.match.dialog3.DismissListener;
import app.adapter.CountryAdapter;
import app.ui.binding.MatchFragmentBinding;
import h.q.a.r.a.request.ItemBoundsRequest;
import h.q.a.r.a.request.RecordRequest;
import app.model.remote.ArticleBean;
import app.model.remote.CountryBean;
import app.model.remote.WrapperBean2;
import app.model.request.ReportRequest;
import app.model.UserDetail;
import app.model2.Ticket;
import app.core.Logger;
import app.call.model.CallState;
import app.call.model.CallType;
import app.im.bootstrap.ToastUtils;
import app.user.UserPrefs;
import app.user.manager.CallbackManager;
import h.q.a.i.e.callback.ActionListener;
import h.q.a.i.e.popup.ReportPopup;
import app.widget.SpacingDecoration;
import pay.ui2.VipActivity2;
import app.personalinfo.ui.PersonalInfoActivity2;
import mvp.base.PresenterFragment;
import app.util.StringUtils;
import app.call.CallActions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view and as fling and item listener for the swipe view; binding and
 * presenter come from the base class.
 */
public class MatchCardFragment extends PresenterFragment<MatchFragmentBinding, ContactListView> implements
        ContactPageView, SwipeFlingAdapterView.c,
        SwipeFlingAdapterView.b {

    /**
     * View references of one inflated card, stored as the view's tag so a recycled view skips the
     * findViewById lookups; position records the index last bound to it.
     */
    public static class CardHolder {
        public View root;
        public ImageView headImage;
        public ImageView nationalFlag;
        public ImageView headImage2;
        public TextView nicknameView;
        public TextView ageView;
        public TextView infoView;
        public FrameLayout videoContainer;
        public VideoPlayerView videoView;
        public View passOverlay;
        public View likeOverlay;
        public View passMark;
        public View likeMark;
        public FrameLayout loadingLayer;
        public ImageView connectingIcon;
        public FrameLayout likeLayout;
        public ImageView likeIcon;
        public TextView nationalityView;
        public FrameLayout vipLayout;
        public ImageView vipIcon;
        public int position;
    }

    /**
     * Adapter over items, the list the swipe view shows; index 0 is the top card, and binding that
     * index also sets currentMatch, topCards and, for non-vip cards, videoPlayer.
     */
    public class MatchCardAdapter extends BaseAdapter {

        public ArrayList<ArticleBean> items = new ArrayList<>();
        /**
         * Height-to-width ratio of the cover box, equal to COVER_HEIGHT / COVER_WIDTH (127 / 94 ≈
         * 1.351); getView compares each video's ratio against it.
         */
        public float percent = 1.3510638F;

        @Override
        public boolean isEmpty() {
            return items.isEmpty();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // An empty list yields null instead of an element.
            return items == null || items.size() == 0 ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CardHolder holder = null;
            View view = convertView;
            // A new view is inflated and wired once; a recycled view reuses the holder from its
            // tag, so all per-item state below has to be set again on every call.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match, parent, false);

                holder = new CardHolder();
                holder.headImage = view.findViewById(R.id.iv_head_match);
                holder.nationalFlag = view.findViewById(R.id.iv_national);
                holder.nicknameView = view.findViewById(R.id.tv_nickname);
                holder.ageView = view.findViewById(R.id.tv_age);
                holder.infoView = view.findViewById(R.id.tv_info);
                holder.videoContainer = view.findViewById(R.id.container);
                holder.videoView = view.findViewById(R.id.videoView);
                holder.passOverlay = view.findViewById(R.id.rl_pass);
                holder.likeOverlay = view.findViewById(R.id.rl_like);
                holder.passMark = view.findViewById(R.id.v_pass);
                holder.likeMark = view.findViewById(R.id.v_like);
                // Rounds the card's video view to 10 dp, the same radius used for the images
                // loaded below.
                holder.videoView.setCornner(ToastUtils.dp2px(getContext(), 10));
                holder.loadingLayer = view.findViewById(R.id.fl_loading);
                holder.connectingIcon = view.findViewById(R.id.iv_connectting);
                holder.headImage2 = view.findViewById(R.id.iv_head_match2);
                holder.likeIcon = view.findViewById(R.id.iv_like);
                holder.likeLayout = view.findViewById(R.id.fl_like);
                holder.vipIcon = view.findViewById(R.id.iv_vip);
                holder.vipLayout = view.findViewById(R.id.fl_vip);
                holder.nationalityView = view.findViewById(R.id.tv_national);
                holder.videoView.setScreenScaleType(5);
                view.setTag(holder);
            } else {
                holder = (CardHolder) view.getTag();
            }
            holder.position = position;

            ArticleBean item = items.get(position);
            // Every bound card with a video is handed to the preloader with its index, not only
            // the top one, so later cards reach it before they rise to position 0.
            if (item.videoUrl != null) {
                matchImageLoader.preload(item.videoUrl, position);
            }

            ImageLoader.loadPlainPlaceholderFragment(MatchCardFragment.this, item.avatarUrl, holder.headImage, -1, -1);
            ImageLoader.loadPlainFragment(MatchCardFragment.this, item.flagUrl, holder.nationalFlag);
            ImageLoader.loadResourceRounded(getActivity(), R.mipmap.bg_match_connect, holder.headImage2, R.mipmap.bg_match_connect, R.mipmap.bg_match_connect, ToastUtils.dp2px(getContext(), 10));

            ImageLoader.loadResourceRounded(getActivity(), R.mipmap.bg_match_connect, holder.vipIcon, R.mipmap.bg_match_connect, R.mipmap.bg_match_connect, ToastUtils.dp2px(getContext(), 10));


            // Both sides start at the cover box size in pixels; one of them is then grown below.
            int dp = ToastUtils.dp2px(getContext(), COVER_WIDTH);
            int dp1 = ToastUtils.dp2px(getContext(), COVER_HEIGHT);

            // Grow one side of the cover so the video fills it at its own aspect ratio
            int width = item.videoWidth > 0 ? item.videoWidth : 720;
            // Missing or zero dimensions fall back to 720×1280, which also keeps the division
            // below away from a zero width.
            int height = item.videoHeight > 0 ? item.videoHeight : 1280;
            float scale = height * 1.0f / width;

            // A video taller than the box (scale above 1.351) keeps the width and stretches the
            // height: the default 720×1280 gives scale ≈ 1.778, so the height becomes about 94 dp
            // × 1.778 ≈ 167 dp. Otherwise the height is kept and the width stretched: 1280×720
            // gives scale 0.5625, so the width becomes 127 dp / 0.5625 ≈ 226 dp.
            if (scale > percent) {
                dp1 = (int) (dp * scale);
            } else {
                dp = (int) (dp1 * (1.0f / scale));
            }

            // The computed size is stored on the player view's own width and height fields.
            holder.videoView.width = dp;
            holder.videoView.height = dp1;

            holder.nicknameView.setText(item.nickname);;
            StringUtils.appendToText(new StringBuilder(), item.age, "", holder.ageView);
            holder.infoView.setText(item.info);

            holder.root = view;
            // Every card's video starts muted; the top card's player is muted again after setUrl
            // and after start.
            holder.videoView.setMute(true);
            holder.nationalityView.setText(item.nationality);

            // Binding index 0 makes this item the target of the card tap, which opens its profile,
            // and of the report popup.
            if (position == 0) {
                currentMatch = item;
            }
            CardHolder finalHolder2 = holder;
            // A new listener is created on each bind, so redeemed only blocks repeat taps until
            // the card is bound again; cardAnimating blocks taps while a programmatic swipe is
            // running.
            holder.likeIcon.setOnClickListener(new View.OnClickListener() {
                boolean redeemed = false;

                @Override
                public void onClick(View v) {
                    if (!redeemed && !cardAnimating) {
                        redeemed = true;

                        // Plays the like animation once; after its duration the container is
                        // hidden and the top card is sent out with the like overlay at 0.8.
                        binding.likeContainer.setVisibility(View.VISIBLE);
                        binding.likeAnimView.setLoopCount(1);
                        try {
                            binding.likeAnimView.e();
                        } catch (Exception e) {

                        }

                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.likeContainer.setVisibility(View.GONE);
                                // The top holder is looked up when the delay ends, not at tap
                                // time, so this acts on whatever card is at position 0 by then;
                                // cardAnimating stays true until E0 clears it.
                                CardHolder top = topCards.get(0);

                                if (top != null) {
                                    cardAnimating = true;

                                    top.passOverlay.setAlpha(0);
                                    top.likeOverlay.setAlpha(0.8f);
                                    binding.swipeView.e(500);
                                }
                            }
                        }, binding.likeAnimView.getDuration());

                        binding.likeContainer.setVisibility(View.VISIBLE);

                        // Detaching the icon hides it from further taps on this card.
                        finalHolder2.likeLayout.removeView(finalHolder2.likeIcon);
                    }
                }
            });
            // Reattaches a like icon that an earlier tap removed from this recycled view, at index
            // 0 of its layout.
            if (holder.likeIcon.getParent() == null) {
                holder.likeLayout.addView(holder.likeIcon, 0);
            }

            holder.vipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VipActivity2.start(getContext(), "3");
                }
            });

            // Only a non-vip top card plays video: its url is resolved through the preloader, its
            // view becomes videoPlayer, and its play states start the progress countdown.
            if (position == 0 && !item.vipOnly) {
                holder.vipLayout.setVisibility(View.GONE);
                String url = matchImageLoader.resolveUrl(item.videoUrl);
                holder.videoView.setScreenScaleType(5);

                holder.videoView.setUrl(url);;
                holder.videoView.setMute(true);
                // Bars sit full at a scale of 100 until playback reports a duration and
                // startProgressTimer rescales them.
                setProgressFull();

                VideoPlayerView player = holder.videoView;
                // Starts now only if the fragment is resumed; otherwise a lifecycle observer built
                // with this player is registered instead.
                if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    player.start();
                    player.setMute(true);
                } else {
                    getLifecycle().addObserver(new MatchFragment$22(MatchCardFragment.this, player));
                }

                CardHolder finalHolder = holder;
                holder.videoView.setOnStateChangeListener(new VideoPlayerView.StateChangeListener() {
                    // played makes the countdown start at most once per bind, whichever of the
                    // success or failure branches fires first.
                    boolean played = false;

                    @Override
                    public void onPlayerStateChanged(int playerState) {
                        StringUtils.logInt("", playerState, "getView-onPlayerStateChanged");
                    }

                    @Override
                    public void onPlayStateChanged(int playState) {
                        StringUtils.logInt("", playState, "getView-onPlayStateChanged");

                        // State 3 starts the countdown from the video's duration and drops the
                        // loading layer, so a 15000 ms video gives bars of 150 ticks; state -1 or
                        // 4 falls through to a network-error toast and the 8000 ms fallback; any
                        // other state returns with no action.
                        if (playState != -1) {
                            if (playState == 3) {
                                if (!played) {
                                    startProgressTimer(finalHolder.videoView.getDuration());
                                    played = true;
                                }
                                finalHolder.videoContainer.removeView(finalHolder.loadingLayer);
                                return;
                            }
                            if (playState != 4) {
                                return;
                            }
                        }
                        if (!played) {
                            ToastUtils.showToast(R.string.net_error);
                            startProgressTimer(8000);
                            played = true;
                        }
                    }
                });

                // From here on, pause, resume and release in this fragment act on the top card's
                // player rather than the one created in initViews.
                videoPlayer = holder.videoView;
            } else {
                // Players of cards that are not a non-vip top card are released, so they never
                // keep playing from an earlier binding.
                holder.videoView.release();
                if (item.vipOnly) {
                    holder.vipLayout.setVisibility(View.VISIBLE);
                    // A vip-only top card gets the fixed 8000 ms countdown in place of a video length.
                    if (position == 0) {
                        startProgressTimer(8000);
                    }
                } else {
                    holder.vipLayout.setVisibility(View.GONE);
                }
            }

            // Clears overlays left from an earlier drag or programmatic swipe on this recycled
            // view.
            holder.passOverlay.setAlpha(0f);
            holder.likeOverlay.setAlpha(0f);

            // topCards only ever holds key 0: the holder most recently bound at position 0, which
            // the like, swipe, scroll and showTopCard paths read.
            if (position == 0) {
                topCards.put(position, holder);
            }

            return view;
        }
    }

    public AgeRangePopup filterPopup;
    public ArticleBean currentMatch;

    /**
     * Created in initViews; getView feeds it each card's video url and resolves the top card's
     * playable url through it.
     */
    public VideoPreloader matchImageLoader;
    /**
     * Filter config passed to every load by DelayedLoadTask; createView builds it with a page size
     * of 40.
     */
    public ItemBoundsRequest matchConfig;
    /**
     * Guards the intro animations in onResume so they run once until onDestroy clears it.
     */
    public boolean started;

    /**
     * Main-thread handler for all delayed work in this fragment; a message with what equal to 1
     * leads to loadWhenResumed(0). onDestroy removes every pending callback and message.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                loadWhenResumed(0);
            }
        };
    };

    public MatchCardAdapter cardAdapter;
    /**
     * Set only by tapping startMatchText; while true, p0 and the Ticket event schedule more loads.
     */
    public boolean pendingRefresh = false;
    /**
     * Starts as a standalone player from initViews and is replaced by the top card's player in
     * getView; onFragmentResume, onFragmentPause, showDetail and onDestroy act on whichever is
     * current.
     */
    public VideoPlayerView videoPlayer;
    public VideoController videoController;

    public SurfaceHolder surfaceHolder;
    public CameraHelper cameraHelper;

    /**
     * The camera preview follows the surface: each size change asks for the camera permission and,
     * once granted, restarts the preview; destroying the surface stops it.
     */
    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Restart the camera preview once the camera permission is granted
            ToastUtils.requestPermission(MatchCardFragment.this, new ActionListener() {
                @Override
                public void onGranted() {
                    // Stopping first lets the restarted preview pick up the changed surface.
                    cameraHelper.stopPreview();
                    cameraHelper.startPreview();
                }

                @Override
                public void onDenied() {

                }
            }, Manifest.permission.CAMERA);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            cameraHelper.stopPreview();
        }
    };

    /**
     * Keyed by adapter position, but getView only stores position 0.
     */
    public HashMap<Integer, CardHolder> topCards = new HashMap<>();

    /**
     * Countdown for the top card; each path that creates a new timer cancels the old one first,
     * and n0, showDetail and onDestroy cancel it.
     */
    public Timer progressTimer;
    /**
     * Cover box size in dp, used both for card sizing and as the camera preview size in initViews.
     */
    private final static float COVER_WIDTH = 94;
    private final static float COVER_HEIGHT = 127;

    /**
     * Counts completed swipes in E0; only logged, in n0.
     */
    public int swipeCount = 0;
    /**
     * Number of consecutive refreshes that returned no cards; a non-empty refresh or a reload from
     * DelayedLoadTask resets it to 0, and above 3 p0 stops scheduling loads.
     */
    public int emptyCount = 0;
    /**
     * True while the match dialogs are up; startProgressTimer then sets the bars but schedules no
     * timer.
     */
    public boolean connecting;
    /**
     * Blocks showDetail from opening a second set of dialogs; cleared when the matching dialog is
     * dismissed.
     */
    public boolean showingDialog;

    @Override
    public void initPresenter() {
        new ContactListPresenter(this);
        // The first page is requested as soon as the presenter is set up, before any start button
        // is tapped.
        presenter.loadFirstPage(false);
    }

    /**
     * Package-level access to the presenter for DelayedLoadTask.
     */
    ContactListView matchPresenter() {
        return presenter;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container) {
        binding = MatchFragmentBinding.inflate(inflater, container, false);

        // The filter config is built together with the binding; its country starts as an empty
        // string.
        matchConfig = new ItemBoundsRequest();
        matchConfig.pageSize = 40;
        matchConfig.country = "";
    }

    @Override
    public void initViews(Bundle savedInstanceState, View rootView) {
        // The guard avoids a second registration if views are set up again; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        surfaceHolder = binding.surfaceView.getHolder();
        cameraHelper = new CameraHelper(surfaceHolder, binding.surfaceView,
                ToastUtils.dp2px(getContext(), COVER_WIDTH), ToastUtils.dp2px(getContext(), COVER_HEIGHT));

        surfaceHolder.addCallback(surfaceCallback);

        // Player in use until a top card is bound; looping, rounded and scaled the same way as the
        // card players.
        videoPlayer = new VideoPlayerView(context);
        videoPlayer.setLooping(true);
        videoPlayer.setCornner(ToastUtils.dp2px(context, 10));
        videoPlayer.setScreenScaleType(5);
        videoController = new VideoController(context);
        videoPlayer.setVideoController(videoController);
        matchImageLoader = VideoPreloader.create(context);

        binding.swipeView.setIsNeedSwipe(true);
        binding.swipeView.setFlingListener(this);
        binding.swipeView.setOnItemClickListener(this);

        cardAdapter = new MatchCardAdapter();
        binding.swipeView.setAdapter(cardAdapter);

        // Initial screen shows only the start layout; the load paths swap in the loading,
        // no-network and no-data layouts.
        binding.startLayout.setVisibility(View.VISIBLE);
        binding.startLoadingLayout.setVisibility(View.GONE);
        binding.noNetworkLayout.setVisibility(View.GONE);
        binding.noDataLayout.setVisibility(View.GONE);

        // The guide overlay shows until tapped once; the tap is stored in UserPrefs so later
        // setups skip it.
        if (UserPrefs.getInstance().isGuideShown()) {
            binding.guideLayout.setVisibility(View.GONE);
        } else {
            binding.guideLayout.setVisibility(View.VISIBLE);
            binding.guideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.guideLayout.setVisibility(View.GONE);
                    UserPrefs.getInstance().setGuideShown(true);
                }
            });
        }

        // Start and rematch both show the loading layout and schedule a reload two seconds later;
        // unlike startMatchText, they leave pendingRefresh as it is.
        binding.startMatchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                binding.startLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.GONE);
                binding.connectingView.setLoop(true);
                try {
                    binding.connectingView.e();
                } catch (Exception e) {

                }

                scheduleReload(true);
            }
        });

        binding.rematchDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                binding.startLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.GONE);
                binding.connectingView.setLoop(true);
                try {
                    binding.connectingView.e();
                } catch (Exception e) {

                }

                scheduleReload(true);
            }
        });

        // Same as the start button, but also sets pendingRefresh, which lets p0 and the Ticket
        // event ask for more cards.
        binding.startMatchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.startLayout.setVisibility(View.GONE);
                binding.connectingView.setLoop(true);

                try {
                    binding.connectingView.e();
                } catch (Exception e) { }

                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                pendingRefresh = true;
                scheduleReload(true);
            }
        });

        // The view bound as filterIcon opens the report popup for the current top card's user, and
        // does nothing before a card has been bound.
        binding.filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentMatch != null) {
                    new ReportPopup(getActivity(), currentMatch.userId, 4).showAtCenter(binding.rootView);
                }
            }
        });

        // Age-range popup created once and reused; showContacts fills its country list, and
        // MatchFilterCallback is set as its listener.
        filterPopup = new AgeRangePopup(getContext());
        filterPopup.listener = new MatchFilterCallback(this);

        binding.reportIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopup.showAtLocation(binding.rootView, Gravity.TOP, 0, 0);
            }
        });

        // A card tap opens the profile of currentMatch, the item last bound at position 0, not the
        // tapped dataObject.
        binding.swipeView.setOnItemClickListener(new SwipeFlingAdapterView.b() {
            @Override
            public void T0(MotionEvent event, View v, Object dataObject) {
                if (currentMatch != null) {
                    PersonalInfoActivity2.start(getContext(), currentMatch.userId);
                }
            }
        });
    }

    /**
     * Counts the swipe and clears cardAnimating, which re-enables the like button and drag
     * overlays, then calls loadMatches.
     */
    @Override
    public void E0(View view) {
        ++swipeCount;
        cardAnimating = false;
        loadMatches();
    }

    /**
     * All deferred loads go through here: DelayedLoadTask runs on the main thread 2000 ms later,
     * and emptyData true makes it zero emptyCount first.
     */
    public final void scheduleReload(boolean emptyData) {
        uiHandler.postDelayed(new DelayedLoadTask(this, emptyData), 2000);
    }

    /**
     * Sends a pass record for the swiped item; the bars are refilled and the top card's player
     * released before the request.
     */
    @Override
    public void U0(Object dataObject) {
        ArticleBean item = (ArticleBean) dataObject;
        setProgressFull();

        CardHolder top = topCards.get(0);

        if (top != null) {
            top.videoView.release();
        }

        RecordRequest request = new RecordRequest();
        request.action = "pass";
        request.targetId = item.targetId;
        request.source = item.source;

        presenter.loadDetail(request, item);
    }

    /**
     * Same steps as U0, with the action "like".
     */
    @Override
    public void e0(Object dataObject) {
        ArticleBean item = (ArticleBean) dataObject;
        setProgressFull();

        CardHolder top = topCards.get(0);

        if (top != null) {
            top.videoView.release();
        }

        RecordRequest request = new RecordRequest();
        request.action = "like";
        request.targetId = item.targetId;
        request.source = item.source;

        presenter.loadDetail(request, item);
    }

    /**
     * Full bars at a scale of 100, shown while no countdown is running.
     */
    public final void setProgressFull() {
        binding.leftProgress.setMax(100);
        binding.rightProgress.setMax(100);
        binding.leftProgress.setProgress(100);
        binding.rightProgress.setProgress(100);
    }

    /**
     * Ticket event delivered on the main thread; it reloads only after matching was started
     * through startMatchText.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(Ticket event) {
        if (pendingRefresh) {
            scheduleReload(true);
        }
    }

    /**
     * Any load error hides every other state layout behind the no-network one.
     */
    @Override
    public void showRefreshError(int errorCode, String errorText) {
        binding.noNetworkLayout.setVisibility(View.VISIBLE);
        binding.startLayout.setVisibility(View.GONE);
        binding.startLoadingLayout.setVisibility(View.GONE);
        binding.noDataLayout.setVisibility(View.GONE);
    }

    /**
     * refresh true replaces the list while keeping the current first card in front; refresh false
     * appends the new cards.
     */
    @Override
    public void appendContacts(List<ArticleBean> list, boolean refresh) {
        if (refresh) {
            // Each empty refresh shows no-data, sends a report with code 1021 and adds to
            // emptyCount; any non-empty refresh zeroes it.
            boolean lastEmpty = list.size() == 0;
            if (lastEmpty) {
                binding.startLayout.setVisibility(View.GONE);
                binding.startLoadingLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.VISIBLE);
                ReportRequest param = new ReportRequest();
                param.page = "MatchFragment";
                param.action = "getMatchingData";
                param.code = 1021;
                param.message = "MatchData getMatchingData is empty";
                ToastUtils.report(param);
                emptyCount++;
            } else {
                emptyCount = 0;
            }

            // Keep the card currently on top in front of the refreshed list
            int previous = 0;
            ArrayList<ArticleBean> cached = new ArrayList<>();
            // For items [A, B, C] and a new list [X, Y] the result is [A, X, Y], with previous =
            // 1.
            if (cardAdapter.items.size() > 0) {
                ArticleBean top = cardAdapter.items.get(0);

                if (top != null) {
                    previous++;
                    cached.add(top);
                }
            }

            cached.addAll(list);

            cardAdapter.items.clear();
            cardAdapter.notifyDataSetChanged();

            if (cardAdapter.isEmpty()) {
                cardAdapter.items.addAll(cached);
                cardAdapter.notifyDataSetChanged();
            } else {
                cardAdapter.items.addAll(cached);
            }

            // A kept front card leads to showTopCard, which sets the pass overlay on it and calls
            // the swipe view with 500.
            if (previous != 0) {
                showTopCard();
            }
        } else {
            if (cardAdapter.isEmpty()) {
                cardAdapter.items.addAll(list);
                cardAdapter.notifyDataSetChanged();
            } else {
                cardAdapter.items.addAll(list);
            }
        }

        // The loading layout is hidden after either kind of result.
        binding.startLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * Set by showTopCard and the like button, cleared in E0; while true, drags don't update the
     * overlays and the like button ignores taps.
     */
    public boolean cardAnimating = false;

    /**
     * With pendingRefresh set, 3 or fewer cards left and no more than 3 empty refreshes in a row,
     * schedules a reload that keeps emptyCount; count 2 with emptyCount 4 schedules nothing. If a
     * refresh has been empty and no cards remain, the no-data layout and a report with code 1021
     * are posted to the main thread.
     */
    @Override
    public void p0(int count) {
        StringUtils.logInt("", count, "-----onAdapterAboutToEmpty1");

        if (pendingRefresh) {
            if (count <= 3 && emptyCount <= 3) {
                scheduleReload(false);
            }
        }

        if (emptyCount != 0 && count == 0) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    binding.noNetworkLayout.setVisibility(View.GONE);
                    binding.startLayout.setVisibility(View.GONE);
                    binding.startLoadingLayout.setVisibility(View.GONE);
                    binding.noDataLayout.setVisibility(View.VISIBLE);

                    ReportRequest param = new ReportRequest();
                    param.page = "MatchFragment";
                    param.action = "swipeEmpty";
                    param.code = 1021;
                    param.message = "MatchData swipe to empty";
                    ToastUtils.report(param);
                }
            });
        }
    }

    @Override
    public void showDetail(WrapperBean2 response, ArticleBean contact) {
        // Disabled responses and responses arriving while a dialog is up are ignored.
        if (!response.enabled) {
            return;
        }

        if (showingDialog) {
            return;
        }

        // directCall launches a video call built from the setting fields, unless a call is already
        // active; the countdown is not touched on this path.
        if (response.setting.directCall) {
            if (!CallState.INSTANCE.isActive()) {
                UserDetail detail = new UserDetail();
                detail.signature = response.setting.alias;
                detail.city = response.setting.code;
                detail.province = response.setting.source;
                detail.hobby = response.setting.description;

                CallActions.CallLauncher.launch(getActivity(), CallType.VIDEO, detail);
            }
        } else {
            // Otherwise the countdown and player stop while the success dialog and then the
            // matching dialog are shown in turn.
            connecting = true;
            showingDialog = true;
            if (progressTimer != null) {
                progressTimer.cancel();
            }
            videoPlayer.pause();
            MatchSuccessDialog matchSuccessDialog = new MatchSuccessDialog();
            matchSuccessDialog.avatarUrl = response.setting.category;
            matchSuccessDialog.dismissListener = new DismissListener() {
                @Override
                public void onDismiss() {
                    MatchingDialog matchingDialog = new MatchingDialog();
                    matchingDialog.userInfo = response.setting;
                    matchingDialog.listener = new MatchingDialog.MatchingDialogListener() {
                    };
                    matchingDialog.show(getChildFragmentManager(), "showMatchSuccessDialog");
                    matchingDialog.dismissListener = new DismissListener() {
                        @Override
                        public void onDismiss() {
                            // Closing the matching dialog restarts the player muted and resumes
                            // progress updates every 100 ms with ProgressResumeTask instead of a
                            // fresh countdown.
                            showingDialog = false;
                            connecting = false;
                            videoPlayer.start();
                            videoPlayer.setMute(true);
                            if (progressTimer != null) {
                                progressTimer.cancel();
                            }
                            ProgressResumeTask resumeTask = new ProgressResumeTask(MatchCardFragment.this);
                            progressTimer = new Timer();
                            progressTimer.schedule(resumeTask, 0, 100);
                        }
                    };
                }
            };
            matchSuccessDialog.show(getChildFragmentManager(), "showMatchConnectDialog");
        }
    }

    @Override
    public void showDetailError(int errorCode, String errorText) {

    }

    @Override
    public void showContactsError(int errorCode, String errorText) {

    }

    @Override
    public void T0(MotionEvent event, View view, Object dataObject) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Intro runs on the first resume only: the start text and the left head animate after 500
        // ms, and the right head 1000 ms after the left one starts.
        if (!started) {
            started = true;
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playStartAnimation();
                }
            }, 500);

            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playHeadAnimation();
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playSecondHeadAnimation();
                        }
                    }, 1000);
                }
            }, 500);
        }
    }

    @Override
    public void onFragmentResume() {
        // Resumes whichever player is current, always muted.
        if (videoPlayer != null) {
            videoPlayer.resume();
            videoPlayer.setMute(true);
        }
    }

    @Override
    public void onFragmentPause() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    private void playStartAnimation() {

        AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_match_start);
        animator.setTarget(binding.startMatchText);
        animator.start();
    }

    /**
     * Left and right head animations share one animator resource and differ only in target view
     * and end listener.
     */
    private void playHeadAnimation() {
        AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_match_head_start);
        animator.setTarget(binding.leftMatchIcon);
        animator.addListener(new LeftHeadAnimListener(this));
        animator.start();
    }

    private void playSecondHeadAnimation() {
        AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_match_head_start);
        animator.setTarget(binding.rightMatchIcon);
        animator.addListener(new RightHeadAnimListener(this));
        animator.start();
    }

    /**
     * Calls loadMatches only in the resumed state; otherwise a lifecycle observer built with count
     * is registered instead.
     */
    private void loadWhenResumed(int count) {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            loadMatches();
        } else {
            getLifecycle().addObserver(new MatchFragment$16(this, count));
        }
    }

    /**
     * Marks the top card for a pass, sets cardAnimating, and calls the swipe view with 500; does
     * nothing while no position-0 holder exists.
     */
    public final void showTopCard() {
        CardHolder top = topCards.get(0);

        if (top != null) {
            cardAnimating = true;

            top.passOverlay.setAlpha(0.8f);
            top.likeOverlay.setAlpha(0f);
            binding.swipeView.d(500);
        }
    }

    private void showTopCardWhenResumed() {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            showTopCard();
        } else {
            getLifecycle().addObserver(new MatchFragment$21(this));
        }
    }

    public final void loadMatches() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes what initViews and the card bindings set up: event bus registration, queued
        // handler work including pending DelayedLoadTasks, the countdown and the current player.
        // Clearing started lets the intro run again on the next resume.
        EventBus.getDefault().unregister(this);
        CallbackManager.getInstance().unregister(toString());
        started = false;
        uiHandler.removeCallbacksAndMessages(null);
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    @Override
    public void n0() {
        // Drops the first adapter item, moving the next one to index 0, and stops the countdown of
        // the card that left.
        if (cardAdapter.items.size() > 0) {
            cardAdapter.items.remove(0);
            cardAdapter.notifyDataSetChanged();
        }
        if (progressTimer != null) {
            progressTimer.cancel();
        }

        Logger.log("-----removeFirstObjectInAdapter", StringUtils.newBuilder("").append(swipeCount).toString());
    }

    @Override
    public void onScroll(float scrollProgressPercent, float scrollProgressPercent2) {
        // Only the second argument is used: negative values show the pass overlay, positive ones
        // the like overlay, each capped at 0.8. For example −0.5 gives pass 0.5 and like 0, and
        // −1.2 gives pass 0.8.
        if (!cardAnimating) {
            CardHolder top = topCards.get(0);
            if (top != null) {
                top.passOverlay.setAlpha(scrollProgressPercent2 < 0 ?
                        (Math.abs(scrollProgressPercent2) > 0.8 ? 0.8f : (0 - scrollProgressPercent2)) : 0f);
                top.likeOverlay.setAlpha(scrollProgressPercent2 > 0 ?
                        (Math.abs(scrollProgressPercent2) > 0.8 ? 0.8f : scrollProgressPercent2) : 0f);
            }
        }
    }

    @Override
    public void showContacts(List<CountryBean> list, boolean refresh) {
        String countryNum = UserPrefs.getInstance().getCountryNum();

        for (CountryBean countryInfo : list) {
            countryInfo.countryNum.equals(countryNum);
        }

        // Builds the popup's country list: an entry labeled with the All string goes first,
        // inserted into the passed list itself, and the selection is set to an empty code in both
        // the popup and its adapter.
        FlowLayoutManager layoutManager = new FlowLayoutManager();
        filterPopup.binding.countryRecycler.addItemDecoration(
                new SpacingDecoration(ToastUtils.dp2px(filterPopup.context, 8.0F)));
        filterPopup.binding.countryRecycler.setLayoutManager(layoutManager);
        filterPopup.adapter = new CountryAdapter(filterPopup.context);
        list.add(0, new CountryBean(filterPopup.context.getResources().getString(R.string.All), "", ""));
        filterPopup.adapter.setData(list);
        filterPopup.selectedCountry = "";
        CountryAdapter countryAdapter = filterPopup.adapter;
        countryAdapter.selectedCode = "";
        countryAdapter.notifyDataSetChanged();
        filterPopup.currentCountry = filterPopup.selectedCountry;
        filterPopup.binding.countryRecycler.setAdapter(filterPopup.adapter);
        filterPopup.adapter.listener = new AgeRangeItemListener(filterPopup);

        // A refresh schedules a reload that keeps emptyCount.
        if (refresh) {
            scheduleReload(false);
        }
    }

    /**
     * Sets both bars to duration / 100 ticks, so 8000 ms gives 80, and replaces any running timer
     * with a SeekBarTickTask every 100 ms.
     */
    private void startProgressTimer(long duration) {
        int count = (int) (duration / 100);

        binding.leftProgress.setMax(count);
        binding.rightProgress.setMax(count);
        binding.leftProgress.setProgress(count);
        binding.rightProgress.setProgress(count);

        if (progressTimer != null) {
            progressTimer.cancel();
        }

        // While connecting, the bars are set but no timer is started.
        if (!this.connecting) {
            SeekBarTickTask progressTimerTask = new SeekBarTickTask(this);
            progressTimer = new Timer();
            progressTimer.schedule(progressTimerTask, 0, 100);
        }
    }
}
