package app.client.core.data.remote.response;

/** A tag of the tag query endpoint; no caller reads a field of it. */
public class TagBean {
}
