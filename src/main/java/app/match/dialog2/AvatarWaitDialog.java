/*
 * Shows a frameless, non-cancelable dialog with a rounded avatar over a progress animation, and
 * closes itself when that animation ends. The caller sets avatarUrl and dismissListener before
 * showing it. onCreateView reads avatarUrl once. onDismiss then passes the close on to
 * dismissListener.
 */
package app.match.dialog2;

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

import app.im.bootstrap.ToastUtils;
import h.q.a.i.e.transform.ImageLoader;
import app.ui.binding.ConnectingPopupBinding;

/**
 * 展示头像与环形进度动画，动画结束后自动关闭
 */
public class AvatarWaitDialog extends DialogFragment {
    /**
     * Read only in onCreateView, so it must be set before the view is created; later changes are
     * not applied.
     */
    public String avatarUrl;
    public ConnectingPopupBinding binding;
    public DismissListener dismissListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TranslucentBgDialog);
        // Back presses and outside taps can't close it, so inside this class the only close is the
        // animation end.
        setCancelable(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ConnectingPopupBinding.inflate(LayoutInflater.from(getContext()), null, false);
        ImageLoader.loadRounded(getActivity(),  avatarUrl, binding.ivHead,
                R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder, ToastUtils.dpToPx(getContext(), 45.0F));

        // Runs for 2000 ms. Its end dismisses the dialog, which reaches onDismiss and so
        // dismissListener.
        binding.percentView.animate(100, 100, 2000L, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // isAdded skips the close if the fragment was removed before the 2000 ms passed.
                // The state-loss variant lets the close run even after the host has saved its
                // state.
                if (isAdded()) dismissAllowingStateLoss();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // 取消弹
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stays null when no caller registered one; the dismiss still completes.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
