/*
 * Plain pair of a name and an int count, both set by the constructor.
 */
package app.model.message;

public class NamedCount {
    public int count;
    public String name;

    public NamedCount(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
