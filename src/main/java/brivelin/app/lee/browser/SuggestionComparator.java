package brivelin.app.lee.browser;

import java.util.Comparator;

/**
 * Orders bookmarks newest first (by the time they were added).
 */
public final class SuggestionComparator implements Comparator<Suggestion$Data> {
    @Override
    public final int compare(Suggestion$Data a, Suggestion$Data b) {
        return Long.compare(b.added, a.added);
    }
}
