/*
 * Stores a List<String> as JSON array text, such as ["a","b"], through a Moshi adapter for the
 * parameterized List<String> type.
 */
package app.journey.activation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.sqldelight.ColumnAdapter
import java.io.IOException

/**
 * Stores a list of strings as JSON.
 */
class StringListConverter(moshi: Moshi) : ColumnAdapter<List<String>, String> {

    private val adapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java)
    )

    /**
     * A stored JSON null fails requireNotNull, and malformed text raises an IOException that is
     * rethrown here. Both cases reach the caller as IllegalArgumentException.
     */
    override fun decode(databaseValue: String): List<String> {
        return try {
            requireNotNull(adapter.fromJson(databaseValue))
        } catch (ex: IOException) {
            throw IllegalArgumentException(ex)
        }
    }

    override fun encode(value: List<String>): String = adapter.toJson(value)

}
