/*
 * Shows a frameless, non-cancelable dialog with a rounded avatar from avatarUrl above a progress
 * view that fills over 2000 ms. The end of that animation closes the dialog, and onDismiss then
 * passes the close on to dismissListener. Set avatarUrl before the view is created, because it is
 * read only in onCreateView.
 */
package h.q.a.g.f.a.dialog;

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
import app.ui.binding.ConnectingPopupBinding;
import app.im.bootstrap.ToastUtils;

public class AvatarSplashDialog extends DialogFragment {

    /***
     * 顶部头像图片地址
     */
    public String avatarUrl;
    /**
     * Read only in onDismiss, so it can be set at any point before the dialog closes; when it is
     * null, nothing is notified.
     */
    public DismissListener dismissListener;
    /**
     * Null until onCreateView inflates the layout.
     */
    public ConnectingPopupBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.TranslucentBgDialog);
        // Back presses and outside touches do not close the dialog, so only the end of the
        // animation, or code, can dismiss it.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ConnectingPopupBinding.inflate(LayoutInflater.from(getContext()), null, false);
        // The 45 dp radius is converted to pixels for the corners, and the same placeholder
        // resource fills both image-slot arguments.
        ImageLoader.loadRounded(getActivity(), avatarUrl, binding.ivHead, R.mipmap.rank_portrait_placeholder
                , R.mipmap.rank_portrait_placeholder, ToastUtils.dp2px(getContext(),45));
        // The animation runs for 2000 ms. Its end dismisses the dialog, which in turn notifies
        // dismissListener.
        binding.percentView.startProgress(100, 100, 2000, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The animation can end after the fragment has been removed; isAdded guards that
                // case, and dismissAllowingStateLoss still works after the host has saved its
                // state.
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
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The superclass handles the close first, then the listener is called.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
