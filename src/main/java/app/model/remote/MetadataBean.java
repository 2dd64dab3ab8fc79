package app.model.remote;

/** The metadata object of a record; no caller reads a field of it. */
public class MetadataBean {
}
