/*
 * Mutable x/y pixel offset shared by the float window and its drag handler.
 */
package app.ui.floatwindow;

public class FloatPosition {

    public float x = 0.0F;
    public float y = 0.0F;

    public FloatPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

}
