/*
 * Shares one MatchApi, built from RetrofitClient.retrofit at class initialisation, through
 * INSTANCE.
 */
package app.match.api;

import app.network.api.RetrofitClient;

public class MatchApiProvider {
    public static final MatchApiProvider INSTANCE = new MatchApiProvider();
    public final MatchApi api = RetrofitClient.retrofit.a(MatchApi.class);
}
