/*
 * Its one constant holds the same int as the R.animator field of the same name.
 */
package app;

/**
 * Names of the app's animator resources, forwarding to R.
 */
public class ResAnimator {
    public static final int animator_phone_incoming_call = R.animator.animator_phone_incoming_call;
}
