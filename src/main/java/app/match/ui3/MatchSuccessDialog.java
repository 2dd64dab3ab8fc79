/*
 * Match-found dialog: both avatars slide in, two formatted titles appear, the accept icon pulses
 * in a loop and a ringtone plays. Hang-up just dismisses; accept may first open the VIP or diamond
 * shop screen depending on the matched option's flags, then dismisses. onDestroyView stops the
 * ring and sets dismissed, which ends the animation loop, and onDismiss forwards to
 * dismissListener. The caller sets matchedUser and callback before showing it.
 */
package app.match.ui3;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.milero.michat.achat.ui.ui.AVRingPlayer;
import com.milero.michat.achat.ui.ui.RingerTypeEnum;
import com.raltavik.tinkme.R;

import app.user.UserPrefs;
import h.q.a.i.e.transform.ImageLoader;
import app.ui.binding.PopMatchSuccessBinding;
import app.model.remote.OptionBean;
import app.client.core.ui.main.match.fragment.MatchFragment;
import app.pay.shop.DiamondShopActivity;
import app.pay.shop.VipActivity2;
import app.im.bootstrap.ToastUtils;

public class MatchSuccessDialog extends DialogFragment {

    public OptionBean matchedUser;
    public PopMatchSuccessBinding binding;
    public DismissListener dismissListener;
    public ButtonCallback callback;
    /**
     * Set only in onDestroyView and never cleared, so the pulse loop runs for one view lifetime
     * per instance.
     */
    public boolean dismissed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.TranslucentBgDialog);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The system recreates a shown dialog without matchedUser, so that one closes.
        if (matchedUser == null) {
            dismissAllowingStateLoss();
            return null;
        }
        Context ctx = getContext();
        binding = PopMatchSuccessBinding.inflate(LayoutInflater.from(ctx), null, false);
        // matchedUser.category is the image source for the left icon; the right icon uses the
        // signed-in user's avatar from UserPrefs.
        ImageLoader.loadRounded(getActivity(), matchedUser.category, binding.leftUserIcon, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder, ToastUtils.dpToPx(ctx, 45.0F));
        String rightImage = UserPrefs.getInstance().getUserInfo().avatar;
        ImageLoader.loadRounded(getActivity(), rightImage, binding.rightUserIcon, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder, ToastUtils.dpToPx(ctx, 45.0F));
        {
            float leftUserIconOrigionLeft = binding.leftUserIcon.getTranslationX();
            // Keyframes start 100 px left of the current translation, overshoot 20 px right and
            // settle back over 500 ms; from 0 that is -100, 20, 0.
            ObjectAnimator leftTransAnimator = ObjectAnimator.ofFloat(binding.leftUserIcon, "translationX",
                    new float[]{leftUserIconOrigionLeft - 100F, leftUserIconOrigionLeft + 20F, leftUserIconOrigionLeft});
            leftTransAnimator.setDuration(500);
            leftTransAnimator.start();
        }

        {
            float rightUserIconOrigionLeft = binding.rightUserIcon.getTranslationX();
            // Mirror of the left slide: +100, -20, then back to the start.
            ObjectAnimator rightTransAnimator = ObjectAnimator.ofFloat(binding.rightUserIcon, "translationX",
                    new float[]{rightUserIconOrigionLeft + 100F, rightUserIconOrigionLeft - 20F, rightUserIconOrigionLeft});
            rightTransAnimator.setDuration(500);
            rightTransAnimator.start();
        }
        String tmp = getResources().getString(R.string.str_match_suc_top);
        String tmp2 = getResources().getString(R.string.str_match_suc_bottom);
        // matchedUser.code fills each string resource's format placeholder, and the result is
        // parsed as HTML so the text can carry styling.
        binding.topTitle.setText(Html.fromHtml(String.format(tmp, matchedUser.code)));
        binding.bottomTitle.setText(Html.fromHtml(String.format(tmp2, matchedUser.code)));
        startIncomingAnimation();
        binding.hangupIcon.setOnClickListener(this::onCancelClick);
        binding.acceptLayout.setOnClickListener(this::onConfirmClick);
        // The ring keeps playing until onDestroyView stops it.
        AVRingPlayer.getInstance().playRing(RingerTypeEnum.RING);
        return binding.root;
    }

    public void onCancelClick(View view) {
        dismiss();
    }

    public void onConfirmClick(View view) {
        if (callback != null) {
            MatchFragment.ConfirmCallback confirmCallback =
                    ((MatchFragment.ConfirmCallback.ConfirmButtonCallback) callback).this$1;
            OptionBean option = confirmCallback.val$a.option;
            // A non-VIP option opens the VIP screen, a VIP without balance opens the diamond shop,
            // and a VIP with balance opens nothing; the dialog is dismissed in every case,
            // including when callback is null.
            if (!option.vip) {
                VipActivity2.launch(confirmCallback.this$0.getContext(), "3");
            } else if (!option.hasBalance) {
                DiamondShopActivity.start(confirmCallback.this$0.getContext());
            }
        }
        dismiss();
    }

    /**
     * Each run restarts itself from onAnimationEnd until dismissed is true, which gives an endless
     * pulse without a repeat count.
     */
    public final void startIncomingAnimation() {
        AnimatorSet incomingAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_phone_incoming_call);
        // A new AnimatorSet is inflated on every loop and aimed at the accept icon.
        incomingAnimator.setTarget(binding.acceptIcon);
        incomingAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!dismissed) {
                    startIncomingAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        incomingAnimator.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the sound and setting dismissed here covers both button paths and any other
        // teardown of the view.
        AVRingPlayer.getInstance().stopSound();
        dismissed = true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public interface ButtonCallback {
    }
}
