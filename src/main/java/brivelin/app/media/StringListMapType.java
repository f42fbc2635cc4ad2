package brivelin.app.media;

import java.util.ArrayList;
import java.util.HashMap;

import reflect.TypeTokenBase;

class StringListMapType extends TypeTokenBase<HashMap<String, ArrayList<String>>> {
	public StringListMapType() {
		super();
	}
}
