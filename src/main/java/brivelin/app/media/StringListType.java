/*
 * Gson type token that keeps the generic List of String type at runtime.
 */
package brivelin.app.media;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class StringListType extends TypeToken<List<String>> {
    public StringListType() {
    }
}
