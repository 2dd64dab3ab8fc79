/*
 * Shows a rate-us popup over this activity. onCreate increments a "firstCall" counter in the
 * "milo_im" preferences each time the activity is created. The first time the window gains focus,
 * it inflates the popup, dims the activity window and shows the popup centred. The isShow flag
 * keeps this to a single display per activity instance.
 */
package com.milero.michat.achat.ui.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.raltavik.tinkme.R;

import common.util.StringUtils;
import app.user.manager.SpUtils;
import app.core.ProviderRegistry;
import app.contact.BaseActivity;
import app.im.bootstrap.VipNavigator;
import h.q.a.i.e.popup.AlphaPopupWindow;

public class CommentActivity extends BaseActivity {
    /**
     * Launches this activity through the StringUtils helper.
     */
    public static void start(Context context) {
        StringUtils.startActivity(context, CommentActivity.class);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //增加用户第一次打开的次数统计
        SpUtils prefs = new SpUtils("milo_im");
        // The counter defaults to 0, so the first creation stores 1; apply() writes it
        // asynchronously.
        int firstCall = prefs.preferences.getInt("firstCall", 0);
        prefs.preferences.edit().putInt("firstCall", firstCall+1).apply();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * 是否已显示评分框
     */
    public boolean isShow=false;
    /**
     * The popup is shown here rather than in onCreate because showAtLocation needs a decor view
     * that is attached to a window, which holds once focus is gained.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus && !isShow){
            isShow=true;
            // Throws before any UI is built when no provider is registered; the cast does not
            // change the null check.
            if ((VipNavigator) ProviderRegistry.InstanceHolder.instance.provider == null) {
                throw new NullPointerException();
            }
            LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);

            int loyout = R.layout.pop_rate_us_setting_act;
            View popupView=inflater.inflate(loyout, null);

            PopupWindow popuWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popuWindow.setAnimationStyle(R.style.pop_anim_alpha);
            popuWindow.setFocusable(true);
            // Dismissal restores the window alpha, undoing the 0.7 dimming set below.
            popuWindow.setOnDismissListener(() -> AlphaPopupWindow.restoreWindowAlpha(this));
            // This later false value is the one that takes effect, so the popup does not take
            // focus.
            popuWindow.setFocusable(false);
            popuWindow.setOutsideTouchable(false);

            View parentView = getWindow().getDecorView();

            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Makes the activity window 70% opaque behind the popup.
            params.alpha = 0.7f;
            CommentActivity.this.getWindow().setAttributes(params);

            popuWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            popuWindow.showAtLocation(parentView, Gravity.CENTER, 0,0);
        }
    }
}
