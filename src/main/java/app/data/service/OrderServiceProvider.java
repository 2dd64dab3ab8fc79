/*
 * Exposes one shared instance whose service field is an OrderService created once from the shared
 * Retrofit client.
 */
package app.data.service;

import app.network.api.RetrofitClient;

public class OrderServiceProvider {
  public static final OrderServiceProvider instance = new OrderServiceProvider();
  public final OrderService service = RetrofitClient.retrofit.create(OrderService.class);
}
