/*
 * Binds a list of OrderBean entries to video cards in a RecyclerView owned by a VideoFragment.
 * Each card takes its thumbnail, avatar, online state, country, level badge and action buttons
 * from the item's product and link. The fragment is shared state: it supplies the context, the
 * loading indicator, the loading dialog and the more-options popup. Button taps go through
 * CallbackManager. sayHi requests a greeting and then sends an IM message, while checkAndStartCall
 * checks whether a call may start before launching a voice or video call. Each remote request
 * shows the fragment's loading state, and each reply callback hides it again.
 */
package app.video.list3;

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

import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.base.base5.video.fragment.VideoFragment;

import app.personalinfo.ui.PersonalInfoActivity2;
import app.user.manager.CallbackManager;
import app.model.remote.FlagsBean;
import app.model.remote.OrderBean;
import app.model.remote.ProductBean;
import app.model.remote.StatusFlagBean;
import app.ui.binding.VideoFragmentBinding;
import app.model2.Label;
import app.im.bootstrap.ToastUtils;
import pay.ui2.DiamondPayFragment;
import pay.ui2.VipActivity2;
import app.app.user.manager.transform.ImageLoader;

import app.call.CallActions;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {

    /**
     * Captured once in the constructor from the fragment. It is used for inflation, video
     * preloading and opening the chat screen.
     */
    public Context context = null;
    /**
     * The list is held by reference. getItemCount and onBindViewHolder read it directly.
     */
    public final List<OrderBean> items;
    public final VideoFragment fragment;

    /**
     * Caches the card's child views. title and thumb are looked up inside the VideoItemView rather
     * than in the whole item view.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public VideoItemView videoItemView;
        public ImageView thumb;

        public FrameLayout container;

        public ImageView headerImg;
        public ImageView anchorState;
        public TextView anchorName;
        public ImageView countryIcon;
        public TextView countryName;
        public ImageView hiButton;
        public ImageView callPhoneButton;
        public ImageView videoButton;
        public ImageView messageButton;
        public ImageView moreButton;


        public ImageView levelIcon;

        public VideoViewHolder(View itemView) {
            super(itemView);
            videoItemView = itemView.findViewById(R.id.video_item_view);
            title = videoItemView.findViewById(R.id.tv_title);
            thumb = videoItemView.findViewById(R.id.iv_thumb);

            container = itemView.findViewById(R.id.container);

            headerImg = itemView.findViewById(R.id.iv_headerImg);
            anchorState = itemView.findViewById(R.id.iv_anchorState);
            anchorName = itemView.findViewById(R.id.tv_anchorName);
            countryIcon = itemView.findViewById(R.id.iv_country);
            countryName = itemView.findViewById(R.id.tv_country);
            hiButton = itemView.findViewById(R.id.iv_hi);
            callPhoneButton = itemView.findViewById(R.id.iv_callPhone);
            videoButton = itemView.findViewById(R.id.iv_video);
            messageButton = itemView.findViewById(R.id.iv_Message);
            moreButton = itemView.findViewById(R.id.iv_moreSelect);

            levelIcon = itemView.findViewById(R.id.iv_level);
        }
    }

    public VideoListAdapter(List<OrderBean> list, final VideoFragment f) {
        items = list;
        fragment = f;
        context = fragment.getContext();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * ypid is the id sent in the greeting request. The holder and bean are captured so the reply
     * can update that card's buttons and its stored state.
     */
    public final void sayHi(String ypid, VideoViewHolder holder, OrderBean videoBean) {
        fragment.showLoading();
        CallbackManager.getInstance().requestItem(fragment.toString(), ypid, new CallbackManager.ItemCallback() {
            @Override
            public void onSuccess4(StatusFlagBean flagBean) {
                fragment.hideLoading();
                ToastUtils.showToast(R.string.hi_suc);
                p.a.a.c.c().f(new Label(ypid));
                holder.messageButton.setVisibility(View.VISIBLE);
                holder.hiButton.setVisibility(View.GONE);
                ProductBean productBean = videoBean.product;
                // Setting visible on the bean matters because onBindViewHolder picks between the
                // hi button and the message button from it. Without this, a rebound card would
                // show hi again.
                productBean.visible = true;
                // The greeting text goes over IM to product.createTime. A failure or exception
                // here is only logged, after the success toast and button swap have already
                // happened.
                CallActions.CallLauncher.sendMessage(productBean.createTime, fragment.getString(R.string.hi), productBean.summary, false, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtils.logError("VideoFragment", "sendHiIM", 2005, "im response code:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtils.logError("VideoFragment", "sendHiIM", 2005, (exception != null && !TextUtils.isEmpty(exception.getMessage())) ? exception.getMessage() : "no message");
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                fragment.hideLoading();
                // Code 27 gets the same button swap and visible flag as success, but sends no IM
                // message. Code 14 sets the loading dialog to state 1. Any other code shows a
                // failure toast, and every code is logged.
                if (code == 14) {
                    fragment.loadingDialog.setState(1);
                } else if (code == 27) {
                    holder.messageButton.setVisibility(View.VISIBLE);
                    holder.hiButton.setVisibility(View.GONE);
                    videoBean.product.visible = true;
                } else {
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ToastUtils.logError("VideoFragment", "onSayHiError", 2003, "code:" + code + ",msg:" + msg);
            }
        });


    }


    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, final int position) {

        final OrderBean item = items.get(position);
        // The item's video is preloaded by orderNo, keyed to its position, on every bind.
        VideoPreloader.with(context).preload(item.orderNo, position);

        // The thumbnail comes from status and uses a 20 dp corner converted to pixels. The avatar
        // below passes 15 without conversion.
        ImageLoader.loadRoundedFragment(fragment, item.status, holder.thumb, R.drawable.video_place_holder, R.drawable.video_error_holder, ToastUtils.dp2px(fragment.getContext(), 20));
        holder.anchorName.setText(item.product.code);

        // A category of "1" picks the meal placeholder, and any other value picks the female
        // placeholder.
        if (TextUtils.equals(item.product.category, "1")) {
            ImageLoader.loadRoundedFragment(fragment, item.product.imageUrl, holder.headerImg, R.drawable.meal_place_holder, R.drawable.meal_place_holder, 15);
        } else {
            ImageLoader.loadRoundedFragment(fragment, item.product.imageUrl, holder.headerImg, R.drawable.female_place_holder, R.drawable.female_place_holder, 15);
        }

        // Listeners are set again on every bind, so a recycled holder acts on the item it
        // currently shows.
        holder.headerImg.setOnClickListener(v -> {
            PersonalInfoActivity2.start(fragment.getContext(), item.product.title);
        });

        // The state icon is hidden unless the product is enabled. When it is enabled, featured
        // picks the busy icon and otherwise the online icon is used.
        if (item.product.enabled) {
            holder.anchorState.setVisibility(View.VISIBLE);
            if (item.product.featured) {
                holder.anchorState.setImageResource(R.drawable.video_busy_state);
            } else {
                holder.anchorState.setImageResource(R.drawable.online_state_anchor_video_fg);
            }
        } else {
            holder.anchorState.setVisibility(View.GONE);
        }

        holder.countryName.setText(item.product.summary);
        ImageLoader.loadPlainFragment(fragment, item.product.description, holder.countryIcon);/*国家图标*/

        // The hi and message buttons are always set as a pair, because a recycled holder may still
        // carry the opposite state.
        if (item.product.visible) {
            holder.hiButton.setVisibility(View.GONE);
            holder.messageButton.setVisibility(View.VISIBLE);
        } else {
            holder.hiButton.setVisibility(View.VISIBLE);
            holder.messageButton.setVisibility(View.GONE);
        }

        holder.hiButton.setOnClickListener(v -> {
            sayHi(item.product.title, holder, item);
        });

        holder.messageButton.setOnClickListener(v ->
                TalkActivity.launch(context, item.product));

        // Both call buttons pass createTime as the id for the permission check and the whole
        // product as the callee.
        holder.callPhoneButton.setOnClickListener(v -> {
            checkAndStartCall(item.product.createTime, "voiceChat", item.product);
        });
        holder.videoButton.setOnClickListener(v -> {
            checkAndStartCall(item.product.createTime, "videoChat", item.product);
        });
        // Only the video button depends on author: an author of "3" hides it.
        if (TextUtils.equals(item.product.author, "3")) {
            holder.videoButton.setVisibility(View.GONE);
        } else {
            holder.videoButton.setVisibility(View.VISIBLE);
        }
        // Every card's more button opens the same fragment popup, centred on the fragment's root
        // view. No item is passed to it.
        holder.moreButton.setOnClickListener(this::onMoreClicked);


        // The level badge shows only when link exists and has a positive id. For example, an id of
        // 0 hides it.
        if (item.link != null && item.link.id > 0) {
            holder.levelIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadCenterCropFragment(fragment, item.link.imageUrl, holder.levelIcon, R.drawable.level_icon_place_holder, R.drawable.level_icon_place_holder);
        } else {
            holder.levelIcon.setVisibility(View.GONE);
        }
    }

    /**
     * On success, callType picks a video call or a voice call. Any other string only hides the
     * loading state.
     */
    public final void checkAndStartCall(String ypId, final String callType, ProductBean to) {

        fragment.showLoading();
        CallbackManager.getInstance().requestStatus(fragment.toString(), ypId, callType, new CallbackManager.StatusCallback() {
            @Override
            public void onSuccess(FlagsBean flagsBean) {
                fragment.hideLoading();
                if (callType.equals("videoChat")) {//视频
                    CallActions.CallLauncher.startVideoCall(fragment.getActivity(), to);
                } else if (callType.equals("voiceChat")) {
                    CallActions.CallLauncher.startVoiceCall(fragment.getActivity(), to);
                }
            }

            @Override
            public void onError(int code, String msg) {
                fragment.hideLoading();
                // A general error always shows the same toast, whatever the code.
                ToastUtils.showToast(R.string.check_allow_call_error);
                ToastUtils.logError("VideoFragment", "onAllowCallError", 2006, "code:" + code + ", msg:" + msg);
            }

            @Override
            public void onCodeError(int type) {
                fragment.hideLoading();
                // Type 2 opens the VIP screen with the argument "3", and type 1 opens the diamond
                // purchase screen. Other types are only logged.
                if (type == 2) {
                    VipActivity2.start(fragment.getContext(), "3");
                } else if (type == 1) {
                    DiamondPayFragment.start(fragment.getContext());
                }
                ToastUtils.logError("VideoFragment", "onAllowCallError", 2007, "type:" + type);
            }
        });
    }


    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_video_item, parent, false);
        VideoViewHolder holder = new VideoViewHolder(v);
        return holder;
    }

    public void onMoreClicked(View view) {
        fragment.morePopup.showAtLocation(((VideoFragmentBinding) fragment.binding).rootView, true, Gravity.CENTER, 0, 0);
    }
}
