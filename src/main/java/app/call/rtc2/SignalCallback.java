/*
 * Callback pair: onSignal delivers a NameInfo value, and onConnected takes no arguments.
 */
package app.call.rtc2;

import app.model.info.NameInfo;

public interface SignalCallback {

    void onSignal(NameInfo s);

    void onConnected();

}
