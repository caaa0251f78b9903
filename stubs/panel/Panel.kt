/*
 * Stand-in for the IPTV panel that the app asks at http://iptv-server.example:25443, which can't be had here.
 * It answers the player_api.php calls that the app makes from its own data file (panel.json), checks the
 * credentials on every call, filters by category_id, and serves the icons and covers that the data names
 * (images/). start() points the JVM's HTTP proxy at it, so the app's URLs stay as they are.
 */
package stubs.panel

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

class Panel(private val dir: File) {

    private val data = JSONObject(File(dir, "panel.json").readText())
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val port: Int get() = server.address.port

    init {
        server.createContext("/player_api.php") { answer(it) }
        server.createContext("/images/") { image(it) }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        val account = data.getJSONObject("account")
        if (query["username"] != account.getString("username") || query["password"] != account.getString("password")) {
            return send(exchange, 401, JSONObject().put("user_info", JSONObject().put("auth", 0)).toString())
        }
        val list = when (query["action"]) {
            null -> return send(exchange, 200, JSONObject()
                .put("user_info", JSONObject(account.toString()).put("auth", 1))
                .put("server_info", JSONObject().put("url", exchange.requestURI.host).put("port", exchange.requestURI.port))
                .toString())
            "get_live_categories" -> "live_categories"
            "get_vod_categories" -> "vod_categories"
            "get_series_categories" -> "series_categories"
            "get_live_streams" -> "live_streams"
            "get_vod_streams" -> "vod_streams"
            "get_series" -> "series"
            else -> return send(exchange, 400, JSONObject().put("error", "unknown action").toString())
        }
        val all = data.getJSONArray(list)
        val category = query["category_id"]
        val answer = JSONArray()
        for (i in 0 until all.length()) {
            if (category == null || all.getJSONObject(i).getString("category_id") == category) answer.put(all.getJSONObject(i))
        }
        send(exchange, 200, answer.toString())
    }

    private fun image(exchange: HttpExchange) {
        val file = File(File(dir, "images"), File(exchange.requestURI.path).name)
        if (!file.isFile) return send(exchange, 404, "")
        send(exchange, 200, file.readBytes(), "image/png")
    }

    private fun send(exchange: HttpExchange, status: Int, body: String) =
        send(exchange, status, body.toByteArray(), "application/json")

    private fun send(exchange: HttpExchange, status: Int, body: ByteArray, type: String) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    companion object {
        /** Starts the panel on a free port of this machine and sends the JVM's plain-HTTP traffic to it. */
        fun start(dir: File = File("stubs/panel")): Panel = Panel(dir).also {
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", it.port.toString())
        }
    }
}
