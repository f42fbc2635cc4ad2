package viewmodel;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * ViewModelProvider under the app's name.
 */
public class ViewModelGetter extends ViewModelProvider {

    public ViewModelGetter(ViewModelStoreOwner owner) {
        super(owner);
    }
}
