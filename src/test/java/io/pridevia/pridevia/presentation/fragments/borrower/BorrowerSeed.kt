package io.pridevia.pridevia.presentation.fragments.borrower

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.stubs.server.StandInServer

/**
 * The stand-in server seeded with seed.json plus what a borrower's first steps need: the first milestone is
 * "Getting Started", the loan application (t2) is an onboarding task, and an external-quotes task (t9) is the
 * borrower's. Started by StandIn.start, after [also] edits the seed.
 */
object BorrowerSeed {

    fun start(also: (JsonObject) -> Unit = {}): StandInServer = StandIn.start { seed ->
        also(seed)
        seed.getAsJsonArray("milestones").map { it.asJsonObject }.first { it["id"].asString == "m1" }.addProperty("name", "Getting Started")
        val application = seed.getAsJsonArray("tasks").map { it.asJsonObject }.first { it["id"].asString == "t2" }
        application.addProperty("onboardingTask", true)
        application.addProperty("onboardingOrder", 1)
        seed.getAsJsonArray("tasks").add(JsonParser.parseString(
            """{"id": "t9", "loanFolderId": "lf1", "milestoneId": "m1", "title": "Compare quotes", "type": "ExternalQuotes",
               "responsibleUserId": "u2", "taskState": "public", "createdDate": "2024-03-01 09:08:00",
               "buttons": [{"title": "See quote", "link": "https://dev-app.example/api/private/externalquotes/progressive/q1"}]}"""))
    }

}
