package brivelin.app.lee.dlqwert;

import java.util.HashMap;

import types.TypeTokenBase;

/**
 * Carries the generic type HashMap of String to String for JSON parsing.
 */
class HeaderMapTypeToken extends TypeTokenBase<HashMap<String, String>> {
    public HeaderMapTypeToken() {}
}
