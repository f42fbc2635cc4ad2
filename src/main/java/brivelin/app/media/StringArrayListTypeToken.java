package brivelin.app.media;

import java.util.ArrayList;

import tokens.TypeTokenBase;

class StringArrayListTypeToken extends TypeTokenBase<ArrayList<String>> {
    public StringArrayListTypeToken() {
    }
}
