/*
 * Serializable class with no fields or methods of its own.
 */
package app.call.model;

import java.io.Serializable;

public class CallExtras implements Serializable {
}
