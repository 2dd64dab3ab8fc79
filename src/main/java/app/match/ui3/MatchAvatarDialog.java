/*
 * Frameless dialog that shows a rounded avatar from avatarUrl and runs a two-second progress
 * animation, then closes itself and notifies dismissListener. avatarUrl must be set before the
 * view is created.
 */
package app.match.ui3;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.raltavik.tinkme.R;

import h.q.a.i.e.transform.ImageLoader;
import app.ui.binding.ConnectingPopupBinding;
import app.im.bootstrap.ToastUtils;

public class MatchAvatarDialog extends DialogFragment {

    public String avatarUrl;
    public ConnectingPopupBinding binding;
    public DismissListener dismissListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.TranslucentBgDialog);
        // Back press and outside taps do not close it; within this class only the end of the
        // progress animation calls dismiss.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = getContext();
        binding = ConnectingPopupBinding.inflate(LayoutInflater.from(ctx), null, false);
        // Corner radius is 45 dp converted to pixels for the current screen, and the same
        // placeholder resource is passed twice.
        ImageLoader.loadRounded(getActivity(), avatarUrl, binding.ivHead, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder, ToastUtils.dpToPx(ctx, 45.0F));
        binding.percentView.animateProgress(100, 100, 2000L, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // isAdded keeps this from running after the fragment is detached, and the
                // state-loss variant lets it close even after state was saved.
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
        // Runs after the framework's own dismiss handling, so the listener is told after the
        // dialog has already begun closing.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
