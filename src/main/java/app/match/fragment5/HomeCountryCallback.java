/*
 * Completes a country pick once the server replies. onSuccess passes three values to
 * HomePageFragment.onCountryPicked: the reply's visible flag, the countryNum of the CountryBean at
 * the captured position in countryAdapter.items, and that position. onError only logs the code and
 * message.
 */
package app.match.fragment5;

import app.user.callback.ResultCallback;
import app.model.remote.CountryBean;
import app.model.remote.TimeBean;
import app.im.bootstrap.ToastUtils;

import java.util.List;

public class HomeCountryCallback implements ResultCallback {
    public final HomePageFragment owner;
    /**
     * Captured when the request starts, so it must still index the same item in
     * countryAdapter.items when the reply arrives.
     */
    public final int position;
    public HomeCountryCallback(HomePageFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onError(int code, String msg) {
        ToastUtils.logError("HomePageFragment", "getVipOnClickCountry", 1019, "code: " + code + ", msg:" + msg);
    }

    @Override
    public void onSuccess(Object resp) {
        TimeBean response = (TimeBean)resp;
        List items = this.owner.countryAdapter.items;
        HomePageFragment.onCountryPicked(this.owner, response.visible, ((CountryBean)(items == null ? null : items.get(this.position))).countryNum, this.position);
    }
}
