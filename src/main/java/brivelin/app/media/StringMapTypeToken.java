/*
 * Gson type token capturing HashMap<String, String> for deserializing flat JSON objects of
 * strings.
 */
package brivelin.app.media;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class StringMapTypeToken extends TypeToken<HashMap<String, String>> {
    public StringMapTypeToken() {
    }
}
