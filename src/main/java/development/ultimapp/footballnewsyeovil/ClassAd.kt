package development.ultimapp.footballnewsyeovil

/**
 * One ad network setting: its name, its type ("b" banner or "i" interstitial) and its weight.
 */
class ClassAd {
    var title: String? = null
    var type: String? = null
    /**
     * Weight in the weighted pick: ratios 2 and 3 give cumulative bounds 2 and 5.
     */
    var ratio: Int? = null
}
