package development.ultimapp.footballnewsyeovil

import android.content.Context

/**
 * Helpers that load teams, news, scores, fixtures and standings from the database into the shared
 * singletons the adapters read from.
 */
object MethodsDataManipulation {

    //Sort all Teams into leagues.
    fun sortTeamsIntoLeagues(activity: ActivityBase) {
        //Get all Teams...
        SingletonForApp.teams = activity.databaseHandler.getAllTeams()
        //Get all Leagues...
        SingletonForApp.leagues = activity.databaseHandler.getAllLeagues()
        //Sort Teams into leagues...
        for (tempTeam in SingletonForApp.teams) {
            // Each team goes into the first league with a matching id. A team whose leagueId
            // matches no league is left out of every league.
            for (tempLeague in SingletonForApp.leagues) {
                if (tempTeam.leagueId == tempLeague.leagueId) {
                    tempLeague.teamsInLeague.add(tempTeam)
                    // A league id is only matched once per team, so a duplicate league id never
                    // gets the team twice.
                    break
                }
            }
        }
    }

    //Collect the News to display - either for one or all teams.
    fun collectNewsReadyForAdapter(databaseHandler: DatabaseHandler) {
        //Clear any old News...
        SingletonForAdapter.news.clear()
        //Go through all Team Ids and load the News into a Data Holder Object...
        for (tempId in SingletonForApp.allTeamIds)
            // The !! throws if the database returns null for a team id. Each team id gets one
            // entry, in allTeamIds order, even when its article list is empty.
            SingletonForAdapter.news.add(ClassAdapterNewsData(tempId, databaseHandler.getAllNewsArticlesByTeamId(tempId)!!))
    }

    //Find the League ID we're in...
    fun findLeagueIdByClubId(clubId: Int): Int {
        // Reads SingletonForApp.teams, so it only works after sortTeamsIntoLeagues has filled that
        // list.
        for (tempTeam in SingletonForApp.teams)
            if (tempTeam.teamId == clubId) return tempTeam.leagueId
        // 0 is returned when no team has this id, so callers must treat 0 as "not found".
        return 0
    }

    //Collect the Scores - from the database, then sort them ready for display.
    fun collectScoresReadyForAdapter(context: Context, databaseHandler: DatabaseHandler) {
        //Clear any old data...
        SingletonForAdapter.scores.clear()

        //My Games And Results...
        val myGamesAndResults = ArrayList<ClassMatch>()

        //Get the Live Score data...
        val liveScores = databaseHandler.getAllLiveScores()
        //Categorise the Matches by League...
        val gamesAndResultsByLeague = ArrayList<ArrayList<ClassMatch>>()
        // Groups matches by leagueId, keyed on the first match of each list. Leagues keep the
        // order in which they first appear in the live scores.
        for (tempMatch in liveScores) {
            //Has a list yet been created for this league's Games?
            var addedGameToExistingList = false
            for (tempList in gamesAndResultsByLeague) {
                // Every list is created with one match, so the size check only guards the [0]
                // lookup.
                if (tempList.size > 0 && tempList[0].leagueId == tempMatch.leagueId) {
                    tempList.add(tempMatch)
                    addedGameToExistingList = true
                    break
                }
            }
            if (!addedGameToExistingList) {
                //Create a list and add to list of lists...
                val tempList = ArrayList<ClassMatch>()
                tempList.add(tempMatch)
                gamesAndResultsByLeague.add(tempList)
            }
        }

        //Leagues with live Games...
        val gamesAndResultsByOurLeaguesInLiveOrder = ArrayList<ArrayList<ClassMatch>>()
        //Leagues with only finished Games...
        val gamesAndResultsByOurLeaguesInFinishedOrder = ArrayList<ArrayList<ClassMatch>>()

        //My Teams' live and finished Games...
        val enterTheLiveList = ArrayList<ClassMatch>()
        // A match involving two of our teams is added once.
        val enterTheFinishedList = ArrayList<ClassMatch>()
        for (tempList in gamesAndResultsByLeague) {
            //Temp list for the live Games...
            val latestListLive = ArrayList<ClassMatch>()
            //Temp list for the Finished Games...
            val latestListFinished = ArrayList<ClassMatch>()
            //Latest list...
            val latestList = ArrayList<ClassMatch>()

            //Within this list, split into live and finished Games...
            for (tempMatch in tempList) {
                // Any digit in gameTime (a minute such as "67'") or "HT" counts as in play.
                // Everything else, including "FT" and an empty string, is treated as finished.
                if (tempMatch.gameTime.replace("\\D+".toRegex(), "").isNotEmpty() || tempMatch.gameTime.contains("HT")) {
                    //Add to the overall 'My Results And Games' list...
                    if (SingletonForApp.allTeamIds.any { tempMatch.homeTeamId == it || tempMatch.awayTeamId == it })
                        enterTheLiveList.add(tempMatch)
                    latestListLive.add(tempMatch)
                } else {
                    //Add to the overall 'My Results And Games' list...
                    if (SingletonForApp.allTeamIds.any { tempMatch.homeTeamId == it || tempMatch.awayTeamId == it })
                        enterTheFinishedList.add(tempMatch)
                    latestListFinished.add(tempMatch)
                }
            }

            //Now sort these lists alphabetically by home team...
            latestListLive.sortWith(Comparator { firstMatch, secondMatch ->
                firstMatch.homeTeamName.compareTo(secondMatch.homeTeamName)}
            )
            //Now sort these lists alphabetically by home team...
            latestListFinished.sortWith(Comparator { firstMatch, secondMatch ->
                firstMatch.homeTeamName.compareTo(secondMatch.homeTeamName)}
            )

            //Then join them into the latest List...
            latestList.addAll(latestListLive)
            // Inside each league, live games come before finished ones, and each group is sorted
            // by home team name.
            latestList.addAll(latestListFinished)

            //Add this list to either the 'Live' list, or the 'Finished' list...
            if (latestListLive.size != 0) {
                // A league with even one live game is placed in the live section, together with
                // its finished games.
                gamesAndResultsByOurLeaguesInLiveOrder.add(latestList)
            } else {
                gamesAndResultsByOurLeaguesInFinishedOrder.add(latestList)
            }
        }

        // The user's own teams' games come first: live games, then finished ones, in league
        // grouping order.
        myGamesAndResults.addAll(enterTheLiveList)
        myGamesAndResults.addAll(enterTheFinishedList)
        if (myGamesAndResults.size > 0) {
            // When present, this list takes index 0 of scores. gamesInMyMatches tells the adapter
            // whether index 0 is this section or a league.
            SingletonForAdapter.scores.add(myGamesAndResults)
            SingletonForAdapter.gamesInMyMatches = true
        } else {
            SingletonForAdapter.gamesInMyMatches = false
        }

        //Now we need to sort the Leagues, again, into League Order...
        gamesAndResultsByOurLeaguesInLiveOrder.sortWith(Comparator { firstList, secondList ->
            val firstLeague = firstList[0].leagueId
            // The first league found in league_order_for_scores comes first. Two unranked leagues
            // compare equal, and sortWith is stable, so they keep their earlier order.
            val secondLeague = secondList[0].leagueId
            //Find which league is higher ranking and return it first...
            var returnNegative = false
            var returnPositive = false
            // The resource array is reloaded on every comparison.
            for (tempLeagueId in context.resources.getIntArray(R.array.league_order_for_scores)) {
                if (tempLeagueId == firstLeague) {
                    returnNegative = true
                    break
                } else if (tempLeagueId == secondLeague) {
                    returnPositive = true
                    break
                }
            }
            // A league compared with itself returns -1, not 0.
            if (returnNegative)
            //-1 puts the first league first...
                return@Comparator -1
            else if (returnPositive)
            //1 puts the second league first...
                return@Comparator 1
            else
            //Neither league is ranked...
                return@Comparator 0
        })

        //Now we need to sort the Leagues, again, into League Order...
        gamesAndResultsByOurLeaguesInFinishedOrder.sortWith(Comparator { firstList, secondList ->
            val firstLeague = firstList[0].leagueId
            // Same ordering as the live section: the first league found in league_order_for_scores
            // comes first.
            val secondLeague = secondList[0].leagueId
            //Find which league is higher ranking and return it first...
            var returnNegative = false
            var returnPositive = false
            for (tempLeagueId in context.resources.getIntArray(R.array.league_order_for_scores)) {
                if (tempLeagueId == firstLeague) {
                    returnNegative = true
                    break
                } else if (tempLeagueId == secondLeague) {
                    returnPositive = true
                    break
                }
            }
            if (returnNegative)
            //-1 puts the first league first...
                return@Comparator -1
            else if (returnPositive)
            //1 puts the second league first...
                return@Comparator 1
            else
            //Neither league is ranked...
                return@Comparator 0
        })

        //Now we split the list of Leagues into its sections...
        SingletonForAdapter.scores.addAll(gamesAndResultsByOurLeaguesInLiveOrder)
        // Final layout of scores is: my games (optional), leagues with live games, then leagues
        // with only finished games.
        SingletonForAdapter.scores.addAll(gamesAndResultsByOurLeaguesInFinishedOrder)

        //Whenever we collect scores, we also need to check to see whether we need to update league table...
        collectStandingsReadyForAdapter(context, databaseHandler)
    }

    //Collect the Fixtures to display - either for one or all teams.
    fun collectFixturesReadyForAdapter(context: Context, databaseHandler: DatabaseHandler) {
        //Clear any old Fixtures...
        SingletonForAdapter.fixtures.clear()
        //Get the Fixtures by Team Id...
        var fixtures: ArrayList<ClassMatch>
        //Go through all Team Ids and load the Fixtures into a Data Holder Object...
        for (tempId in SingletonForApp.allTeamIds) {
            // scrollToPosition points a few rows before the last fixture marked "FT". The number
            // of rows comes from scrollBackFixtures.
            fixtures = databaseHandler.getFixturesByTeamId(tempId)
            //Unfortunately, we need to iterate through the list of fixtures here, in order to find the last finished Fixture...
            var scrollToPosition = 0
            var counter = 0
            //Position of scroll to position divider...
            var positionOfScrollToPositionDivider = 0
            for (fixture in fixtures) {
                // The last "FT" in list order wins. If there is no "FT", the divider stays at 0.
                if (fixture.gameTime.contains("FT"))
                    positionOfScrollToPositionDivider = counter
                counter++
            }
            val scrollBackPosition =
                positionOfScrollToPositionDivider - context.resources.getInteger(R.integer.scrollBackFixtures)
            // Example: last FT at index 10 with scrollBackFixtures 3 gives 7. Index 2 gives -1, so
            // it stays 0.
            if (scrollBackPosition >= 0)
                scrollToPosition = scrollBackPosition
            val fixturesData = ClassAdapterFixturesData()
            fixturesData.teamId = tempId
            fixturesData.fixtures = fixtures
            fixturesData.scrollToPosition = scrollToPosition
            SingletonForAdapter.fixtures.add(fixturesData)
        }
    }

    /**
     * Builds one standings entry per league. Results of matches that kicked off since
     * lastLeagueTableCheck are applied on top of the stored table. The changes live only in
     * memory, for display.
     */
    fun collectStandingsReadyForAdapter(context: Context, databaseHandler: DatabaseHandler) {
        //Clear any old data...
        SingletonForAdapter.standings.clear()

        //Get the Live Scores to display...
        val liveScores = databaseHandler.getAllLiveScores()
        //Categorise these Live Scores into their leagues...
        val liveScoreMatchesByLeague = ArrayList<ArrayList<ClassMatch>>()

        //Get last time League Table was updated...
        val sharedPref = context.getSharedPreferences(context.resources.getString(R.string.preferences),
                Context.MODE_PRIVATE)
        // With no stored check time the default is 0, so every kickOff at or above 0 passes the
        // first filter.
        val lastLeagueTableCheck = sharedPref.getLong("lastLeagueTableCheck", 0)

        //Categorise Live Scores by League...
        for (tempMatch in liveScores) {
            //Skip the Games that kicked off before the Last League Table Check...
            if (tempMatch.kickOff < lastLeagueTableCheck)
                // A kickOff equal to the check time is kept, here and in the later test.
                continue
            //Has a list yet been created for this league's Games?
            var addedGameToExistingList = false
            for (tempList in liveScoreMatchesByLeague) {
                if (tempList.size > 0 && tempList[0].leagueId == tempMatch.leagueId) {
                    tempList.add(tempMatch)
                    addedGameToExistingList = true
                    break
                }
            }
            if (!addedGameToExistingList) {
                //Create a list and add to list of lists...
                val tempList = ArrayList<ClassMatch>()
                tempList.add(tempMatch)
                liveScoreMatchesByLeague.add(tempList)
            }
        }

        //Get the equivalent League Table for these changes...
        for (tempLeague in SingletonForApp.leagues) {
            //Get the teams standings from the database...
            val standings = databaseHandler.getLeagueStandings(tempLeague.leagueId)
            // Only the first list for this league is used; there is one per league by
            // construction.
            for (tempMatchesList in liveScoreMatchesByLeague) {
                //If the same league...
                if (tempLeague.leagueId == tempMatchesList[0].leagueId) {
                    //Then we have the same league so now update these standings in this league based on these matches...
                    for (tempMatch in tempMatchesList) {
                        //Only Games that have started since the Last League Table Check...
                        if (tempMatch.kickOff >= lastLeagueTableCheck
                                && tempMatch.gameTime.isNotEmpty()
                                && tempMatch.gameTime != "Postponed" && tempMatch.gameTime != "Not Started") {
                            //Find the Team Standings to update...
                            var foundHome = false
                            var foundAway = false
                            // The !! throws when the database has no standings for a league that
                            // has matches to apply.
                            for (tempStanding in standings!!) {
                                //If it's the home team...
                                if (tempStanding.teamId == tempMatch.homeTeamId && !foundHome) {
                                    //Change inPlay to TRUE if it's in play...
                                    if (tempMatch.gameTime.replace("\\D+".toRegex(), "").isNotEmpty() || tempMatch.gameTime.contains("HT"))
                                        tempStanding.isInPlay = true
                                    foundHome = true
                                    //Add 1 to games played...
                                    tempStanding.played = tempStanding.played + 1
                                    //Check if it's a win, draw and lost then add the necessaries...
                                    if (tempMatch.homeTeamGoals > tempMatch.awayTeamGoals) {
                                        tempStanding.won = tempStanding.won + 1
                                        // A win adds 3 points, a draw adds 1, and a loss adds
                                        // none.
                                        tempStanding.points = tempStanding.points + 3
                                    } else if (tempMatch.homeTeamGoals < tempMatch.awayTeamGoals) {
                                        tempStanding.lost = tempStanding.lost + 1
                                    } else {
                                        tempStanding.drawn = tempStanding.drawn + 1
                                        tempStanding.points = tempStanding.points + 1
                                    }
                                    //Calculate the Goal Difference...
                                    if (tempMatch.homeTeamGoals - tempMatch.awayTeamGoals != 0)
                                        // goalDifference is stored as a String, so it is parsed,
                                        // adjusted and written back. Parsing throws on a value
                                        // that is not an integer.
                                        tempStanding.goalDifference =
                                            (Integer.parseInt(tempStanding.goalDifference)
                                                    + (tempMatch.homeTeamGoals - tempMatch.awayTeamGoals)).toString()
                                    //Tally the scored and against goals...
                                    tempStanding.scored = tempStanding.scored + tempMatch.homeTeamGoals
                                    tempStanding.against = tempStanding.against + tempMatch.awayTeamGoals
                                }

                                //If it's the away team...
                                if (tempStanding.teamId == tempMatch.awayTeamId && !foundAway) {
                                    //Change inPlay to TRUE if it's in play...
                                    if (tempMatch.gameTime.replace("\\D+".toRegex(), "").isNotEmpty() || tempMatch.gameTime.contains("HT"))
                                        tempStanding.isInPlay = true
                                    foundAway = true
                                    //Add 1 to games played...
                                    tempStanding.played = tempStanding.played + 1
                                    //Check if it's a win, draw and lost then add the necessaries...
                                    if (tempMatch.awayTeamGoals > tempMatch.homeTeamGoals) {
                                        tempStanding.won = tempStanding.won + 1
                                        tempStanding.points = tempStanding.points + 3
                                    } else if (tempMatch.awayTeamGoals < tempMatch.homeTeamGoals) {
                                        tempStanding.lost = tempStanding.lost + 1
                                    } else {
                                        tempStanding.drawn = tempStanding.drawn + 1
                                        tempStanding.points = tempStanding.points + 1
                                    }
                                    //Calculate the Goal Difference...
                                    if (tempMatch.homeTeamGoals - tempMatch.awayTeamGoals != 0)
                                        tempStanding.goalDifference =
                                            (Integer.parseInt(tempStanding.goalDifference)
                                                    + (tempMatch.awayTeamGoals - tempMatch.homeTeamGoals)).toString()
                                    //Tally the scored and against goals...
                                    tempStanding.scored = tempStanding.scored + tempMatch.awayTeamGoals
                                    tempStanding.against = tempStanding.against + tempMatch.homeTeamGoals
                                }
                                // Each match updates at most one home row and one away row. The
                                // loop stops once both are found.
                                if (foundHome && foundAway)
                                    break
                            }
                        }
                    }
                    break
                }
            }

            // Order: points, then goal difference, then wins, then team name. The comparator
            // defaults to 1 when the first entry ranks lower.
            if (standings != null) {
                //Sort standings by points, then goal difference, then wins, then name...
                standings.sortWith(Comparator { o1, o2 ->
                    //Test the positions...
                    var returnValue = 1
                    if (o1.points > o2.points) {
                        returnValue = -1
                    } else if (o1.points >= o2.points)
                        // The strings are compared only to find out whether they differ. The
                        // ranking itself uses the numbers parsed from them.
                        if (o1.goalDifference.compareTo(o2.goalDifference) != 0) {
                            val firstEntryGoalDifference = Integer.valueOf(o1.goalDifference)
                            val secondEntryGoalDifference = Integer.valueOf(o2.goalDifference)
                            if (firstEntryGoalDifference > secondEntryGoalDifference) {
                                returnValue = -1
                            }
                        } else if (o1.won > o2.won) {
                            returnValue = -1
                        } else if (o1.won >= o2.won)
                            returnValue = o1.teamName.compareTo(o2.teamName)
                    returnValue
                })
            }
            //Re-number the Positions...
            var tempPosition = 1
            // The !! throws here when the database returned null standings, even after the null
            // check above.
            for (tempStanding in standings!!) {
                tempStanding.position = tempPosition
                tempPosition++
            }

            //Add these standings into the Master Adapter...
            val standingsObject = ClassAdapterStandings()
            // Standings are added in SingletonForApp.leagues order, one entry per league.
            standingsObject.leagueId = tempLeague.leagueId
            standingsObject.standings = standings
            standingsObject.highlights = databaseHandler.getHighlightByLeagueId(tempLeague.leagueId)
            SingletonForAdapter.standings.add(standingsObject)
        }

    }
}
