package brivelin.app.media;

import reflect.TypeTokenBase;

import java.util.HashMap;

/**
 * Keeps the generic type HashMap<String, String> at runtime so JSON can be parsed into a map of
 * strings.
 */
class HashMapTypeToken extends TypeTokenBase<HashMap<String, String>> {
    public HashMapTypeToken() {}
}
