package brivelin.app.lee.dlqwert;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

// Captures the generic type of the request headers map
class HeadersTypeToken extends TypeToken<HashMap<String, String>> {
    /**
     * An instance is created only to read its captured type, which tells the JSON parser to build
     * a string-to-string map.
     */
    public HeadersTypeToken() {}
}
