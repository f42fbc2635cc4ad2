/*
 * Gson type token for reading the cached "headers" object as a String-to-String HashMap.
 */
package brivelin.app.lee.dlqwert;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class HeaderMapTypeToken extends TypeToken<HashMap<String, String>> {
    public HeaderMapTypeToken() {}
}
