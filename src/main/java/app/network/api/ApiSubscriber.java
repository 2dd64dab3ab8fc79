/*
 * Base subscriber that turns each stream result into an onSuccess or onFailure call, closing the
 * optional progress dialog first. onNext routes a ResponseBean by its count field. Zero succeeds.
 * One posts a Placeholder event on EventBus and calls neither callback. Any other value fails with
 * the bean's message. onError maps the throwable to an ApiException2 code from 1000 to 1005 and a
 * message, then calls onFailure. Subclasses supply the two callbacks and may set dialog, activity
 * and dismissOnFinish before subscribing.
 */
package app.network.api;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.base.App;

import app.model.message.Placeholder;
import app.model.remote.ResponseBean;
import app.user.manager.LogoutHelper;

import java.net.ConnectException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;
import org.greenrobot.eventbus.EventBus;

import io.reactivex.subscribers.DisposableSubscriber;
import retrofit2.HttpException;

public abstract class ApiSubscriber<T> extends DisposableSubscriber<T> {

    public boolean loading = false;
    public Dialog dialog;

    /**
     * When false, dismissDialog leaves the dialog showing but still drops its reference and the
     * activity reference.
     */
    public boolean dismissOnFinish = true;

    public Activity activity;

    @Override
    public void onNext(T t) {
        dismissDialog();

        if (t instanceof ResponseBean) {
            ResponseBean<Object> g = (ResponseBean<Object>) t;

            if (g.count == 0) {
                onSuccess(t);
            } else if (g.count == 1) {
                // If LogoutHelper has no instance, onNext throws here before the Placeholder event
                // is posted.
                if (LogoutHelper.getInstance() == null) {
                    throw new NullPointerException();
                }
                EventBus.getDefault().post(new Placeholder());
            } else {
                // Negative counts and counts above 1 all land here, with the server's count passed
                // through as the error code.
                onFailure(g.count, g.message);
            }
        } else {
            // Any value that is not a ResponseBean is reported as code -1 with the net_error
            // string resource.
            onFailure(-1, App.instance.getResources().getString(R.string.net_error));
        }
    }

    public abstract void onSuccess(T bean);

    public abstract void onFailure(int errorCode, String msg);

    /**
     * Called first by both onNext and onError. An exception thrown by dismiss is only printed, so
     * it cannot stop the callback that follows. The activity and dialog references are cleared
     * whether or not the dialog was dismissed.
     */
    public void dismissDialog() {
        if (dismissOnFinish && dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        activity = null;
        dialog = null;
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();

        ApiException2 ex;

        // The checks run in order. HttpException maps to 1003, ServerException keeps its own code,
        // JSON parse errors map to 1001, ConnectException to 1002, SSLHandshakeException to 1005,
        // and any other exception to 1000.
        if (e instanceof Exception) {
            Log.i("tag", "e.toString = " + e.toString());

            if (e instanceof HttpException) {
                HttpException resultException = (HttpException) e;

                ex = new ApiException2(e, 1003);
                // Falls back to the text "exception" when the HTTP error carries no message, so
                // onFailure never gets empty text from this branch.
                ex.message = !TextUtils.isEmpty(resultException.getMessage()) ? resultException.getMessage() : "exception";
            } else if (e instanceof ServerException) {
                ServerException resultException = (ServerException) e;

                ex = new ApiException2(resultException, resultException.code);
                ex.message = resultException.message;
            } else if (e instanceof JsonParseException || e instanceof JSONException) {
                ex = new ApiException2(e, 1001);
                ex.message = e.getMessage();
            } else if (e instanceof ConnectException) {
                ex = new ApiException2(e, 1002);
                ex.message = e.getMessage();
            } else if (e instanceof SSLHandshakeException) {
                ex = new ApiException2(e, 1005);
                ex.message = e.getMessage();
            } else {
                ex = new ApiException2(e, 1000);
                ex.message = e.getMessage();
            }

            onFailure(ex.code, ex.message);
        } else {
            // Throwables that are not Exceptions, such as Errors, get code 1000, and their message
            // stays null because nothing sets it.
            ex = new ApiException2(e, 1000);

            onFailure(ex.code, ex.message);
        }
    }

    /**
     * Completion triggers no callback; dialog handling happens only in onNext and onError.
     */
    @Override
    public void onComplete() {
    }
}
