/*
 * Its one constant holds the same int as the R.attr field of the same name.
 */
package app;

/**
 * Names of the app's attr resources, forwarding to R.
 */
public class ResAttr {
    public static final int colorPrimary = R.attr.colorPrimary;
}
