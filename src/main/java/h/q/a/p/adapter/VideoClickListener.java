/*
 * Starts a video-call permission check for one recommended user, through the fragment reached via
 * the adapter's listener.
 */
package h.q.a.p.adapter;

import android.view.View;

import app.call.model.CallState;
import h.l.a.client.ApiManager;
import app.model.UserDetail;
import app.message.view.ContactItemListener;
import app.message.view.MessageFragment2;
import app.message.view.VipCheckCallback2;

public class VideoClickListener implements View.OnClickListener {
	public final UserDetail item;
	public final RecommendAdapter adapter;

	public VideoClickListener(RecommendAdapter recommendAdapter, UserDetail item) {
		this.adapter = recommendAdapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Read at click time; null makes the tap a no-op, and a value that is not a
		// ContactItemListener makes the cast below throw.
		RecommendAdapter.Callback<?> callback = adapter.listener;
		if(callback != null){
			MessageFragment2 fragment = ((ContactItemListener)callback).fragment;
			// No check starts while a call is already active. The fragment's toString() is the
			// listener key, item.identifier is the target, and VipCheckCallback2 handles the
			// result.
			if (!CallState.InstanceHolder.instance.isActive()) {
				ApiManager.InstanceHolder.INSTANCE.checkAllowCall(fragment.toString(), MessageFragment2.class.getSimpleName(), item.identifier, "videoChat", new VipCheckCallback2(fragment, item));
			}
		}
	}
}
