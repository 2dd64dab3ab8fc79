/*
 * Shows a match celebration: two heart avatars slide in with a bounce, two HTML title lines name
 * the matched user, an icon rings in a loop and a ringtone plays. start encodes the match as JSON,
 * and initViews decodes it, loads images, starts animations and wires the two buttons. Both button
 * handlers end in finish, which stops the sound and posts a Sentinel event on the EventBus.
 * onDestroy stops the sound again and sets destroyed, which is the only thing that ends the ring
 * animation loop.
 */
package com.raltavik.tinkme.home.activity;

import androidx.viewbinding.ViewBinding;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.milero.michat.achat.ui.ui.AVRingPlayer;
import com.milero.michat.achat.ui.ui.RingerTypeEnum;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.mine.activity.DiamondsActivity;
import com.raltavik.tinkme.mine.activity.VipActivity;
import com.raltavik.tinkme.view.HeartImageView;

import app.ui.binding.HeartItemBinding;
import app.model2.Sentinel;
import app.model.remote.OptionBean;
import mvp.base.PresenterActivity;
import app.user.UserPrefs;
import h.q.a.i.e.transform.ImageLoader;
import app.im.bootstrap.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class MatchSuccessActivity extends PresenterActivity {

    // 当前Acitivity是否销毁
    public boolean destroyed;
    /**
     * Decoded in initViews; its code, category and the two flags feed the titles, the left image
     * and the left button's routing.
     */
    public OptionBean matchUser;

    /**
     * matchUser travels as a JSON string under "matchUserResponse", and initViews parses it
     * back with Gson. Launch this screen only through here, because it needs that extra.
     */
    public static void start(Context context, OptionBean matchUser) {
        Intent intent = new Intent(context, MatchSuccessActivity.class);
        Gson gson = new Gson();
        intent.putExtra("matchUserResponse", gson.toJson(matchUser));
        context.startActivity(intent);
    }

    @Override
    public void initData() {

    }

    @Override
    public ViewBinding inflateBinding() {
        // Inflated with no parent; the root is later cast to RelativeLayout to build the binding.
        View view = getLayoutInflater().inflate(R.layout.activity_match_success, null, false);
        // id always holds the view currently being looked up, so when a lookup returns null the
        // thrown message names that view; for example, if iv_hangup is absent, id is
        // R.id.iv_hangup at the throw.
        int id = R.id.iv_accept;
        ImageView ivAccept = (ImageView) view.findViewById(R.id.iv_accept);
        if (ivAccept != null) {
            id = R.id.iv_hangup;
            ImageView ivHangup = (ImageView) view.findViewById(R.id.iv_hangup);
            if (ivHangup != null) {
                id = R.id.iv_left_user;
                HeartImageView ivLeftUser = (HeartImageView) view.findViewById(R.id.iv_left_user);
                if (ivLeftUser != null) {
                    id = R.id.iv_right_user;
                    HeartImageView ivRightUser = (HeartImageView) view.findViewById(R.id.iv_right_user);
                    if (ivRightUser != null) {
                        id = R.id.llt_match_success_call;
                        LinearLayout lltCall = (LinearLayout) view.findViewById(R.id.llt_match_success_call);
                        if (lltCall != null) {
                            id = R.id.rl_accept;
                            FrameLayout rlAccept = (FrameLayout) view.findViewById(R.id.rl_accept);
                            if (rlAccept != null) {
                                id = R.id.rl_hangup;
                                FrameLayout rlHangup = (FrameLayout) view.findViewById(R.id.rl_hangup);
                                if (rlHangup != null) {
                                    id = R.id.tv_it_is_match;
                                    TextView tvItIsMatch = (TextView) view.findViewById(R.id.tv_it_is_match);
                                    if (tvItIsMatch != null) {
                                        id = R.id.tv_title_bottom;
                                        TextView tvTitleBottom = (TextView) view.findViewById(R.id.tv_title_bottom);
                                        if (tvTitleBottom != null) {
                                            id = R.id.tv_title_top;
                                            TextView tvTitleTop = (TextView) view.findViewById(R.id.tv_title_top);
                                            if (tvTitleTop != null) {
                                                // Reached only when all ten child lookups returned a
                                                // view.
                                                return new HeartItemBinding((RelativeLayout) view, ivAccept, ivHangup,
                                                        ivLeftUser, ivRightUser, lltCall, rlAccept, rlHangup,
                                                        tvItIsMatch, tvTitleBottom, tvTitleTop);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName turns the numeric id into its
        // resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Gson gson = new Gson();
        // Reverses the Gson encoding done in start, using the same "matchUserResponse" key.
        matchUser = gson.fromJson(getIntent().getStringExtra("matchUserResponse"), OptionBean.class);
        // The left heart loads the matched user's category image and the right heart loads the
        // signed-in user's summary image; each passes one placeholder mipmap for both fallback
        // arguments.
        ImageLoader.loadPlainFragmentActivity(this, matchUser.category, ((HeartItemBinding) binding).heartLeft, R.mipmap.match_success_female_placeholder, R.mipmap.match_success_female_placeholder);
        ImageLoader.loadPlainFragmentActivity(this, UserPrefs.getInstance().getUserInfo().summary, ((HeartItemBinding) binding).heartRight, R.mipmap.match_success_male_placeholder, R.mipmap.match_success_male_placeholder);

        // Animates from 70dp left of the current translation back to it, so the view ends where
        // layout placed it; 600 ms with a bounce interpolator makes it overshoot and settle.
        float fromLeft = ((HeartItemBinding) binding).heartLeft.getTranslationX();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(((HeartItemBinding) binding).heartLeft, "translationX", fromLeft - ToastUtils.dp2px(this, 70.0F), fromLeft);
        objectAnimator.setDuration(600);
        objectAnimator.setInterpolator(new BounceInterpolator());
        objectAnimator.start();


        float fromRight = ((HeartItemBinding) binding).heartRight.getTranslationX();
        // Mirror of the left animation: it starts 70dp to the right and settles at the original
        // translation.
        objectAnimator = ObjectAnimator.ofFloat(((HeartItemBinding) binding).heartRight, "translationX", ToastUtils.dp2px(this, 70.0F) + fromRight, fromRight);
        objectAnimator.setDuration(600);
        objectAnimator.setInterpolator(new BounceInterpolator());
        objectAnimator.start();
        // The nickname is inserted into HTML, so it is escaped first
        String nickname = matchUser.code == null ? null : TextUtils.htmlEncode(matchUser.code);
        String textTop = getResources().getString(R.string.str_match_suc_top, nickname);
        String textBottom = getResources().getString(R.string.str_match_suc_bottom, nickname);
        ((HeartItemBinding) binding).labelThree.setText(Html.fromHtml(textTop));
        ((HeartItemBinding) binding).labelTwo.setText(Html.fromHtml(textBottom));

        // Starts the self-restarting ring animation on the left icon.
        playRingAnimation();
        ((HeartItemBinding) binding).frameRight.setOnClickListener(v ->  {
            finish();
        });

        ((HeartItemBinding) binding).frameLeft.setOnClickListener(v -> {
            // If flagB is false, the VIP screen opens with "3"; otherwise, if flagC is false, the
            // diamonds screen opens; if both are true, nothing is launched. Every case then
            // finishes.
            if (!matchUser.flagB) {
                VipActivity.start(MatchSuccessActivity.this, "3");
            }else if(!matchUser.flagC){
                DiamondsActivity.start(this);
            }
            finish();
        });

        // The ringtone runs until finish or onDestroy calls stopSound.
        AVRingPlayer.getInstance().playRing(RingerTypeEnum.RING);
    }

    @Override
    public void finish() {
        // Every finish call stops the sound and posts Sentinel, including both button handlers.
        super.finish();
        AVRingPlayer.getInstance().stopSound();
        EventBus.getDefault().post(new Sentinel());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers destruction that does not pass through finish; setting destroyed stops the ring
        // loop at its next end.
        AVRingPlayer.getInstance().stopSound();
        destroyed = true;
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    public final void playRingAnimation() {
        // A fresh AnimatorSet is inflated each round, and its end listener calls this method
        // again, so the ring repeats until destroyed is true.
        AnimatorSet ringAnimaor = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.animator_phone_incoming_call);
        ringAnimaor.setTarget(((HeartItemBinding) binding).iconLeft);
        ringAnimaor.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Without this check, each round would start another one after the activity is
                // destroyed.
                if (!destroyed)
                    playRingAnimation();

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        ringAnimaor.start();
    }


}
