/*
 * Gson type token for reading the cached "links" array as a List of M3u8$LINKS.
 */
package brivelin.app.lee.dlqwert;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class LinkListTypeToken extends TypeToken<List<M3u8$LINKS>> {
    public LinkListTypeToken() {}
}
