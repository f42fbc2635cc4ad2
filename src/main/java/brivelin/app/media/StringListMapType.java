package brivelin.app.media;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class StringListMapType extends TypeToken<HashMap<String, ArrayList<String>>> {
	public StringListMapType() {
		super();
	}
}
