package app.model.remote;

import java.util.List;

/**
 * Keeps the given list reference itself, so later changes to that list show here.
 */
public class ItemListBean {
    // The name argument is ignored.
    public ItemListBean(List<FullItemBean> entries, String name) { this.items = entries; }
    public List<FullItemBean> items;
}
