/*
 * Pairs text with a count; the one-argument constructor leaves count at zero.
 */
package app.model2;

public class Tagged {
    public String text;
    public int count;

    public Tagged(String text) {
        this.text = text;
    }

    public Tagged(String text, int count) {
        this.text = text;
        this.count = count;
    }
}
