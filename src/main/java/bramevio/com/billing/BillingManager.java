/*
 * Wraps a BillingProcessor for subscriptions behind a static instance. initBillingProcessor must
 * run first: every method except handleActivityResult and release uses billingProcessor with no
 * null check. The processor reports its events through the BillingListener. The query methods
 * answer their LoadListener once, on the calling thread. release frees the processor and clears
 * the static instance, so the next getInstance builds a new manager.
 */
package bramevio.com.billing;

import android.app.Activity;
import android.content.Intent;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.ArrayList;
import java.util.List;

import bramevio.com.content.StringPair;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.LoadListener;

public class BillingManager {
    private static BillingManager sInstance;

    private final Activity activity;
    private BillingProcessor billingProcessor;

    public BillingManager(Activity activity) {
        this.activity = activity;
    }

    public boolean isBillingAvailable() {
        return BillingProcessor.isIabServiceAvailable(activity);
    }

    /**
     * Only the first caller's activity is kept. Later calls return the same manager and ignore
     * their argument until release runs.
     */
    public static BillingManager getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new BillingManager(activity);
        }
        return sInstance;
    }

    /**
     * Returns false when no processor exists yet, so the caller can treat the result as not
     * handled by billing.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (billingProcessor == null) {
            return false;
        }

        return billingProcessor.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each SkuDetails becomes a pair of productId and priceText. For example, two listings give a
     * two-element list in the order the processor returned them. If the processor returns null,
     * the listener gets an empty list.
     */
    public void loadSubscriptionDetails(ArrayList<String> products, final LoadListener<List<StringPair>> listener) {
        ArrayList<StringPair> productDetails = new ArrayList<>();
        List<SkuDetails> skuDetailsList = billingProcessor.getSubscriptionListingDetails(products);
        if (skuDetailsList == null) {
            listener.onResult(productDetails);
            return;
        }

        StringPair pair;
        for (SkuDetails skuDetails : skuDetailsList) {
            pair = new StringPair();
            pair.first = skuDetails.productId;
            pair.second = skuDetails.priceText;
            productDetails.add(pair);
        }
        listener.onResult(productDetails);
    }

    public void release() {
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        sInstance = null;
    }

    public void checkOwnedPurchases(LoadListener<Boolean> listener) {
        listener.onResult(billingProcessor.loadOwnedPurchasesFromGoogle());
    }

    /**
     * Stops at the first product whose first value is subscribed and reports true. It reports
     * false if none match, including an empty list.
     */
    public void checkSubscribed(List<StringPair> products, LoadListener<Boolean> listener) {
        for (StringPair pair : products) {
            if (billingProcessor.isSubscribed(pair.first)) {
                listener.onResult(true);
                return;
            }
        }
        listener.onResult(false);
    }

    public void startSubscription(String productId) {
        billingProcessor.subscribe(activity, productId);
    }

    public interface BillingListener {
        void onError();
        void onInitialized();
        void onPurchase(String productId, Object detailsObject);
    }

    public void initBillingProcessor(final BillingListener listener) {
        billingProcessor = new BillingProcessor(activity, AppUtils.getPublicKey(), new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                listener.onPurchase(productId, details);
            }

            // Restored purchase history is ignored.
            @Override
            public void onPurchaseHistoryRestored() {
                
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                listener.onError();
            }

            @Override
            public void onBillingInitialized() {
                // If the field is null when initialization finishes, the listener gets onError
                // instead of onInitialized.
                if (billingProcessor == null) {
                    if (listener != null) {
                        listener.onError();
                    }
                    return;
                }

                listener.onInitialized();
            }
        });
    }
}
