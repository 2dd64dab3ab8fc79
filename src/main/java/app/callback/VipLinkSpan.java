/*
 * Clickable text span that opens VipActivity with "2" when its URL is "vip", ignoring case; other
 * URLs do nothing. The host must be a NotifyLinkListener, because it is cast to reach its
 * adapter's Context. A null host makes the click a no-op.
 */
package app.callback;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.raltavik.tinkme.mine.activity.VipActivity;

import app.ui.adapter2.NotifyLinkListener;

public class VipLinkSpan extends ClickableSpan {
    public final SpanHost host;
    public final URLSpan urlSpan;

    public VipLinkSpan(SpanHost host, URLSpan urlSpan) {
        super();

        this.host = host;
        this.urlSpan = urlSpan;
    }

    @Override
    public void onClick(View widget) {
        if (null != host) {
            String url = urlSpan.getURL();
            NotifyLinkListener listener = (NotifyLinkListener) this.host;
            if ("vip".equalsIgnoreCase(url)) {
                VipActivity.start(listener.adapter.getContext(), "2");
            }
        }
    }
}
