/*
 * Connects to Google Play Billing, loads details for three subscription products and one one-time
 * product into SingletonForApp, and turns ads off once a purchase completes. setUpBilling must run
 * first: it builds the shared client and starts the connection, and a successful setup runs
 * querySkuDetailsSub. Purchase updates go from the listener through purchaseUpdated to
 * handlePurchase, which acknowledges new purchases and records showAds as false both in memory and
 * in shared preferences.
 */
package development.ultimapp.footballnewsyeovil

import android.content.Context
import android.widget.Toast
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.querySkuDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * The context supplies product IDs from resources, the toasts and the preferences file.
 */
class SingletonForBilling(private val context: Context) {

/**
 * Passed to the client builder, so every purchase update from the billing library reaches
 * purchaseUpdated.
 */
private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
    purchaseUpdated(billingResult, purchases)
}
    fun setUpBilling() {
        // Each call replaces the shared client. enablePendingPurchases lets PENDING purchases
        // reach handlePurchase.
        SingletonForApp.billingClient = BillingClient.newBuilder(context).setListener(purchasesUpdatedListener).enablePendingPurchases().build()
        val clientStateListener = object : BillingClientStateListener {

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Only response code 0 (OK) loads product details; any other code leaves both
                // detail fields untouched.
                if (billingResult.responseCode == 0) {
                    // runBlocking holds the callback thread until querySkuDetailsSub has finished
                    // both queries.
                    runBlocking {
                        launch {
                            querySkuDetailsSub(context)
                        }
                    }
                }
            }

            // Nothing reconnects here, so after a disconnect the client stays disconnected until
            // setUpBilling runs again.
            override fun onBillingServiceDisconnected() {}
        }
        SingletonForApp.billingClient?.startConnection(clientStateListener)
    }

    /**
     * If the shared client is null, the safe calls store null in both detail fields.
     */
    suspend fun querySkuDetailsSub(context: Context) {
        //set sub skulist
        val skuListSubs = mutableListOf<String>()
        skuListSubs.add(context.resources.getString(R.string.inAppRemoveAds1Month))
        skuListSubs.add(context.resources.getString(R.string.inAppRemoveAds3Months))
        skuListSubs.add(context.resources.getString(R.string.inAppRemoveAds6Months))
        val skuListSubsParams = SkuDetailsParams.newBuilder().apply {
            setSkusList(skuListSubs).setType(BillingClient.SkuType.SUBS)
        }
        //get sub sku details
        SingletonForApp.skuDetailsSubs = withContext(Dispatchers.IO) { SingletonForApp.billingClient?.querySkuDetails(skuListSubsParams.build()) }

        //set inapp skulist
        val skuListInApp = mutableListOf<String>()
        skuListInApp.add(context.resources.getString(R.string.inAppRemoveAdsPermanent))
        val skuListInAppParams = SkuDetailsParams.newBuilder().apply {
            setSkusList(skuListInApp).setType(BillingClient.SkuType.INAPP)
        }
        //get inapp sku details
        SingletonForApp.skuDetailsIAP = withContext(Dispatchers.IO) { SingletonForApp.billingClient?.querySkuDetails(skuListInAppParams.build()) }
        //get applicable inapp purchases
        SingletonForApp.billingClient?.queryPurchasesAsync(BillingClient.SkuType.INAPP)
    }

    private fun purchaseUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // An OK result with a null list falls through to the "Purchase Failed" branch.
        if (billingResult.responseCode == 0 && purchases != null) {
            for (purchase in purchases) {
                // Each purchase gets its own runBlocking, so purchases are handled one after
                // another on the listener's thread.
                runBlocking {
                    launch { handlePurchase(purchase) }
                }
            }
        } else if (billingResult.responseCode == 1) {
            Toast.makeText(context, "Purchase Cancelled", Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(context, "Purchase Failed", Toast.LENGTH_LONG).show()
        }
    }

    private suspend fun handlePurchase(purchase: Purchase) {
        // Purchases in any other state change nothing and show no message.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().apply {
                    setPurchaseToken(purchase.purchaseToken)
                }
                withContext(Dispatchers.IO) { SingletonForApp.billingClient?.acknowledgePurchase(acknowledgePurchaseParams.build()) }
            }
            SingletonForApp.showAds = false
            // The same flag is saved under the key "showAds", so ads stay off after the app
            // restarts.
            context.getSharedPreferences(context.resources.getString(R.string.preferences), Context.MODE_PRIVATE).edit().putBoolean("showAds", false).apply()
        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            Toast.makeText(context, "Purchase is pending. Ads will be removed when your order has been confirmed", Toast.LENGTH_LONG).show()
        }
    }
}
