package headers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The header map of the bundled HTTP server, used for the request headers and the response
 * headers of an exchange. Names are case-insensitive: each is kept with its first letter upper case
 * and the rest lower case.
 */
public final class HttpResponse {
    public final LinkedHashMap<String, List<String>> map = new LinkedHashMap<>();

    public static String normalize(String name) {
        if (name.isEmpty()) {
            return name;
        }
        return Character.toUpperCase(name.charAt(0)) + name.substring(1).toLowerCase();
    }

    public void addHeader(String name, String value) {
        String key = normalize(name);
        List<String> values = map.get(key);
        if (values == null) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        values.add(value);
    }

    public void setHeader(String name, String value) {
        List<String> values = new ArrayList<>();
        values.add(value);
        map.put(normalize(name), values);
    }

    public String getHeader(String name) {
        List<String> values = map.get(normalize(name));
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public boolean containsHeader(String name) {
        return map.containsKey(normalize(name));
    }

    public Map<String, List<String>> asMap() {
        return map;
    }
}
