package app.base.core.model.info;

/** The account record of the IM service's account endpoint; no caller reads a field of it. */
public class AccountInfo {
}
