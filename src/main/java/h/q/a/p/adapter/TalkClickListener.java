/*
 * Opens a chat screen for one recommended user, using the context of the fragment behind the
 * adapter's listener.
 */
package h.q.a.p.adapter;

import android.view.View;

import com.milero.michat.ui.TalkActivity;

import app.model.UserDetail;
import app.message.view.ContactItemListener;

public class TalkClickListener implements View.OnClickListener {
	public final UserDetail item;
	public final RecommendAdapter adapter;

	public TalkClickListener(RecommendAdapter recommendAdapter, UserDetail item) {
		this.adapter = recommendAdapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Read at click time, so a listener set after binding still applies; when it is null the
		// tap does nothing.
		RecommendAdapter.Callback<?> callback = adapter.listener;
		if(callback != null){
			TalkActivity.launch(((ContactItemListener)callback).fragment.getContext(), item);
		}
	}
}
