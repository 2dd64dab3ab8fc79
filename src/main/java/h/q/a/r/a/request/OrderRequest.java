/*
 * A plain request body whose three public string fields the constructor sets as given, with no
 * checks or defaults.
 */
package h.q.a.r.a.request;

/** Creates an order: the product, the pay type and the user's token. */
public class OrderRequest {
    public String productId;
    public String type;
    public String token;

    public OrderRequest(String productId, String type, String token) {
        this.productId = productId;
        this.type = type;
        this.token = token;
    }
}
