/*
 * SpanHost given to each VipLinkSpan that SystemNotifyAdapter builds, keeping a reference to that
 * adapter.
 */
package app.ui.adapter2;

import app.callback.SpanHost;

public class NotifyLinkListener implements SpanHost {
    public final SystemNotifyAdapter adapter;

    public NotifyLinkListener(SystemNotifyAdapter systemNotifyAdapter) {
        adapter = systemNotifyAdapter;
    }
}
