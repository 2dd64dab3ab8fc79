/*
 * Singleton whose only state is a public UserSessionHelper field, null until assigned.
 */
package h.l.a.client;

import app.im.bootstrap.UserSessionHelper;

public class ImagePreloader {
    public static class InstanceHolder {
        public static ImagePreloader INSTANCE = new ImagePreloader();
    }



    public UserSessionHelper api;
}
