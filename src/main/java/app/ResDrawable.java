/*
 * Each of the four constants holds the same int as the R.drawable field it is named after, so
 * either name gives the same resource.
 */
package app;

/**
 * Names of the app's drawable resources, forwarding to R.
 */
public class ResDrawable {
    public static final int gift_ask_place_holder = R.drawable.gift_ask_place_holder;
    public static final int ic_audio_off = R.drawable.ic_audio_off;
    public static final int ic_audio_on = R.drawable.ic_audio_on;
    public static final int icon_del = R.drawable.icon_del;
}
