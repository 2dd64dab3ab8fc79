/*
 * A name with FullItemBean entries; Gson uses the field names as keys.
 */
package app.model.remote;

import java.util.List;

public class NamedItemsBean {
    public String name;
    public List<FullItemBean> items;
}
