/*
 * Shows an incoming-match call popup with the other user's avatar (matchInfo.category) on the left
 * and the signed-in user's avatar from UserPrefs on the right. When the view is created, both
 * avatars slide in, the two titles are formatted with matchInfo.code, a pulse animation loops on
 * the accept icon and a ring plays. Hang-up and accept each notify callback and then dismiss.
 * onDestroyView stops the sound and sets dismissed, which ends the animation loop. onDismiss then
 * notifies dismissListener. Set matchInfo before showing the dialog.
 */
package h.q.a.g.f.a.dialog;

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
import app.im.bootstrap.ToastUtils;

/***
 * 接音弹窗
 *
 */
public class CallRingDialog extends DialogFragment {
    /**
     * category is used as the left avatar URL and code fills both titles; if this is null, the
     * dialog closes as soon as it is created.
     */
    public OptionBean matchInfo;
    public PopMatchSuccessBinding binding;
    /**
     * Set in onDestroyView and checked at the end of each animation cycle to stop the loop from
     * restarting.
     */
    public boolean dismissed;
    public CallCallback callback;
    public DismissListener dismissListener;

    /**
     * Still dismisses when no callback is set.
     */
    public void onCancelClick(View view){
        if (callback != null){
            callback.onCancel();
        }
        dismiss();
    }

    public void onAcceptClick(View view){
        if (callback != null){
            callback.onAccept();
        }

        dismiss();
    }

    /**
     * Loads a fresh AnimatorSet for each cycle and starts the next one from onAnimationEnd, so the
     * pulse repeats until dismissed is true. It targets binding.acceptIcon, so it must run only
     * after onCreateView has set binding.
     */
    public final void startRingAnimation()
    {
        AnimatorSet anim = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_phone_incoming_call);
        anim.setTarget(binding.acceptIcon);
        anim.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {

            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                if (!dismissed)
                {
                    startRingAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        });
        anim.start();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.TranslucentBgDialog);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        // The system recreates a shown dialog without matchInfo, so that one closes.
        if (matchInfo == null) {
            dismissAllowingStateLoss();
            return null;
        }
        binding = PopMatchSuccessBinding.inflate(LayoutInflater.from(getContext()), null, false);
        ImageLoader.loadRounded(getActivity(), matchInfo.category, binding.leftUserIcon, R.mipmap.rank_portrait_placeholder
                , R.mipmap.rank_portrait_placeholder, ToastUtils.dp2px(getContext(),45));

        ImageLoader.loadRounded(getActivity(), UserPrefs.getInstance().getUserInfo().avatarUrl, binding.rightUserIcon, R.mipmap.rank_portrait_placeholder
                , R.mipmap.rank_portrait_placeholder, ToastUtils.dp2px(getContext(),45));

        float fromL = binding.leftUserIcon.getTranslationX();
        // With fromL = 0 the left icon moves through -100, then 20, then 0 within 500 ms: it
        // slides in from the left, overshoots by 20 and settles. The right icon mirrors this
        // through 100, -20 and 0.
        ObjectAnimator translationL = ObjectAnimator.ofFloat(binding.leftUserIcon, "translationX", fromL - 100, fromL+ 20, fromL);
        translationL.setDuration(500);
        translationL.start();
        float fromR = binding.rightUserIcon.getTranslationX();
        ObjectAnimator translationR = ObjectAnimator.ofFloat(binding.rightUserIcon, "translationX", fromR+100, fromR - 20, fromR);
        translationR.setDuration(500);
        translationR.start();

        // Each format string takes matchInfo.code as its only argument. The result goes through
        // Html.fromHtml, so markup in the string resources is rendered rather than shown as text.
        String toptextFormat = getResources().getString(R.string.str_match_suc_top);
        String textFormat = getResources().getString(R.string.str_match_suc_bottom);
        // 使用String.format方法格式化字符串
        binding.topTitle.setText(Html.fromHtml(String.format(toptextFormat, matchInfo.code)));
        binding.bottomTitle.setText(Html.fromHtml(String.format(textFormat, matchInfo.code)));

        // Called only after binding exists, because every cycle targets binding.acceptIcon.
        startRingAnimation();
        binding.hangupIcon.setOnClickListener(this::onCancelClick);
        binding.acceptLayout.setOnClickListener(this::onAcceptClick);
        // The ring started here is stopped in onDestroyView, so it keeps playing for as long as
        // the view exists.
        AVRingPlayer.getInstance().playRing(RingerTypeEnum.RING);

        return binding.root;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        AVRingPlayer.getInstance().stopSound();
        // Setting this lets the animation cycle that is running finish without starting another.
        dismissed = true;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog)
    {
        super.onDismiss(dialog);
        if (dismissListener != null)
        {
            dismissListener.onDismiss();
        }
    }

    /**
     * onCancel is fired by hangupIcon and onAccept by acceptLayout, each before the dialog
     * dismisses.
     */
    public interface CallCallback{
        void onCancel();
        void onAccept();
    }
}
