/*
 * Drives a Facebook SDK login for an Activity through one shared instance. registerCallback must
 * run first: it creates a new d as callbackManager and stores an r, built from u.a() and the
 * caller's wrapped LoginCallback, under the request code taken from d.b's Login entry. startLogin
 * checks the permission list and builds an o_2.d request. It may log a start event, then launches
 * FacebookActivity for a result. The host Activity must pass its results to onActivityResult,
 * which tries the instance map first and the static d.b second; unregisterCallback removes only
 * the instance entry.
 */
package app.facebook;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;

import h.b.a.a.e_2;
import h.f.f_2;
import h.f.i0.d;
import h.f.i0.w;
import h.f.i_2;
import h.f.j0.n_2;
import h.f.j0.o_2;
import h.f.j0.q_2;
import h.f.j0.r;
import h.f.j0.t;
import h.f.j0.u;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookLoginHelper {
    //region init

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized; INSTANCE copies this reference once,
         * so reassigning this public field later does not change INSTANCE.
         */
        public static FacebookLoginHelper instance = new FacebookLoginHelper();
    }
    public static final FacebookLoginHelper INSTANCE = InstanceHolder.instance;
    //endregion

    public f_2 callbackManager;

    //region Def login permissions
    public List<String> permissions = Arrays.asList(
            "public_profile", "user_gender");
    //endregion

    //region interface

    public void registerCallback(LoginCallback callback) {
        // Each call builds a fresh manager, so entries stored on an earlier one are dropped rather
        // than carried over.
        this.callbackManager = new d();
        u loginManager = u.a();
        f_2 manager = this.callbackManager;
        CallbackWrapper wrapper = new CallbackWrapper(callback);
        if (!(manager instanceof d)) {
            throw new i_2("Unexpected CallbackManager, please use the provided Factory.");
        }
        d managerImpl = (d) manager;
        // the cast is needed because d also has a static field named b
        int requestCode = ((d.b) null).Login.a();
        r loginCallback = new r(loginManager, wrapper);
        w.c(loginCallback, "callback");
        // Keyed by the request code, so onActivityResult reaches this entry only when called with
        // that code; registering again overwrites the same key.
        managerImpl.a.put(requestCode, loginCallback);
    }

    public void startLogin(Activity activity) {
        // Written onto the shared instance and read back into the request below, so every request
        // built here uses NATIVE_WITH_FALLBACK whatever was set before.
        u.a().a_4 = n_2.NATIVE_WITH_FALLBACK;
        u loginManager = u.a();
        Collection<String> requested = this.permissions;
        boolean started = false;
        // a read request must not carry publish or manage permissions
        if (requested != null) {
            for (String permission : requested) {
                // Any permission for which u.b returns true aborts with i_2 before a request is
                // built or anything is logged.
                if (u.b(permission)) {
                    String message = String.format("Cannot pass a publish or manage permission (%s) to a request for read authorization",
                            permission);
                    throw new i_2(message);
                }
            }
        }
        n_2 behavior = loginManager.a_4;
        // Copying into a HashSet collapses duplicates, so ["public_profile", "public_profile"]
        // becomes a one-element set, and a null list gives an empty set.
        Set<String> permissionSet = Collections.unmodifiableSet(
                requested != null ? new HashSet<String>(requested) : new HashSet<String>());
        h.f.j0.b audience = loginManager.b_3;
        String authType = loginManager.d;
        String applicationId = FacebookSdk.getApplicationId();
        // A new random UUID on each call, so two attempts never share this argument.
        String authId = UUID.randomUUID().toString();
        o_2.d request = new o_2.d(behavior, permissionSet, audience, authType, applicationId, authId);
        // Logged below under isReauthorize.
        request.f = h.f.a.d();
        w.c(activity, "activity");
        // With a null logger the start event is skipped entirely and the launch goes ahead.
        q_2 logger = e_2.g_2.a(activity);
        // log the start of the login attempt
        if (logger != null) {
            Bundle bundle = q_2.b(request.e);
            // A JSONException here is swallowed before putString runs, so the event is still sent
            // but without the 6_extras entry.
            try {
                JSONObject extras = new JSONObject();
                extras.put("login_behavior", request.a.toString());
                extras.put("request_code", o_2.i());
                extras.put("permissions", TextUtils.join(",", request.b_3));
                extras.put("default_audience", request.c.toString());
                extras.put("isReauthorize", request.f);
                // facebookVersion is added only when logger.c is non-null.
                if (logger.c != null) {
                    extras.put("facebookVersion", logger.c);
                }
                bundle.putString("6_extras", extras.toString());
            } catch (JSONException ignored) {}
            logger.a.j("fb_mobile_login_start", null, bundle);
        }
        // Done before the launch, so this registration is already in place when the result
        // arrives.
        d.a(((d.b) null).Login.a(), new t(loginManager));
        Intent intent = new Intent();
        intent.setClass(FacebookSdk.getApplicationContext(), FacebookActivity.class);
        // The action string is the request's behavior, here NATIVE_WITH_FALLBACK.
        intent.setAction(request.a.toString());
        Bundle bundle = new Bundle();
        bundle.putParcelable("request", request);
        // The request is nested inside a Bundle under the key shown rather than put on the Intent
        // directly.
        intent.putExtra("com.facebook.LoginFragment:Request", bundle);
        // A null from resolveActivity, or an ActivityNotFoundException while starting, leaves
        // started false and leads to the failure branch.
        if (FacebookSdk.getApplicationContext().getPackageManager().resolveActivity(intent, 0) != null) {
            try {
                // The same o_2.i() code is logged as request_code, and the host's onActivityResult
                // receives it.
                activity.startActivityForResult(intent, o_2.i());
                started = true;
            } catch (ActivityNotFoundException ignored) {}
        }
        if (!started) {
            i_2 exception = new i_2("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.");
            // Reports an ERROR outcome through c on the shared instance first, then throws the
            // same exception to the caller.
            loginManager.c(activity, o_2.e_2.b.ERROR, null, exception, false, request);
            throw exception;
        }
    }

    public void logOut() {
        // Only calls d() on the shared u.a() instance; callbackManager and its entries are left as
        // they are.
        u.a().d();
    }

    /**
     * Does nothing until registerCallback has set a manager, and assumes that manager is a d.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        f_2 manager = this.callbackManager;
        if (manager != null) {
            d.a callback = ((d) manager).a.get(requestCode);
            if (callback != null) {
                callback.a(resultCode, data);
            } else {
                // fall back to the statically registered callbacks
                Integer code = requestCode;
                d.a staticCallback;
                // The static d.b is read while holding the d class lock.
                synchronized (d.class) {
                    staticCallback = d.b.get(code);
                }
                if (staticCallback != null) {
                    staticCallback.a(resultCode, data);
                }
            }
        }
    }

    /**
     * callbackManager stays set afterwards, so onActivityResult still consults the static d.b
     * fallback.
     */
    public void unregisterCallback() {
        if (this.callbackManager != null) {
            u.a();
            f_2 manager = this.callbackManager;
            if (!(manager instanceof d)) {
                throw new i_2("Unexpected CallbackManager, please use the provided Factory.");
            }
            d managerImpl = (d) manager;
            int requestCode = ((d.b) null).Login.a();
            // Boxed to match the Integer key used when the entry was stored.
            managerImpl.a.remove(Integer.valueOf(requestCode));
        }
    }
    //endregion

}
