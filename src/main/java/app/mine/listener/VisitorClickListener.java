/*
 * Forwards every click on the view it is attached to to jumpToVip on the VisitorActivity given at
 * construction.
 */
package app.mine.listener;

import android.view.View;

import com.raltavik.tinkme.mine.activity.VisitorActivity;

/**
 * 功能：访客点击监听
 */
public class VisitorClickListener implements View.OnClickListener {
    public final VisitorActivity activity;
    public VisitorClickListener(VisitorActivity visitorActivity) {
        activity = visitorActivity;
    }

    @Override
    public void onClick(View v) {
        activity.jumpToVip();
    }
}
