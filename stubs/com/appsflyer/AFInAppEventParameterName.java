// AppsFlyer stand-in (see AppsFlyerLib): in-app event parameter names.
package com.appsflyer;

/**
 * Holds only four of the SDK's parameter-name constants, with the SDK's values; the real class
 * defines many more.
 */
public final class AFInAppEventParameterName {
    public static final String REVENUE = "af_revenue";
    public static final String CONTENT_TYPE = "af_content_type";
    public static final String CONTENT_ID = "af_content_id";
    public static final String CURRENCY = "af_currency";

    private AFInAppEventParameterName() {
    }
}
