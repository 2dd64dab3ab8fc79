/*
 * Defines a login hook that takes a user id and a token.
 */
package app.call.signal;

// 用户登录监听
public class UserLoginListener {
    public void onUserLogined(String userId, String token) {
        throw null;
    }
}
