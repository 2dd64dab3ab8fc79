/*
 * Marker type with no methods; ItemRepository.service holds one, and callers cast it to
 * RequestManager.
 */
package h.l.a.client;

public interface Result {
}
