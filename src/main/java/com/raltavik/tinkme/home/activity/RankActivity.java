/*
 * Shows a ranking screen with two tabs whose fragments live in the fl_content container, plus a
 * centered popup opened from either window view. inflateBinding looks up every required child of
 * activity_rank and wraps them in a CardLayoutBinding, which the other methods get back by casting
 * the generic binding. initViews wires clicks to onClick, selects the first tab and builds the
 * popups. onClick routes taps by view id to tab switching, the popup or finish. A tab switch
 * always pairs updateTabStyle, which restyles the two labels, with showTab, which hides the
 * current fragment and adds or shows the target, tracked in currentIndex.
 */
package com.raltavik.tinkme.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raltavik.tinkme.R;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import mvp.base.PresenterActivity;
import h.q.a.i.e.popup.AlphaPopupWindow;
import app.ui.binding.CardLayoutBinding;
import app.match.fragment5.RankGoddessFragment;
import app.match.fragment5.RankGoddessFragment2;
import app.ui.home.listener.RankPopupCloseListener;
import h.q.a.n.presenter.PlaceholderPresenter;
import h.q.a.n.presenter.PlaceholderView;
import app.im.bootstrap.ToastUtils;
import common.util.StringUtils;

public class RankActivity extends PresenterActivity implements PlaceholderView, View.OnClickListener, AlphaPopupWindow.AlphaPopupListener {

    public AlphaPopupWindow rankingPopup;
    /**
     * Index of the tab whose fragment is visible. It is -1 until the first showTab call, which
     * lets showTab tell the first display apart from a switch.
     */
    public int currentIndex = -1;
    /**
     * Style indexes passed to updateTabStyle; any value other than femaleTab gets the second
     * label's selected style.
     */
    public int femaleTab = 0;
    public int maleTab = 1;

    /**
     * Static accessor for the ranking popup; it returns null if called before initViews has built
     * it.
     */
    public static AlphaPopupWindow getRankingPopup(RankActivity activity) {
        return activity.rankingPopup;
    }

    public static void start(Context context) {
        StringUtils.startActivity(context, RankActivity.class);
    }

    @Override
    public ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_rank, null, false);
        // missingId is updated before each lookup, so when a lookup fails and the chain falls
        // through, it holds the id of the first absent view. For example, if iv_backUp is missing,
        // the exception names iv_backUp and no later view is searched.
        int missingId = R.id.fl_content;
        FrameLayout content = (FrameLayout) view.findViewById(R.id.fl_content);
        if (content != null) {
            missingId = R.id.iv_backUp;
            ImageView backUp = (ImageView) view.findViewById(R.id.iv_backUp);
            if (backUp != null) {
                missingId = R.id.ll_sexSelector;
                LinearLayout sexSelector = (LinearLayout) view.findViewById(R.id.ll_sexSelector);
                if (sexSelector != null) {
                    missingId = R.id.ll_windowBottom;
                    FrameLayout windowBottom = (FrameLayout) view.findViewById(R.id.ll_windowBottom);
                    if (windowBottom != null) {
                        missingId = R.id.ll_windowTop;
                        FrameLayout windowTop = (FrameLayout) view.findViewById(R.id.ll_windowTop);
                        if (windowTop != null) {
                            missingId = R.id.rlt_Goddess;
                            LinearLayout goddessTab = (LinearLayout) view.findViewById(R.id.rlt_Goddess);
                            if (goddessTab != null) {
                                missingId = R.id.rlt_MaleGod;
                                LinearLayout maleGodTab = (LinearLayout) view.findViewById(R.id.rlt_MaleGod);
                                if (maleGodTab != null) {
                                    missingId = R.id.rlt_title;
                                    RelativeLayout title = (RelativeLayout) view.findViewById(R.id.rlt_title);
                                    if (title != null) {
                                        missingId = R.id.tv_getDiamonds;
                                        TextView getDiamonds = (TextView) view.findViewById(R.id.tv_getDiamonds);
                                        if (getDiamonds != null) {
                                            missingId = R.id.tv_Goddess;
                                            TextView goddessText = (TextView) view.findViewById(R.id.tv_Goddess);
                                            if (goddessText != null) {
                                                missingId = R.id.tv_MaleGod;
                                                TextView maleGodText = (TextView) view.findViewById(R.id.tv_MaleGod);
                                                if (maleGodText != null) {
                                                    // The root is cast to RelativeLayout, so the
                                                    // layout's top element must be one.
                                                    return new CardLayoutBinding((RelativeLayout) view, content, backUp,
                                                            sexSelector, windowBottom, windowTop, goddessTab, maleGodTab,
                                                            title, getDiamonds, goddessText, maleGodText);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public boolean hasImmersiveBar() {
        return true;
    }

    @Override
    public void initPresenter() {
        new PlaceholderPresenter(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((CardLayoutBinding) binding).nameRl.setOnClickListener(this);
        ((CardLayoutBinding) binding).rcBottom.setOnClickListener(this);
        // Style and fragment are set together so the highlighted label matches the shown tab from
        // the start.
        updateTabStyle(femaleTab);
        showTab(0);
        ((CardLayoutBinding) binding).imageIcon.setOnClickListener(this);
        ((CardLayoutBinding) binding).layoutLabel.setOnClickListener(this);
        ((CardLayoutBinding) binding).layoutState.setOnClickListener(this);

        //添加窗口
        int statusBarHeight = ToastUtils.dp2px(this, 95.0F);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.rank_rule_pop, null);
        //默认高度
        PopupWindow popupWindow = new PopupWindow(popView, statusBarHeight, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.pop_anim_alpha);
        // Focusable lets the popup take key and touch input, so Back goes to the popup while it is
        // shown.
        popupWindow.setFocusable(true);
        // Whenever this popup is dismissed, AlphaPopupWindow.resetWindowAlpha is called on this
        // activity.
        popupWindow.setOnDismissListener(() -> AlphaPopupWindow.resetWindowAlpha(RankActivity.this));
        onInflated(popView, popupWindow);

        // The ranking popup is 278 by 360 dp, converted to pixels for this screen, and is shown on
        // demand from onClick.
        rankingPopup = new AlphaPopupWindow(this, R.layout.my_ranking_pop,
                ToastUtils.dp2px(this, 278.0F), ToastUtils.dp2px(this, 360.0F), new RankPopupCloseListener(this));

    }

    @Override
    public void onInflated(View v, PopupWindow popup) {

    }

    /**
     * Tags are built from the position, so each tab's fragment can be found again by
     * findFragmentByTag after it was added, including fragments the fragment manager already
     * holds.
     */
    public final String getFragmentTag(int position) {
        return StringUtils.concatAll("RankActivityFragment_", position);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both window views open the same ranking popup, centered over the root view with no
            // offset.
            case R.id.ll_windowBottom:
            case R.id.ll_windowTop:
                rankingPopup.showAtLocation(((CardLayoutBinding) binding).rootView, true, Gravity.CENTER, 0, 0);
                break;
            case R.id.iv_backUp:
                finish();
                break;
            // Each tab tap restyles first and then calls showTab, which returns at once if that
            // tab is already shown.
            case R.id.rlt_Goddess:
                updateTabStyle(femaleTab);
                showTab(0);
                break;
            case R.id.rlt_MaleGod:
                updateTabStyle(maleTab);
                showTab(1);
                break;
        }
    }


    /**
     * Only the two labels change. The chosen one gets the selected background and the highlight
     * color; the other loses its background and gets the faded color.
     */
    public final void updateTabStyle(int styleIndex) {
        //如果点击的是女神榜
        if (styleIndex == femaleTab) {
            ((CardLayoutBinding) binding).textView.setBackgroundResource(R.drawable.shape_rank_selected);
            ((CardLayoutBinding) binding).textView2.setBackground(null);
            ((CardLayoutBinding) binding).textView.setTextColor(getResources().getColor(R.color.color_FF164D));
            ((CardLayoutBinding) binding).textView2.setTextColor(getResources().getColor(R.color.color_66ffffff));
        } else {
            ((CardLayoutBinding) binding).textView2.setBackgroundResource(R.drawable.shape_rank_selected);
            ((CardLayoutBinding) binding).textView.setBackground(null);
            ((CardLayoutBinding) binding).textView2.setTextColor(getResources().getColor(R.color.color_FF164D));
            ((CardLayoutBinding) binding).textView.setTextColor(getResources().getColor(R.color.color_66ffffff));
        }
    }

    public final void showTab(int index) {
        // Tapping the visible tab again does nothing, so no empty transaction is committed.
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment oldFragment = null;
        // On the first call currentIndex is -1, so the other tab's tag is checked instead (1 - 0 =
        // 1 when opening tab 0). This hides a fragment for that tab that the fragment manager may
        // already hold, for example after the activity is recreated.
        if (currentIndex >= 0) {
            oldFragment = getSupportFragmentManager().findFragmentByTag(getFragmentTag(currentIndex));
        } else {
            oldFragment = getSupportFragmentManager().findFragmentByTag(getFragmentTag(1 - index));
        }
        if (oldFragment != null) {
            ft.hide(oldFragment);
        }
        Fragment to = getSupportFragmentManager().findFragmentByTag(getFragmentTag(index));

        // Each tab's fragment is created only once and is afterwards hidden and shown, so it keeps
        // its state between switches. Index 0 and any unexpected index get RankGoddessFragment2;
        // index 1 gets RankGoddessFragment.
        if (to == null) {
            //添加fragment
            switch (index) {
                case 0: {
                    to = new RankGoddessFragment2();
                    break;
                }
                case 1: {
                    to = new RankGoddessFragment();
                    break;
                }
                default:
                    to = new RankGoddessFragment2();
            }
            // Later lookups use the tag added here. For example, opening tab 1 adds its fragment
            // under getFragmentTag(1), hides tab 0's, and switching back to 0 finds and shows the
            // existing tab 0 fragment.
            ft.add(R.id.fl_content, to, getFragmentTag(index));
        } else {
            //显示fragment
            ft.show(to);
        }

        ft.commit();
        // currentIndex is updated after the commit is scheduled, so the next call hides this
        // fragment.
        currentIndex = index;

    }
}
