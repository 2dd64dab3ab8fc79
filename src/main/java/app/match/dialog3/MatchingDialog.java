/*
 * A match-found dialog. It shows the matched user's image (userInfo.category) on the left and the
 * signed-in user's avatar on the right, slides both in, and fills two HTML titles with
 * userInfo.code. It also plays a ring with a repeating pulse on the accept icon. Accept and
 * hang-up each notify the listener, then dismiss. onDestroyView stops the ring and sets destroyed
 * so the pulse stops restarting, and onDismiss forwards to dismissListener. userInfo must be set
 * before the view is created.
 */
package app.match.dialog3;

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

import com.milero.michat.achat.ui.ui.AVRingPlayer;
import com.milero.michat.achat.ui.ui.RingerTypeEnum;
import com.raltavik.tinkme.R;

import app.im.bootstrap.ToastUtils;
import h.q.a.i.e.transform.ImageLoader;
import app.match.fragment3.MatchingDialogHandler;
import app.model.remote.OptionBean;
import app.ui.binding.PopMatchSuccessBinding;
import app.user.UserPrefs;

public class MatchingDialog extends f.o.a.c {

    /**
     * Has no methods; the listener must be a MatchingDialogHandler, because the click handlers
     * cast to it.
     */
    public interface MatchingDialogListener {
    }

    public PopMatchSuccessBinding binding;

    public OptionBean userInfo;
    public MatchingDialogListener listener;
    public DismissListener dismissListener;
    /**
     * Set in onDestroyView and checked at every pulse end, so the loop ends with the view.
     */
    public boolean destroyed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.TranslucentBgDialog);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The system recreates a shown dialog without userInfo, so that one closes.
        if (userInfo == null) {
            dismissAllowingStateLoss();
            // No view is built on this path, so binding stays null and no ring or pulse starts.
            return null;
        }
        binding = PopMatchSuccessBinding.inflate(LayoutInflater.from(getContext()), null, false);

        ImageLoader.loadRounded(getActivity(), userInfo.category, binding.leftUserIcon, R.mipmap.rank_portrait_placeholder,
                R.mipmap.rank_portrait_placeholder, ToastUtils.dp2px(getContext(), 45));
        ImageLoader.loadRounded(getActivity(), UserPrefs.getInstance().getUserInfo().avatar, binding.rightUserIcon, R.mipmap.rank_portrait_placeholder,
                R.mipmap.rank_portrait_placeholder, ToastUtils.dp2px(getContext(), 45));
        float leftX = binding.leftUserIcon.getTranslationX();
        // Each icon starts 100 px out from its rest position, overshoots 20 px past it toward the
        // middle, and settles over 500 ms. From rest 0, the left icon goes -100, 20, 0 and the
        // right icon goes 100, -20, 0.
        ObjectAnimator leftObjectAnimator = ObjectAnimator.ofFloat(binding.leftUserIcon, "translationX", leftX - 100, leftX + 20, leftX);
        leftObjectAnimator.setDuration(500L);
        leftObjectAnimator.start();
        float rightX = binding.rightUserIcon.getTranslationX();
        ObjectAnimator rightObjectAnimator = ObjectAnimator.ofFloat(binding.rightUserIcon, "translationX", rightX + 100, rightX - 20, rightX);
        rightObjectAnimator.setDuration(500L);
        rightObjectAnimator.start();
        String top = getResources().getString(R.string.str_match_suc_top);
        // Both resource strings take userInfo.code as their format argument, and Html.fromHtml
        // renders any markup they contain.
        String topVal = String.format(top, userInfo.code);
        String bottom = getResources().getString(R.string.str_match_suc_bottom);
        String bottomVal = String.format(bottom, userInfo.code);
        binding.topTitle.setText(Html.fromHtml(topVal));
        binding.bottomTitle.setText(Html.fromHtml(bottomVal));

        startRingAnimation();
        binding.hangupIcon.setOnClickListener(this::onCancelClick);
        binding.acceptLayout.setOnClickListener(this::onConfirmClick);

        // The ring keeps playing until onDestroyView stops it, whichever way the dialog closes.
        AVRingPlayer.getInstance().playRing(RingerTypeEnum.RING);
        return binding.getRoot();
    }

    /**
     * Dismisses even when no listener is set; cancel follows the same order.
     */
    public void onConfirmClick(View v) {
        if (this.listener != null) {
            ((MatchingDialogHandler) listener).onConfirmClick();
        }
        dismiss();
    }

    public void onCancelClick(View v) {
        if (this.listener != null) {
            ((MatchingDialogHandler) listener).onCancelClick();
        }
        dismiss();
    }

    /**
     * Inflates a fresh AnimatorSet for the accept icon on every run. On each end it calls itself
     * again, which makes an endless pulse until destroyed is true.
     */
    public final void startRingAnimation() {
        AnimatorSet animSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_phone_incoming_call);
        animSet.setTarget(this.binding.acceptIcon);
        AnimatorSet innerSet = animSet;
        innerSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator anim) {
            }

            public void onAnimationCancel(Animator anim) {
            }

            public void onAnimationRepeat(Animator anim) {
            }

            public void onAnimationEnd(Animator anim) {
                if (!destroyed) {
                    startRingAnimation();
                }
            }
        });
        innerSet.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ring on every teardown, whether a button or something else closed the dialog.
        AVRingPlayer.getInstance().stopSound();
        // Any pulse end that still fires after this sees the flag and does not restart.
        destroyed = true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
    }
}
