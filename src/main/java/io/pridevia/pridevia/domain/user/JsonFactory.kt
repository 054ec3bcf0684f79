/*
 * Returns a new, empty JSONObject on each call to create.
 */
package io.pridevia.pridevia.domain.user

import org.json.JSONObject

class JsonFactory {
    fun create(): JSONObject {
        return JSONObject()
    }
}
