/*
 * Renders system notifications. Each TimedEntry's label is parsed as HTML, its link spans are
 * swapped for VipLinkSpan objects tied to a NotifyLinkListener, and startTime is shown as a
 * timestamp. Three views are checked in order, and a missing one throws with its resource name.
 * Unlike the other adapters here, the initial list comes through the constructor.
 */
package app.ui.adapter2;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.callback.VipLinkSpan;
import app.im.bootstrap.ToastUtils;
import app.model.remote.WrapperBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 功能：系统通知适配器
 */
public class SystemNotifyAdapter extends BaseQuickAdapter {

    /**
     * The given list is passed straight to the base constructor as the adapter's initial data.
     */
    public SystemNotifyAdapter(List<WrapperBean.TimedEntry> instance) {
        super(R.layout.item_rv_system_notify, instance);
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        WrapperBean.TimedEntry item = (WrapperBean.TimedEntry) o;
        View itemView = helper.itemView;
        // 依次查找必需的控件，缺失时抛出异常
        int missingId = R.id.iv_system_notification;
        if ((ImageView) itemView.findViewById(R.id.iv_system_notification) != null) {
            missingId = R.id.tv_create_time;
            TextView tvCreateTime = (TextView) itemView.findViewById(R.id.tv_create_time);
            if (tvCreateTime != null) {
                missingId = R.id.tv_system_content;
                TextView tvSystemContent = (TextView) itemView.findViewById(R.id.tv_system_content);
                if (tvSystemContent != null) {
                    LinearLayout root = (LinearLayout) itemView;
                    String text = item.label;
                    // A new listener holding this adapter is created on each bind and shared by
                    // all the spans of that row.
                    NotifyLinkListener listener = new NotifyLinkListener(this);
                    // item.label is parsed as HTML, so anchor tags turn into URLSpans in the
                    // result.
                    Spanned spanned = Html.fromHtml(text);
                    // The parsed text is wrapped in a mutable builder and passed through
                    // ToastUtils.sanitize; the span loop below reads and edits the builder that
                    // sanitize returns.
                    SpannableStringBuilder builder = ToastUtils.sanitize(new SpannableStringBuilder(spanned));
                    // Collects the URLSpans so each can be swapped in the loop; the array is fixed
                    // before the loop starts, so removing spans does not disturb the iteration.
                    URLSpan[] urlSpans = builder.getSpans(0, spanned.length(), URLSpan.class);
                    for (URLSpan span : urlSpans) {
                        int start = builder.getSpanStart(span);
                        int end = builder.getSpanEnd(span);
                        int flag = builder.getSpanFlags(span);
                        // Each VipLinkSpan covers the exact range and uses the same flags as the
                        // URLSpan found, which it replaces, so that a tap reaches the VipLinkSpan.
                        VipLinkSpan vipLinkSpan = new VipLinkSpan(listener, span);
                        builder.removeSpan(span);
                        builder.setSpan(vipLinkSpan, start, end, flag);
                    }
                    tvSystemContent.setText(builder);
                    // LinkMovementMethod routes taps on the text to its clickable spans; without
                    // it the VipLinkSpans would get no clicks.
                    tvSystemContent.setMovementMethod(LinkMovementMethod.getInstance());
                    // startTime is read as epoch milliseconds and printed as year-month-day with
                    // 24-hour seconds, in the default locale and time zone.
                    tvCreateTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(item.startTime)));
                    return;
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        String resourceName = itemView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
