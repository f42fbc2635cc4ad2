// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: a settings store over a DataStore.
package v5;

public class n_2 {
    public final Object dataStore;

    public n_2(Object dataStore) {
        this.dataStore = dataStore;
    }
}
