// Stand-in (plain) for the Play Billing Library (the served 7.1.1 does not fit), under the names the merged billing code in app/dispatch/Dispatcher uses: ProxyBillingActivityV2 (its result receiver x).
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver x;
}
