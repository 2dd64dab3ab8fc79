/*
 * Each of the three constants holds the same int as the R.style field with the same name.
 */
package app;

/**
 * Names of the app's style resources, forwarding to R.
 */
public class ResStyle {
    public static final int GiftDialog = R.style.GiftDialog;
    public static final int TalkAlertDialog = R.style.TalkAlertDialog;
    public static final int UnlockPictureDialog = R.style.UnlockPictureDialog;
}
