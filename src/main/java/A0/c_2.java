package A0;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * ViewModelProvider under the app's name; q gets (or creates) the owner's view model of a class.
 */
public class c_2 extends ViewModelProvider {

    public c_2(ViewModelStoreOwner owner) {
        super(owner);
    }

    public <T extends ViewModel> T q(Class<T> modelClass) {
        return get(modelClass);
    }
}
