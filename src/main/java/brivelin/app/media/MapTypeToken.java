package brivelin.app.media;

import token.TypeTokenBase;

import java.util.HashMap;

/**
 * Type token for a string-to-string hash map.
 */
class MapTypeToken extends TypeTokenBase<HashMap<String, String>>
{
  public MapTypeToken() {}
}
