/*
 * A fake in-app billing binder, registered through Robolectric's package manager and bind-service
 * shadows. install resolves the billing bind intent to a made-up service in the vending package
 * and returns this stub for it, so binding with that intent connects in-process. Every call
 * answers with success. SKU queries echo each requested ID as a subscription at a fixed price, and
 * the purchase lists are empty. Buy, consume and history calls return empty bundles or 0.
 */
package bramevio.com.billing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;

/**
 * A Play Store billing service for tests: it lists every asked SKU at one price and owns no
 * purchase, so the app stays unpaid. install() makes BillingProcessor find and bind it.
 */
public class FakePlayBilling extends IInAppBillingService.Stub {

    public static void install(Application app) {
        // The shadows match on this intent, so its action and package must be the ones used to
        // bind the billing service.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "BillingService";
        // Lets package-manager queries for the intent resolve to the fake service.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.android.vending", "BillingService"), new FakePlayBilling());
    }

    /**
     * Response code 0 is the billing API's OK, and every detailed reply starts from it.
     */
    private static Bundle ok() {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        return bundle;
    }

    /**
     * Returns 0, meaning supported, for every version and type.
     */
    @Override public int isBillingSupported(int version, String pkg, String type) { return 0; }

    @Override public Bundle getSkuDetails(int version, String pkg, String type, Bundle skus) {
        ArrayList<String> details = new ArrayList<>();
        // Each ID is pasted into the JSON as is, as both productId and title. For example, ID
        // premium yields a subscription titled premium priced at 1990000 micros.
        for (String id : skus.getStringArrayList("ITEM_ID_LIST")) {
            details.add("{\"productId\":\"" + id + "\",\"type\":\"subs\",\"price\":\"1,99 EUR\","
                    + "\"price_amount_micros\":1990000,\"price_currency_code\":\"EUR\",\"title\":\"" + id + "\"}");
        }
        Bundle bundle = ok();
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    @Override public Bundle getPurchases(int version, String pkg, String type, String token) {
        Bundle bundle = ok();
        // The lists are empty but present, so the reply holds no purchases instead of lacking the
        // keys.
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        return bundle;
    }

    /**
     * An empty bundle holds neither a response code nor a buy intent.
     */
    @Override public Bundle getBuyIntent(int version, String pkg, String sku, String type, String payload) { return new Bundle(); }
    @Override public int consumePurchase(int version, String pkg, String token) { return 0; }
    @Override public int stub(int version, String pkg, String type) { return 0; }
    @Override public Bundle getBuyIntentToReplaceSkus(int version, String pkg, List<String> old, String sku, String type, String payload) { return new Bundle(); }
    @Override public Bundle getBuyIntentExtraParams(int version, String pkg, String sku, String type, String payload, Bundle extras) { return new Bundle(); }
    @Override public Bundle getPurchaseHistory(int version, String pkg, String type, String token, Bundle extras) { return new Bundle(); }
    @Override public int isBillingSupportedExtraParams(int version, String pkg, String type, Bundle extras) { return 0; }
}
