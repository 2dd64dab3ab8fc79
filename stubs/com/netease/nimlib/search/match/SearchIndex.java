// Stand-in for the NetEase IM SDK's search tokenizer (the real one cannot be had here), used by SearchMatcher.
package com.netease.nimlib.search.match;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SearchIndex {
    private static final SearchIndex INSTANCE = new SearchIndex();

    public static SearchIndex getInstance() {
        return INSTANCE;
    }

    /** With split, the words of str between blanks; otherwise str as one token. */
    public List<String> tokenize(String str, boolean split) {
        if (!split) return Collections.singletonList(str);
        List<String> tokens = new ArrayList<>();
        for (String t : str.trim().split("\\s+")) {
            if (!t.isEmpty()) tokens.add(t);
        }
        return tokens;
    }

    /** 0 for a Latin letter or digit (chars that run together into words), 1 for anything else. */
    public int charClass(char c) {
        return c < 0x80 && Character.isLetterOrDigit(c) ? 0 : 1;
    }
}
