/*
 * A non-cancelable match dialog. It shows the matched image from matchInfo.category beside the
 * current user's avatar, slides both icons in, fills two titles with matchInfo.code, loops an
 * accept animation and plays a ring. Hang-up just dismisses. Accept first routes through the
 * action listener to the diamond purchase screen when the balance is short, or to the VIP screen
 * when the user is not VIP, then dismisses. onDestroyView stops the ring and sets dismissed, which
 * ends the loop, and onDismiss notifies dismissListener. matchInfo must be set before the view is
 * created.
 */
package app.match.dialog;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.milero.michat.achat.ui.ui.AVRingPlayer;
import com.milero.michat.achat.ui.ui.RingerTypeEnum;
import com.raltavik.tinkme.R;

import h.q.a.i.e.transform.ImageLoader;
import app.im.bootstrap.ToastUtils;
import app.match.ui2.MatchActionCallback;
import app.match.ui2.MatchDismissHandler;
import app.model.remote.OptionBean;
import app.ui.binding.PopMatchSuccessBinding;
import app.user.UserPrefs;
import pay.ui.DiamondPayActivity;
import pay.ui.VipActivity2;

public class MatchCallDialog extends DialogFragment {

    public PopMatchSuccessBinding binding;

    /**
     * Set in onDestroyView. Once true, playIncomingAnimation no longer schedules another cycle.
     */
    public boolean dismissed;
    public ActionListener actionListener;
    public DismissListener dismissListener;

    /**
     * category is the image source for the left icon and code fills both titles. If it is null,
     * the dialog closes as soon as its view is requested.
     */
    public OptionBean matchInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TranslucentBgDialog);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The system recreates a shown dialog without matchInfo, so that one closes.
        if (matchInfo == null) {
            dismissAllowingStateLoss();
            // Returning null leaves the dialog with no content for the moment before it closes.
            return null;
        }
        binding = PopMatchSuccessBinding.inflate(
                LayoutInflater.from(getContext()),
                null,
                false);

        ImageLoader.loadRounded(
                getActivity(),
                matchInfo.category,
                binding.leftUserIcon,
                R.mipmap.rank_portrait_placeholder,
                R.mipmap.rank_portrait_placeholder,
                ToastUtils.dp2px(getContext(), 45.0F));

        ImageLoader.loadRounded(
                getActivity(),
                UserPrefs.getInstance().getUserInfo().avatarUrl,
                binding.rightUserIcon,
                R.mipmap.rank_portrait_placeholder,
                R.mipmap.rank_portrait_placeholder,
                ToastUtils.dp2px(getContext(), 45.0F));

        // Each icon starts 100px to its outer side, overshoots 20px past its rest position and
        // settles over 500ms. With a rest translation of 0, the left icon goes -100, 20, 0 and the
        // right goes 100, -20, 0.
        float x = binding.leftUserIcon.getTranslationX();
        ObjectAnimator leftAnimation = ObjectAnimator.ofFloat(binding.leftUserIcon,
                "translationX", x - 100, x + 20, x);
        leftAnimation.setDuration(500);
        leftAnimation.start();
        float x2 = binding.rightUserIcon.getTranslationX();
        ObjectAnimator rightAnimation = ObjectAnimator.ofFloat(binding.rightUserIcon,
                "translationX", x2 + 100, x2 - 20, x2);
        rightAnimation.setDuration(500);
        rightAnimation.start();

        String top = getResources().getString(R.string.str_match_suc_top);
        String bottom = getResources().getString(R.string.str_match_suc_bottom);
        // Each string resource is formatted with matchInfo.code and then parsed as HTML for the
        // title.
        binding.topTitle.setText(Html.fromHtml(String.format(top, matchInfo.code)));
        binding.bottomTitle.setText(Html.fromHtml(String.format(bottom, matchInfo.code)));

        playIncomingAnimation();

        binding.hangupIcon.setOnClickListener(this::onCancelClick);
        binding.acceptLayout.setOnClickListener(this::onConfirmClick);

        // This ring is stopped in onDestroyView, so it lasts exactly as long as the view.
        AVRingPlayer.getInstance().playRing(RingerTypeEnum.RING);

        return binding.getRoot();
    }

    // Repeats the incoming call animation until the view is destroyed
    public final void playIncomingAnimation() {
        // A fresh AnimatorSet is loaded for each cycle, and onAnimationEnd starts the next one, so
        // the loop depends on dismissed being set.
        AnimatorSet acceptAnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(
                getContext(), R.animator.animator_phone_incoming_call);
        acceptAnimatorSet.setTarget(binding.acceptIcon);
        acceptAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!dismissed) {
                    playIncomingAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        acceptAnimatorSet.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Doing this here covers every way the view goes away, not only the two buttons.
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

    public void onCancelClick(View view) {
        dismiss();
    }

    public void onConfirmClick(View view) {
        if (actionListener != null) {
            // actionListener must be a MatchActionCallback. Its this$1 handler supplies the option
            // flags and the context. The balance check runs first, so a user short on diamonds
            // gets the purchase screen even if not VIP; when both flags are true, nothing is
            // launched.
            MatchDismissHandler handler = ((MatchActionCallback) actionListener).this$1;
            OptionBean option = handler.val$a.option;
            if (!option.balanceEnough) {
                DiamondPayActivity.start(handler.this$0.getContext(), "3");
            } else if (!option.vip) {
                VipActivity2.start(handler.this$0.getContext());
            }
        }
        // The dialog closes after accept whether or not a screen was launched or a listener was
        // set.
        dismiss();
    }

    public interface ActionListener {}

}
