/*
 * Completes a country pick made from countrySelectAdapter. onSuccess hands three values to
 * HomePageFragment.onCountryPicked: the reply's visible flag, the countryNum of the CountryBean at
 * the captured position, and that position. onError only logs the code and message.
 */
package app.match.fragment5;

import app.user.callback.ResultCallback;
import app.model.remote.CountryBean;
import app.model.remote.TimeBean;
import app.im.bootstrap.ToastUtils;

import java.util.List;

public class RankCountryCallback implements ResultCallback {
    public final HomePageFragment owner;
    /**
     * Fixed at construction, so it must still point at the same entry of
     * countrySelectAdapter.items when the reply comes back.
     */
    public final int position;
    public RankCountryCallback(HomePageFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onError(int code, String msg) {
        ToastUtils.logError("HomePageFragment", "getVipOnClickCountry", 1019, "code: " + code + ", msg: " + msg);
    }

    @Override
    public void onSuccess(Object resp) {
        TimeBean response = (TimeBean)resp;
        List items = this.owner.countrySelectAdapter.items;
        HomePageFragment.onCountryPicked(owner, response.visible, ((CountryBean)(items == null ? null : items.get(position))).countryNum, this.position);
    }
}
