/*
 * One default Gson instance shared for JSON conversion; Gson instances are thread-safe.
 */
package app.user.manager;

import com.google.gson.Gson;

public class GsonHolder {
	public static final Gson GSON = new Gson();
}
