// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: androidx.activity's ActivityResult fields.
package result;

import android.content.Intent;

public class ActivityResult {
    public int resultCode;
    public Intent data;
}
