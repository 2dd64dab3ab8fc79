/*
 * Item callback attached to the contact adapter in showContacts; it holds only its host fragment
 * and adds no overrides of its own.
 */
package app.message.view;

import h.q.a.p.adapter.RecommendAdapter;
import app.model.UserDetail;

public class ContactItemListener implements RecommendAdapter.Callback<UserDetail> {
    public final MessageFragment2 fragment;

    public ContactItemListener(MessageFragment2 constructor) {
        this.fragment = constructor;
    }

}
