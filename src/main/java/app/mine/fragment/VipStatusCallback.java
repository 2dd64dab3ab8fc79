/*
 * Handles the membership status result for a MineFragment. A visible status shows four VIP views
 * and writes the expiry as "month day year" using the localized month names in array_month. Any
 * other status hides the same four views. An error shows a toast, logs the code and message, and
 * leaves the views unchanged. Views are reached through the fragment's binding, so results must
 * arrive while that binding exists.
 */
package app.mine.fragment;

import android.view.View;

import com.raltavik.tinkme.R;

import app.core.Logger;
import app.im.bootstrap.ToastUtils;
import app.model.remote.TimeBean;
import app.ui.binding.ProfileDetailBinding;
import app.user.callback.ResultCallback;

import java.util.Date;

public class VipStatusCallback implements ResultCallback<TimeBean> {
    /**
     * Fragment whose binding and resources every callback uses.
     */
    public final MineFragment fragment;

    public VipStatusCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(TimeBean timeBean) {
        // Only this flag decides show or hide; duration is read only when it is true.
        boolean status = timeBean.visible;
        if (status) {

            ((ProfileDetailBinding) MineFragment.getVipShowBinding(fragment)).textTwelve.setVisibility(View.VISIBLE);
            fragment.binding.imageEight.setVisibility(View.VISIBLE);
            fragment.binding.layoutSix.setVisibility(View.VISIBLE);
            fragment.binding.frameOne.setVisibility(View.VISIBLE);
            // duration is read as epoch milliseconds, and year, day and month are formatted in
            // the device's default time zone.
            String year = String.format("%tY", new Date(timeBean.duration));
            // %td gives the zero-padded day of month, such as "05", and %tY the four-digit year.
            String day = String.format("%td", new Date(timeBean.duration));
            String[] months = fragment.getResources().getStringArray(R.array.array_month);
            // %tm yields "01" to "12", and subtracting 1 turns it into an array index. For
            // example, "03" becomes index 2, so array_month must list all twelve months in
            // calendar order.
            String month = months[Integer.parseInt(String.format("%tm", new Date(timeBean.duration))) - 1];
            fragment.getResources().getString(R.string.membership_deadline);
            StringBuilder stringBuilder = new StringBuilder();
            // Joined with single spaces in the order month, day, year.
            stringBuilder.append(month).append(" ").append(day).append(" ").append(year);
            ((ProfileDetailBinding) MineFragment.getVipShowBinding(fragment)).textTwelve.setText(stringBuilder.toString());
        } else {
            ((ProfileDetailBinding) MineFragment.getVipHideBinding(fragment)).textTwelve.setVisibility(View.GONE);
            fragment.binding.imageEight.setVisibility(View.GONE);
            fragment.binding.layoutSix.setVisibility(View.GONE);
            fragment.binding.frameOne.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Shows a generic failure toast. The log line carries the server code and message under a
        // fixed tag and number.
        ToastUtils.showToast(fragment.getString(R.string.getvipStatefailed));
        ToastUtils.logError("MineFragment", "isMemberVip", 1019, "code: " + code + ",msg: " + msg);
    }
}
