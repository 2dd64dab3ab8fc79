/*
 * Finds where the tokens of a query occur in a text and returns them as sorted, merged index
 * ranges whose ends are inclusive. search lowercases both strings, splits the query through
 * SearchIndex, records each accepted occurrence of each token, and passes the list to mergeRanges.
 * mergeRanges joins overlapping ranges using overlaps, then joins ranges that touch end to start.
 * No state is kept between calls, so the single shared instance serves all callers.
 */
package com.netease.nimlib.search.match;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;

public final class SearchMatcher {

    /**
     * INSTANCE is built when this holder class is first initialised, which getInstance triggers,
     * so creation is lazy and happens once.
     */
    public static class MatcherHolder {

        public static final SearchMatcher INSTANCE = new SearchMatcher();

    }

    public static SearchMatcher getInstance() {
        return MatcherHolder.INSTANCE;
    }

    /**
     * Returns an empty list if either string is null or empty. Matching ignores case because both
     * sides are lowercased, and the returned indexes refer to the lowercased text.
     */
    public ArrayList<MatchRange> search(String str, String slice, boolean searchWordStartTokenOnly, boolean searchWordSplitToken) {
        ArrayList<MatchRange> positions = new ArrayList<>();
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(slice)) {
            String targetStr = str.toLowerCase(Locale.CHINA);
            String searchStr = slice.toLowerCase(Locale.CHINA);
            for (String token : SearchIndex.getInstance().tokenize(searchStr, searchWordSplitToken)) {
                int firstClass = SearchIndex.getInstance().charClass(token.charAt(0));
                int pos = -1;
                // Restarting at pos + 1 also finds overlapping occurrences: token "aa" in "aaa" is
                // found at 0 and at 1, giving [0,1] and [1,2], which merge to [0,2].
                while ((pos = targetStr.indexOf(token, pos + 1)) != -1) {
                    // A match is dropped only when searchWordStartTokenOnly is set, the token's
                    // first character has class 0, the match is not at index 0, and the character
                    // just before it also has class 0; otherwise it is kept.
                    if (!searchWordStartTokenOnly || firstClass != 0 || pos <= 0 || firstClass != SearchIndex.getInstance().charClass(targetStr.charAt(pos - 1))) {
                        positions.add(new MatchRange(pos, pos + token.length() - 1));
                    }
                }
            }

            return mergeRanges(positions);
        } else {
            return positions;
        }
    }

    /**
     * Null in gives null out. In the first pass each range widens the first kept range it
     * overlaps, or else is kept as new. In the second pass the kept ranges are sorted by start,
     * and a range starting exactly one past the current end is joined to it. Example: [0,1],
     * [1,2], [3,4] become [0,2] and [3,4], then [0,4].
     */
    private ArrayList<MatchRange> mergeRanges(ArrayList<MatchRange> positions) {
        if (positions == null) {
            return null;
        } else {
            ArrayList<MatchRange> rangeList = new ArrayList<>(positions.size());
            Iterator positionIterator = positions.iterator();

            while (positionIterator.hasNext()) {
                MatchRange curRange = (MatchRange) positionIterator.next();
                boolean isOverlap = false;
                Iterator rangeIterator = rangeList.iterator();

                while (rangeIterator.hasNext()) {
                    MatchRange existRange = (MatchRange) rangeIterator.next();
                    if (this.overlaps(curRange, existRange)) {
                        isOverlap = true;
                        existRange.start = Math.min(curRange.start, existRange.start);
                        existRange.end = Math.max(curRange.end, existRange.end);
                        break;
                    }
                }

                if (!isOverlap) {
                    rangeList.add(curRange);
                }
            }

            Collections.sort(rangeList, new MatchRange.RangeComparator());
            ArrayList<MatchRange> mergeRanges = new ArrayList<>(rangeList.size());
            if (rangeList.size() <= 1) {
                mergeRanges.addAll(rangeList);
            } else {
                MatchRange curRange = rangeList.get(0);

                for (int i = 1; i < rangeList.size(); ++i) {
                    MatchRange nextRange = rangeList.get(i);
                    if (curRange.end + 1 == nextRange.start) {
                        curRange.end = nextRange.end;
                    } else {
                        mergeRanges.add(new MatchRange(curRange.start, curRange.end));
                        curRange.start = nextRange.start;
                        curRange.end = nextRange.end;
                    }

                    // The last range is emitted here, after this iteration has either joined it
                    // into curRange or moved curRange onto it; emitted ranges are fresh copies, so
                    // later edits to curRange do not touch them.
                    if (i == rangeList.size() - 1) {
                        mergeRanges.add(new MatchRange(curRange.start, curRange.end));
                    }
                }
            }

            return mergeRanges;
        }
    }

    /**
     * Ends are inclusive, so ranges sharing one index overlap: [0,2] and [2,3] do, while [0,2] and
     * [3,4] do not and are left to the adjacency pass.
     */
    private boolean overlaps(MatchRange range1, MatchRange range2) {
        MatchRange firstRegion = range1.start <= range2.start ? range1 : range2;
        MatchRange secondRegion = firstRegion == range1 ? range2 : range1;
        return firstRegion.end >= secondRegion.start;
    }

    public static class MatchRange {

        public int start;

        public int end;

        public MatchRange(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public String toString() {
            return new StringBuilder().append("[").append(this.start).append(",").append(this.end).append("]").toString();
        }

        public static class RangeComparator implements Comparator<MatchRange> {

            public int compare(MatchRange o1, MatchRange o2) {
                return this.compareStart(o1, o2);
            }

            public int compareStart(MatchRange r1, MatchRange r2) {
                return r1.start - r2.start;
            }

        }

    }

}
