/*
 * Captures HashMap<Integer, Suggestion$Data>, so loadBookmarks gets typed keys and values from
 * Gson.
 */
package brivelin.app.lee.browser;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class SuggestionTypeToken extends TypeToken<HashMap<Integer, Suggestion$Data>> {
    public SuggestionTypeToken() {}
}
