/*
 * Keeps one EmojiAdapter per pager position so that a revisited page reuses it.
 */
package app.emoji;

import java.util.HashMap;
import java.util.Map;

public class EmojiCache {
    public Map<Integer, EmojiAdapter> cache = new HashMap<>();
}
