/*
 * Binds each account string in the login account popup to a row inflated from
 * item_pop_rv_login_account. convert checks that the row holds both the close icon and the account
 * text view before it sets the text, and throws with the resource name of the first view it cannot
 * find.
 */
package app.login.accountadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 账号列表的适配器
 */
public class AccountAdapter extends BaseQuickAdapter {
    public AccountAdapter() {
        super(R.layout.item_pop_rv_login_account, null);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // The adapter's data must hold only String entries; any other type fails this cast.
        String account = (String) item;
        View itemView = helper.itemView;
        // 校验布局中必需的控件，缺失时抛出异常
        int missingId = R.id.iv_close;
        if ((ImageView) itemView.findViewById(R.id.iv_close) != null) {
            missingId = R.id.tv_account;
            TextView accountView = (TextView) itemView.findViewById(R.id.tv_account);
            if (accountView != null) {
                RelativeLayout root = (RelativeLayout) itemView;
                accountView.setText(account);
                return;
            }
        }
        String resourceName = itemView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
