package brivelin.app.lee.dlqwert;

import java.util.List;

import types.TypeTokenBase;

/**
 * Carries the generic type List of M3u8$LINKS for JSON parsing.
 */
class LinkListTypeToken extends TypeTokenBase<List<M3u8$LINKS>> {
    public LinkListTypeToken() {}
}
