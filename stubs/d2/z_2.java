// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: a billing params check run on each product.
package d2;

import java.util.function.Consumer;

public class z_2 implements Consumer<Object> {
    @Override
    public void accept(Object value) {
    }
}
