/*
 * An empty class; it declares no fields or methods.
 */
package app.model2;

public class Ticket {

}
