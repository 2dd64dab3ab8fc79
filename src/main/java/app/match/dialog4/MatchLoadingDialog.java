/*
 * Non-cancelable connecting dialog that shows an avatar and runs a progress animation, closing
 * itself when the animation ends. Callers set avatarUrl and dismissListener before showing it. The
 * listener is notified on every dismissal, whether the animation or something else closed the
 * dialog.
 */
package app.match.dialog4;

import android.animation.Animator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltavik.tinkme.R;

import h.q.a.i.e.transform.ImageLoader;
import app.im.bootstrap.ToastUtils;
import app.ui.binding.ConnectingPopupBinding;

public class MatchLoadingDialog extends f.o.a.c {

    public ConnectingPopupBinding binding;

    public DismissListener dismissListener;
    /**
     * Read once in onCreateView, so a later change does not reload the image.
     */
    public String avatarUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, R.style.TranslucentBgDialog);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ConnectingPopupBinding.inflate(LayoutInflater.from(getContext()), null, false);
        ImageLoader.loadRounded(getActivity(), avatarUrl, binding.ivHead,
                R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder,
                ToastUtils.dpToPx(getContext(), 45.0F));
        // Only the end callback acts: it closes the dialog.
        binding.percentView.animateProgress(100, 100, 2000L, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // isAdded skips the dismiss if the dialog is already gone; the state-loss variant
                // still closes it after the host has saved its state.
                if (isAdded()) dismissAllowingStateLoss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return binding.root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
