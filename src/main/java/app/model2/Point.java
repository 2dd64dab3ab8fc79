/*
 * Holds mutable integer x and y values given at construction.
 */
package app.model2;

public class Point {
    public int x;
    public int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
