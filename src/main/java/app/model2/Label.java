/*
 * Holds one public, mutable string label set by the constructor.
 */
package app.model2;

public class Label {
    public String label;

    public Label(String label) {
        this.label = label;
    }
}
