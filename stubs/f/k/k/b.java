// AndroidX TextUtilsCompat under the short name the app's code uses; a gives a locale's layout direction.
package f.k.k;

import androidx.core.text.TextUtilsCompat;

import java.util.Locale;

public class b {
    public static int a(Locale locale) {
        return TextUtilsCompat.getLayoutDirectionFromLocale(locale);
    }
}
