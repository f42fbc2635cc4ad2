package brivelin.app.media;

import java.util.HashMap;

import reflect.TypeTokenbase;

class HeaderMapType extends TypeTokenbase<HashMap<String, String>> {
    public HeaderMapType() {
    }
}
