/*
 * Indexes connections by connectionId into a HashMap, the map shape ConnectionMerger takes as its
 * first argument.
 */
package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.model.Connection

class ConnectionMapBuilder private constructor() : Function<List<Connection>, Map<String, Connection>> {
    override fun apply(ftConnections: List<Connection>): Map<String, Connection> {
        val connectionMap = HashMap<String, Connection>()
        for (connection in ftConnections) {
            // A duplicate id keeps the last connection; a null id throws.
            connectionMap[connection.connectionId!!] = connection
        }
        return connectionMap
    }

    companion object {
        val INSTANCE = ConnectionMapBuilder()
    }
}
