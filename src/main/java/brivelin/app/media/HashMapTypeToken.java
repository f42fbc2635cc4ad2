package brivelin.app.media;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Keeps the generic type HashMap<String, String> at runtime so JSON can be parsed into a map of
 * strings.
 */
class HashMapTypeToken extends TypeToken<HashMap<String, String>> {
    public HashMapTypeToken() {}
}
