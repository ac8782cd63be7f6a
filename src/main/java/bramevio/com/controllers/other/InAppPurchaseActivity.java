/*
 * Subscription screen that shows on create whether ad removal is owned, rebinds the billing client
 * to this activity and, when billing is available, initializes the BillingManager. Once that is
 * done it collects the ids of AppState.skus, asks for their details and adds one tappable row per
 * returned pair; a tap on a row starts that subscription. A completed purchase is posted to the
 * server with its purchase token. When the server accepts it, purchases are checked again and the
 * title is redrawn. Activity results go to AppUtils.handleActivityResult first, and the billing
 * client is refreshed again on destroy.
 */
package bramevio.com.controllers.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.ArrayList;
import java.util.List;

import bramevio.com.R;
import bramevio.com.billing.BillingManager;
import bramevio.com.content.StringPair;
import bramevio.com.databinding.ActivityInAppPurchaseBinding;
import bramevio.com.service.ApiRepository;
import bramevio.com.service.objects.response.ServiceObjectSku;
import bramevio.com.service.objects.response.ServiceObjectSubscription;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.LoadListener;

/**
 * Subscription screen (Info's subscription row, the consent form's ad-free choice with request
 * code 30, the topic limit snackbar, the subscription dialog). Lists the SKUs of AppState.skus with
 * their Play prices; a tap starts the subscription, and a purchase is reported to the server.
 */
public class InAppPurchaseActivity extends PausableFragmentActivity {

    /**
     * Set in onCreate before showState first reads it.
     */
    private ActivityInAppPurchaseBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_inapppurchase);
        binding.collapseHeader.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Shown before billing starts, from the state already known, so the title is right even
        // when billing is unavailable or never answers.
        showState();

        // BillingManager keeps the first activity it was given; a fresh one is bound to this
        // screen so that the purchase flow returns here.
        AppUtils.refreshBillingClient(this);
        final BillingManager billingManager = BillingManager.getInstance(this);
        // Without billing only the title is shown: no rows are added and no subscription can be
        // started.
        if (!billingManager.isBillingAvailable()) {
            return;
        }
        billingManager.initBillingProcessor(new BillingManager.BillingListener() {
            // Initialization errors are ignored, which leaves the screen with no SKU rows.
            @Override
            public void onError() {
            }

            @Override
            public void onInitialized() {
                ArrayList<String> products = new ArrayList<>();
                // A null skus list leaves products empty instead of throwing.
                if (AppConstants.AppState.skus != null) {
                    for (ServiceObjectSku sku : AppConstants.AppState.skus) {
                        products.add(sku.getId());
                    }
                }
                billingManager.loadSubscriptionDetails(products, new LoadListener<List<StringPair>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResult(List<StringPair> skus) {
                        // Rows are appended in the order of the returned pairs.
                        for (StringPair sku : skus) {
                            addSkuRow(billingManager, sku);
                        }
                    }
                });
            }

            @Override
            public void onPurchase(String productId, Object detailsObject) {
                // The listener hands the details over as Object, and this cast expects the anjlab
                // TransactionDetails type.
                TransactionDetails details = (TransactionDetails) detailsObject;
                // Sends the purchase token and the product id; the server's answer list is never
                // read.
                new ApiRepository(InAppPurchaseActivity.this).createSubscription(details.purchaseToken, productId, "google",
                        new ApiRepository.ListCallback<ServiceObjectSubscription>() {
                            // A failed report changes nothing on screen, and the title keeps its
                            // earlier state.
                            @Override
                            public void onError(List<ServiceObjectSubscription> list, Throwable th, String str) {
                            }

                            @Override
                            public void onResult(List<ServiceObjectSubscription> list, String str) {
                                // The paid state comes only from the purchase check.
                                AppUtils.checkPurchases(InAppPurchaseActivity.this, new LoadListener<Boolean>() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onResult(Boolean owned) {
                                        // owned is not read here; showState reads
                                        // AppUtils.isRemoveAdsPurchased instead.
                                        showState();
                                    }
                                });
                            }
                        });
            }
        });
    }

    private void showState() {
        // Only the title reflects the state, and the SKU rows stay clickable either way.
        binding.titleText.setText(AppUtils.isRemoveAdsPurchased() ? R.string.inapppurchase_subscribed : R.string.inapppurchase_notsubscriber);
    }

    private void addSkuRow(final BillingManager billingManager, final StringPair sku) {
        // Inflated with the container as parent for its layout params but not attached, then added
        // explicitly at the end of this method.
        TextView row = (TextView) getLayoutInflater().inflate(R.layout.view_inapppurchase_sku, binding.skusLayout, false);
        // The string resource is formatted with sku.first and sku.second as its two arguments.
        row.setText(getString(R.string.inapppurchase_sku, sku.first, sku.second));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole pair is captured by the listener, so each row starts the subscription
                // for its own id in sku.first.
                billingManager.startSubscription(sku.first);
            }
        });
        binding.skusLayout.addView(row);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // AppUtils sees the result first, and only results it does not claim reach the default
        // handling.
        if (!AppUtils.handleActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Refreshed again on leaving, as in onCreate, before super.onDestroy runs.
        AppUtils.refreshBillingClient(this);
        super.onDestroy();
    }
}
