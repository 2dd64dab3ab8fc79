/*
 * VipListener whose constructor ignores its argument and whose callbacks do nothing.
 */
package h.l.a.client;

public class EmptyVipListener implements VipListener{
	public EmptyVipListener(VipStatus vipStatus) {

	}

	@Override
	public void onSuccess() {

	}

	@Override
	public void onFailed(int code) {

	}
}
