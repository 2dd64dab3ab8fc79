/*
 * Reads session data from UserPrefs: the token returned is the stored IM id, and the user info is
 * converted to a UserDetail.
 */
package app.im.bootstrap;

import com.google.gson.Gson;

import app.model.UserDetail;
import app.user.UserPrefs;

public class UserSessionHelper {
    public String getToken() {
        return UserPrefs.getInstance().getImId();
    }

    public UserDetail getUserInfo() {
        Gson gson = new Gson();
        String objJson = gson.toJson(UserPrefs.getInstance().getUserInfo());
        // The Gson round trip copies fields by their JSON names; any field that UserDetail lacks
        // is dropped.
        return gson.fromJson(objJson, UserDetail.class);
    }

}
