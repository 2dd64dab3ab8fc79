/*
 * Binds OrderBean entries to video cards in a RecyclerView owned by a VideoFragment. Each bind
 * loads the thumbnail, avatar, flag and level images, fills the name and status views, and sets up
 * the buttons. The greeting button goes through CallbackManager.requestItem, the voice and video
 * buttons go through requestStatus, and the message button opens TalkActivity. Both network paths
 * show the fragment's loading state first and hide it in every callback, then update the card or
 * route to a call, VIP or diamond screen.
 */
package app.video.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.call.support.CallActions;
import app.model.remote.FlagsBean;
import app.model.remote.OrderBean;
import app.model.remote.ProductBean;
import app.model.remote.StatusFlagBean;
import app.model2.Label;
import app.im.bootstrap.ToastUtils;
import app.image.preview.PersonalInfoActivity2;
import app.ui.binding.VideoFragmentBinding;
import app.user.manager.CallbackManager;
import h.q.a.i.e.transform.ImageLoader;
import pay.ui.DiamondPayActivity;
import pay.ui.VipActivity2;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.base.base2.video.fragment.VideoFragment;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter {

    /**
     * Copied once from the fragment in the constructor, then used for inflation, preloading and
     * TalkActivity.
     */
    public Context context = null;
    /**
     * Held by reference rather than copied; the greeting callbacks write back into the product
     * objects in this list.
     */
    public final List<OrderBean> items;
    public final VideoFragment fragment;

    public VideoListAdapter(List<OrderBean> items, VideoFragment videoFragment) {
        this.items = items;
        this.fragment = videoFragment;
        this.context = videoFragment.getContext();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every card inflates the same layout, and viewType is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_item, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder viewHolder = ((VideoViewHolder) holder);
        OrderBean video = items.get(position);

        // Asks ImagePreloader to preload for this entry's orderNo at this position, before the
        // card's own images are requested.
        ImagePreloader.getInstance(context).preload(video.orderNo, position);

        // video.status is passed as the thumbnail source and drawn with 20 dp corners, which
        // ToastUtils.dp2px converts to pixels.
        ImageLoader.loadRoundImage(
                fragment,
                video.status,
                viewHolder.thumbView,
                R.drawable.video_place_holder,
                R.drawable.video_error_holder,
                ToastUtils.dp2px(fragment.getContext(), 20)
        );

        viewHolder.anchorNameView.setText(video.product.code);

        // Category "1" uses the meal placeholder for both loading and error. Any other value,
        // including null, uses the female placeholder, since TextUtils.equals accepts null.
        if (TextUtils.equals(video.product.category, "1")) {
            ImageLoader.loadRoundImage(fragment, video.product.imageUrl, viewHolder.headerImage, R.drawable.meal_place_holder, R.drawable.meal_place_holder, 15);
        } else {
            ImageLoader.loadRoundImage(fragment, video.product.imageUrl, viewHolder.headerImage, R.drawable.female_place_holder, R.drawable.female_place_holder, 15);
        }

        // Tapping the avatar opens PersonalInfoActivity2 with product.title, the same value sayHi
        // sends as its userId.
        viewHolder.headerImage.setOnClickListener(v -> PersonalInfoActivity2.start(fragment.getContext(), video.product.title));

        // The state icon shows only for enabled products; featured picks the busy image, and any
        // other enabled product gets the online image.
        if (video.product.enabled) {
            viewHolder.anchorStateView.setVisibility(View.VISIBLE);
            if (video.product.featured) {
                viewHolder.anchorStateView.setImageResource(R.drawable.video_busy_state);
            } else {
                viewHolder.anchorStateView.setImageResource(R.drawable.online_state_anchor_video_fg);
            }
        } else {
            viewHolder.anchorStateView.setVisibility(View.GONE);
        }

        viewHolder.countryNameView.setText(video.product.summary);
        ImageLoader.loadImage(fragment, video.product.description, viewHolder.countryFlag);

        // visible decides which of the hi and message buttons shows, and exactly one of them is
        // visible after every bind.
        if (video.product.visible) {
            viewHolder.hiButton.setVisibility(View.GONE);
            viewHolder.messageButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.hiButton.setVisibility(View.VISIBLE);
            viewHolder.messageButton.setVisibility(View.GONE);
        }

        // Listeners are reassigned on every bind because holders are recycled. Each lambda
        // captures this position's video, so a reused card acts on its new item.
        viewHolder.hiButton.setOnClickListener(v -> sayHi(video.product.title, viewHolder, video));
        viewHolder.messageButton.setOnClickListener(v -> TalkActivity.launch(context, video.product));
        // The voice and video checks pass product.createTime as the user id, the same value sayHi
        // later uses for the text message.
        viewHolder.callButton.setOnClickListener(v -> checkAllowCall(video.product.createTime, "voiceChat", video.product));
        viewHolder.videoButton.setOnClickListener(v -> checkAllowCall(video.product.createTime, "videoChat", video.product));

        // An author value of "3" hides the video button; every other value, including null, shows
        // it.
        if (TextUtils.equals(video.product.author, "3")) {
            viewHolder.videoButton.setVisibility(View.GONE);
        } else {
            viewHolder.videoButton.setVisibility(View.VISIBLE);
        }

        viewHolder.moreButton.setOnClickListener(this::onMoreClick);

        // A null link or an id of 0 or less hides the level icon. Visibility is set in both
        // branches, so a recycled card never keeps an icon from its previous item.
        if (video.link != null && video.link.id > 0) {
            viewHolder.levelIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithPlaceholder(fragment, video.link.imageUrl, viewHolder.levelIcon, R.drawable.level_icon_place_holder, R.drawable.level_icon_place_holder);
        } else {
            viewHolder.levelIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Shows the fragment's loading state, then sends a greeting request keyed by
     * fragment.toString() and userId; both callbacks hide loading before doing anything else.
     */
    public final void sayHi(String userId, VideoViewHolder holder, OrderBean video) {
        fragment.showLoading();
        CallbackManager.getInstance().requestItem(fragment.toString(), userId, new CallbackManager.ItemCallback() {
            @Override
            public void onSuccess4(StatusFlagBean flagBean) {
                fragment.hideLoading();
                ToastUtils.showToast(R.string.hi_suc);
                p.a.a.c.c().f(new Label(userId));
                holder.messageButton.setVisibility(View.VISIBLE);
                holder.hiButton.setVisibility(View.GONE);
                // Writing visible back into the product means a later onBindViewHolder for this
                // item also shows the message button instead of hi.
                video.product.visible = true;

                // After a successful greeting, a text message goes to createTime with the summary.
                // The card is already updated at this point, so a failed send is only reported
                // under 2005.
                CallActions.CallLauncher.sendTextMessage(video.product.createTime, fragment.getString(R.string.hi), video.product.summary, false, new RequestCallback() {
                    @Override
                    public void onSuccess(Object param) {
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtils.reportError("VideoFragment", "sendHiIM", 2005, "im response code:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // The report falls back to "no message" when the exception is null or its
                        // message is empty.
                        ToastUtils.reportError("VideoFragment", "sendHiIM", 2005, exception != null && !TextUtils.isEmpty(exception.getMessage()) ? exception.getMessage() : "no message");
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                fragment.hideLoading();
                // Code 14 shows the fragment's loadingDialog with argument 1. Code 27 switches the
                // card to the message button, as success does, but sends no text. Any other code
                // shows the failure toast, and every code is reported under 2003.
                if (code == 14) {
                    fragment.loadingDialog.show(1);
                } else if (code == 27) {
                    holder.messageButton.setVisibility(View.VISIBLE);
                    holder.hiButton.setVisibility(View.GONE);
                    video.product.visible = true;
                } else {
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ToastUtils.reportError("VideoFragment", "onSayHiError", 2003, "code:" + code + ",msg:" + msg);
            }
        });
    }

    public void onMoreClick(View view) {
        // Shows the fragment's shared morePopup centered on its root view with zero offsets; every
        // card opens the same popup.
        fragment.morePopup.show(((VideoFragmentBinding) fragment.binding).rootView, true, Gravity.CENTER, 0, 0);
    }

    /**
     * callType must be "videoChat" or "voiceChat". With any other value, a successful check only
     * hides the loading state and starts no call.
     */
    public final void checkAllowCall(String userId, final String callType, final ProductBean product) {
        fragment.showLoading();
        CallbackManager.getInstance().requestStatus(fragment.toString(), userId, callType, new CallbackManager.StatusCallback() {

            @Override
            public void onSuccess(FlagsBean flagsBean) {
                fragment.hideLoading();
                if (callType.equals("videoChat")) {
                    CallActions.CallLauncher.startVideoCall(fragment.getActivity(), product);
                } else if (callType.equals("voiceChat")) {
                    CallActions.CallLauncher.startVoiceCall(fragment.getActivity(), product);
                }
            }

            @Override
            public void onError(int code, String msg) {
                fragment.hideLoading();
                ToastUtils.showToast(R.string.check_allow_call_error);
                ToastUtils.reportError("VideoFragment", "onAllowCallError", 2006, "code:" + code + ", msg:" + msg);
            }

            // Code 2 opens VipActivity2 with "3", and code 1 opens DiamondPayActivity. Other codes
            // only hide loading, and every code is reported under 2007.
            @Override
            public void onCodeError(int code) {
                fragment.hideLoading();
                if (code == 2) {
                    VipActivity2.launch(fragment.getContext(), "3");
                } else if (code == 1) {
                    DiamondPayActivity.start(fragment.getContext());
                }
                ToastUtils.reportError("VideoFragment", "onAllowCallError", 2007, "type:" + code);
            }
        });

    }

    /**
     * Looks up each child view once per holder so rebinding skips the searches. Title and thumb
     * are found inside videoItemView and the rest inside itemView, and video_item_view must be a
     * RoundCornerFrameLayout for the first cast to succeed.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public RoundCornerFrameLayout videoItemView;
        public TextView titleView;
        public ImageView thumbView;
        public FrameLayout container;
        public ImageView headerImage;
        public ImageView anchorStateView;
        public TextView anchorNameView;
        public ImageView countryFlag;
        public TextView countryNameView;
        public ImageView hiButton;
        public ImageView callButton;
        public ImageView videoButton;
        public ImageView messageButton;
        public ImageView moreButton;
        public ImageView levelIcon;

        public VideoViewHolder(View itemView) {
            super(itemView);
            videoItemView = ((RoundCornerFrameLayout) itemView.findViewById(R.id.video_item_view));
            titleView = videoItemView.findViewById(R.id.tv_title);
            thumbView = videoItemView.findViewById(R.id.iv_thumb);
            container = (FrameLayout) itemView.findViewById(R.id.container);
            headerImage = (ImageView) itemView.findViewById(R.id.iv_headerImg);
            anchorStateView = (ImageView) itemView.findViewById(R.id.iv_anchorState);
            anchorNameView = (TextView) itemView.findViewById(R.id.tv_anchorName);
            countryFlag = (ImageView) itemView.findViewById(R.id.iv_country);
            countryNameView = (TextView) itemView.findViewById(R.id.tv_country);
            hiButton = (ImageView) itemView.findViewById(R.id.iv_hi);
            callButton = (ImageView) itemView.findViewById(R.id.iv_callPhone);
            videoButton = (ImageView) itemView.findViewById(R.id.iv_video);
            messageButton = (ImageView) itemView.findViewById(R.id.iv_Message);
            moreButton = (ImageView) itemView.findViewById(R.id.iv_moreSelect);
            levelIcon = (ImageView) itemView.findViewById(R.id.iv_level);
        }
    }
}
