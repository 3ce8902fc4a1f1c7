/*
 * Drives the app through a Device to check ad removal and ad display: the Remove ads dialog and a
 * cancelled purchase, purchases found on resume or pushed through the billing listener, which
 * banner and interstitial appear with and without mediation, and the weighted pick of an ad by
 * ratio. Each test builds a new Device, which resets the app's singletons, the held purchases and
 * the feed's mediation flag, so no state carries from one test to the next.
 */
package development.ultimapp.footballnewsyeovil

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import feed.FeedServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.StandInAdActivity

/** Jobs 16 to 19: remove ads, banners, interstitials and the purchase state. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AdsTest {
    /**
     * Reads the text of the first child of the top activity's ad holder card; it fails if the
     * holder is empty or that child is not a TextView.
     */
    private fun banner(device: Device) = (device.top.findViewById<CardView>(R.id.ad_holder).getChildAt(0) as TextView).text.toString()

    @Test
    fun removeAdsListsThePeriodsCheapestFirstAndACancelledPurchaseKeepsTheAds() {
        val device = Device().home()
        assertTrue(device.preferences.getBoolean("showAds", false))
        device.step("@id/hamburgerBlock")
        val dialog = device.step("Remove ads")
        // The sublist from 1 Month to Cancel leaves out the dialog's other lines and keeps each
        // period followed by its price.
        assertEquals(listOf("1 Month", "£0.99", "3 Months", "£2.49", "6 Months", "£3.99", "Permanent", "£5.99", "Cancel"),
            dialog.subList(dialog.indexOf("1 Month"), dialog.indexOf("Cancel") + 1))
        // Tapping a price here ends in a cancelled purchase, so a toast says so and the ads stay
        // on.
        assertTrue(device.step("£2.49").contains("toast: Purchase Cancelled"))
        assertTrue(SingletonForApp.showAds)
        device.step("@id/hamburgerBlock")
        device.step("Remove ads")
        // Cancel closes the dialog, so the periods are gone from the screen.
        assertFalse(device.step("Cancel").contains("1 Month"))
    }

    @Test
    fun aPurchaseFoundOnResumeIsAcknowledgedAndTurnsTheAdsOff() {
        val device = Device()
        // The purchase is created unacknowledged and held before home(), so the app finds it while
        // starting, and the later assertion shows that the app acknowledged it.
        val purchase = Purchase(listOf("remove_ads_permanent"), Purchase.PurchaseState.PURCHASED, false, "token")
        BillingClient.heldPurchases.add(purchase)
        device.home()
        assertTrue(purchase.isAcknowledged)
        assertFalse(device.preferences.getBoolean("showAds", true))
        assertEquals(View.GONE, device.top.findViewById<View>(R.id.ad_layout).visibility)
        assertFalse(device.step("@id/hamburgerBlock").contains("Remove ads"))
    }

    @Test
    fun purchaseUpdatesTurnTheAdsOffOrSayPendingOrFailed() {
        val device = Device().home()
        // The listener is read by reflection from the app's billing client, so updates can be
        // pushed straight to the app.
        val listener = BillingClient::class.java.getDeclaredField("listener").apply { isAccessible = true }
            .get(SingletonForApp.billingClient) as PurchasesUpdatedListener
        listener.onPurchasesUpdated(BillingResult(0), listOf(Purchase(listOf("remove_ads_1_month"), Purchase.PurchaseState.PENDING, false, "a")))
        // The half-second wait lets the posted toast reach the screen; a pending purchase leaves
        // the ads on.
        assertTrue(device.step("@wait:0.5").contains("toast: Purchase is pending. Ads will be removed when your order has been confirmed"))
        assertTrue(SingletonForApp.showAds)
        // A non-zero result with no purchase list is reported as a failure.
        listener.onPurchasesUpdated(BillingResult(6), null)
        assertTrue(device.step("@wait:0.5").contains("toast: Purchase Failed"))
        listener.onPurchasesUpdated(BillingResult(0), listOf(Purchase(listOf("remove_ads_1_month"), Purchase.PurchaseState.PURCHASED, true, "b")))
        assertFalse(SingletonForApp.showAds)
        assertFalse(device.preferences.getBoolean("showAds", true))
    }

    @Test
    fun withMediationTheBannerIsAdMobsAndAfter45SecondsAnInterstitialComesFirst() {
        val device = Device().home()
        // Waiting past the 45-second gap makes the next screen change show an interstitial before
        // the new screen.
        device.step("@wait:46")
        device.step("@id/hamburgerBlock")
        // The AdMob interstitial opens as StandInAdActivity; closing it reveals ActivityNews.
        assertEquals(listOf("Ad", "AdMob", "Close"), device.step("News"))
        assertEquals(StandInAdActivity::class.java, device.top.javaClass)
        device.step("Close")
        assertEquals(ActivityNews::class.java, device.top.javaClass)
        assertEquals("Ad · AdMob", banner(device))
    }

    @Test
    fun withoutMediationEachTypeIsDrawnByWeightFromItsOwnRows() {
        val device = Device()
        // Mediation is turned off in the feed before home() collects it, and the relaunch starts
        // the app again so it uses that setting.
        FeedServer.useAdmobMediation = 0
        device.home()
        device.step("@relaunch")
        device.step("@id/hamburgerBlock")
        device.step("Scores")
        // The banner is drawn by weight from the stored banner rows, so any of these four networks
        // may show.
        assertTrue(banner(device) in listOf("Ad · AdMob", "Ad · Start.io", "Ad · Audience Network", "Ad · AdColony"))
        val activity = device.top as ToolbarActivity
        // Once these rows are stored, the test expects startapp as the banner and vungle as the
        // interstitial.
        activity.databaseHandler.addAds(arrayListOf(ClassAd().apply { title = "startapp"; type = "b"; ratio = 1 },
            ClassAd().apply { title = "vungle"; type = "i"; ratio = 5 }))
        // Emptying the holder makes the new banner its first child, which banner() reads.
        activity.adHolder.removeAllViews()
        MethodsAds.chooseBanner(activity.adHolder)
        assertEquals("Ad · Start.io", banner(device))
        // chooseInterstitial returns true when it shows an ad; the ad is on screen after the
        // half-second wait.
        assertTrue(MethodsAds.chooseInterstitial(activity))
        assertEquals(listOf("Ad", "Vungle", "Close"), device.step("@wait:0.5"))
    }

    @Test
    fun theWeightedPickCountsUpTheRatios() {
        Device()
        // getAd is private, so it is reached by reflection with the list and a number.
        val getAd = MethodsAds::class.java.getDeclaredMethod("getAd", ArrayList::class.java, Int::class.java).apply { isAccessible = true }
        val ads = arrayListOf(ClassAd().apply { title = "first"; ratio = 2 }, ClassAd().apply { title = "second"; ratio = 3 })
        // The running totals of the ratios are 2 and 5, and getAd returns the first ad whose total
        // is at least the number: 0 to 2 give first, 3 to 5 give second.
        assertEquals(listOf("first", "first", "first", "second", "second", "second"),
            (0..5).map { (getAd.invoke(MethodsAds, ads, it) as ClassAd).title })
    }
}
