/*
 * Receives a login's three outcomes: a w result, cancellation, or an i_2 error.
 */
package app.facebook;

import h.f.i_2;
import h.f.j0.w;

public interface LoginCallback{
    void onSuccess(w loginResult);

    void onCancel();

    void onError(i_2 exception);
}
