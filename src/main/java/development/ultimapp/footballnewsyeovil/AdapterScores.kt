/*
 * Flattens grouped match results into one scrolling list where each league group shows as a header
 * row followed by one row per match, and binds both kinds of row. The outer list is copied from
 * SingletonForAdapter.scores at construction and again in updateResults, which must be called
 * after that source changes or the list keeps its old snapshot. getItemCount, getItemViewType and
 * the two position lookups all walk the groups with the same header-plus-matches counting, so they
 * must stay in step. With groups of sizes 2 and 3, positions 0 and 3 are headers and 1, 2, 4, 5
 * and 6 are matches.
 */
package development.ultimapp.footballnewsyeovil

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import me.grantland.widget.AutofitTextView

@Suppress("DEPRECATION")
class AdapterScores(private val activity: ToolbarActivity): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only the outer list is copied; each group is the same inner list object that
     * SingletonForAdapter.scores holds.
     */
    private var leagueResults: ArrayList<ArrayList<ClassMatch>> = ArrayList(SingletonForAdapter.scores)

    private fun getMatchByPosition(position: Int): ClassMatch{
        // The counter is bumped once for each header before that group's matches, so a header
        // position never matches here; with groups of sizes 2 and 3, position 4 returns the first
        // match of the second group.
        var allPositions = 0
        for (actualLeague in leagueResults){
            allPositions++
            for (actualMatch in actualLeague){
                if (allPositions == position)return actualMatch
                allPositions++
            }
        }
        // Header positions and positions past the end get a new empty ClassMatch rather than an
        // error.
        return ClassMatch()
    }

    private fun getLeagueNameByPosition(position: Int): String{
        // When that flag is set, position 0 shows the my-team string instead of the first group's
        // league name.
        if (position == 0 && SingletonForAdapter.gamesInMyMatches) return activity.resources.getString(R.string.scoresMyTeam)
        var count = 0
        for (actualLeague in leagueResults){
            // The name comes from the group's first match, so every group reached here needs at
            // least one match.
            if (position == count) return actualLeague[0].leagueName
            count++
            count += actualLeague.size
        }
        // Positions that are not headers get an empty title.
        return ""
    }

    fun updateResults(){
        leagueResults.clear()
        // Takes a new copy of the source and redraws every row.
        leagueResults = ArrayList(SingletonForAdapter.scores)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        var count = 0
        for (actualLeague in leagueResults){
            // The count now includes this group's header: a position below it is the header (type
            // 0), and a position below header plus matches is one of its matches (type 1).
            count++
            if (position < count) return 0
            count += actualLeague.size
            if (position < count) return 1
        }
        // Only reached for positions past the last row.
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 inflates the header layout, and any other type gets the match card layout.
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_scores_league_name,parent,false)
            ViewHolderLeagueName(view)
        }else{
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_scores_score,parent,false)
            ViewHolderResultName(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                val viewHolderLeagueName = holder as ViewHolderLeagueName
                // The holder's adapter position is passed to the lookup helpers, which resolve it
                // with the same flattened counting as getItemViewType.
                viewHolderLeagueName.leagueName.text = getLeagueNameByPosition(viewHolderLeagueName.absoluteAdapterPosition)
            }
            1 -> {
                val viewHolderResultName = holder as ViewHolderResultName
                val match = getMatchByPosition(viewHolderResultName.absoluteAdapterPosition)
                // Background picture depends on the league
                when (match.leagueId) {
                    2 -> {
                        viewHolderResultName.background.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.stadium_above))
                    }
                    39 -> {
                        viewHolderResultName.background.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.soccer_players))
                    }
                    38 -> {
                        viewHolderResultName.background.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.corner_pitch))
                    }
                    1 -> {
                        viewHolderResultName.background.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.football_background))
                    }
                    else -> viewHolderResultName.background.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.stadium))
                }
                viewHolderResultName.homeTeam.text = match.homeTeamName
                viewHolderResultName.homeGoals.text = match.homeTeamGoals.toString()
                viewHolderResultName.awayTeam.text = match.awayTeamName
                viewHolderResultName.awayGoals.text = match.awayTeamGoals.toString()
                viewHolderResultName.homeShirt.setImageDrawable(SingletonForApp.getShirtByTeamId(activity, match.homeTeamId))
                viewHolderResultName.awayShirt.setImageDrawable(SingletonForApp.getShirtByTeamId(activity, match.awayTeamId))
                viewHolderResultName.timeElapsed.text = match.gameTime
                // A recycled holder still holds the incident rows of its previous match, so both
                // columns are emptied before refilling.
                viewHolderResultName.homeScorers.removeAllViews()
                viewHolderResultName.awayScorers.removeAllViews()
                for (incidents in match.homeIncidents){
                    val view = activity.layoutInflater.inflate(R.layout.view_holder_scores_scorer, viewHolderResultName.homeScorers, false)
                    // Home rows put the name first and away rows put the time first, so the two
                    // columns mirror each other.
                    val name = "${incidents.name} ${incidents.time}"
                    view.findViewById<AutofitTextView>(R.id.view_holder_scores_scorers).text = name
                    // Only red incidents are recoloured; each row is newly inflated, so the others
                    // keep the layout's default colour without a reset.
                    if (incidents.isRed) view.findViewById<AutofitTextView>(R.id.view_holder_scores_scorers).setTextColor(ContextCompat.getColor(activity, R.color.redCard))
                    viewHolderResultName.homeScorers.addView(view)
                }
                for (incidents in match.awayIncidents){
                    val view = activity.layoutInflater.inflate(R.layout.view_holder_scores_scorer, viewHolderResultName.awayScorers, false)
                    val name = "${incidents.time} ${incidents.name}"
                    view.findViewById<AutofitTextView>(R.id.view_holder_scores_scorers).text = name
                    if (incidents.isRed) view.findViewById<AutofitTextView>(R.id.view_holder_scores_scorers).setTextColor(ContextCompat.getColor(activity, R.color.redCard))
                    viewHolderResultName.awayScorers.addView(view)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        var size = 0
        for (leagues in leagueResults){
            // Adds one extra row per group for its header, so groups of sizes 2 and 3 give 7.
            size++
            size += leagues.size
        }
        return size
    }

    /**
     * Holds the views of one match card, looked up once when the holder is created.
     */
    inner class ViewHolderResultName(var mainView: View): RecyclerView.ViewHolder(mainView){
        var homeScorers: LinearLayout = mainView.findViewById(R.id.scores_home_scorers)
        var awayScorers: LinearLayout = mainView.findViewById(R.id.scores_away_scorers)
        var homeTeam: TextView = mainView.findViewById(R.id.scores_home_team)
        var homeGoals: TextView = mainView.findViewById(R.id.scores_home_goals_text_view)
        var awayTeam: TextView = mainView.findViewById(R.id.scores_away_team)
        var awayGoals: TextView = mainView.findViewById(R.id.scores_away_goals_text_view)
        var timeElapsed: TextView = mainView.findViewById(R.id.scores_time_elapsed)
        var homeShirt: ImageView = mainView.findViewById(R.id.scores_home_shirt)
        var awayShirt: ImageView = mainView.findViewById(R.id.scores_away_shirt)
        var background: ImageView = mainView.findViewById(R.id.scores_background_imageView)
    }

    inner class ViewHolderLeagueName(var mainView: View): RecyclerView.ViewHolder(mainView){
        var leagueName: TextView = mainView.findViewById(R.id.view_holder_scores_league_name_title)
    }

}
