/*
 * Its one constant holds the same int as the R.color field of the same name.
 */
package app;

/**
 * Names of the app's color resources, forwarding to R.
 */
public class ResColor {
    public static final int transparent = R.color.transparent;
}
