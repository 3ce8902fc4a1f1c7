/*
 * Runs the navigation drawer, the team-selection panel and the settings, sources and billing
 * dialogs for a ToolbarActivity. prepareViews must run first: it sets up the drawer list, builds
 * the team rows and wires the click listeners. Click handlers only set flags such as loadNew,
 * loadPickTeam, showDialog and loadWebpage. The matching close-animation callbacks read and clear
 * those flags, so navigation starts only after the overlay has faded out. Drawer item clicks and
 * dialog loaders close the drawer by clicking the hamburger. Shared values in SingletonForApp
 * (activeId, standingsId, currentActivity, personalisedAds) are written here and read back by the
 * activity when it reloads.
 */
package development.ultimapp.footballnewsyeovil

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails

import development.ultimapp.footballnewsyeovil.MethodsGeneral.prepareDialogView
import development.ultimapp.footballnewsyeovil.MethodsUIAnimations.animateInAnimator
import development.ultimapp.footballnewsyeovil.MethodsUIAnimations.animateOutAnimator
import development.ultimapp.footballnewsyeovil.MethodsUIAnimations.fadeIn
import development.ultimapp.footballnewsyeovil.MethodsUIAnimations.fadeOut
import development.ultimapp.footballnewsyeovil.MethodsUIAnimations.scaleAndFadeIn
import development.ultimapp.footballnewsyeovil.SingletonForApp.activeId
import development.ultimapp.footballnewsyeovil.SingletonForApp.additionalTeams
import development.ultimapp.footballnewsyeovil.SingletonForApp.animateButton
import development.ultimapp.footballnewsyeovil.SingletonForApp.billingClient
import development.ultimapp.footballnewsyeovil.SingletonForApp.currentActivity
import development.ultimapp.footballnewsyeovil.SingletonForApp.frameWidth
import development.ultimapp.footballnewsyeovil.SingletonForApp.getTeamByTeamId
import development.ultimapp.footballnewsyeovil.SingletonForApp.mainTeam
import development.ultimapp.footballnewsyeovil.SingletonForApp.personalisedAds
import development.ultimapp.footballnewsyeovil.SingletonForApp.skuDetailsIAP
import development.ultimapp.footballnewsyeovil.SingletonForApp.skuDetailsSubs
import development.ultimapp.footballnewsyeovil.SingletonForApp.standingsId

import me.grantland.widget.AutofitTextView

/**
 * Implements both adapter click interfaces, so drawer rows call itemClicked and source rows call
 * itemClickedSource on this instance once it is registered with createSharedClickListener.
 */
class MethodsDrawer (var activity : ToolbarActivity) : AdapterDrawer.SharedClickListener,
        AdapterSource.SharedClickListenerSource {

    /**
     * True while the drawer is shown; it is flipped in the hamburger animation's start callback,
     * not at tap time.
     */
    var menuOpen : Boolean = false
    /**
     * Set when the team panel starts sliding in, and cleared only after its fade-out ends.
     */
    var shirtIsOpen : Boolean = false
    /**
     * Navigation request. If the drawer closes, loadNewActivity consumes it; if the team panel
     * closes, reloadForNewTeam consumes it.
     */
    var loadNew : Boolean = false
    /**
     * Set by the manage-teams link and consumed when the team panel fade-out ends, which then
     * opens a new activity.
     */
    var loadPickTeam : Boolean = false
    /**
     * Tells the next hamburger animation end to leave the button disabled once, because a dialog
     * has just opened; the dialog's close path re-enables it.
     */
    var showDialog : Boolean = false
    /**
     * Set with link by a source click, and consumed at the end of a dialog close animation to open
     * the web view.
     */
    var loadWebpage : Boolean = false
    var link : String = ""

    /**
     * Resets the toolbar, drawer and flags to a closed state, then builds the team rows and
     * attaches listeners.
     */
    fun prepareViews(){
        activity.toolbarView.visibility = View.VISIBLE
        val params = activity.contentView.layoutParams as ConstraintLayout.LayoutParams
        // The top margin equals hamburgerHeight so the content sits below the toolbar row.
        params.setMargins(0, activity.resources.getDimension(R.dimen.hamburgerHeight).toInt(), 0, 0)
        activity.contentView.layoutParams = params
        activity.drawer.visibility = View.GONE
        activity.darkBackground.visibility = View.GONE
        // The listener later casts this drawable to Animatable2Compat, so the hamburger must hold
        // an animated vector drawable before the first tap.
        activity.hamburger.setImageDrawable(AnimatedVectorDrawableCompat.create(activity.applicationContext, R.drawable.hamburger_animated))
        activity.drawerRecycler.layoutManager = LinearLayoutManager(activity.applicationContext)
        activity.drawerRecycler.adapter = AdapterDrawer(activity)
        (activity.drawerRecycler.adapter as AdapterDrawer).createSharedClickListener(this)
        // Flags are cleared before the listeners are attached, so no earlier pending request
        // survives a re-preparation.
        menuOpen = false
        shirtIsOpen = false
        loadNew = false
        loadPickTeam = false
        setAppBarViews()
        setListeners()
    }

    /**
     * Fills the toolbar with the main team's name and shirt. It then adds one selectable row for
     * the main team, followed by one row per id in additionalTeams, in list order.
     */
    private fun setAppBarViews(){
        activity.teamName.text = mainTeam.teamName
        activity.shirt.setImageDrawable(SingletonForApp.getShirtByTeamId(activity, mainTeam.teamId))
        val selectFavTeamView : View = activity.layoutInflater.inflate(R.layout.view_holder_menu_select_team, activity.selectTeamBlock, false)
        selectFavTeamView.findViewById<TextView>(R.id.view_holder_menu_team).text = mainTeam.teamName
        selectFavTeamView.findViewById<ImageView>(R.id.view_holder_menu_shirt).setImageDrawable(SingletonForApp.getShirt(activity, mainTeam.shirtFilename))
        // Rows are inflated with selectTeamBlock as the layout-params parent but added to
        // selectTeam.
        activity.selectTeam.addView(selectFavTeamView)
        selectFavTeamView.setOnClickListener {
            // Tapping the team that is already active only closes the panel; loadNew stays false,
            // so no reload happens.
            if(activeId != mainTeam.teamId){
                activeId = mainTeam.teamId
                loadNew = true
            }
            animateOutSelectTeams()
        }
        for(teamId: Int in additionalTeams){
            val team: ClassTeam = getTeamByTeamId(teamId)
            val selectTeamView : View = activity.layoutInflater.inflate(R.layout.view_holder_menu_select_team, activity.selectTeamBlock, false)
            selectTeamView.findViewById<TextView>(R.id.view_holder_menu_team).text = team.teamName
            selectTeamView.findViewById<ImageView>(R.id.view_holder_menu_shirt).setImageDrawable(SingletonForApp.getShirtByTeamId(activity, team.teamId))
            activity.selectTeam.addView(selectTeamView)
            selectTeamView.setOnClickListener {
                if(activeId != team.teamId){
                    activeId = team.teamId
                    // Unlike the main team row, an additional team also switches standingsId to
                    // that team's league.
                    standingsId = team.leagueId
                    loadNew = true
                }
                animateOutSelectTeams()
            }
        }
        // Sets currentActivity to 6, the same number itemClicked uses for drawer position 6. The
        // panel's fade-out end then opens that screen through loadPickTeam.
        activity.findViewById<View>(R.id.select_team_manage_textview).setOnClickListener {
            loadPickTeam = true
            currentActivity = 6
            animateOutSelectTeams()
        }
    }

    /**
     * Wires the hamburger, shirt and dark-background taps. The dark background closes whichever
     * overlay is open by re-clicking that overlay's button.
     */
    private fun setListeners(){
        activity.hamburgerBlock.setOnClickListener{
            // isEnabled works as a lock. It is cleared on tap and restored in onAnimationEnd, so
            // taps during the icon morph are ignored.
            if(it.isEnabled){
                it.isEnabled = false
                activity.darkBackground.isEnabled = true
                // Z-order is background, then drawer, then the button itself, so the button stays
                // on top and can take the closing tap.
                activity.darkBackground.bringToFront()
                activity.drawer.bringToFront()
                it.bringToFront()
                val drawable = activity.hamburger.drawable as Animatable2Compat
                // Every tap registers a new callback. Clearing first stops older callbacks from
                // also firing and toggling menuOpen more than once.
                drawable.clearAnimationCallbacks()
                drawable.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                    override fun onAnimationStart(drawable: Drawable) {
                        // The direction is chosen from menuOpen when the icon animation starts.
                        // The drawer slides in parallel with the icon morph.
                        if(!menuOpen) {
                            animateInDrawer()
                            // The ad card's elevation is 0 while the drawer is open; the end
                            // callback restores cardViewElevation once the drawer is closed.
                            activity.adHolder.cardElevation = 0f
                        }else{
                            animateOutDrawer()
                        }
                        menuOpen=!menuOpen
                        super.onAnimationStart(drawable)
                    }

                    override fun onAnimationEnd(drawable: Drawable) {
                        // The dialog loaders set showDialog before the drawer closes, so this path
                        // keeps the hamburger disabled until the dialog is dismissed.
                        if(showDialog){
                            showDialog = false
                        }else {
                            it.isEnabled = true
                        }
                        // The icon is swapped for the opposite morph (back_animated when open,
                        // hamburger_animated when closed) so the next start() animates back. Each
                        // swap creates a new drawable, which is why the callback is registered on
                        // every tap.
                        if(menuOpen){
                            activity.hamburger.setImageDrawable(AnimatedVectorDrawableCompat.create(activity.applicationContext, R.drawable.back_animated))
                        }else{
                            activity.hamburger.setImageDrawable(AnimatedVectorDrawableCompat.create(activity.applicationContext, R.drawable.hamburger_animated))
                            activity.adHolder.cardElevation = activity.resources.getDimension(R.dimen.cardViewElevation)
                        }
                        super.onAnimationEnd(drawable)
                    }
                })
                drawable.start()
            }
        }
        // Toggles the team panel based on shirtIsOpen, raising the dark background, the panel and
        // the shirt button in that order.
        activity.shirtBlock.setOnClickListener {
            if (it.isEnabled) {
                it.isEnabled = true
                activity.darkBackground.isEnabled = true
                activity.darkBackground.bringToFront()
                activity.selectTeamBlock.bringToFront()
                it.bringToFront()
                if (shirtIsOpen) {
                    animateOutSelectTeams()
                }else{
                    animateInSelectTeams()
                }
            }
        }
        // Disabled on tap so repeated taps are ignored. If the drawer is open it is closed first;
        // otherwise the tap is routed to the shirt button to close the team panel.
        activity.darkBackground.setOnClickListener {
            it.isEnabled = false
            if (menuOpen){
                activity.hamburgerBlock.performClick()
            }else{
                activity.shirtBlock.performClick()
            }
        }
    }

    /**
     * Slides the drawer's x from -frameWidth + hamburgerHeight to 0. For example, with frameWidth
     * 1080 and hamburgerHeight 168, x goes from -912 to 0, while the dark background fades in.
     */
    internal fun animateInDrawer(){
        animateInAnimator(activity, ObjectAnimator.ofFloat(activity.findViewById(R.id.drawer), "x", -frameWidth+activity.resources.getDimension(R.dimen.hamburgerHeight), 0f), activity.drawer)
        activity.darkBackground.startAnimation(fadeIn(activity, activity.darkBackground))
    }

    internal fun animateOutDrawer(){
        // The same x range runs in reverse, 0 back to -frameWidth + hamburgerHeight.
        animateInAnimator(activity, ObjectAnimator.ofFloat(activity.findViewById(R.id.drawer), "x", 0f, -frameWidth+activity.resources.getDimension(R.dimen.hamburgerHeight)), activity.drawer)
        val animation: Animation = fadeOut(activity, activity.darkBackground)
        animation.setAnimationListener(object : ListenerAnimationEnd(activity.darkBackground){
            override fun onAnimationEnd(animation: Animation) {
                super.onAnimationEnd(animation)
                // A pending screen change is started only after the background fade-out finishes,
                // so the drawer is fully closed first.
                if(loadNew) {
                    loadNew = false
                    activity.loadNewActivity()
                }
            }
        })
        activity.darkBackground.startAnimation(animation)
    }

    /**
     * Slides the panel from x = frameWidth (just off the right edge) to frameWidth minus the
     * selectTeam measured width. For example, 1080 and 400 give an end x of 680.
     */
    private fun animateInSelectTeams(){
        shirtIsOpen = true
        animateInAnimator(activity, ObjectAnimator.ofFloat(activity.selectTeamBlock, "x", frameWidth.toFloat(), frameWidth.toFloat() - activity.selectTeam.measuredWidth), activity.findViewById(R.id.select_team_block))
        activity.darkBackground.startAnimation(fadeIn(activity, activity.darkBackground))
    }

    private fun animateOutSelectTeams(){
        // The reverse slide uses the measured width of team_select, from frameWidth - width back
        // to frameWidth.
        animateOutAnimator(activity, ObjectAnimator.ofFloat(activity.findViewById(R.id.select_team_block), "x", frameWidth.toFloat() - activity.findViewById<LinearLayout>(R.id.team_select).measuredWidth, frameWidth.toFloat()), activity.findViewById(R.id.select_team_block))
        val animation: Animation = fadeOut(activity, activity.darkBackground)
        animation.setAnimationListener(object : ListenerAnimationEnd(activity.darkBackground){
            override fun onAnimationEnd(animation: Animation) {
                super.onAnimationEnd(animation)
                // Both flags are checked independently. A team row sets loadNew, which reloads the
                // current activity in place; the manage link sets loadPickTeam, which opens a new
                // activity.
                shirtIsOpen = false
                if(loadNew){
                    loadNew = false
                    activity.reloadForNewTeam()
                }
                if(loadPickTeam){
                    loadPickTeam = false
                    activity.loadNewActivity()
                }
            }
        })
        activity.darkBackground.startAnimation(animation)
    }

    /**
     * Handles a drawer tap. Tapping the current screen just closes the drawer. Positions 0–4 and 6
     * set currentActivity and loadNew, then close the drawer; animateOutDrawer's fade-out end
     * launches the screen. For example, tapping 4 while on 2 sets currentActivity to 4 and loads
     * it after the drawer closes.
     */
    override fun itemClicked(position: Int?) {
        if (position != null){
            if(position == currentActivity) {
                activity.hamburgerBlock.performClick()
            }else {
                when (position) {
                    0 -> {
                        currentActivity = 0
                        loadNew = true
                    }
                    1 -> {
                        currentActivity = 1
                        loadNew = true
                    }
                    2 -> {
                        currentActivity = 2
                        loadNew = true
                    }
                    3 -> {
                        currentActivity = 3
                        loadNew = true
                    }
                    4 -> {
                        currentActivity = 4
                        loadNew = true
                    }
                    6 -> {
                        currentActivity = 6
                        loadNew = true
                    }
                    else -> {
                        activity.hamburgerBlock.performClick()
                        onScreenMessage(position)
                        return
                    }
                }
                activity.hamburgerBlock.performClick()
            }
        }else {
            // A null position only closes the drawer, because onScreenMessage matches no branch
            // for null.
            activity.hamburgerBlock.performClick()
            onScreenMessage(position)
        }
    }

    // Menu entries that open a dialog or an external page instead of a screen
    private fun onScreenMessage(position: Int?){
        // Positions other than 5, 7, 8 and 9 do nothing here.
        when (position) {
            5 -> {
                loadSettings()
            }
            7 -> {
                loadRateApp()
            }
            8 -> {
                showSources()
            }
            9 -> {
                removeAds()
            }
        }
    }

    /**
     * Opens the settings dialog. Both toolbar buttons are locked and showDialog is set, so the
     * drawer's closing animation leaves the hamburger disabled until the dialog's close button
     * re-enables it.
     */
    private fun loadSettings(){
        activity.hamburgerBlock.isEnabled = false
        activity.shirtBlock.isEnabled = false
        showDialog = true
        prepareDialogView(activity, activity.contentView, activity.dialogCardView, R.layout.dialog_settings, true)
        activity.findViewById<TextView>(R.id.settings_view_privacy_policy).setOnClickListener {
            animateButton(activity.findViewById(R.id.settings_view_privacy_policy))
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(activity.resources.getString(R.string.privacyPolicyUrl)))
            activity.startActivity(browserIntent)
        }

        val personalisedAdsSwitch = activity.findViewById<SwitchCompat>(R.id.settings_personalised_ads_switch)
        // The switch is initialised before its listener is attached, so setting the start value
        // does not write the preference back.
        personalisedAdsSwitch.isChecked = personalisedAds
        personalisedAdsSwitch.setOnCheckedChangeListener { _, changedPref ->
            personalisedAds = changedPref
            // The choice updates the shared flag and is persisted under the "personalisedAds" key;
            // apply() writes it in the background.
            activity.preferences.edit().putBoolean("personalisedAds", changedPref).apply()
        }

        activity.findViewById<TextView>(R.id.settings_contact_us).setOnClickListener {
            animateButton(it)
            val emailIntent = Intent(Intent.ACTION_SENDTO)
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.resources.getString(R.string.app_name) + " - Feedback")
            emailIntent.data = Uri.parse("mailto:" + activity.resources.getString(R.string.emailAddress))
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // If no app can handle the mail intent, a toast is shown instead of crashing.
            try {
                activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show()
            }
        }

        val background: ConstraintLayout = activity.findViewById(R.id.background_dialog)
        // The close button disables itself during the fade. It is re-enabled together with the
        // shirt and hamburger buttons once the background has faded out.
        activity.findViewById<ImageViewDesc>(R.id.settings_close).setOnClickListener {
            it.isEnabled = false
            activity.dialogCardView.startAnimation(fadeOut(activity, activity.dialogCardView))
            val animation : Animation = fadeOut(activity, background)
            animation.setAnimationListener(object : ListenerAnimationEnd(background){
                override fun onAnimationEnd(animation: Animation) {
                    super.onAnimationEnd(animation)
                    activity.findViewById<ImageViewDesc>(R.id.settings_close).isEnabled = true
                    activity.shirtBlock.isEnabled = true
                    activity.hamburgerBlock.isEnabled = true
                }
            })
            background.startAnimation(animation)
        }
        background.startAnimation(fadeIn(activity, background))
        activity.dialogCardView.startAnimation(scaleAndFadeIn(activity, activity.dialogCardView))
        // When reached from itemClicked, the earlier click has already disabled the hamburger, so
        // this call stops at the isEnabled check.
        activity.hamburgerBlock.performClick()
    }

    /**
     * When amazon_build is false, opens the store's details page for app_package. Otherwise it
     * tries the store app URI and falls back to a web URL on ActivityNotFoundException. Either
     * way, the drawer is then closed.
     */
    private fun loadRateApp(){
        if (!activity.resources.getBoolean(R.bool.amazon_build)) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.resources.getString(R.string.app_package))))
        }else{
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=" + activity.resources.getString(R.string.app_package)))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + activity.resources.getString(R.string.app_package)))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)
            }
        }
        activity.hamburgerBlock.performClick()
    }

    /**
     * Opens the sources dialog with the same locking pattern as settings. Its rows report taps to
     * itemClickedSource through this listener.
     */
    private fun showSources(){
        activity.hamburgerBlock.isEnabled = false
        activity.shirtBlock.isEnabled = false
        showDialog = true
        prepareDialogView(activity, activity.contentView, activity.dialogCardView, R.layout.dialog_sources, true)
        val recyclerView : RecyclerView = activity.findViewById(R.id.sources_recycler)

        recyclerView.adapter = AdapterSource(activity)
        (recyclerView.adapter as AdapterSource).createSharedClickListener(this)
        recyclerView.layoutManager = LinearLayoutManager(activity.applicationContext)

        val background: ConstraintLayout = activity.findViewById(R.id.background_dialog)
        activity.findViewById<ImageViewDesc>(R.id.sources_close).setOnClickListener {
            it.isEnabled = false
            activity.dialogCardView.startAnimation(fadeOut(activity, activity.dialogCardView))
            val animation : Animation = fadeOut(activity, background)
            animation.setAnimationListener(object : ListenerAnimationEnd(background){
                override fun onAnimationEnd(animation: Animation) {
                    super.onAnimationEnd(animation)
                    activity.findViewById<ImageViewDesc>(R.id.sources_close).isEnabled = true
                    activity.shirtBlock.isEnabled = true
                    activity.hamburgerBlock.isEnabled = true
                    // A chosen source opens only after the dialog has faded out, and the flag is
                    // cleared so the page is not opened again.
                    if(loadWebpage){
                        loadWebpage = false
                        activity.loadWebViewActivity(link)
                    }
                }
            })
            background.startAnimation(animation)
        }
        background.startAnimation(fadeIn(activity, background))
        activity.dialogCardView.startAnimation(scaleAndFadeIn(activity, activity.dialogCardView))
        activity.hamburgerBlock.performClick()
    }

    private fun removeAds(){
        loadBillingDialog()
    }

    override fun itemClickedSource(link: String) {
        loadWebpage = true
        this.link = "https://$link"
        activity.findViewById<ImageViewDesc>(R.id.sources_close).performClick()
    }

    /**
     * Builds the billing dialog: one row per subscription, then one row per one-time purchase,
     * each with its price on the buy button.
     */
    private fun loadBillingDialog(){
        activity.hamburgerBlock.isEnabled = false
        activity.shirtBlock.isEnabled = false
        showDialog = true
        prepareDialogView(activity, activity.contentView, activity.dialogCardView, R.layout.dialog_billing, true)
        val layout: LinearLayout = activity.findViewById(R.id.dialog_billing_container)
        val background: ConstraintLayout = activity.findViewById(R.id.background_dialog)
        // Subscriptions are shown cheapest first by priceAmountMicros; for example, 1,990,000
        // (1.99) is listed before 4,990,000 (4.99).
        val inAppPurchasesAvailable : List<SkuDetails> = skuDetailsSubs?.skuDetailsList?.sortedWith(compareBy { it.priceAmountMicros }) as List<SkuDetails>
        for (purchase: SkuDetails in inAppPurchasesAvailable){
            val billingView : View = activity.layoutInflater.inflate(R.layout.view_holder_in_app_purchase, layout, false)
            (billingView.findViewById<AutofitTextView>(R.id.view_holder_in_app_purchase_title)).text = getTitle(purchase.sku)
            billingView.findViewById<TextView>(R.id.view_holder_in_app_purchase_buy_button).text = purchase.price
            billingView.findViewById<View>(R.id.view_holder_in_app_purchase_buy_button).setOnClickListener {
                // A buy tap starts the dialog fade-out and launches the billing flow at once,
                // without waiting for the fade to finish.
                it.isEnabled = false
                activity.dialogCardView.startAnimation(fadeOut(activity, activity.dialogCardView))
                val animation : Animation = fadeOut(activity, background)
                animation.setAnimationListener(object : ListenerAnimationEnd(background){
                    override fun onAnimationEnd(animation: Animation) {
                        super.onAnimationEnd(animation)
                        activity.shirtBlock.isEnabled = true
                        activity.hamburgerBlock.isEnabled = true
                        if(loadWebpage){
                            loadWebpage = false
                            activity.loadWebViewActivity(link)
                        }
                    }
                })
                background.startAnimation(animation)
                launchInAppPurchaseWithPurchaseId(purchase)
            }
            layout.addView(billingView)
        }
        val inAppPurchase : List<SkuDetails> = skuDetailsIAP?.skuDetailsList as List<SkuDetails>
        for (purchase: SkuDetails in inAppPurchase){
            val billingView : View = activity.layoutInflater.inflate(R.layout.view_holder_in_app_purchase, layout, false)
            (billingView.findViewById<AutofitTextView>(R.id.view_holder_in_app_purchase_title)).text = "Permanent"
            billingView.findViewById<TextView>(R.id.view_holder_in_app_purchase_buy_button).text = purchase.price
            billingView.findViewById<View>(R.id.view_holder_in_app_purchase_buy_button).setOnClickListener {
                it.isEnabled = false
                activity.dialogCardView.startAnimation(fadeOut(activity, activity.dialogCardView))
                val animation : Animation = fadeOut(activity, background)
                animation.setAnimationListener(object : ListenerAnimationEnd(background){
                    override fun onAnimationEnd(animation: Animation) {
                        super.onAnimationEnd(animation)
                        activity.shirtBlock.isEnabled = true
                        activity.hamburgerBlock.isEnabled = true
                        if(loadWebpage){
                            loadWebpage = false
                            activity.loadWebViewActivity(link)
                        }
                    }
                })
                background.startAnimation(animation)
                launchInAppPurchaseWithPurchaseId(purchase)
            }
            layout.addView(billingView)
        }
        // Cancel closes the dialog and re-enables the toolbar buttons and itself once the
        // background fade ends.
        activity.findViewById<View>(R.id.dialog_billing_cancel).setOnClickListener {
            it.isEnabled = false
            activity.dialogCardView.startAnimation(fadeOut(activity, activity.dialogCardView))
            val animation : Animation = fadeOut(activity, background)
            animation.setAnimationListener(object : ListenerAnimationEnd(background){
                override fun onAnimationEnd(animation: Animation) {
                    super.onAnimationEnd(animation)
                    it.isEnabled = true
                    activity.shirtBlock.isEnabled = true
                    activity.hamburgerBlock.isEnabled = true
                    if(loadWebpage){
                        loadWebpage = false
                        activity.loadWebViewActivity(link)
                    }
                }
            })
            background.startAnimation(animation)
        }
        background.startAnimation(fadeIn(activity, background))
        activity.dialogCardView.startAnimation(scaleAndFadeIn(activity, activity.dialogCardView))
        activity.hamburgerBlock.performClick()
    }

    /**
     * Matches the sku against the three string resources in order. Any other sku gets an empty
     * title.
     */
    private fun getTitle(code : String) : String{
        return when (code) {
            activity.resources.getString(R.string.inAppRemoveAds1Month) -> {
                "1 Month"
            }
            activity.resources.getString(R.string.inAppRemoveAds3Months) -> {
                "3 Months"
            }
            activity.resources.getString(R.string.inAppRemoveAds6Months) -> {
                "6 Months"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Builds billing flow params from the chosen SkuDetails and launches them on this activity. If
     * billingClient is null, the safe call skips the launch.
     */
    private fun launchInAppPurchaseWithPurchaseId(skuDetails: SkuDetails) {
        val billingFlowParams: BillingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        val result: BillingResult? = billingClient?.launchBillingFlow(activity as Activity, billingFlowParams)
        val responseCode: Int? = result?.responseCode
    }

}
