/*
 * Converts Gson's untyped results (maps, lists, primitives) into typed models by writing them back
 * into a JSON tree and reading that tree as the wanted type. The typed parse returns a
 * ParseResult, while the body variant falls back to the raw value when the conversion fails.
 */
package app.deeplink

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity

/**
 * Turns what Gson read without a type (maps and lists) into the app's models.
 */
object ResponseParser {
    /**
     * A plain Gson with default settings, shared by all calls.
     */
    private val gson = Gson()

    /** Code of a result that could be read. */
    const val CODE_OK = 200

    /** Code of a result that could not be read. */
    const val CODE_FAILED = -1

    /** A conversion's outcome: [CODE_OK] with the data, or [CODE_FAILED] with the message to show. */
    class ParseResult(val code: Int, val data: Any?, val message: String?)

    /** Reads [response] as the type of [target]; a failure gives the request-failed text. */
    @JvmStatic
    fun <T> parse(response: Any?, target: TypeToken<T>, activity: BaseActivity?): ParseResult =
        try {
            /**
             * The round trip through a JsonElement is what lets an untyped map become a model:
             * toJsonTree rebuilds the JSON, and fromJson reads it as target's type.
             */
            val tree = gson.toJsonTree(response)
            ParseResult(CODE_OK, gson.fromJson<T>(tree, target.type), null)
        } catch (e: RuntimeException) {
            // RuntimeException covers Gson's JsonSyntaxException and JsonIOException. Without an
            // activity, the exception's own message is used instead of the string resource.
            ParseResult(CODE_FAILED, null, activity?.getString(R.string.msg_request_failed) ?: e.message)
        }

    /** A whole answer for its LiveData: read as [target]'s type when one is given, else as it came. */
    @JvmStatic
    @JvmName("parseBody")
    fun parse(response: Any?, target: TypeToken<*>?, activity: BaseActivity?): Any? {
        // With no type or no response, the value goes through untouched, null included.
        if (target == null || response == null) return response
        // The cast only fixes the generic type for the call. On CODE_FAILED the raw response is
        // returned, so the LiveData still gets the untyped value rather than null.
        return parse(response, target as TypeToken<Any?>, activity).let { if (it.code == CODE_OK) it.data else response }
    }

    /** An answer as the server sent it. */
    @JvmStatic
    fun parseResponse(activity: BaseActivity?, body: Any?): Any? = body

    /** The "data" part of an answer, or the whole answer when it has none. */
    @JvmStatic
    fun parseResponseData(activity: BaseActivity?, body: Any?): Any? {
        val tree = gson.toJsonTree(body)
        if (tree is JsonObject && tree.has("data")) {
            // The data part is read back as an untyped value (a map, list or primitive); a data
            // field holding JSON null gives null, not the whole body.
            return gson.fromJson(tree.get("data"), Any::class.java)
        }
        return body
    }
}
