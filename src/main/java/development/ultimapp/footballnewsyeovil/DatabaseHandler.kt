/*
 * Caches the app's football data in a local SQLite database, with one table each for leagues,
 * teams, extra followed teams, news, three kinds of matches, league standings, standings
 * highlights and adverts. Most add methods replace a table's whole contents inside one
 * transaction. The exception is addNewNews, which appends rows and then trims each followed team's
 * news to its newest rows, using the main and additional teams held in SingletonForApp. Readers
 * query all columns and map them to model objects by column position, so every getter relies on
 * the column order fixed in onCreate. Single-row getters return a blank model object rather than
 * null when nothing matches.
 */
package development.ultimapp.footballnewsyeovil

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

/**
 * The database file name comes from the string resource R.string.preferences and the schema
 * version is 1. SQLiteOpenHelper calls onCreate only when the database is first opened and no file
 * with that name exists yet.
 */
class DatabaseHandler(context: Context) : SQLiteOpenHelper(context, context.getString(R.string.preferences), null, 1) {

    /**
     * No table has a primary key or unique constraint, so nothing stops duplicate rows; the add
     * methods replace most tables whole instead. The three match tables share the same first 33
     * columns in the same order, so addMatchData and every match reader can use one mapping.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE leagues (leagueId INTEGER, leagueName TEXT)")
        db.execSQL("CREATE TABLE teams (teamId INTEGER, leagueId INTEGER, teamName TEXT, shirtFilename TEXT)")
        db.execSQL("CREATE TABLE additionalTeams (teamId INTEGER)")
        // This column order fixes the indexes used by the news readers and by removeOldNews, where
        // time is index 2.
        db.execSQL("CREATE TABLE news (teamId INTEGER, leagueId INTEGER, time LONG, title TEXT, description TEXT, source TEXT, link TEXT, image_url TEXT)")
        db.execSQL("CREATE TABLE lastMatches (kickOff LONG, leagueId INTEGER, teamId INTEGER, round INTEGER, attendance INTEGER, homeTeamId INTEGER, awayTeamId INTEGER, homeTeamGoals INTEGER, awayTeamGoals INTEGER, leagueName TEXT, gameTime TEXT, homeTeamName TEXT, homeGoalDetails TEXT, homeGoalkeeper TEXT, homeDefence TEXT, homeMidfield TEXT, homeForwards TEXT, homeSubs TEXT,  homeSubDetails TEXT, homeYellowCards TEXT, homeRedCards TEXT, awayTeamName TEXT, awayGoalDetails TEXT, awayGoalkeeper TEXT, awayDefence TEXT, awayMidfield TEXT, awayForwards TEXT, awaySubs TEXT, awaySubDetails TEXT, awayYellowCards TEXT, awayRedCards TEXT, location TEXT, stadium TEXT) ")
        db.execSQL("CREATE TABLE liveMatches (kickOff LONG, leagueId INTEGER, teamId INTEGER, round INTEGER, attendance INTEGER, homeTeamId INTEGER, awayTeamId INTEGER, homeTeamGoals INTEGER, awayTeamGoals INTEGER, leagueName TEXT, gameTime TEXT, homeTeamName TEXT, homeGoalDetails TEXT, homeGoalkeeper TEXT, homeDefence TEXT, homeMidfield TEXT, homeForwards TEXT, homeSubs TEXT,  homeSubDetails TEXT, homeYellowCards TEXT, homeRedCards TEXT, awayTeamName TEXT, awayGoalDetails TEXT, awayGoalkeeper TEXT, awayDefence TEXT, awayMidfield TEXT, awayForwards TEXT, awaySubs TEXT, awaySubDetails TEXT, awayYellowCards TEXT, awayRedCards TEXT, location TEXT, stadium TEXT) ")
        // Fixtures is the only match table with shortLeagueName, at index 33, which is why
        // addMatchData adds that key only when tableName is fixtures.
        db.execSQL("CREATE TABLE fixtures (kickOff LONG, leagueId INTEGER, teamId INTEGER, round INTEGER, attendance INTEGER, homeTeamId INTEGER, awayTeamId INTEGER, homeTeamGoals INTEGER, awayTeamGoals INTEGER, leagueName TEXT, gameTime TEXT, homeTeamName TEXT, homeGoalDetails TEXT, homeGoalkeeper TEXT, homeDefence TEXT, homeMidfield TEXT, homeForwards TEXT, homeSubs TEXT,  homeSubDetails TEXT, homeYellowCards TEXT, homeRedCards TEXT, awayTeamName TEXT, awayGoalDetails TEXT, awayGoalkeeper TEXT, awayDefence TEXT, awayMidfield TEXT, awayForwards TEXT, awaySubs TEXT, awaySubDetails TEXT, awayYellowCards TEXT, awayRedCards TEXT, location TEXT, stadium TEXT, shortLeagueName TEXT) ")
        // Unlike the other counts, goalDifference is stored as text and is read back with
        // getString at index 14.
        db.execSQL("CREATE TABLE leagueTables (leagueId INTEGER, position INTEGER, teamId INTEGER, played INTEGER, won INTEGER, drawn INTEGER,lost INTEGER, scored INTEGER, against INTEGER, points INTEGER, shots INTEGER, yellow INTEGER, red INTEGER, teamName TEXT, goalDifference TEXT)")
        db.execSQL("CREATE TABLE leagueTableHighlights (leagueId INTEGER, promotion INTEGER, playOff INTEGER, midTable INTEGER, halfway INTEGER, bottomPlayOff INTEGER)")
        db.execSQL("CREATE TABLE adverts (title TEXT, type TEXT, ratio INTEGER) ")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

    }

    /**
     * Replaces the leagues table with the given list. The old rows are deleted first, then every
     * league is inserted inside one transaction, so SQLite commits once for the batch rather than
     * once per row.
     */
    fun addAllLeagues(list: ArrayList<ClassLeague>) {
        val db = writableDatabase
        db.delete("leagues", null, null)
        // One ContentValues is reused for every row. Each pass overwrites both keys, so no value
        // from the previous league carries over.
        val values = ContentValues()

        db.beginTransaction()

        for (league in list) {
            values.put("leagueId", league.leagueId)
            values.put("leagueName", league.leagueName)

            db.insert("leagues", null, values)
        }

        // Marking the transaction successful before ending it is what commits the inserts; without
        // this call endTransaction rolls them back.
        db.setTransactionSuccessful()
        db.endTransaction()
    }

    /**
     * Uses the same delete-then-insert replacement as addAllLeagues, storing each team's league id
     * and shirt file name alongside its id.
     */
    fun addAllTeams(list: ArrayList<ClassTeam>) {
        val db = writableDatabase
        db.delete("teams", null, null)
        val values = ContentValues()

        db.beginTransaction()

        for (team in list) {
            values.put("teamId", team.teamId)
            values.put("leagueId", team.leagueId)
            values.put("teamName", team.teamName)
            values.put("shirtFilename", team.shirtFilename)

            db.insert("teams", null, values)
        }

        db.setTransactionSuccessful()
        db.endTransaction()
    }

    /**
     * Replaces the stored list of extra followed team ids, and an empty list leaves the table
     * empty. getAdditionalTeams filters the main team's id out when it reads these back.
     */
    fun addAdditionalTeams(list: ArrayList<Int>) {
        val db = writableDatabase
        db.delete("additionalTeams", null, null)
        val values = ContentValues()

        db.beginTransaction()

        for (teamId in list) {
            values.put("teamId", teamId)

            db.insert("additionalTeams", null, values)
        }

        db.setTransactionSuccessful()
        db.endTransaction()
    }

    /**
     * Appends articles without clearing the table, so an article passed in twice is stored twice.
     * Growth is bounded only by removeOldNews, which runs after the insert transaction has
     * committed.
     */
    fun addNewNews(list: ArrayList<ClassNews>) {
        val db = writableDatabase
        val values = ContentValues()

        db.beginTransaction()

        for (article in list) {
            values.put("teamId", article.teamId)
            values.put("leagueId", article.leagueId)
            values.put("time", article.time)
            values.put("title", article.title)
            values.put("description", article.description)
            values.put("source", article.source)
            values.put("link", article.link)
            values.put("image_url", article.image_url)

            db.insert("news", null, values)
        }

        db.setTransactionSuccessful()
        db.endTransaction()

        // Because trimming happens after the commit, it sees the newly inserted rows when it picks
        // the cut-off time.
        removeOldNews()
    }

    // Keeps only the 1000 newest articles for the main team and each additional team
    private fun removeOldNews() {
        val db = writableDatabase

        // Rows are ordered newest first, so position 1000 (zero-based) is the 1001st newest
        // article. For example, take 1200 rows where the 1001st newest has time T: the delete
        // removes every row older than T. That leaves positions 0 to 1000, plus any further rows
        // that share time T.
        var cursor = db.query("news", null, "teamId='${SingletonForApp.mainTeam.teamId}'", null, null, null, "time DESC")

        // With 1000 or fewer rows for the team, the cut-off is never read and nothing is deleted.
        if ((cursor != null) && (cursor.count > 1000)) {
            cursor.moveToPosition(1000)
            // Column 2 of the news table is time. The comparison is strict, so the row at position
            // 1000 and its ties survive the delete.
            db.delete("news", "teamId=? AND time < ?", arrayOf(SingletonForApp.mainTeam.teamId.toString(), cursor.getLong(2).toString()))
        }
        cursor?.close()

        // Only the main team and the ids in SingletonForApp.additionalTeams are trimmed; news
        // stored under any other teamId is left as is.
        for (team in SingletonForApp.additionalTeams) {
            cursor = db.query("news", null, "teamId='${team}'", null, null, null, "time DESC")
            if ((cursor != null) && (cursor.count > 1000)) {
                cursor.moveToPosition(1000)
                db.delete("news", "teamId=? AND time < ?", arrayOf(team.toString(), cursor.getLong(2).toString()))
            }
            cursor?.close()
        }
    }

    /**
     * Clears the news of every team at once, outside any transaction, and writes an error-level
     * log entry under the tag NEWS on each call.
     */
    fun deleteNews() {
        val db = writableDatabase
        Log.e("NEWS", "DELETE NEWS")
        db.delete("news", null, null)
    }

    /**
     * Replaces the contents of the match table named by tableName with the given matches. The name
     * goes straight to delete and insert, so it must be one of the three match tables created in
     * onCreate.
     */
    fun addMatchData(list: ArrayList<ClassMatch>, tableName: String) {
        val db = writableDatabase
        db.delete(tableName, null, null)
        val values = ContentValues()

        db.beginTransaction()

        for (match in list) {
            values.put("kickOff", match.kickOff)
            values.put("leagueId", match.leagueId)
            values.put("teamId", match.teamId)
            values.put("round", match.round)
            values.put("attendance", match.attendance)
            values.put("homeTeamId", match.homeTeamId)
            values.put("awayTeamId", match.awayTeamId)
            values.put("homeTeamGoals", match.homeTeamGoals)
            values.put("awayTeamGoals", match.awayTeamGoals)
            values.put("leagueName", match.leagueName)
            values.put("gameTime", match.gameTime)
            values.put("homeTeamName", match.homeTeamName)
            values.put("homeGoalDetails", match.homeGoalDetails)
            values.put("homeGoalkeeper", match.homeGoalkeeper)
            values.put("homeDefence", match.homeDefence)
            values.put("homeMidfield", match.homeMidfield)
            values.put("homeForwards", match.homeForwards)
            values.put("homeSubs", match.homeSubs)
            values.put("homeSubDetails", match.homeSubDetails)
            values.put("homeYellowCards", match.homeYellowCards)
            values.put("homeRedCards", match.homeRedCards)
            values.put("awayTeamName", match.awayTeamName)
            values.put("awayGoalDetails", match.awayGoalDetails)
            values.put("awayGoalkeeper", match.awayGoalkeeper)
            values.put("awayDefence", match.awayDefence)
            values.put("awayMidfield", match.awayMidfield)
            values.put("awayForwards", match.awayForwards)
            values.put("awaySubs", match.awaySubs)
            values.put("awaySubDetails", match.awaySubDetails)
            values.put("awayYellowCards", match.awayYellowCards)
            values.put("awayRedCards", match.awayRedCards)
            values.put("location", match.location)
            values.put("stadium", match.stadium)
            // Only fixtures has a shortLeagueName column, and putting this key for lastMatches or
            // liveMatches would make each insert fail. Since values is created fresh on each call,
            // the key never leaks into those tables.
            if (tableName=="fixtures") {
                values.put("shortLeagueName", match.shortLeagueName)
            }

            db.insert(tableName, null, values)
        }

        db.setTransactionSuccessful()
        db.endTransaction()
    }

    /**
     * Replaces the standings of all leagues at once; getLeagueStandings later selects one league
     * and orders it by position.
     */
    fun addLeagueTables(list: ArrayList<ClassLeagueTable>) {
        val db = writableDatabase
        db.delete("leagueTables", null, null)
        val values = ContentValues()

        db.beginTransaction()

        for (lt in list) {
            values.put("leagueId", lt.leagueId)
            values.put("position", lt.position)
            values.put("teamId", lt.teamId)
            values.put("played", lt.played)
            values.put("won", lt.won)
            values.put("drawn", lt.drawn)
            values.put("lost", lt.lost)
            values.put("scored", lt.scored)
            values.put("against", lt.against)
            values.put("points", lt.points)
            values.put("shots", lt.shots)
            values.put("yellow", lt.yellow)
            values.put("red", lt.red)
            values.put("teamName", lt.teamName)
            values.put("goalDifference", lt.goalDifference)

            db.insert("leagueTables", null, values)
        }

        db.setTransactionSuccessful()
        db.endTransaction()
    }

    /**
     * Replaces the per-league highlight settings, which getHighlightByLeagueId reads back one
     * league at a time.
     */
    fun addLeagueTableHighlights(list: ArrayList<ClassLeagueTableHighlight>) {
        val db = writableDatabase
        db.delete("leagueTableHighlights", null, null)
        val values = ContentValues()

        db.beginTransaction()

        for (h in list) {
            values.put("leagueId", h.leagueId)
            values.put("promotion", h.promotion)
            values.put("playOff", h.playOff)
            values.put("midTable", h.midTable)
            values.put("halfway", h.halfway)
            values.put("bottomPlayOff", h.bottomPlayOff)

            db.insert("leagueTableHighlights", null, values)
        }

        db.setTransactionSuccessful()
        db.endTransaction()
    }

    /**
     * Replaces the stored adverts with the given list, one row per advert holding its title, type
     * and ratio.
     */
    fun addAds(list: ArrayList<ClassAd>) {
        val db = writableDatabase
        db.delete("adverts", null, null)
        val values = ContentValues()

        db.beginTransaction()

        for (ad in list) {
            values.put("title", ad.title)
            values.put("type", ad.type)
            values.put("ratio", ad.ratio)

            db.insert("adverts", null, values)
        }
        db.setTransactionSuccessful()
        db.endTransaction()
    }

    /**
     * Returns every stored league ordered by leagueId, reading indexes 0 and 1 in the leagues
     * column order. An empty table gives an empty list, because on an empty cursor isAfterLast is
     * already true and the loop never runs.
     */
    fun getAllLeagues(): ArrayList<ClassLeague> {
        val results = ArrayList<ClassLeague>()
        val db = readableDatabase

        val cursor = db.query("leagues", null, null, null, null, null, "leagueId ASC")
        if (cursor != null) {
            cursor.moveToFirst()

            while (!cursor.isAfterLast) {
                val league = ClassLeague()

                league.leagueId = cursor.getInt(0)
                league.leagueName = cursor.getString(1)

                results.add(league)
                cursor.moveToNext()
            }
            cursor.close()
        }
        return results
    }

    /**
     * Lists every stored team sorted alphabetically by name, with indexes 0 to 3 following the
     * teams column order.
     */
    fun getAllTeams(): ArrayList<ClassTeam> {
        val results = ArrayList<ClassTeam>()
        val db = readableDatabase

        val cursor = db.query("teams", null, null, null, null, null, "teamName ASC")
        if (cursor != null) {
            cursor.moveToFirst()

            while (!cursor.isAfterLast) {
                val team = ClassTeam()

                team.teamId = cursor.getInt(0)
                team.leagueId = cursor.getInt(1)
                team.teamName = cursor.getString(2)
                team.shirtFilename = cursor.getString(3)

                results.add(team)
                cursor.moveToNext()
            }
            cursor.close()
        }
        return results
    }

    /**
     * Fills one ClassTeam from the rows matching teamId. If several rows match, the loop leaves
     * the values of the last one in teamName order. If none match, the caller gets a ClassTeam
     * with its default field values.
     */
    fun getTeamById(teamId: Int): ClassTeam {
        val result = ClassTeam()
        val db = readableDatabase

        val cursor = db.query("teams", null, "teamId='${teamId}'", null, null, null, "teamName ASC")
        if (cursor != null) {
            cursor.moveToFirst()

            while (!cursor.isAfterLast) {
                result.teamId = cursor.getInt(0)
                result.leagueId = cursor.getInt(1)
                result.teamName = cursor.getString(2)
                result.shirtFilename = cursor.getString(3)

                cursor.moveToNext()
            }
            cursor.close()
        }
        return result
    }

    /**
     * Reads the stored extra team ids in table order and skips any row equal to
     * SingletonForApp.mainTeam.teamId, so the main team is never returned here even if it was
     * saved. For example, stored ids 4, 9, 4 with main team 9 give 4, 4, since duplicates are
     * kept.
     */
    fun getAdditionalTeams(): ArrayList<Int> {
        val results = ArrayList<Int>()
        val db = readableDatabase

        val cursor = db.query("additionalTeams", null, null, null, null, null, null)
        if (cursor != null) {
            cursor.moveToFirst()

            while (!cursor.isAfterLast) {
                if (cursor.getInt(0) == SingletonForApp.mainTeam.teamId) {
                    cursor.moveToNext()
                } else {
                    results.add(cursor.getInt(0))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        }
        return results
    }

    /**
     * Returns the lastMatches row for teamId. With no match the result keeps the ClassMatch
     * defaults; with several matches the last row read wins, because no ordering is requested.
     */
    fun getLastMatchByTeamId(teamId: Int): ClassMatch {
        val result = ClassMatch()
        val db = readableDatabase

        val cursor = db.query("lastMatches", null, "teamId='${teamId}'", null, null, null, null)
        if (cursor != null) {
            cursor.moveToFirst()

            while (!cursor.isAfterLast) {
                // Indexes 0 to 32 follow the shared match column order from onCreate. The
                // lastMatches table has no shortLeagueName, so that field is left unset.
                result.kickOff = cursor.getLong(0)
                result.leagueId = cursor.getInt(1)
                result.teamId = cursor.getInt(2)
                result.round = cursor.getInt(3)
                result.attendance = cursor.getInt(4)
                result.homeTeamId = cursor.getInt(5)
                result.awayTeamId = cursor.getInt(6)
                result.homeTeamGoals = cursor.getInt(7)
                result.awayTeamGoals = cursor.getInt(8)
                result.leagueName = cursor.getString(9)
                result.gameTime = cursor.getString(10)
                result.homeTeamName = cursor.getString(11)
                result.homeGoalDetails = cursor.getString(12)
                result.homeGoalkeeper = cursor.getString(13)
                result.homeDefence = cursor.getString(14)
                result.homeMidfield = cursor.getString(15)
                result.homeForwards = cursor.getString(16)
                result.homeSubs = cursor.getString(17)
                result.homeSubDetails = cursor.getString(18)
                result.homeYellowCards = cursor.getString(19)
                result.homeRedCards = cursor.getString(20)
                result.awayTeamName = cursor.getString(21)
                result.awayGoalDetails = cursor.getString(22)
                result.awayGoalkeeper = cursor.getString(23)
                result.awayDefence = cursor.getString(24)
                result.awayMidfield = cursor.getString(25)
                result.awayForwards = cursor.getString(26)
                result.awaySubs = cursor.getString(27)
                result.awaySubDetails = cursor.getString(28)
                result.awayYellowCards = cursor.getString(29)
                result.awayRedCards = cursor.getString(30)
                result.location = cursor.getString(31)
                result.stadium = cursor.getString(32)

                cursor.moveToNext()
            }
            cursor.close()
        }
        return result
    }

    /**
     * Finds the earliest fixture for teamId whose kickOff is strictly later than date, by sorting
     * ascending and reading only the first row. A fixture that kicks off exactly at date is not
     * returned. When none is left, the result is a ClassMatch with default values.
     */
    fun getNextMatch(date: Long, teamId: Int): ClassMatch {
        val result = ClassMatch()
        val db = readableDatabase
        val filterArgs = arrayOf(teamId.toString(), date.toString())
        val cursor = db.query("fixtures", null, "teamId = ? AND kickOff > ?", filterArgs, null, null, "kickOff ASC")
        // The count check is needed because reading a column from an empty cursor after
        // moveToFirst would throw.
        if ((cursor != null) && (cursor.count != 0)) {
            cursor.moveToFirst()

            result.kickOff = cursor.getLong(0)
            result.leagueId = cursor.getInt(1)
            result.teamId = cursor.getInt(2)
            result.round = cursor.getInt(3)
            result.attendance = cursor.getInt(4)
            result.homeTeamId = cursor.getInt(5)
            result.awayTeamId = cursor.getInt(6)
            result.homeTeamGoals = cursor.getInt(7)
            result.awayTeamGoals = cursor.getInt(8)
            result.leagueName = cursor.getString(9)
            result.gameTime = cursor.getString(10)
            result.homeTeamName = cursor.getString(11)
            result.homeGoalDetails = cursor.getString(12)
            result.homeGoalkeeper = cursor.getString(13)
            result.homeDefence = cursor.getString(14)
            result.homeMidfield = cursor.getString(15)
            result.homeForwards = cursor.getString(16)
            result.homeSubs = cursor.getString(17)
            result.homeSubDetails = cursor.getString(18)
            result.homeYellowCards = cursor.getString(19)
            result.homeRedCards = cursor.getString(20)
            result.awayTeamName = cursor.getString(21)
            result.awayGoalDetails = cursor.getString(22)
            result.awayGoalkeeper = cursor.getString(23)
            result.awayDefence = cursor.getString(24)
            result.awayMidfield = cursor.getString(25)
            result.awayForwards = cursor.getString(26)
            result.awaySubs = cursor.getString(27)
            result.awaySubDetails = cursor.getString(28)
            result.awayYellowCards = cursor.getString(29)
            result.awayRedCards = cursor.getString(30)
            result.location = cursor.getString(31)
            result.stadium = cursor.getString(32)
            result.shortLeagueName = cursor.getString(33)
        }
        cursor?.close()
        return result
    }

    /**
     * Returns each distinct source across all stored news, for every team, in ascending order; the
     * leading true argument makes the query DISTINCT.
     */
    fun retrieveAllNewsSources(): ArrayList<String> {
        val results = ArrayList<String>()
        val db = readableDatabase

        val cursor = db.query(true, "news", arrayOf("source"), null, null, null, null, "source ASC", null)
        if (cursor != null) {
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                results.add(cursor.getString(0))
                cursor.moveToNext()
            }
            cursor.close()
        }
        return results
    }

    /**
     * Returns up to noArticles of a team's newest articles, newest first, and closes the cursor
     * and returns as soon as the list reaches that size. The size check runs only after each add,
     * so a noArticles of 0 or less never matches. For noArticles = 0, the first add makes the size
     * 1 and every article is returned.
     */
    fun getLastXNewsArticlesByTeamId(noArticles: Int, teamId: Int): ArrayList<ClassNews> {
        val results = ArrayList<ClassNews>()
        val db = readableDatabase

        val cursor = db.query("news", null, "teamId = ?", arrayOf(teamId.toString()), null, null, "time DESC")
        if (cursor != null) {
            cursor.moveToFirst()

            while (!cursor.isAfterLast) {
                val news = ClassNews()

                news.teamId = cursor.getInt(0)
                news.leagueId = cursor.getInt(1)
                news.time = cursor.getLong(2)
                news.title = cursor.getString(3)
                news.description = cursor.getString(4)
                news.source = cursor.getString(5)
                news.link = cursor.getString(6)
                news.image_url = cursor.getString(7)

                results.add(news)

                if (results.size == noArticles) {
                    //finish here
                    cursor.close()
                    return results
                }

                cursor.moveToNext()
            }
            cursor.close()
        }
        return results
    }

    /**
     * Returns all of a team's articles, newest first. The list is empty when the team has none,
     * and the result is null only when the query yields no cursor.
     */
    fun getAllNewsArticlesByTeamId(teamId: Int): ArrayList<ClassNews>? {
        val results = ArrayList<ClassNews>()
        val db = readableDatabase

        val cursor = db.query("news", null, "teamId = ?", arrayOf(teamId.toString()), null, null, "time DESC")
        if (cursor != null) {
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                val news = ClassNews()

                news.teamId = cursor.getInt(0)
                news.leagueId = cursor.getInt(1)
                news.time = cursor.getLong(2)
                news.title = cursor.getString(3)
                news.description = cursor.getString(4)
                news.source = cursor.getString(5)
                news.link = cursor.getString(6)
                news.image_url = cursor.getString(7)

                results.add(news)
                cursor.moveToNext()
            }
            cursor.close()
            return results
        }
        return null
    }

    /**
     * Returns one league's rows ordered by position, mapping 15 columns by the leagueTables column
     * order. The list is empty when the league has no rows, and the result is null only when no
     * cursor is returned.
     */
    fun getLeagueStandings(leagueId: Int): ArrayList<ClassLeagueTable>? {
        val results = ArrayList<ClassLeagueTable>()
        val db = readableDatabase

        val cursor = db.query("leagueTables", null, "leagueId = ?", arrayOf(leagueId.toString()), null, null, "position ASC")
        if (cursor != null) {
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                val team = ClassLeagueTable()

                team.leagueId = cursor.getInt(0)
                team.position = cursor.getInt(1)
                team.teamId = cursor.getInt(2)
                team.played = cursor.getInt(3)
                team.won = cursor.getInt(4)
                team.drawn = cursor.getInt(5)
                team.lost = cursor.getInt(6)
                team.scored = cursor.getInt(7)
                team.against = cursor.getInt(8)
                team.points = cursor.getInt(9)
                team.shots = cursor.getInt(10)
                team.yellow = cursor.getInt(11)
                team.red = cursor.getInt(12)
                team.teamName = cursor.getString(13)
                team.goalDifference = cursor.getString(14)

                results.add(team)


                cursor.moveToNext()
            }
            cursor.close()
            return results
        }
        return null
    }

    /**
     * Returns the highlight row for leagueId, or a ClassLeagueTableHighlight with default values
     * when there is none. If duplicate rows exist for the league, the last one read wins.
     */
    fun getHighlightByLeagueId(leagueId: Int): ClassLeagueTableHighlight {
        val result = ClassLeagueTableHighlight()
        val db = readableDatabase

        val cursor = db.query("leagueTableHighlights", null, "leagueId = ?", arrayOf(leagueId.toString()), null, null, null)
        if (cursor != null) {
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                result.leagueId = cursor.getInt(0)
                result.promotion = cursor.getInt(1)
                result.playOff = cursor.getInt(2)
                result.midTable = cursor.getInt(3)
                result.halfway = cursor.getInt(4)
                result.bottomPlayOff = cursor.getInt(5)
                cursor.moveToNext()
            }
            cursor.close()
        }
        return result
    }

    /**
     * Lists every fixture for teamId with the earliest kickOff first. Past kick-offs are included,
     * since no date filter is applied, unlike getNextMatch.
     */
    fun getFixturesByTeamId(teamId: Int): ArrayList<ClassMatch> {
        val results = ArrayList<ClassMatch>()
        val db = readableDatabase

        val cursor = db.query("fixtures", null, "teamId='${teamId}'", null, null, null, "kickOff ASC")
        if (cursor != null) {
            cursor.moveToFirst()

            while (!cursor.isAfterLast) {
                val match = ClassMatch()

                match.kickOff = cursor.getLong(0)
                match.leagueId = cursor.getInt(1)
                match.teamId = cursor.getInt(2)
                match.round = cursor.getInt(3)
                match.attendance = cursor.getInt(4)
                match.homeTeamId = cursor.getInt(5)
                match.awayTeamId = cursor.getInt(6)
                match.homeTeamGoals = cursor.getInt(7)
                match.awayTeamGoals = cursor.getInt(8)
                match.leagueName = cursor.getString(9)
                match.gameTime = cursor.getString(10)
                match.homeTeamName = cursor.getString(11)
                match.homeGoalDetails = cursor.getString(12)
                match.homeGoalkeeper = cursor.getString(13)
                match.homeDefence = cursor.getString(14)
                match.homeMidfield = cursor.getString(15)
                match.homeForwards = cursor.getString(16)
                match.homeSubs = cursor.getString(17)
                match.homeSubDetails = cursor.getString(18)
                match.homeYellowCards = cursor.getString(19)
                match.homeRedCards = cursor.getString(20)
                match.awayTeamName = cursor.getString(21)
                match.awayGoalDetails = cursor.getString(22)
                match.awayGoalkeeper = cursor.getString(23)
                match.awayDefence = cursor.getString(24)
                match.awayMidfield = cursor.getString(25)
                match.awayForwards = cursor.getString(26)
                match.awaySubs = cursor.getString(27)
                match.awaySubDetails = cursor.getString(28)
                match.awayYellowCards = cursor.getString(29)
                match.awayRedCards = cursor.getString(30)
                match.location = cursor.getString(31)
                match.stadium = cursor.getString(32)
                // Index 33 exists only in fixtures, which is why this reader, unlike the live and
                // last-match readers, fills shortLeagueName.
                match.shortLeagueName = cursor.getString(33)

                results.add(match)

                cursor.moveToNext()
            }
            cursor.close()
        }
        return results
    }

    /**
     * Returns every live match for all teams, ordered by ascending leagueId, with the 33 shared
     * columns mapped and shortLeagueName left unset.
     */
    fun getAllLiveScores(): ArrayList<ClassMatch> {
        val results = ArrayList<ClassMatch>()
        val db = readableDatabase

        val cursor = db.query("liveMatches", null, null, null, null, null, "leagueId ASC")
        if (cursor != null) {
            cursor.moveToFirst()

            while (!cursor.isAfterLast) {
                val match = ClassMatch()

                match.kickOff = cursor.getLong(0)
                match.leagueId = cursor.getInt(1)
                match.teamId = cursor.getInt(2)
                match.round = cursor.getInt(3)
                match.attendance = cursor.getInt(4)
                match.homeTeamId = cursor.getInt(5)
                match.awayTeamId = cursor.getInt(6)
                match.homeTeamGoals = cursor.getInt(7)
                match.awayTeamGoals = cursor.getInt(8)
                match.leagueName = cursor.getString(9)
                match.gameTime = cursor.getString(10)
                match.homeTeamName = cursor.getString(11)
                match.homeGoalDetails = cursor.getString(12)
                match.homeGoalkeeper = cursor.getString(13)
                match.homeDefence = cursor.getString(14)
                match.homeMidfield = cursor.getString(15)
                match.homeForwards = cursor.getString(16)
                match.homeSubs = cursor.getString(17)
                match.homeSubDetails = cursor.getString(18)
                match.homeYellowCards = cursor.getString(19)
                match.homeRedCards = cursor.getString(20)
                match.awayTeamName = cursor.getString(21)
                match.awayGoalDetails = cursor.getString(22)
                match.awayGoalkeeper = cursor.getString(23)
                match.awayDefence = cursor.getString(24)
                match.awayMidfield = cursor.getString(25)
                match.awayForwards = cursor.getString(26)
                match.awaySubs = cursor.getString(27)
                match.awaySubDetails = cursor.getString(28)
                match.awayYellowCards = cursor.getString(29)
                match.awayRedCards = cursor.getString(30)
                match.location = cursor.getString(31)
                match.stadium = cursor.getString(32)

                results.add(match)

                cursor.moveToNext()
            }
            cursor.close()
        }
        return results
    }

    /**
     * Returns all stored adverts in table order, mapping title, type and ratio by their column
     * positions 0 to 2.
     */
    fun getAllAdverts(): ArrayList<ClassAd> {
        val ads = ArrayList<ClassAd>()
        val db = readableDatabase
        val cursor = db.query("adverts", null, null, null, null, null, null)
        if (cursor != null) {
            cursor.moveToFirst()

            while (!cursor.isAfterLast) {
                val ad = ClassAd()

                ad.title = cursor.getString(0)
                ad.type = cursor.getString(1)
                ad.ratio = cursor.getInt(2)

                ads.add(ad)

                cursor.moveToNext()
            }
            cursor.close()
        }
        return ads
    }
}
