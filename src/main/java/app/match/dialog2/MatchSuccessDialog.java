/*
 * Shows a non-cancelable, incoming-call style dialog for a match: both avatars slide in, the
 * titles are filled from matchInfo, a ring plays and the accept icon pulses in a loop. The caller
 * sets matchInfo, listener and dismissListener before showing it. Hang-up just closes. Accept
 * checks the parent's match result and may open the VIP or diamond purchase screen before closing.
 * Closing destroys the view, which stops the ring and sets closed so the pulse loop ends;
 * onDismiss then notifies dismissListener.
 */
package app.match.dialog2;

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

import app.match.fragment.MatchActionHandler;
import app.im.bootstrap.ToastUtils;
import app.model.remote.OptionBean;
import app.pay.ui.DiamondPayActivity;
import app.pay.ui.VipPayActivity;
import app.ui.binding.PopMatchSuccessBinding;
import app.user.UserPrefs;
import h.q.a.i.e.transform.ImageLoader;

public class MatchSuccessDialog extends DialogFragment {
    public PopMatchSuccessBinding binding;
    /**
     * Set once the view is destroyed. playIncomingAnimation checks it at each loop end, so the
     * pulse stops instead of restarting.
     */
    public boolean closed;
    public MatchSuccessListener listener;
    public DismissListener dismissListener;
    public OptionBean matchInfo;

    public void onCancelClicked(View view) {
        dismiss();
    }

    public void onConfirmClicked(View view) {
        if (listener != null) {
            // The listener must be a MatchActionHandler, or the cast throws. The option checked
            // comes from the handler's parent match result, not from matchInfo.
            MatchActionHandler handler = (MatchActionHandler) listener;
            OptionBean option = handler.parent.matchResult.info;
            // Missing VIP takes precedence: a non-VIP user goes to the VIP page with argument "3"
            // even if diamonds are also missing. A VIP user without diamonds goes to the diamond
            // page, and a user with both opens nothing.
            if (!option.vip) {
                VipPayActivity.start(handler.parent.fragment.getContext(), "3");
            } else if (!option.hasDiamonds) {
                DiamondPayActivity.start(handler.parent.fragment.getContext());
            }
        }
        // Closes in every case, including when listener is null.
        dismiss();
    }

    /**
     * Each run inflates a fresh animator set and starts another one when it ends, so the pulse
     * loops until closed is true.
     */
    public final void playIncomingAnimation() {
        AnimatorSet acceptAnimSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_phone_incoming_call);
        acceptAnimSet.setTarget(binding.acceptIcon);
        //设置动画结束监听器，循环动画
        acceptAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!closed) {
                    playIncomingAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        //执行动画
        acceptAnimSet.start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TranslucentBgDialog);
        setCancelable(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The system recreates a shown dialog without matchInfo, so that one closes.
        if (matchInfo == null) {
            dismissAllowingStateLoss();
            return null;
        }
        binding = PopMatchSuccessBinding.inflate(LayoutInflater.from(getContext()), null, false);
        // The left avatar URL comes from matchInfo.category; the right one is the signed-in user's
        // own avatar.
        ImageLoader.loadRounded(getActivity(), matchInfo.category, binding.leftUserIcon,
                R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder, ToastUtils.dpToPx(getContext(), 45.0F));
        ImageLoader.loadRounded(getActivity(), UserPrefs.getInstance().getUserInfo().avatar, binding.rightUserIcon,
                R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder, ToastUtils.dpToPx(getContext(), 45.0F));

        float left = binding.leftUserIcon.getTranslationX();
        // Keyframes are relative to the current offset. With offset 0, the left icon moves -100,
        // then 20, then 0 over 500 ms, overshooting by 20 before it settles. The right icon
        // mirrors this from +100.
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.leftUserIcon, "translationX", left - 100f, left + 20f, left);
        animator.setDuration(500);
        animator.start();

        float right = binding.rightUserIcon.getTranslationX();
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(binding.rightUserIcon, "translationX", right + 100f, right - 20f, right);
        animator3.setDuration(500);
        animator3.start();
        String str = getResources().getString(R.string.str_match_suc_top);
        String str2 = getResources().getString(R.string.str_match_suc_bottom);
        // Both strings are format templates filled with matchInfo.code and then parsed as HTML.
        binding.topTitle.setText(Html.fromHtml(String.format(str, matchInfo.code)));
        binding.bottomTitle.setText(Html.fromHtml(String.format(str2, matchInfo.code)));
        playIncomingAnimation();
        binding.hangupIcon.setOnClickListener(this::onCancelClicked);
        binding.acceptLayout.setOnClickListener(this::onConfirmClicked);
        // The ring keeps playing until onDestroyView stops it.
        AVRingPlayer.getInstance().playRing(RingerTypeEnum.RING);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AVRingPlayer.getInstance().stopSound();
        // Set after the view is gone, so a pulse end that fires later does not restart the loop.
        closed = true;
    }

    // 取消弹
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Empty marker; onConfirmClicked requires the actual object to be a MatchActionHandler.
     */
    public interface MatchSuccessListener {
    }
}
