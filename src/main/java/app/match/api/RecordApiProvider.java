/*
 * Shares one RecordApi, built from RetrofitClient.retrofit at class initialisation, through
 * INSTANCE.
 */
package app.match.api;

import app.network.api.RetrofitClient;

public class RecordApiProvider {
    public static final RecordApiProvider INSTANCE = new RecordApiProvider();
    public final RecordApi api = RetrofitClient.retrofit.a(RecordApi.class);
}
