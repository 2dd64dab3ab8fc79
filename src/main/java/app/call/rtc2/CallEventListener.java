/*
 * Empty marker interface; RtcSessionHub keeps one instance of it in its listener field.
 */
package app.call.rtc2;

public interface CallEventListener {
}
