/*
 * Part of the stand-in for the booking backend (see BookingBackend.kt): the little HTTP plumbing it
 * needs on top of the JDK's com.sun.net.httpserver. Routes by method and path, the request as a
 * handler sees it, HTML pages, and the errors in the app's error shape.
 */
package backend

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

/** An error answered as {"code","message","context":{"code","reference"}} with HTTP [status]. */
internal class ApiError(val status: Int, val code: Int, message: String, val reference: String = "",
                        val contextCode: String = code.toString()) : RuntimeException(message)

/** An HTML answer, or a redirect when [location] is set. */
internal class Page(val status: Int, val html: String, val location: String? = null)

internal class Request(exchange: HttpExchange) {
    val method: String = exchange.requestMethod
    val path = exchange.requestURI.rawPath.trim('/').split('/').map { decode(it) }
    val query = form(exchange.requestURI.rawQuery)
    val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
    val bearer = exchange.requestHeaders.getFirst("Authorization")
        ?.takeIf { it.startsWith("Bearer ", ignoreCase = true) }?.substring(7)?.trim()
    val params = HashMap<String, String>()

    fun param(name: String) = params.getValue(name)
    fun query(name: String) = query[name]?.takeIf { it.isNotBlank() } ?: throw ApiError(400, 400, "Missing $name")

    companion object {
        fun decode(text: String): String = URLDecoder.decode(text, "UTF-8")

        /** The fields of a query string or of a form body (a=1&b=2). */
        fun form(text: String?): Map<String, String> = text.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=', "")) }
    }
}

internal class Router {
    private class Route(val method: String, val pattern: List<String>, val handler: (Request) -> Any)

    private val routes = ArrayList<Route>()

    fun on(method: String, pattern: String, handler: (Request) -> Any) {
        routes += Route(method, pattern.split('/'), handler)
    }

    fun dispatch(request: Request): Any {
        for (route in routes) {
            if (route.method != request.method || route.pattern.size != request.path.size) continue
            val params = HashMap<String, String>()
            val matches = route.pattern.indices.all { i ->
                val part = route.pattern[i]
                if (part.startsWith("{")) { params[part.trim('{', '}')] = request.path[i]; true } else part == request.path[i]
            }
            if (matches) {
                request.params.putAll(params)
                return route.handler(request)
            }
        }
        throw ApiError(404, 404, "No such call: ${request.method} /${request.path.joinToString("/")}")
    }
}
