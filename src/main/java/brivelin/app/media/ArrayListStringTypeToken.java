package brivelin.app.media;

import java.util.ArrayList;

import tokens.TypeTokenBase;

class ArrayListStringTypeToken extends TypeTokenBase<ArrayList<String>> {
    public ArrayListStringTypeToken() {
    }
}
