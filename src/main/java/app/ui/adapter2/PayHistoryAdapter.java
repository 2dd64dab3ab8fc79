/*
 * Binds purchase history rows from UserBean items. nickname supplies the product name, gender
 * picks the diamond or VIP color and icon, signature and avatar form the price text, and birthday
 * is the purchase time in milliseconds. Five views are looked up in order, and the first one
 * missing stops binding with an exception naming its resource. Data starts empty.
 */
package app.ui.adapter2;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.model.remote.UserBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 功能：充值记录适配器
 */
public class PayHistoryAdapter extends BaseQuickAdapter {
    /**
     * Held with the adapter; colors come from getContext() instead.
     */
    public final Activity activity;

    public PayHistoryAdapter(Activity activity) {
        super(R.layout.item_rv_pay_history, null);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        UserBean item = (UserBean) o;
        View itemView = helper.itemView;
        // 依次查找必需的控件，缺失时抛出异常
        int missingId = R.id.iv_payment_history_icon;
        ImageView ivPaymentHistoryIcon = (ImageView) itemView.findViewById(R.id.iv_payment_history_icon);
        if (ivPaymentHistoryIcon != null) {
            missingId = R.id.tv_pay_history_product_name;
            TextView tvPayHistoryProductName = (TextView) itemView.findViewById(R.id.tv_pay_history_product_name);
            if (tvPayHistoryProductName != null) {
                missingId = R.id.tv_pay_history_purchased;
                // tv_pay_history_purchased is only checked for presence; nothing below writes to
                // it.
                if ((TextView) itemView.findViewById(R.id.tv_pay_history_purchased) != null) {
                    missingId = R.id.tv_pay_history_time;
                    TextView tvPayHistoryTime = (TextView) itemView.findViewById(R.id.tv_pay_history_time);
                    if (tvPayHistoryTime != null) {
                        missingId = R.id.tv_pay_price;
                        TextView tvPayPrice = (TextView) itemView.findViewById(R.id.tv_pay_price);
                        if (tvPayPrice != null) {
                            RelativeLayout root = (RelativeLayout) itemView;
                            tvPayHistoryProductName.setText(item.nickname);
                            // Only the exact string "1" selects the diamond color and icon; null
                            // or any other value falls to the VIP branch.
                            if ("1".equals(item.gender)) {
                                tvPayHistoryProductName.setTextColor(getContext().getResources().getColor(R.color.color_ffc358));
                                ivPaymentHistoryIcon.setImageResource(R.mipmap.pay_history_diamond_icon);
                            } else {
                                tvPayHistoryProductName.setTextColor(getContext().getResources().getColor(R.color.color_f9469b));
                                ivPaymentHistoryIcon.setImageResource(R.mipmap.pay_history_vip_icon);
                            }
                            // When both fields are strings they are joined with no separator, so
                            // "9.99" and "USD" would show as "9.99USD".
                            tvPayPrice.setText(item.signature + item.avatar);
                            // birthday is read by Date as epoch milliseconds and printed as
                            // month/day/year with 24-hour time, using the default locale and time
                            // zone; a new formatter is built on every bind.
                            tvPayHistoryTime.setText(new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.getDefault()).format(new Date(item.birthday)));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when one of the five lookups returned null, and missingId then holds that
        // view's ID.
        String resourceName = itemView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
