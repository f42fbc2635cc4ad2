/*
 * When the view gains focus, it posts ActionRunnable mode 7 with this listener so that work runs
 * after the current focus change is handled.
 */
package brivelin.app.lee.dlqwert;

import android.view.View;
import android.widget.EditText;

public final class FocusListener implements View.OnFocusChangeListener {
  public final EditText editText;

  public FocusListener(EditText editText) {
    this.editText = editText;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    if (hasFocus) {
      view.post(new ActionRunnable(7, this));
    }
  }
}
