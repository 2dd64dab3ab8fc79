/*
 * Shows the matched user's image and the local user's avatar sliding into place, with titles
 * filled from matchUser.code. The accept icon pulses in a loop and a ring tone plays until the
 * view is destroyed. Hang-up only closes the dialog. Accept first routes through the callback to
 * the diamond or VIP screen, depending on the option flags, and then closes. The caller must set
 * matchUser before showing the dialog; every dismissal is passed on to listener.
 */
package app.ui.dialog;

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

import app.user.UserPrefs;
import h.q.a.i.e.transform.ImageLoader;
import app.ui.binding.PopMatchSuccessBinding;
import app.model.remote.OptionBean;
import app.client.core.ui.feature.match.fragment.MatchFragment;
import app.vip.ui2.DiamondGoodsActivity;
import app.vip.ui2.VipActivity2;
import app.im.bootstrap.ToastUtils;

// 配对成功等待来电语音拨入
public class IncomingCallDialog extends DialogFragment {

    public DismissListener listener;
    public OptionBean matchUser;
    public PopMatchSuccessBinding binding;
    /**
     * This is set in onDestroyView and stops playPulseAnimation from restarting itself.
     */
    public boolean isDestroyed;
    // 点击监听
    public Callback callback;

    public interface Callback {
    }

    public void onCancelClick(View v) {
       dismiss();
    }

    /**
     * Without diamonds, this opens the diamond goods screen with "3". With diamonds but no VIP, it
     * opens the VIP screen. With both, or with a null callback, it only dismisses.
     */
    public void onConfirmClick(View v) {
        if (callback != null) {
            MatchFragment.MatchCallback matchCallback = ((MatchFragment.MatchCallback.CallDialogCallback) callback).this$1;
            OptionBean option = matchCallback.val$a.option;
            if (!option.hasDiamonds) {
                DiamondGoodsActivity.start(matchCallback.this$0.getContext(), "3");
            } else if (!option.isVip) {
                VipActivity2.start(matchCallback.this$0.getContext());
            }
        }
        dismiss();
    }

    /**
     * Each pass inflates a fresh AnimatorSet, and its end handler starts the next pass. The loop
     * therefore runs until isDestroyed is true, and stops at the first end after that.
     */
    public final void playPulseAnimation() {
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_phone_incoming_call);
        animatorSet.setTarget(binding.acceptIcon);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isDestroyed) {
                    playPulseAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the dialog is not cancelable, back presses and outside taps do nothing; only the
        // two buttons or code can close it.
        setStyle(STYLE_NO_FRAME, R.style.TranslucentBgDialog);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The system recreates a shown dialog without matchUser, so that one closes.
        if (matchUser == null) {
            dismissAllowingStateLoss();
            return null;
        }
        // The last argument to each image load is 45 dp converted to pixels. The same placeholder
        // is passed in both drawable slots.
        binding = PopMatchSuccessBinding.inflate(LayoutInflater.from(getContext()), null, false);
        ImageLoader.loadRounded(getActivity(), matchUser.category,
                binding.leftUserIcon,
                R.mipmap.rank_portrait_placeholder,
                R.mipmap.rank_portrait_placeholder,
                ToastUtils.dpToPx(getContext(), 45));
        ImageLoader.loadRounded(getActivity(), UserPrefs.getInstance().getUserInfo().avatarUrl,
                binding.rightUserIcon,
                R.mipmap.rank_portrait_placeholder,
                R.mipmap.rank_portrait_placeholder,
                ToastUtils.dpToPx(getContext(), 45));

        // Each icon starts 100 px off its resting translation, overshoots 20 px past it and
        // settles back over 500 ms. With originLx 0, the left icon moves -100, 20, 0, and the
        // right icon mirrors it with 100, -20, 0.
        float originLx = binding.leftUserIcon.getTranslationX();
        ObjectAnimator objectAnimatorLeftX = ObjectAnimator.ofFloat(binding.leftUserIcon, "translationX", originLx - 100, originLx + 20, originLx);
        objectAnimatorLeftX.setDuration(500);
        objectAnimatorLeftX.start();

        float originRx = binding.rightUserIcon.getTranslationX();
        ObjectAnimator objectAnimatorRightX = ObjectAnimator.ofFloat(binding.rightUserIcon, "translationX", originRx + 100, originRx - 20, originRx);
        objectAnimatorRightX.setDuration(500);
        objectAnimatorRightX.start();

        String formatStringTitle = getResources().getString(R.string.str_match_suc_top);
        String formatBottomTitle = getResources().getString(R.string.str_match_suc_bottom);
        // Both format strings take matchUser.code, and the result is parsed as HTML before it is
        // shown.
        binding.topTitle.setText(Html.fromHtml(String.format(formatStringTitle, matchUser.code)));
        binding.bottomTitle.setText(Html.fromHtml(String.format(formatBottomTitle, matchUser.code)));
        playPulseAnimation();
        binding.hangupIcon.setOnClickListener(this::onCancelClick);
        binding.acceptLayout.setOnClickListener(this::onConfirmClick);

        AVRingPlayer.getInstance().playRing(RingerTypeEnum.RING);
        return binding.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ring started in onCreateView stops here. Setting the flag here ends the pulse loop
        // once its current pass finishes.
        AVRingPlayer.getInstance().stopSound();
        isDestroyed = true;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
