// Stand-in for the app's server, on loopback: keeps feedback, answers each configKey from a config file
// (stubs/server/config.json), hands out the auth token and serves the two agreement pages.
package server

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class QBServer(port: Int, private val configFile: File = File("stubs/server/config.json")) {
    val feedbacks = CopyOnWriteArrayList<JsonObject>()
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    init {
        http.createContext("/") { exchange ->
            val key = exchange.requestURI.path.trimStart('/')
            val answer = answer(key, exchange.requestBody.reader().readText())
            val bytes = (answer ?: "").toByteArray()
            val type = if (key.endsWith("_agreement")) "text/html" else "application/json"
            exchange.responseHeaders.add("Content-Type", "$type; charset=utf-8")
            exchange.sendResponseHeaders(if (answer == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        http.start()
    }

    private fun answer(key: String, body: String): String? = when (key) {
        "feedback" -> {
            val feedback = Gson().fromJson(body, JsonObject::class.java)
            if (feedback["content"]?.asString.isNullOrBlank()) {
                result(400, "反馈内容为空", null)
            } else {
                feedbacks.add(feedback)
                result(200, "success", JsonPrimitive("感谢您的反馈"))
            }
        }
        "config" -> {
            val configKey = Gson().fromJson(body, JsonObject::class.java)["configKey"]?.asString ?: ""
            val value = Gson().fromJson(configFile.readText(), JsonObject::class.java)[configKey]
            if (value == null) result(404, "未知的配置：$configKey", null) else result(200, "success", value)
        }
        "auth" -> result(200, "success", JsonPrimitive(UUID.randomUUID().toString()))
        "privacy_agreement", "user_agreement" -> "<html><body><h1>$key</h1></body></html>"
        else -> null
    }

    private fun result(code: Int, message: String, data: JsonElement?) = JsonObject().apply {
        addProperty("code", code)
        addProperty("message", message)
        add("data", data)
    }.toString()

    fun stop() = http.stop(0)
}
