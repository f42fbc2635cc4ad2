/*
 * Gson type token that keeps List<String> available at runtime for deserializing.
 */
package brivelin.app.media;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ListTypeToken extends TypeToken<List<String>>
{
  public ListTypeToken() {}
}
