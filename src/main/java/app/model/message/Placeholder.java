/*
 * Empty class that declares no fields or methods beyond the default constructor.
 */
package app.model.message;

public class Placeholder {
}
