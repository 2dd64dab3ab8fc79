package app.client.core.data.remote.response;

/** A banner of the banner endpoint; no caller reads a field of it. */
public class BannerBean {
}
