// Stand-in for Google Play Billing (com.android.billingclient:billing and billing-ktx), which no
// registry here serves. It holds a small product catalogue and answers as a store for a user who
// has bought nothing: no purchase exists unless a test hands one in through `heldPurchases`, and
// the purchase flow always reports that the user cancelled.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingResult(val responseCode: Int)

class SkuDetails(val sku: String, val price: String, val priceAmountMicros: Long, val type: String)

class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)

class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

class Purchase(val skus: List<String>, val purchaseState: Int, var isAcknowledged: Boolean, val purchaseToken: String) {
    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

class SkuDetailsParams(val skusList: List<String>, val skuType: String) {
    class Builder {
        private var skus: List<String> = emptyList()
        private var type = BillingClient.SkuType.INAPP
        fun setSkusList(skusList: List<String>) = apply { skus = skusList }
        fun setType(type: String) = apply { this.type = type }
        fun build() = SkuDetailsParams(skus, type)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(purchaseToken: String) = apply { token = purchaseToken }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams(val skuDetails: SkuDetails?) {
    class Builder {
        private var details: SkuDetails? = null
        fun setSkuDetails(skuDetails: SkuDetails) = apply { details = skuDetails }
        fun build() = BillingFlowParams(details)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {

    object SkuType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_NOT_OWNED = 8
    }

    class Builder(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        /**
         * Ignored here; the real builder's build() throws unless this was called, and it also
         * throws when no listener was set.
         */
        fun enablePendingPurchases() = this
        fun build() = BillingClient(listener)
    }

    /**
     * Setup finishes at once with OK, on the calling thread. The real client first connects to the
     * Play service and reports through the listener later.
     */
    fun startConnection(listener: BillingClientStateListener) {
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    /**
     * The listener is called at once on the calling thread, unlike the real client, which answers
     * asynchronously.
     */
    fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) {
        listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), purchasesOfType(skuType))
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // The store sheet is not rebuilt: the user backs out of it, as the listener then hears.
        Handler(Looper.getMainLooper()).post {
            listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
        }
        return BillingResult(BillingResponseCode.OK)
    }

    internal fun skuDetails(params: SkuDetailsParams): SkuDetailsResult = SkuDetailsResult(
        BillingResult(BillingResponseCode.OK),
        catalogue.filter { it.type == params.skuType && it.sku in params.skusList })

    internal fun purchasesOfType(skuType: String): List<Purchase> =
        heldPurchases.filter { purchase -> catalogue.any { it.type == skuType && it.sku in purchase.skus } }

    internal fun acknowledge(params: AcknowledgePurchaseParams): BillingResult {
        val purchase = heldPurchases.find { it.purchaseToken == params.purchaseToken }
            ?: return BillingResult(BillingResponseCode.ITEM_NOT_OWNED)
        purchase.isAcknowledged = true
        return BillingResult(BillingResponseCode.OK)
    }

    companion object {
        /** The store's products: the app's three subscription periods and its permanent product. */
        val catalogue = listOf(
            SkuDetails("remove_ads_1_month", "£0.99", 990_000, SkuType.SUBS),
            SkuDetails("remove_ads_6_months", "£3.99", 3_990_000, SkuType.SUBS),
            SkuDetails("remove_ads_3_months", "£2.49", 2_490_000, SkuType.SUBS),
            SkuDetails("remove_ads_permanent", "£5.99", 5_990_000, SkuType.INAPP))

        /** What the user owns: nothing, unless a test puts a purchase here. */
        val heldPurchases = mutableListOf<Purchase>()

        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)
    }
}

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult = skuDetails(params)

suspend fun BillingClient.queryPurchasesAsync(skuType: String): PurchasesResult =
    PurchasesResult(BillingResult(BillingClient.BillingResponseCode.OK), purchasesOfType(skuType))

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult = acknowledge(params)
