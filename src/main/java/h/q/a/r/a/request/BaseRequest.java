/*
 * Empty base class; ExtendedTextRequest, PairTextRequest and TimestampedRequest extend it.
 */
package h.q.a.r.a.request;

public class BaseRequest {
}
