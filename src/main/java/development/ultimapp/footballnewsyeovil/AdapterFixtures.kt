/*
 * Shows one team's match list as cards, as seen from the active team's side
 * (SingletonForApp.activeId). The constructor copies the matches and a saved scroll position from
 * the SingletonForAdapter entry for the given team id. Attaching the adapter to a RecyclerView
 * jumps to that saved position. Each bound card shows the opponent's shirt and name, H or A, the
 * kick-off day and month, and the league. For finished matches it also shows the result and score
 * with the active team first.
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

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class AdapterFixtures(private val activity: ToolbarActivity, teamId: Int): RecyclerView.Adapter<AdapterFixtures.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var shirt: ImageView = itemView.findViewById(R.id.view_holder_fixtures_shirt)
        var date: TextView = itemView.findViewById(R.id.view_holder_fixtures_date)
        var ha: TextView = itemView.findViewById(R.id.view_holder_fixtures_ha)
        var teamName: TextView = itemView.findViewById(R.id.view_holder_fixtures_team)
        var wdl: TextView = itemView.findViewById(R.id.view_holder_fixtures_wdl)
        var score: TextView = itemView.findViewById(R.id.view_holder_fixtures_score)
        var comp: TextView = itemView.findViewById(R.id.view_holder_fixtures_competition)
        var mainView: LinearLayout = itemView.findViewById(R.id.view_holder_fixtures_cardview)

    }

    /**
     * Stays an empty list, with position 0, when no SingletonForAdapter entry matches the team id,
     * so the list then shows no rows.
     */
    private var fixtures: ArrayList<ClassMatch> = arrayListOf()
    private var scrollToPosition: Int = 0
    private lateinit var recycler: RecyclerView

    /**
     * Takes the first entry whose teamId matches and stops there, so any later duplicate entries
     * are ignored.
     */
    init {
        for (data in SingletonForAdapter.fixtures) {
            if (data.teamId == teamId) {
                fixtures = data.fixtures
                scrollToPosition = data.scrollToPosition
                break
            }
        }
    }

    /**
     * The scroll happens here because the saved position can only be applied once a RecyclerView
     * exists.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recycler = recyclerView
        recyclerView.scrollToPosition(scrollToPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_fixtures, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val data = fixtures[position]

        // kickOff is in seconds
        val timeInMilli = data.kickOff * 1000
        val givenDateString = Date(timeInMilli)

        // Only day and month are shown (for example 07/09), so matches from different years look
        // the same.
        val sdf = SimpleDateFormat("dd/MM", Locale.getDefault())
        holder.date.text = sdf.format(givenDateString)
        // Cleared first because holders are reused, and unfinished matches never set this field.
        holder.wdl.text = ""
        holder.comp.text = data.shortLeagueName

        val score: String
        // In the home case the opponent is the away team, and the result is read directly from
        // home goals against away goals.
        if (data.homeTeamId == SingletonForApp.activeId) {
            holder.ha.text = "H"
            holder.mainView.setBackgroundColor(ContextCompat.getColor(activity, R.color.cardViewBackground))
            holder.shirt.setImageDrawable(SingletonForApp.getShirtByTeamId(activity, data.awayTeamId))
            holder.teamName.text = data.awayTeamName
            // Only a gameTime containing FT counts as finished; any other state shows "-" and no
            // W/D/L.
            if (data.gameTime.contains("FT")) {
                when {
                    data.homeTeamGoals > data.awayTeamGoals -> holder.wdl.text = "W"
                    data.homeTeamGoals < data.awayTeamGoals -> holder.wdl.text = "L"
                    else -> holder.wdl.text = "D"
                }
                score = "${data.homeTeamGoals}-${data.awayTeamGoals}"
            } else score = "-"
        } else {
            // In the away case the win and loss tests are reversed, so the letter still describes
            // the active team.
            holder.ha.text = "A"
            holder.mainView.setBackgroundColor(ContextCompat.getColor(activity, R.color.cardViewBackgroundDarker))
            holder.shirt.setImageDrawable(SingletonForApp.getShirtByTeamId(activity, data.homeTeamId))
            holder.teamName.text = data.homeTeamName
            if (data.gameTime.contains("FT")) {
                when {
                    data.homeTeamGoals > data.awayTeamGoals -> holder.wdl.text = "L"
                    data.homeTeamGoals < data.awayTeamGoals -> holder.wdl.text = "W"
                    else -> holder.wdl.text = "D"
                }
                // The away team's goals come first so the active team's total leads; for example,
                // home 2 and away 1 gives L and 1-2.
                score = "${data.awayTeamGoals}-${data.homeTeamGoals}"
            } else score = "-"
        }
        holder.score.text = score

    }

    override fun getItemCount(): Int {
        return fixtures.size
    }
    
}
