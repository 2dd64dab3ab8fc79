/*
 * Holds one shared ItemApi, obtained from RetrofitClient.retrofit when this class is initialised.
 */
package ui.profile.api;

import app.network.api.RetrofitClient;

public class ItemApiHolder {
    public static final ItemApiHolder instance = new ItemApiHolder();

    public final ItemApi api = RetrofitClient.retrofit.a(ItemApi.class);
}
