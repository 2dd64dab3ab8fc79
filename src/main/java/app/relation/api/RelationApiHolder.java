/*
 * Creates the single shared RelationApi proxy from the common Retrofit instance as soon as the
 * class loads.
 */
package app.relation.api;

import app.network.api.RetrofitClient;

public class RelationApiHolder {

    public static final RelationApiHolder instance = new RelationApiHolder();

    public final RelationApi api;

    public RelationApiHolder() {
        api = RetrofitClient.retrofit.create(RelationApi.class);
    }
}
