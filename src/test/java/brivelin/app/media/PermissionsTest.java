package brivelin.app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import configserver.InitConfigServer;
import testing.Activities;
import testing.Looping;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Permissions the main screen asks for (issue 11, job 2). Nothing is granted at the start. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {
    private static final String[] NOTIFY = {Manifest.permission.POST_NOTIFICATIONS};
    private InitConfigServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Activities.track();
        server = InitConfigServer.start();
        MainActivity.initUrl = server.url();
        MainActivity.initialized = false;
        AppHelper.jsFab = null;
        ActivityController<Launcher> splash = Robolectric.buildActivity(Launcher.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(splash.get()).getNextStartedActivity()).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        Activities.end();
        server.stop();
    }

    private static void tapPositive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the request as the system's permission window would. */
    private void answer(ShadowActivity.PermissionsRequest request, int result) {
        Intent window = shadowOf(main).peekNextStartedActivity();
        if (window != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(window.getAction())) {
            shadowOf(main).getNextStartedActivity();
        }
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void theRationaleAsksForNotificationsAndAGrantStartsLoading() throws Exception {
        assertTrue(MainScreenTest.shownText().contains("Notification Permission is needed in order to be able to download"));
        assertEquals("nothing loads before the grant", 0, server.requestCount());

        tapPositive();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(12334, request.requestCode);
        assertArrayEquals(NOTIFY, request.requestedPermissions);

        answer(request, PackageManager.PERMISSION_GRANTED);
        assertTrue("the init config loads", Looping.waitFor(() -> MainActivity.initialized, 10000));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(InstafbClipboardServiceQw.class.getName(), service.getComponent().getClassName());
        assertTrue(MainActivity.checkReady(main));
    }

    @Test
    public void aDenialOffersTheRequestAgainOrTheSettingsPage() throws Exception {
        tapPositive();
        answer(shadowOf(main).getLastRequestedPermission(), PackageManager.PERMISSION_DENIED);
        Looping.waitFor(() -> MainScreenTest.withText(main.getWindow().getDecorView(), "Grant Permission") != null, 2000);
        assertTrue(MainScreenTest.withText(main.getWindow().getDecorView(), "Permissions required") != null);
        assertFalse(MainActivity.initialized);

        // the user has not said "don't ask again": the rationale and the request come again
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(NOTIFY[0], true);
        MainScreenTest.withText(main.getWindow().getDecorView(), "Grant Permission").performClick();
        assertTrue(MainScreenTest.shownText().contains("Notification Permission is needed"));
        ShadowDialog.getLatestDialog().dismiss();

        // otherwise the app's notification settings page
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(NOTIFY[0], false);
        answer(shadowOf(main).getLastRequestedPermission(), PackageManager.PERMISSION_DENIED);
        Looping.waitFor(() -> MainScreenTest.withText(main.getWindow().getDecorView(), "Grant Permission") != null, 2000);
        MainScreenTest.withText(main.getWindow().getDecorView(), "Grant Permission").performClick();
        assertTrue(MainScreenTest.shownText().contains("Go to Permission Settings Page"));
        tapPositive();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals("brivelin.app.lee", settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void theEditorEntryAsksForMediaAndGoesOnAfterTheGrant() throws Exception {
        tapPositive();
        answer(shadowOf(main).getLastRequestedPermission(), PackageManager.PERMISSION_GRANTED);
        Looping.waitFor(() -> MainActivity.initialized, 10000);

        main.findViewById(R.id.download_from_fb).performClick();
        assertTrue(MainScreenTest.shownText().contains("Media permissions[Video, Audio, Photos] is needed"));
        assertNull("nothing opens yet", shadowOf(main).getNextStartedActivity());
        tapPositive();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(12333, request.requestCode);
        answer(request, PackageManager.PERMISSION_GRANTED);

        // the system's permission window closes: the held click goes on through RemoteDia
        controller.pause().resume();
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ShadowActivity.IntentForResult check = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RemoteDia.class.getName(), check.intent.getComponent().getClassName());
        assertEquals("intent_perm_media", check.intent.getStringExtra("intent_perm_type"));
        RemoteDia dia = Robolectric.buildActivity(RemoteDia.class, check.intent).setup().get();
        assertTrue("RemoteDia finds the grant and closes", dia.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dia).getResultCode());

        shadowOf(main).receiveResult(check.intent, Activity.RESULT_OK, null);
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertTrue(editor.getBooleanExtra("intent_edit", false));
        assertNull(main.pendingAction);
    }
}
