/*
 * A borderless, non-cancelable dialog that shows a rounded avatar loaded from avatarUrl, animates
 * a progress view to 100 over two seconds and then closes itself. Callers set avatarUrl and
 * dismissListener before showing it. The listener is told on each dismissal, including the
 * automatic one.
 */
package app.match.dialog;

import android.animation.Animator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.raltavik.tinkme.R;

import h.q.a.i.e.transform.ImageLoader;
import app.im.bootstrap.ToastUtils;
import app.ui.binding.ConnectingPopupBinding;

public class AutoDismissDialog extends DialogFragment {

    public ConnectingPopupBinding binding;

    public String avatarUrl;

    public DismissListener dismissListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps cannot close it, so the dialog normally stays up until the
        // animation ends.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TranslucentBgDialog);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = ConnectingPopupBinding.inflate(
                LayoutInflater.from(getContext()),
                null,
                false);

        // avatarUrl must already be assigned when the view is created. The same placeholder goes
        // in both drawable slots, and the radius is 45dp converted to pixels.
        ImageLoader.loadRounded(
                getActivity(),
                avatarUrl,
                binding.ivHead,
                R.mipmap.rank_portrait_placeholder,
                R.mipmap.rank_portrait_placeholder,
                ToastUtils.dp2px(getContext(), 45.0F));

        // Closes the dialog once the progress animation has finished
        binding.percentView.animateProgress(100, 100, 2000L, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}
            @Override
            public void onAnimationRepeat(Animator animation) {}
            @Override
            public void onAnimationEnd(Animator animation) {
                // isAdded skips the dismissal if the fragment was already detached.
                // dismissAllowingStateLoss avoids an IllegalStateException when the host's state
                // has already been saved.
                if (isAdded()) dismissAllowingStateLoss();
            }
            @Override
            public void onAnimationCancel(Animator animation) {}
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional and runs after the base dismissal.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

}
