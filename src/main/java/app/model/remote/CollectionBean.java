/*
 * Gson binds both lists under their field names, since neither carries SerializedName.
 */
package app.model.remote;

import java.util.List;

public class CollectionBean {
    public List<ProfileBean> profiles;
    public List<ScoreBean> labels;
}
