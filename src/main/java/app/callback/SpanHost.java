/*
 * Marker interface with no members; VipLinkSpan casts its host to NotifyLinkListener.
 */
package app.callback;

public interface SpanHost {
}
