/*
 * Single shared list of listeners that take an int; the class has no add or notify methods, so all
 * access goes through the public list.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {
    public List<Listener> listeners = new ArrayList<>();

    public interface Listener {
        void onChanged(int value);
    }

    public static class InstanceHolder {
        public static ListenerRegistry instance = new ListenerRegistry();
    }
}
