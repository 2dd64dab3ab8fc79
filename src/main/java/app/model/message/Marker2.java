/*
 * Empty class with no fields or methods; only its type is available.
 */
package app.model.message;

public class Marker2 {
}
