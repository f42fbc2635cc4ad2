package brivelin.app.media;

import token.TypeTokenBase;

import java.util.List;

/**
 * Type token for a list of strings.
 */
class ListTypeToken extends TypeTokenBase<List<String>>
{
  public ListTypeToken() {}
}
