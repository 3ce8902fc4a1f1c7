/*
 * Lists every team from SingletonForApp.teams as a card and lets the user toggle up to three
 * additional clubs besides the active one. additionalClubIds is seeded at construction from
 * SingletonForApp.otherTeams, leaving out the active id. After that, only card taps change it, and
 * each tap rebinds its row so the card colour shows whether the team is selected. The active
 * team's card has its own colour and ignores taps.
 */
package development.ultimapp.footballnewsyeovil

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class AdapterPickTeam(val context: ActivityPickMoreTeams): RecyclerView.Adapter<AdapterPickTeam.ViewHolder>()
{

    /**
     * Ids of the chosen extra clubs. The click handler keeps this list at three entries or fewer.
     */
    var additionalClubIds = arrayListOf<Int>()

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
    {
        var teamName: TextView = itemView.findViewById(R.id.view_holder_pick_team_club_name)
        var teamShirt: ImageView = itemView.findViewById(R.id.view_holder_pick_team_club_shirt)
        var teamView: CardView = itemView.findViewById(R.id.view_holder_pick_team_card_view)
    }

    /**
     * Runs after the property initialisers, so additionalClubIds already exists when it is filled.
     */
    init {updateAdditionalTeamIds()}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
    {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_pick_team_club, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int)
    {
        val team = SingletonForApp.teams[position]
        holder.teamName.text = team.teamName
        holder.teamShirt.setImageDrawable(
            SingletonForApp.getShirt(
                context,
                team.shirtFilename))
        // Colour precedence: active club first, then selected additional club, otherwise the
        // default card colour.
        if (team.teamId == SingletonForApp.activeId)
            holder.teamView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.mainClubSelectedRecyclerView))
        else
        {
            holder.teamView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.cardViewBackground))
            if (additionalClubIds.contains(team.teamId))
                holder.teamView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.additionalClubSelectedRecyclerView))
        }
        // position is captured at bind time, and notifyItemChanged makes the row rebind with its
        // new colour.
        holder.teamView.setOnClickListener{
            if (team.teamId == SingletonForApp.activeId)
                return@setOnClickListener
            var addFlag = false
            var removeFlag = false
            // Removal is checked before the limit, so a selected club can always be deselected
            // even when three are chosen. With three selected, tapping an unselected team only
            // shows the toast.
            if (additionalClubIds.contains(team.teamId))
                removeFlag = true
            else if (additionalClubIds.size >= 3)
                Toast.makeText(context, "Only 3 additional clubs allowed!", Toast.LENGTH_SHORT).show()
            else
                addFlag = true
            if (removeFlag)
            {
                additionalClubIds.remove(team.teamId)
                this.notifyItemChanged(position)
            }
            if (addFlag)
            {
                additionalClubIds.add(team.teamId)
                this.notifyItemChanged(position)
            }
        }
    }

    override fun getItemCount(): Int {return SingletonForApp.teams.size}
    /**
     * Skips the active id so the active club never counts toward the limit of three.
     */
    private fun updateAdditionalTeamIds()
    {
        additionalClubIds.clear()
        for (team in SingletonForApp.otherTeams)
            if (team.teamId != SingletonForApp.activeId)
                additionalClubIds.add(team.teamId)
    }
}
