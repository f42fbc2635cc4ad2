/*
 * Gson type token subclass that captures ArrayList<String> for deserializing JSON string arrays.
 */
package brivelin.app.media;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class ArrayListStringTypeToken extends TypeToken<ArrayList<String>> {
    public ArrayListStringTypeToken() {
    }
}
