/*
 * Binds a list of OrderBean rows into video cards for a VideoFragment, loading thumbnail, avatar,
 * flag and level images and wiring each card's buttons to a greeting request, a call check, a chat
 * screen and the fragment's more menu. Both network actions show the fragment's loading indicator
 * first and hide it in every callback. The per-row product.visible flag is shared state: sendHi
 * sets it after a successful greeting or error code 27, and onBindViewHolder reads it so a rebound
 * card keeps the message button instead of the hi button.
 */
package app.video.list;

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

import app.model.remote.FlagsBean;
import app.model.remote.OrderBean;
import app.model.remote.ProductBean;
import app.model.remote.StatusFlagBean;
import app.model2.Label;
import app.pay.purchase.DiamondPayActivity;
import app.pay.purchase.VipActivity2;
import app.ui.binding.VideoFragmentBinding;
import app.ui.profile.PersonalInfoActivity2;
import app.im.bootstrap.ToastUtils;
import app.user.manager.CallbackManager;
import app.call.launch.CallActions;
import h.q.a.i.e.transform.ImageLoader;

import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.base.base1.video.fragment.VideoFragment;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter {
    /**
     * Captured once from fragment.getContext() in the constructor and used for inflation,
     * preloading and launching chat.
     */
    public Context context = null;
    /**
     * Stored by reference, so changes the owner makes show up on the next bind once the adapter is
     * notified.
     */
    public final List<OrderBean> items;
    public final VideoFragment fragment;

    public VideoListAdapter(List<OrderBean> items, VideoFragment videoFragment) {
        this.items = items;
        this.fragment = videoFragment;
        context = videoFragment.getContext();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(R.layout.item_video_item, parent, false);
        return new VideoViewHolder(layout);
    }

    /**
     * Asks CallbackManager whether a call of the given type may start for number, keyed by the
     * fragment's toString(). Only "videoChat" and "voiceChat" launch anything on success; any
     * other type just hides the loading indicator.
     */
    public final void checkAndStartCall(final String number, final String type, final ProductBean productBean) {
        fragment.showLoading();
        CallbackManager.getInstance().requestStatus(fragment.toString(), number, type, new CallbackManager.StatusCallback() {
            @Override
            public void onSuccess(FlagsBean data) {
                fragment.hideLoading();
                if (type.equals("videoChat")) {
                    CallActions.CallLauncher.startVideoCall(fragment.getActivity(), productBean);
                } else if (type.equals("voiceChat")) {
                    CallActions.CallLauncher.startVoiceCall(fragment.getActivity(), productBean);
                }
            }

            @Override
            public void onCodeError(int code) {
                fragment.hideLoading();
                // Code 2 opens VipActivity2 with "3" and code 1 opens DiamondPayActivity; every
                // code, including any other, is reported with 2007.
                if (code == 2) {
                    VipActivity2.start(fragment.getContext(), "3");
                } else if (code == 1) {
                    DiamondPayActivity.start(fragment.getContext());
                }
                ToastUtils.reportError("VideoFragment", "onAllowCallError", 2007, "type:" + code);
            }

            @Override
            public void onError(int code, String message) {
                fragment.hideLoading();
                // These failures only toast and report 2006, without opening a purchase screen.
                ToastUtils.showToast(R.string.check_allow_call_error);
                ToastUtils.reportError("VideoFragment", "onAllowCallError", 2006, "code:" + code + ", msg:" + message);
            }
        });
    }

    /**
     * The clicked view is ignored; the menu is always centered on the fragment's root view with no
     * offset.
     */
    public void showMoreMenu(View v) {
        fragment.moreMenu.show(((VideoFragmentBinding) fragment.binding).rootView, true, Gravity.CENTER, 0, 0);
    }

    /**
     * Sends a greeting to uid through CallbackManager, then on success follows it with an IM text
     * addressed to prev.product.createTime. holder and prev are captured so the callbacks can swap
     * the hi button for the message button on that card and record the change in the row.
     */
    public final void sendHi(final String uid, final VideoViewHolder holder, final OrderBean prev) {

        fragment.showLoading();
        CallbackManager.getInstance().requestItem(fragment.toString(), uid, new CallbackManager.ItemCallback() {
            @Override
            public void onSuccess4(StatusFlagBean data) {
                fragment.hideLoading();
                ToastUtils.showToast(R.string.hi_suc);
                p.a.a.c.c().f(new Label(uid));
                holder.messageButton.setVisibility(View.VISIBLE);
                holder.hiButton.setVisibility(View.GONE);
                // Recording the swap in the row keeps it when the card is rebound, because
                // onBindViewHolder picks the buttons from this flag.
                prev.product.visible = true;

                // The IM send runs after the card is already updated, so its failures are only
                // reported with 2005 and the card still shows the message button.
                CallActions.CallLauncher.sendTextMessage(prev.product.createTime, fragment.getString(R.string.hi), prev.product.summary, false, new RequestCallback() {
                    @Override
                    public void onSuccess(Object param) {

                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtils.reportError("VideoFragment", "sendHiIM", 2005, "im response code:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtils.reportError("VideoFragment", "sendHiIM", 2005, exception != null && !TextUtils.isEmpty(exception.getMessage()) ? exception.getMessage() : "no message");
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                fragment.hideLoading();
                // Code 14 opens loadingDialog with 1, code 27 is handled like a success without
                // the IM text, and anything else toasts a failure; all codes are reported with
                // 2003.
                if (code == 14) {
                    fragment.loadingDialog.show(1);
                } else if (code == 27) {
                    holder.messageButton.setVisibility(View.VISIBLE);
                    holder.hiButton.setVisibility(View.GONE);
                    prev.product.visible = true;
                } else {
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ToastUtils.reportError("VideoFragment", "onSayHiError", 2003, "code:" + code + ",msg:" + message);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VideoViewHolder holder = (VideoViewHolder) viewHolder;

        final OrderBean prev = items.get(position);
        // Preloading is keyed by the row's orderNo and its position.
        VideoCacheProxy.get(this.context).preload(prev.orderNo, position);

        // The thumbnail radius is converted from 20dp, while the avatar calls below pass 15
        // directly.
        ImageLoader.loadRoundedFragment(this.fragment, prev.status, holder.thumb, R.drawable.video_place_holder,
                R.drawable.video_error_holder, ToastUtils.dpToPx(fragment.getContext(), 20.0F));

        holder.nameText.setText(prev.product.code);
        // Category "1" selects the meal placeholder; any other value, null included, selects the
        // female one.
        if (TextUtils.equals(prev.product.category, "1")) {
            ImageLoader.loadRoundedFragment(this.fragment, prev.product.imageUrl, holder.avatar, R.drawable.meal_place_holder,
                    R.drawable.meal_place_holder, 15);
        } else {
            ImageLoader.loadRoundedFragment(this.fragment, prev.product.imageUrl, holder.avatar, R.drawable.female_place_holder,
                    R.drawable.female_place_holder, 15);
        }

        holder.avatar.setOnClickListener(v -> PersonalInfoActivity2.start(this.fragment.getContext(), prev.product.title));

        // Each visibility below is set in both branches because holders are recycled; dropping a
        // branch would let a card keep another row's state.
        if (prev.product.enabled) {
            holder.onlineState.setVisibility(View.VISIBLE);
            // featured matters only while enabled is true, where it picks the busy icon over the
            // online one.
            if (prev.product.featured) {
                holder.onlineState.setImageResource(R.drawable.video_busy_state);
            } else {
                holder.onlineState.setImageResource(R.drawable.online_state_anchor_video_fg);
            }
        } else {
            holder.onlineState.setVisibility(View.GONE);
        }

        holder.countryText.setText(prev.product.summary);
        ImageLoader.loadPlainFragment(this.fragment, prev.product.description, holder.countryFlag);

        if (prev.product.visible) {
            holder.hiButton.setVisibility(View.GONE);
            holder.messageButton.setVisibility(View.VISIBLE);
        } else {
            holder.hiButton.setVisibility(View.VISIBLE);
            holder.messageButton.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind so each click acts on the row currently bound to
        // this holder.
        holder.hiButton.setOnClickListener(v -> sendHi(prev.product.title, holder, prev));
        holder.messageButton.setOnClickListener(v -> TalkActivity.launch(context, prev.product));
        holder.callButton.setOnClickListener(v -> checkAndStartCall(prev.product.createTime, "voiceChat", prev.product));
        holder.videoButton.setOnClickListener(v -> checkAndStartCall(prev.product.createTime, "videoChat", prev.product));

        // Rows whose author is "3" hide the video call button while the voice button stays.
        if (TextUtils.equals(prev.product.author, "3")) {
            holder.videoButton.setVisibility(View.GONE);
        } else {
            holder.videoButton.setVisibility(View.VISIBLE);
        }

        holder.moreButton.setOnClickListener(this::showMoreMenu);

        // The level icon shows only when link exists and its id is positive; an id of 0 hides it.
        if (prev.link != null && prev.link.id > 0) {
            holder.levelIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadPlainPlaceholderFragment(this.fragment, prev.link.imageUrl, holder.levelIcon,
                    R.drawable.level_icon_place_holder, R.drawable.level_icon_place_holder);
        } else {
            holder.levelIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the card's subviews, looked up once per inflated layout.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public VideoItemView videoView;

        public TextView title;
        public ImageView thumb;

        public FrameLayout container;

        public ImageView avatar;
        public ImageView onlineState;
        public TextView nameText;
        public ImageView countryFlag;
        public TextView countryText;

        public ImageView hiButton;
        public ImageView callButton;
        public ImageView videoButton;
        public ImageView messageButton;
        public ImageView moreButton;

        public ImageView levelIcon;

        public VideoViewHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.video_item_view);

            // title and thumb are searched inside videoView, so those ids must sit under
            // video_item_view in item_video_item.
            title = videoView.findViewById(R.id.tv_title);
            thumb = videoView.findViewById(R.id.iv_thumb);

            container = itemView.findViewById(R.id.container);

            avatar = itemView.findViewById(R.id.iv_headerImg);
            onlineState = itemView.findViewById(R.id.iv_anchorState);
            nameText = itemView.findViewById(R.id.tv_anchorName);
            countryFlag = itemView.findViewById(R.id.iv_country);
            countryText = itemView.findViewById(R.id.tv_country);

            hiButton = itemView.findViewById(R.id.iv_hi);
            callButton = itemView.findViewById(R.id.iv_callPhone);
            videoButton = itemView.findViewById(R.id.iv_video);
            messageButton = itemView.findViewById(R.id.iv_Message);
            moreButton = itemView.findViewById(R.id.iv_moreSelect);
            levelIcon = itemView.findViewById(R.id.iv_level);
        }
    }
}
