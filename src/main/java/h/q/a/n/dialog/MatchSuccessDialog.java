/*
 * Frameless, non-cancelable dialog fragment that shows the avatar at avatarUrl while percentView
 * animates, then dismisses itself when the animation ends. On dismissal, a listener that is a
 * MatchFragment.MatchSuccessCallback launches MatchSuccessActivity with the callback's context and
 * result.setting. onCreateView reads avatarUrl and onDismiss reads listener, so both must be
 * assigned before the dialog is shown.
 */
package h.q.a.n.dialog;

import android.animation.Animator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.raltavik.tinkme.R;
import com.raltavik.tinkme.home.activity.MatchSuccessActivity;

import h.q.a.i.e.transform.ImageLoader;
import app.ui.binding.ConnectingPopupBinding;
import app.match.fragment5.MatchFragment;
import app.im.bootstrap.ToastUtils;

/**
 * 配对成功弹窗
 */

public class MatchSuccessDialog extends DialogFragment {
    public ConnectingPopupBinding binding;
    public String avatarUrl;
    public MatchSuccessListener listener;

    public MatchSuccessDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.TranslucentBgDialog);
        // Back presses and outside touches cannot close the dialog, so the end of the animation is
        // what dismisses it.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        binding = ConnectingPopupBinding.inflate(LayoutInflater.from(getContext()), null, false);
        // The avatar is rounded using 45 dp converted through ToastUtils.dp2px, and the same
        // placeholder resource is passed for both image arguments.
        ImageLoader.loadRounded(getActivity(), avatarUrl, binding.ivHead, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder, ToastUtils.dp2px(getContext(), 45f));
        binding.percentView.animatePercentage(100, 100, 2000L, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // isAdded skips dismissal if the fragment was already removed, and
                // dismissAllowingStateLoss avoids the state-loss exception when the host has
                // already saved its state.
                if (isAdded()) dismissAllowingStateLoss();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        return binding.root;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (listener != null) {
            // Any other MatchSuccessListener implementation throws ClassCastException here.
            MatchFragment.MatchSuccessCallback callback = (MatchFragment.MatchSuccessCallback) listener;
            MatchSuccessActivity.start(callback.outer.getContext(), callback.result.setting);
        }
    }
}
