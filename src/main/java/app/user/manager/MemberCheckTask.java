/*
 * Timer task that, while an IM token is stored, refreshes MemberManager.cachedMember from the same
 * fetch fetchMember uses; it posts a Ticket event when visibility goes from true to false and
 * clears the cache when the request fails.
 */
package app.user.manager;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.model.remote.ResponseBean;
import app.model.remote.TimeBean;
import app.model2.Ticket;
import app.network.api.ApiRepository;
import app.network.api.ApiSubscriber;
import app.user.UserPrefs;
import app.core.Logger;

import java.util.TimerTask;
import org.greenrobot.eventbus.EventBus;

public class MemberCheckTask extends TimerTask {

	/**
	 * The argument is ignored; the task reads shared static state instead.
	 */
	public MemberCheckTask(MemberManager memberManager) {
	}

	@SuppressLint("CheckResult")
	@Override
	public void run() {
		final String imAccessToken = UserPrefs.getInstance().getImAccessToken();
		if (!TextUtils.isEmpty(imAccessToken)) {
			ApiRepository.instance.fetchData().subscribe(new ApiSubscriber() {
				@Override
				public void onSuccess(Object o) {
					final ResponseBean response = (ResponseBean) o;
					if (response != null && response.data != null) {
						TimeBean responseTimeBean = (TimeBean) response.data;
						// Compared before overwriting: cached visible true and response visible
						// false posts one Ticket; any other pair posts nothing.
						if (MemberManager.cachedMember != null && MemberManager.cachedMember.visible && !responseTimeBean.visible) {
							EventBus.getDefault().post(new Ticket());
						}
						MemberManager.cachedMember = (TimeBean) response.data;
					}
				}

				@Override
				public void onFailure(int code, String message) {
					MemberManager.cachedMember = null;
					Logger.log("isMember", "error");
				}
			});
		}
	}
}
