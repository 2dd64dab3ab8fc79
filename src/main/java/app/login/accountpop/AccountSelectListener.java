/*
 * Fills the login form when a row in the account popup is tapped: the chosen account goes into the
 * first field, the second field is emptied, and the popup closes.
 */
package app.login.accountpop;

import android.view.View;

import com.raltavik.tinkme.login.activity.LoginActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.ui.binding.EditFormBinding;

/**
 * 点击账号列表中的账号后，选中
 */
public class AccountSelectListener implements OnItemClickListener {

    public final LoginActivity activity;

    public AccountSelectListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Reads the account from the activity's adapter at the tapped position, not from the
        // adapter argument.
        String account = (String) activity.accountAdapter.getData().get(position);
        ((EditFormBinding) activity.binding).editFirst.setText(account);
        ((EditFormBinding) activity.binding).editSecond.setText("");
        //点击后关闭账号列表
        activity.accountPopup.popupWindow.dismiss();
    }
}
