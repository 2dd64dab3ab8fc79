/*
 * ResultCallback that discards both outcomes; the constructor ignores its argument, and onSuccess
 * only casts the result to TimeBean.
 */
package app.user.manager;

import app.model.remote.TimeBean;
import app.user.callback.ResultCallback;

public class EmptyResultCallback implements ResultCallback {

	public EmptyResultCallback(MemberManager memberManager) {
	}

	@Override
	public void onSuccess(Object o) {
		final TimeBean temp = (TimeBean) o;
	}

	@Override
	public void onError(int code, String msg) {
	}
}
