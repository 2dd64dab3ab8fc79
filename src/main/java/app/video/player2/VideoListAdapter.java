/*
 * RecyclerView adapter for the video feed, with one OrderBean per row, owned by a VideoFragment
 * whose loading indicator, popup and dialog it drives. onBindViewHolder fills each row from
 * item.product, queues a preload for the item and wires the row's buttons. The hi button goes to
 * sayHi, the message button opens a chat, and the phone and video buttons go to requestCall with
 * "voiceChat" or "videoChat". Both request methods show the fragment's loading indicator before
 * the request and hide it in every callback branch. sayHi stores its outcome in product.visible so
 * that a recycled row shows the same buttons when rebound.
 */
package app.video.player2;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.image.preview3.PersonalInfoActivity2;
import app.im.bootstrap.ToastUtils;
import app.model.remote.FlagsBean;
import app.model.remote.OrderBean;
import app.model.remote.ProductBean;
import app.model.remote.StatusFlagBean;
import app.model2.Label;
import app.pay.view.DiamondRechargeActivity;
import app.pay.view.VipActivity2;
import app.user.manager.CallbackManager;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.base.base6.video.fragment.VideoFragment;
import im.call.CallActions;
import h.q.a.i.e.transform.ImageLoader;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter {
    public final List<OrderBean> items;
    public final VideoFragment fragment;

    /**
     * Read once from the fragment at construction time. Inflation, preloading and opening the chat
     * screen all use this value rather than asking the fragment again.
     */
    public Context context = null;

    public VideoListAdapter(List<OrderBean> items, VideoFragment fragment) {
        this.items = items;
        this.fragment = fragment;
        context = fragment.getContext();
    }

    /**
     * The nick passed in is product.createTime at both call sites. On success, a call starts only
     * for the two known action types; any other type just hides the loading indicator.
     */
    public final void requestCall(String nick, String actionType, ProductBean product) {
        fragment.showLoading();
        CallbackManager.getInstance().requestStatus(fragment.toString(), nick, actionType, new CallbackManager.StatusCallback() {
            @Override
            public void onSuccess(FlagsBean flagsBean) {
                fragment.hideLoading();

                if (actionType.equals("videoChat")) {
                    CallActions.CallLauncher.startVideoCall(fragment.getActivity(), product);
                } else if (actionType.equals("voiceChat")) {
                    CallActions.CallLauncher.startVoiceCall(fragment.getActivity(), product);
                }
            }

            @Override
            public void onError(int code, String error) {
                fragment.hideLoading();
                ToastUtils.showToast(R.string.check_allow_call_error);
                ToastUtils.report("VideoFragment", "onAllowCallError",
                        2006, "code:" + code + ", msg:" + error);
            }

            @Override
            public void onCodeError(int code) {
                fragment.hideLoading();
                // Code 2 opens the VIP page with "3", code 1 opens diamond recharge, and any other
                // code only gets reported. All codes are reported with 2007.
                if (code == 2) {
                    VipActivity2.start(fragment.getContext(), "3");
                } else if (code == 1) {
                    DiamondRechargeActivity.start(fragment.getContext());
                }
                ToastUtils.report("VideoFragment", "onAllowCallError",
                        2007, "type:" + code);
            }
        });
    }

    /**
     * Called with product.title as the nick. On success, the greeting itself is sent as a text
     * message to the account in product.createTime.
     */
    public final void sayHi(String nick, VideoViewHolder holder, OrderBean orderBean) {
        fragment.showLoading();
        CallbackManager.getInstance().requestItem(fragment.toString(), nick, new CallbackManager.ItemCallback() {

            @Override
            public void onSuccess4(StatusFlagBean status) {
                fragment.hideLoading();
                ToastUtils.showToast(R.string.hi_suc);
                p.a.a.c.c().f(new Label(nick));

                holder.messageButton.setVisibility(View.VISIBLE);
                holder.hiButton.setVisibility(View.GONE);
                // Writing the flag into the model makes onBindViewHolder show the message button
                // when this row is rebound after recycling.
                orderBean.product.visible = true;

                String account = orderBean.product.createTime;
                // The buttons have already switched by the time this runs. The message result
                // never changes the UI: success is ignored, and failure or exception is only
                // reported with 2005.
                CallActions.CallLauncher.sendTextMessage(account, fragment.getString(R.string.hi), orderBean.product.summary, false, new RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtils.report("VideoFragment", "sendHiIM",
                                2005, "im response code:" + code);
                    }

                    @Override
                    public void onException(Throwable e) {
                        ToastUtils.report("VideoFragment", "sendHiIM",
                                2005, e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "no message");
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                fragment.hideLoading();
                // Code 14 shows the fragment's dialog with 1. Code 27 switches the buttons exactly
                // like success does. Every other code shows the failure toast, and every code is
                // reported.
                if (code == 14) {
                    fragment.loadingDialog.show(1);
                } else if (code == 27) {
                    holder.messageButton.setVisibility(View.VISIBLE);
                    holder.hiButton.setVisibility(View.GONE);
                    orderBean.product.visible = true;
                } else {
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ToastUtils.report("VideoFragment", "onSayHiError",
                        2003, "code:" + code + ",msg:" + error);
            }
        });
    }

    public void onMoreClick(View view) {
        // Opens the fragment's shared popup centred on its root view; the clicked view is not
        // used.
        fragment.morePopup.showAtLocation(fragment.binding.rootView, true, Gravity.CENTER, 0, 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_video_item, parent, false);
        return new VideoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder returns nothing but VideoViewHolder.
        VideoViewHolder viewHolder = (VideoViewHolder) holder;

        OrderBean item = items.get(position);
        // The row's orderNo and its position are handed to the preload manager each time a row is
        // bound.
        PreloadManager.getInstance(context).addPreloadTask(item.orderNo, position);

        // A 20 dp radius converted to pixels, for example 60 px at density 3, is used for the
        // thumbnail corners.
        int cornner = ToastUtils.dp2px(fragment.getContext(), 20.0F);
        ImageLoader.loadRoundedFragment(fragment, item.status, viewHolder.thumbView, R.drawable.video_place_holder, R.drawable.video_error_holder, cornner);

        viewHolder.anchorNameText.setText(item.product.code);

        // A category of exactly "1" picks one placeholder; anything else, including null, picks
        // the other.
        if (TextUtils.equals(item.product.category, "1")) {
            ImageLoader.loadRoundedFragment(fragment, item.product.imageUrl, viewHolder.headerImage, R.drawable.meal_place_holder, R.drawable.meal_place_holder, 15);
        } else {
            ImageLoader.loadRoundedFragment(fragment, item.product.imageUrl, viewHolder.headerImage, R.drawable.female_place_holder, R.drawable.female_place_holder, 15);
        }

        viewHolder.headerImage.setOnClickListener(v -> {
            PersonalInfoActivity2.start(fragment.getContext(), item.product.title);
        });

        // The state icon shows only when enabled is set, and featured then chooses the busy
        // drawable over the online one.
        if (item.product.enabled) {
            viewHolder.anchorStateIcon.setVisibility(View.VISIBLE);
            if (item.product.featured) {
                viewHolder.anchorStateIcon.setImageResource(R.drawable.video_busy_state);
            } else {
                viewHolder.anchorStateIcon.setImageResource(R.drawable.online_state_anchor_video_fg);
            }
        } else {
            viewHolder.anchorStateIcon.setVisibility(View.GONE);
        }

        viewHolder.countryText.setText(item.product.summary);
        ImageLoader.loadPlainFragment(fragment, item.product.description, viewHolder.countryFlag);

        // Both buttons get an explicit visibility on every bind, so a recycled view never keeps
        // the previous row's state.
        if (item.product.visible) {
            viewHolder.hiButton.setVisibility(View.GONE);
            viewHolder.messageButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.hiButton.setVisibility(View.VISIBLE);
            viewHolder.messageButton.setVisibility(View.GONE);
        }

        // 事件
        viewHolder.hiButton.setOnClickListener(view -> sayHi(item.product.title, viewHolder, item));
        viewHolder.messageButton.setOnClickListener(view -> TalkActivity.launch(context, item.product));
        viewHolder.callPhoneButton.setOnClickListener(view -> requestCall(item.product.createTime, "voiceChat", item.product));
        viewHolder.videoCallButton.setOnClickListener(view -> requestCall(item.product.createTime, "videoChat", item.product));

        // Author "3" hides the video-call button; every other value, null included, shows it.
        if (TextUtils.equals(item.product.author, "3")) {
            viewHolder.videoCallButton.setVisibility(View.GONE);
        } else {
            viewHolder.videoCallButton.setVisibility(View.VISIBLE);
        }
        viewHolder.moreButton.setOnClickListener(this::onMoreClick);

        // The level icon shows only when a link exists with a positive id; otherwise it is hidden.
        if (item.link != null && item.link.id > 0) {
            viewHolder.levelIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadPlainPlaceholderFragment(fragment, item.link.imageUrl, viewHolder.levelIcon, R.drawable.level_icon_place_holder, R.drawable.level_icon_place_holder);
        } else {
            viewHolder.levelIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the row's subviews once per inflated item so binding does not search the layout
     * again.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public VideoItemView videoItemView;


        //thumb
        public ImageView thumbView;
        public FrameLayout container;
        public ImageView headerImage;
        public ImageView anchorStateIcon;
        public TextView anchorNameText;
        public ImageView countryFlag;
        public TextView countryText;

        public ImageView hiButton;
        public ImageView callPhoneButton;
        public ImageView videoCallButton;
        public ImageView messageButton;

        public ImageView moreButton;
        public ImageView levelIcon;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            videoItemView = itemView.findViewById(R.id.video_item_view);
            // The title and thumbnail are looked up inside the video item view rather than the
            // whole row.
            titleView = videoItemView.findViewById(R.id.tv_title);
            thumbView = videoItemView.findViewById(R.id.iv_thumb);
            container = itemView.findViewById(R.id.container);
            headerImage = itemView.findViewById(R.id.iv_headerImg);
            anchorStateIcon = itemView.findViewById(R.id.iv_anchorState);
            anchorNameText = itemView.findViewById(R.id.tv_anchorName);
            countryFlag = itemView.findViewById(R.id.iv_country);
            countryText = itemView.findViewById(R.id.tv_country);

            hiButton = itemView.findViewById(R.id.iv_hi);
            callPhoneButton = itemView.findViewById(R.id.iv_callPhone);
            videoCallButton = itemView.findViewById(R.id.iv_video);
            messageButton = itemView.findViewById(R.id.iv_Message);
            moreButton = itemView.findViewById(R.id.iv_moreSelect);
            levelIcon = itemView.findViewById(R.id.iv_level);
        }
    }
}
