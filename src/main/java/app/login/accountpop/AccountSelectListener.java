package app.login.accountpop;

import android.view.View;

import com.raltavik.tinkme.login.activity.LoginActivity;

import h.d.a.c.a.d;
import h.d.a.c.a.g.c;
import app.ui.binding.EditFormBinding;

/**
 * 点击账号列表中的账号后，选中
 */
public class AccountSelectListener implements c {

    public final LoginActivity activity;

    public AccountSelectListener(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Puts the clicked account in the first field and empties the second, so nothing typed for an
     * earlier account carries over.
     */
    @Override
    public void G0(d<?, ?> adapter, View view, int position) {
        String account = (String) activity.accountAdapter.a_4.get(position);
        ((EditFormBinding) activity.binding).editFirst.setText(account);
        ((EditFormBinding) activity.binding).editSecond.setText("");
        //点击后关闭账号列表
        activity.accountPopup.popupWindow.dismiss();
    }
}
