package brivelin.app.lee.browser;

import java.util.HashMap;

/**
 * Type token for a map from integer key to Suggestion.Data.
 */
class BookmarkTypeToken extends E5.a_2<HashMap<Integer, Suggestion.Data>> {
    public BookmarkTypeToken() {}
}
