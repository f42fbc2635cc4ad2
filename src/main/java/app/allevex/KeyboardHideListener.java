/*
 * Hides the soft keyboard when a dialog is dismissed, using the anchor view's window token. Both
 * mode values take the same path.
 */
package app.allevex;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardHideListener
        implements DialogInterface.OnDismissListener
{
  public final int mode;
  public final Context context;
  public final View anchorView;
  
  public KeyboardHideListener(Context paramContext, View anchorView, int mode)
  {
    this.mode = mode;
    context = paramContext;
    this.anchorView = anchorView;
  }
  
  @Override
  public final void onDismiss(DialogInterface paramDialogInterface)
  {
    switch (mode)
    {
    case 0: 
      {
        // "input_method" is the input method service. Flag 2 is HIDE_NOT_ALWAYS, so a keyboard the
        // user forced open stays up.
        View anchorView = this.anchorView;
        ((InputMethodManager) context.getSystemService("input_method"))
                .hideSoftInputFromWindow(anchorView.getWindowToken(), 2);
        return;
      }
    default: 
      {
        View anchorView = this.anchorView;
        ((InputMethodManager) context.getSystemService("input_method"))
                .hideSoftInputFromWindow(anchorView.getWindowToken(), 2);
        return;
      }
    }
  }
}
