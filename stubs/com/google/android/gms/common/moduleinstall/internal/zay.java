// Stand-in for the Play services module-install API (play-services-base, not in the build), as the
// merged code scanner start names it: the module-install client. Every optional module counts as
// installed here (the stand-in scanner needs no download).
package com.google.android.gms.common.moduleinstall.internal;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class zay extends GoogleApi {
    public static final Object i = new Object();
    public final Context context;

    public zay(Context context, Object api, Api.ApiOptions options, GoogleApi.Settings settings) {
        this.context = context;
    }

    /** Installs the requested modules: done at once. */
    public Task d(ModuleInstallRequest request) {
        return Tasks.forResult(request);
    }

    /** Runs an API call: the availability check answers available. */
    public Task c(int method, TaskApiCall call) {
        return Tasks.forResult(new ModuleAvailabilityResponse(0, true));
    }
}
