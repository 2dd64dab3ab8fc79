/*
 * Keeps one shared SearchService, built through RetrofitClient.retrofit when the class first
 * loads.
 */
package app.api;

import app.network.api.RetrofitClient;

public class SearchServiceHolder {
        public static final SearchServiceHolder INSTANCE=new SearchServiceHolder();
        public final SearchService service=RetrofitClient.retrofit.a(SearchService.class);

}
