/*
 * Dismisses the dialog when any of its buttons is clicked. Every mode value and button index leads
 * to the same dismiss call.
 */
package app.allevex;

import android.content.DialogInterface;

public final class DismissClickListener
        implements DialogInterface.OnClickListener
{
  public final int mode;
  
  public DismissClickListener(int paramInt)
  {
    mode = paramInt;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    switch (mode)
    {
    case 0: 
      paramDialogInterface.dismiss();
      return;
    default: 
      paramDialogInterface.dismiss();
      return;
    }
  }
}
