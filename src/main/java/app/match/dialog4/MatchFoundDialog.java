/*
 * Non-cancelable dialog shown for a found match. It slides in the matched user's avatar and the
 * current user's avatar, fills two titles from string templates, plays a ring, and loops a pulse
 * animation on the accept icon until its view is destroyed. Hanging up just dismisses the dialog.
 * Accepting may first open the VIP or recharge page through the MatchFragment-side listener, then
 * dismisses. Each dismissal notifies dismissListener, and onDestroyView stops the ring.
 */
package app.match.dialog4;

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

import com.milero.michat.achat.ui.ui.AVRingPlayer;
import com.milero.michat.achat.ui.ui.RingerTypeEnum;
import com.raltavik.tinkme.R;

import h.q.a.i.e.transform.ImageLoader;
import app.im.bootstrap.ToastUtils;
import app.match.callback.MatchFragment;
import app.model.remote.OptionBean;
import app.pay.view.DiamondRechargeActivity;
import app.pay.view.VipActivity2;
import app.ui.binding.PopMatchSuccessBinding;
import app.user.UserPrefs;

public class MatchFoundDialog extends f.o.a.c {

	public PopMatchSuccessBinding binding;

	/**
	 * Set in onDestroyView; the animation loop checks it before starting another round.
	 */
	public boolean destroyed;
	public ActionListener callback;
	public DismissListener dismissListener;
	/**
	 * Assign this before the dialog is shown: onCreateView uses category for the left avatar and
	 * code for both titles.
	 */
	public OptionBean matchInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(2, R.style.TranslucentBgDialog);
		// setCancelable(false) leaves the hang-up and accept buttons as the ways the user closes
		// it.
		setCancelable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The system recreates a shown dialog without matchInfo, so that one closes.
		if (matchInfo == null) {
			dismissAllowingStateLoss();
			// Returning null gives the dialog no content view while it is being dismissed.
			return null;
		}
		binding = PopMatchSuccessBinding.inflate(LayoutInflater.from(getContext()), null, false);
		ImageLoader.loadRounded(getActivity(), matchInfo.category, binding.leftUserIcon,
				R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder,
				ToastUtils.dpToPx(getContext(), 45.0F));
		ImageLoader.loadRounded(getActivity(), UserPrefs.getInstance().getUserInfo().avatar,
				binding.rightUserIcon, R.mipmap.rank_portrait_placeholder,
				R.mipmap.rank_portrait_placeholder,
				ToastUtils.dpToPx(getContext(), 45.0F));

		float leftCurX = binding.leftUserIcon.getTranslationX();
		// Keyframes run from 100 px left of the current position to 20 px past it and then back,
		// over 500 ms. The right avatar mirrors this from the right, so the two avatars bounce
		// into place toward each other.
		ObjectAnimator leftAnimator = ObjectAnimator.ofFloat(binding.leftUserIcon, "translationX", leftCurX - 100, leftCurX + 20L, leftCurX);
		leftAnimator.setDuration(500);
		leftAnimator.start();

		float offsetX = binding.rightUserIcon.getTranslationX();
		ObjectAnimator rightAnimator = ObjectAnimator.ofFloat(binding.rightUserIcon, "translationX", offsetX + 100, offsetX - 20L, offsetX);
		rightAnimator.setDuration(500);
		rightAnimator.start();

		final String startFormat = getResources().getString(R.string.str_match_suc_top);
		final String endFormat = getResources().getString(R.string.str_match_suc_bottom);
		// Html.fromHtml lets the templates carry markup, and both titles get matchInfo.code as
		// their format argument.
		binding.topTitle.setText(Html.fromHtml(String.format(startFormat, matchInfo.code)));
		binding.bottomTitle.setText(Html.fromHtml(String.format(endFormat, matchInfo.code)));

		// Once started, the animation restarts itself from its end listener.
		playIncomingAnimation();
		binding.hangupIcon.setOnClickListener(this::onCancelClick);
		binding.acceptLayout.setOnClickListener(this::onConfirmClick);
		AVRingPlayer.getInstance().playRing(RingerTypeEnum.RING);
		return binding.root;
	}

	public void onCancelClick(View view) {
		dismiss();
	}

	public void onConfirmClick(View view) {
		if (callback != null) {
			MatchFragment.LoadingDismissListener owner =
					((MatchFragment.LoadingDismissListener.MatchFoundActionListener) callback).this$1;
			OptionBean bean = owner.val$a.matchInfo;
			// not a VIP yet: open the VIP page, otherwise open recharge when the balance is short
			if (!bean.vip) {
				VipActivity2.start(owner.this$0.getContext(), "3");
			}
			else if (!bean.enoughBalance) {
				DiamondRechargeActivity.start(owner.this$0.getContext());
			}
		}
		// Runs whether or not a page was opened and whether or not callback is null.
		dismiss();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stopping the ring here covers both buttons and any other way the view is torn down.
		AVRingPlayer.getInstance().stopSound();
		destroyed = true;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (dismissListener != null) {
			dismissListener.onDismiss();
		}
	}

	public final void playIncomingAnimation() {
		// A fresh AnimatorSet is inflated for each round, so every loop starts from the resource's
		// initial values.
		AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_phone_incoming_call);
		animatorSet.setTarget(binding.acceptIcon);
		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Without this check the loop would keep restarting on the icon of a destroyed
				// view.
				if (!destroyed) {
					playIncomingAnimation();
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

	public interface ActionListener {
	}
}
