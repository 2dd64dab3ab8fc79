/*
 * onCreate sets a frameless translucent style and turns off cancelling, which leaves closing to
 * the animation end. onCreateView loads avatarUrl as a rounded image and runs the progress view to
 * 100 over 2000 ms. When that animation ends the dialog dismisses itself, and onDismiss forwards
 * to the optional dismissListener.
 */
package app.match.dialog3;

import android.animation.Animator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltavik.tinkme.R;

import app.im.bootstrap.ToastUtils;
import h.q.a.i.e.transform.ImageLoader;
import app.ui.binding.ConnectingPopupBinding;

/**
 * 显示对方头像和进度动画的dialog面板，动画结束后自动关闭
 */
public class MatchSuccessDialog extends f.o.a.c {

    public ConnectingPopupBinding binding;
    public DismissListener dismissListener;
    /**
     * Read only in onCreateView, so it must be set before the dialog is shown; later changes are
     * not displayed.
     */
    public String avatarUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.TranslucentBgDialog);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ConnectingPopupBinding.inflate(LayoutInflater.from(getContext()), null, false);

        // The same placeholder is passed in both image slots, and the 45 dp radius is converted to
        // pixels first.
        ImageLoader.loadRounded(getActivity(), avatarUrl, binding.ivHead, R.mipmap.rank_portrait_placeholder,
                R.mipmap.rank_portrait_placeholder, ToastUtils.dp2px(getContext(), 45));

        binding.percentView.animateProgress(100, 100, 2000, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The isAdded check skips the dismiss when the dialog is already gone before the 2
                // s end; the state-loss variant lets the dismiss run even after state has been
                // saved.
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

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs after the base dismiss handling and may be null.
        super.onDismiss(dialog);
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
    }
}
