/*
 * Exposes one shared instance whose service field is a UserService2 created once from the shared
 * Retrofit client.
 */
package app.data.service;

import app.network.api.RetrofitClient;

public class UserServiceProvider {
  public static final UserServiceProvider instance = new UserServiceProvider();
  public final UserService2 service = RetrofitClient.retrofit.create(UserService2.class);
}
