/*
 * Wraps one text string, supplied to the constructor, in a public field.
 */
package app.model.message;

public class TextPayload {
    public String text;

    public TextPayload(String text) {
        this.text = text;
    }
}
