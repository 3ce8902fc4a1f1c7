/*
 * Shows one league table in a RecyclerView, one row per team, coloured by table zone. At
 * construction and on each later getStandings call, the adapter gathers standings through
 * MethodsDataManipulation, picks one league's table and highlight cutoffs from
 * SingletonForAdapter.standings, notes whether any team in it is in play, and notifies the list.
 * onBindViewHolder then reads that shared state for each row: it sets the background from the
 * highlight cutoffs, then the own-club colour over it, then the text colour from the in-play flag.
 */
package development.ultimapp.footballnewsyeovil

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * activity is the Context for colours and shirt drawables, and it supplies the databaseHandler
 * used when standings are gathered.
 */
class AdapterStandings(private val activity: ToolbarActivity) : RecyclerView.Adapter<AdapterStandings.ViewHolder>() {
    /**
     * These three fields are always set together from one league entry in getStandings, and
     * onBindViewHolder reads them for every row.
     */
    private var standings = ArrayList<ClassLeagueTable>()
    private var highlight = ClassLeagueTableHighlight()
    private var anyGamesInPlay = false

    /**
     * The standings and highlight fields start empty and stay so when no league qualifies.
     */
    init {
        getStandings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterStandings.ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_standings, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: AdapterStandings.ViewHolder, position: Int) {
        // position is zero-based and indexes the list last chosen by getStandings.
        val table = standings[position]
        holder.positionView.text = table.position.toString()
        holder.shirt.setImageDrawable(SingletonForApp.getShirtByTeamId(activity, table.teamId))
        holder.teamName.text = table.teamName
        holder.played.text = table.played.toString()
        holder.won.text = table.won.toString()
        holder.drawn.text = table.drawn.toString()
        holder.lost.text = table.lost.toString()
        holder.scored.text = table.scored.toString()
        holder.against.text = table.against.toString()
        // goalDifference is already text, so it is assigned directly, while the numeric columns
        // are converted with toString.
        holder.goalDifference.text = table.goalDifference
        holder.points.text = table.points.toString()

        // The highlight values act as ascending cutoffs tested in order. With promotion 2 and
        // playOff 6, rows 0 and 1 take the promotion colour and rows 2 to 5 the play-off colour.
        // Rows past every cutoff get the relegation colour, and so does every row when the
        // highlight keeps its zero defaults.
        if (position < highlight.promotion)
            holder.itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.promotionColor))
        else if (position < highlight.playOff)
            holder.itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.playOffColor))
        else if (position < highlight.midTable)
            holder.itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.midTableColor))
        else if (position < highlight.halfway)
            holder.itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.halfwayColor))
        else if (position < highlight.bottomPlayOff)
            holder.itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.bottomPlayOffColor))
        else
            holder.itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.relegationColor))

        // This runs after the zone colour, so the followed club's row overrides it.
        if (table.teamId == SingletonForApp.activeId)
            holder.itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.ownClubColor))

        // Every branch sets a colour because rows are recycled. Without the reset, a reused row
        // could keep in-play text for a team that is not in play.
        if (!anyGamesInPlay)
            changeTextViewTextColor(holder, R.color.contrastTextColor)
        else {
            if (table.isInPlay)
                changeTextViewTextColor(holder, R.color.inPlayText)
            else
                changeTextViewTextColor(holder, R.color.contrastTextColor)
        }
    }

    /**
     * Applies one colour resource to the row's text views.
     */
    private fun changeTextViewTextColor(holder: AdapterStandings.ViewHolder, color: Int) {
        holder.teamName.setTextColor(ContextCompat.getColor(activity, color))
        holder.positionView.setTextColor(ContextCompat.getColor(activity, color))
        holder.played.setTextColor(ContextCompat.getColor(activity, color))
        holder.won.setTextColor(ContextCompat.getColor(activity, color))
        holder.drawn.setTextColor(ContextCompat.getColor(activity, color))
        holder.lost.setTextColor(ContextCompat.getColor(activity, color))
        holder.teamName.setTextColor(ContextCompat.getColor(activity, color))
        holder.scored.setTextColor(ContextCompat.getColor(activity, color))
        holder.goalDifference.setTextColor(ContextCompat.getColor(activity, color))
        holder.against.setTextColor(ContextCompat.getColor(activity, color))
        holder.points.setTextColor(ContextCompat.getColor(activity, color))
    }

    override fun getItemCount(): Int {
        // This is zero when no league qualified, so the list stays empty.
        return standings.size
    }

    fun getStandings() {
        // This call runs before the loop reads SingletonForAdapter.standings.
        MethodsDataManipulation.collectStandingsReadyForAdapter(activity, activity.databaseHandler)
        // Take tables of leagues with an id below 100000; stop once the selected standings id is reached
        for (standings in SingletonForAdapter.standings) {
            // Each qualifying league overwrites the one before it, so the last one reached is
            // kept. That is the selected league if its id qualifies, otherwise the last qualifying
            // league before it, or the last qualifying league in the whole list when standingsId
            // never matches.
            if (standings.leagueId < 100000) {
                // The this. prefix is needed because the loop variable shadows the field name.
                this.standings = standings.standings
                highlight = standings.highlights
                // The flag is reset for each league so that one from an earlier league does not
                // carry over. The inner loop stops at the first in-play row.
                anyGamesInPlay = false
                for (table in this.standings)
                    if (table.isInPlay) {
                        anyGamesInPlay = true
                        break
                    }
            }

            if (standings.leagueId == SingletonForApp.standingsId)
                break
        }

        // Redraws the whole list because the data may now belong to another league.
        notifyDataSetChanged()
    }

    /**
     * Looks up each view once when the holder is created, so binding only sets values.
     */
    inner class ViewHolder(mainView: View) : RecyclerView.ViewHolder(mainView) {
        var positionView: TextView = itemView.findViewById(R.id.view_holder_standings_position)
        var teamName: TextView = itemView.findViewById(R.id.view_holder_standings_team)
        var played: TextView = itemView.findViewById(R.id.view_holder_standings_played)
        var goalDifference: TextView = itemView.findViewById(R.id.view_holder_standings_goal_difference)
        var points: TextView = itemView.findViewById(R.id.view_holder_standings_points)
        var won: TextView = itemView.findViewById(R.id.view_holder_standings_won)
        var drawn: TextView = itemView.findViewById(R.id.view_holder_standings_drawn)
        var lost: TextView = itemView.findViewById(R.id.view_holder_standings_lost)
        var scored: TextView = itemView.findViewById(R.id.view_holder_standings_scored)
        var against: TextView = itemView.findViewById(R.id.view_holder_standings_against)
        var shirt: ImageView = itemView.findViewById(R.id.view_holder_standings_shirt)
    }
}
