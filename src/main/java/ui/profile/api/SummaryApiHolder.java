/*
 * Holds one shared SummaryApi, obtained from RetrofitClient.retrofit when this class is
 * initialised.
 */
package ui.profile.api;

import app.network.api.RetrofitClient;

public class SummaryApiHolder {
    public static final SummaryApiHolder instance = new SummaryApiHolder();

    public final SummaryApi api = RetrofitClient.retrofit.a(SummaryApi.class);
}
