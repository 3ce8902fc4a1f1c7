package development.ultimapp.footballnewsyeovil

/**
 * One incident of a match: the player's name, the minute and whether it was a red card.
 */
class ClassPlayer {
    var name = ""
    /**
     * The minute is held as text, not as a number.
     */
    var time = ""
    var isRed = false
}
