/*
 * Holds UNSET, a shared mutable static int sentinel set to -1.
 */
package app.callback;

public class Defaults {
    public static int UNSET = -1;
}
