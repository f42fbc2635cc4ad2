package brivelin.app.media;

import java.util.List;

import reflect.TypeTokenbase;

class StringListType extends TypeTokenbase<List<String>> {
    public StringListType() {
    }
}
