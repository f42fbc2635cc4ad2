package brivelin.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import app.billing.PlayBillingClient;
import com.android.billingclient.api.Purchase;
import configserver.InitConfigServer;
import testing.Activities;
import testing.Looping;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Remove ads, restore and manage: the main screen's bottom text and PurchaseHandler's pop-up. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private InitConfigServer server;

    @Before
    public void setUp() throws Exception {
        Activities.track();
        server = InitConfigServer.start();
        MainActivity.initUrl = server.url();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO);
        PlayBillingClient.setTestPurchases(null);
    }

    @After
    public void tearDown() {
        Activities.end();
        PlayBillingClient.setTestPurchases(null);
        server.stop();
    }

    private static Purchase purchase(String productId) throws Exception {
        return new Purchase("{\"productId\":\"" + productId + "\",\"purchaseToken\":\"t1\",\"acknowledged\":false}", "sig");
    }

    /** Taps the bottom text and returns the remove-ads pop-up once the store answered. */
    private static Dialog openPopup(MainActivity main) throws Exception {
        main.bottomText.performClick();
        Looping.waitFor(() -> InitPopupsTest.shown().contains("subscription."), 5000);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the pop-up's button labelled "Restore". */
    private static void restore(MainActivity main) throws Exception {
        android.view.ViewGroup buttons = (android.view.ViewGroup) openPopup(main).findViewById(R.id.class_res_cancel).getParent();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View child = buttons.getChildAt(i);
            if (child instanceof Button && "Restore".contentEquals(((Button) child).getText())) child.performClick();
        }
        Looping.waitFor(() -> InitPopupsTest.shown().contains("Restoration"), 5000);
    }

    private static ActivityController<MainActivity> restart(ActivityController<MainActivity> old) throws Exception {
        old.pause().stop().destroy();
        return AppStartTest.startApp();
    }

    @Test
    public void theStandInAnswersUnpaidSoTheAppKeepsItsAds() throws Exception {
        MainActivity main = AppStartTest.startApp().get();
        assertEquals("Remove Ads", main.bottomText.getText().toString());

        Dialog popup = openPopup(main);
        assertTrue(InitPopupsTest.shown().contains("No active subscription."));
        popup.findViewById(R.id.class_res_cancel).performClick();
        assertTrue("no product is on offer: the store call never comes back",
                Looping.waitFor(() -> InitPopupsTest.shown().contains("Please wait..."), 5000));
        ShadowDialog.getLatestDialog().dismiss();

        restore(main);
        assertTrue(InitPopupsTest.shown().contains("Sorry, your purchase could not be restored at this time."));
        assertNull(AppHelper.prefString(main, "sp_ads_remove", null));
        assertEquals("Remove Ads", main.bottomText.getText().toString());
        assertNotNull("ads stay", AdHolder.instance);
    }

    @Test
    public void aPurchaseTheTestSetsIsStoredAndHonouredUntilTheCheckNoLongerFindsIt() throws Exception {
        ActivityController<MainActivity> first = AppStartTest.startApp();
        PlayBillingClient.setTestPurchases(Collections.singletonList(purchase("remove_ads")));
        restore(first.get());
        assertTrue(InitPopupsTest.shown().contains("Restoration Successful"));
        assertEquals("ph_ads_removed_ok", AppHelper.prefString(first.get(), "sp_ads_remove", null));
        assertEquals("Manage Subs", first.get().bottomText.getText().toString());

        // Next start: no ads, and the purchase check on start still finds the purchase.
        ActivityController<MainActivity> second = restart(first);
        Looping.waitFor(() -> false, 500);
        assertNull(AdHolder.instance);
        assertEquals("Manage Subs", second.get().bottomText.getText().toString());

        // The purchase ends: the check on the next start finds none and the ads come back.
        PlayBillingClient.setTestPurchases(null);
        MainActivity third = restart(second).get();
        Looping.waitFor(() -> AdHolder.instance != null, 5000);
        assertNotNull(AdHolder.instance);
        assertNull(AppHelper.prefString(third, "sp_ads_remove", null));
        assertEquals("Remove Ads", third.bottomText.getText().toString());
    }

    @Test
    public void withNoPurchaseOnOfferOnlyRestoreIsLeftAndOnlyTheConfiguredProductCounts() throws Exception {
        JSONObject config = new JSONObject(InitConfigServer.readDefault());
        config.getJSONObject("ads").put("allow_purchase", false);
        server.setJson(config.toString());
        MainActivity main = AppStartTest.startApp().get();
        assertEquals("Restore", main.bottomText.getText().toString());

        Dialog popup = openPopup(main);
        assertEquals(View.GONE, popup.findViewById(R.id.class_res_cancel).getVisibility());
        assertEquals("Restore Purchase", ((Button) popup.findViewById(R.id.class_res_restore)).getText().toString());
        popup.dismiss();

        PlayBillingClient.setTestPurchases(Collections.singletonList(purchase("some_other_product")));
        restore(main);
        assertTrue(InitPopupsTest.shown().contains("Restoration Error"));
        assertNull(AppHelper.prefString(main, "sp_ads_remove", null));
    }
}
