/*
 * Forgets an account when a child view of a row in the account popup is tapped. It removes the
 * first matching entry from the saved account list and writes the list back as JSON under
 * account_List. It empties the login form if the form shows that account, clears the stored
 * password and account if it is the signed-in one, and then closes the popup.
 */
package app.login.accountpop;

import android.view.View;

import com.raltavik.tinkme.login.activity.LoginActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import app.user.UserPrefs;
import app.user.manager.GsonHolder;
import app.user.manager.SpUtils;
import app.ui.binding.EditFormBinding;

import java.util.Iterator;
import java.util.List;

/**
 * 点×选中账号列表后，删除
 */
public class AccountDeleteListener implements OnItemChildClickListener {

    public final LoginActivity activity;

    public AccountDeleteListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the activity's adapter data, so that adapter must still hold the list
        // that was on screen when the row was tapped.
        String account = (String) activity.accountAdapter.getData().get(position);
        List<String> accountList = UserPrefs.getInstance().getAccountList();
        Iterator<String> it = accountList.iterator();
        while (it.hasNext()) {
            String next = it.next();
            if (account.equals(next)) {
                // The break means only the first equal entry is removed; any later duplicates stay
                // in the list.
                it.remove();
                break;
            }
        }
        SpUtils spUtils = SpUtils.getInstance();
        String accountsJson = GsonHolder.GSON.toJson(accountList);
        // The whole list is saved even when no entry matched, in which case it is written back
        // unchanged.
        spUtils.preferences.edit().putString("account_List", accountsJson).apply();
        //删除的是输入框中的账号，就清空账号与密码
        if (account.equals(((EditFormBinding) activity.binding).editFirst.getText().toString().trim())) {
            ((EditFormBinding) activity.binding).editFirst.setText("");
            ((EditFormBinding) activity.binding).editSecond.setText("");
        }
        //删除的是当前登录过的账号
        if (account.equals(UserPrefs.getInstance().getAccount())) {
            UserPrefs.getInstance().clearPassword();
            SpUtils.getInstance().preferences.edit().putString("account", "").apply();
        }
        // Dismissing last means the popup closes only after every update above has run.
        activity.accountPopup.popupWindow.dismiss();
    }
}
