/*
 * Base screen for the contact pages. In onCreate it first marks the window secure, then stores
 * itself in that, then sets the status bar mode. initStatusBar resolves the theme's colorPrimary
 * to a color resource, reads that color and asks isLightColor whether its relative luminance is at
 * least half. onNavBack closes the screen.
 */
package app.contact;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;

import app.ResAttr;
import common.statusbar.StatusBarUtil;

public class BaseActivity extends AppCompatActivity
{
    public BaseActivity that;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording of this window and keeps its content
        // off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        that = this;
        // Runs after super.onCreate so the theme and resources are ready to resolve colorPrimary.
        initStatusBar();
    }

    public void initStatusBar() {
        int colorPrimary = getColorPrimaryRes();
        // The first flag given to the helper is true only for a light primary color, and the
        // second flag is always false.
        if (isLightColor(getResources().getColor(colorPrimary))) {
            StatusBarUtil.Helper.setStatusBarMode(this, true, false);
        } else {
            StatusBarUtil.Helper.setStatusBarMode(this, false, false);
        }
    }

    public int getColorPrimaryRes() {
        TypedValue tv = new TypedValue();
        // Passing true resolves references, so resourceId names the color resource behind the
        // attribute; initStatusBar depends on the attribute pointing at a color resource.
        getTheme().resolveAttribute(ResAttr.colorPrimary, tv, true);
        return tv.resourceId;
    }

    /**
     * Takes a View so it can serve as a click handler; it simply finishes the activity.
     */
    public void onNavBack(View view) {
        finish();
    }

    // 由颜色的 XYZ 亮度分量判断是否为浅色
    public boolean isLightColor(@ColorInt int color) {
        final double[] outXyz = new double[3];
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        if (outXyz.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }
        // Each 0–255 channel is scaled to 0–1 and gamma-expanded: values under 0.04045 are divided
        // by 12.92, and larger values use the 2.4 power curve.
        double r = (double) red / 255;
        if (r < 0.04045) {
            r /= 12.92;
        } else {
            r = Math.pow((r + 0.055) / 1.055, 2.4);
        }
        double g = (double) green / 255;
        if (g < 0.04045) {
            g /= 12.92;
        } else {
            g = Math.pow((g + 0.055) / 1.055, 2.4);
        }
        double b = (double) blue / 255;
        if (b < 0.04045) {
            b /= 12.92;
        } else {
            b = Math.pow((b + 0.055) / 1.055, 2.4);
        }
        outXyz[0] = 100 * (r * 0.4124 + g * 0.3576 + b * 0.1805);
        // Only the Y row decides the result; its weights make green count most and blue least.
        outXyz[1] = 100 * (r * 0.2126 + g * 0.7152 + b * 0.0722);
        outXyz[2] = 100 * (r * 0.0193 + g * 0.1192 + b * 0.9505);
        // Example: white gives r=g=b=1, so Y=100 and the result is 1.0, which is light; grey 128
        // expands to about 0.216, which is dark.
        return outXyz[1] / 100 >= 0.5;
    }
}
