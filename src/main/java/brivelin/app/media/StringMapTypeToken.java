package brivelin.app.media;

import java.util.HashMap;

import tokens.TypeTokenBase;

class StringMapTypeToken extends TypeTokenBase<HashMap<String, String>> {
    public StringMapTypeToken() {
    }
}
