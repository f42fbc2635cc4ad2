/*
 * Gson type token that keeps HashMap<String, String> available at runtime for deserializing.
 */
package brivelin.app.media;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MapTypeToken extends TypeToken<HashMap<String, String>>
{
  public MapTypeToken() {}
}
