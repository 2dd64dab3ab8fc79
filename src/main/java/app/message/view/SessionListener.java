/*
 * Presenter handed to the child ContactFragment, holding a back-reference to the message fragment
 * that created it.
 */
package app.message.view;

import app.contact.ContactFragment;

public class SessionListener implements ContactFragment.ContactPresenter {

    public final MessageFragment2 fragment;

    public SessionListener(MessageFragment2 constructor) {
        this.fragment = constructor;
    }
}
