/*
 * Callers set avatarUrl, and optionally listener, before showing the dialog. The view loads that
 * avatar and starts the percent view's animation. The animation's end handler dismisses the
 * dialog, and every dismissal reaches listener, whatever caused it.
 */
package app.ui.dialog;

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

// 显示头像并播放进度动画，动画结束后自动关闭
public class MatchAnimDialog extends DialogFragment {

    public DismissListener listener;
    public String avatarUrl;
    public ConnectingPopupBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.TranslucentBgDialog);
        // Back press and outside taps never close this dialog; it closes only when dismissed,
        // normally when the animation ends.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ConnectingPopupBinding.inflate(LayoutInflater.from(getContext()), null, false);
        ImageLoader.loadRounded(getActivity(), avatarUrl,
                binding.ivHead,
                R.mipmap.rank_portrait_placeholder,
                R.mipmap.rank_portrait_placeholder,
                ToastUtils.dpToPx(getContext(), 45));
        // The isAdded check skips dismissal once the fragment is gone. The state-loss variant lets
        // the dismissal run even after the host has saved its state.
        binding.percentView.startAnimation(100, 100, 2000, new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isAdded()) dismissAllowingStateLoss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return binding.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener is notified after the base class finishes its dismissal.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
