/*
 * Every constant holds the same int as the R.mipmap field with the same name: the launcher icon,
 * contact and header images, and one talk icon.
 */
package app;

/**
 * Names of the app's mipmap resources, forwarding to R.
 */
public class ResMipmap {
    public static final int app_launcher = R.mipmap.app_launcher;
    /**
     * The contact icons and registration headers come in female and male pairs, two ids for each
     * image.
     */
    public static final int contact_female_icon = R.mipmap.contact_female_icon;
    public static final int contact_male_icon = R.mipmap.contact_male_icon;
    public static final int header_img_female_registration_act = R.mipmap.header_img_female_registration_act;
    public static final int header_img_male_registration_act = R.mipmap.header_img_male_registration_act;
    public static final int icon_voice_talk = R.mipmap.icon_voice_talk;
}
