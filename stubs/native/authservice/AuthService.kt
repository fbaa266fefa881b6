// Stands in for the sign-in service the auth screens talk to (README: stand-ins). It listens on
// 127.0.0.1 only and does the work for real: accounts with logins and passwords, processes with
// ids and expiry, access tokens, and a lock after three wrong passwords.
package authservice

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetSocketAddress
import java.time.Duration
import java.time.OffsetDateTime
import java.util.UUID

class AuthService : AutoCloseable {
    class Account(val uid: String, val login: String, val name: String, val password: String) {
        var wrongPasswords = 0
        var lockedUntil: OffsetDateTime? = null
    }
    class Process(val id: String, val type: String, val expireAt: OffsetDateTime) {
        var account: Account? = null
    }

    private class Refusal(val status: Int, val json: JSONObject) : Exception()

    val accounts = mutableListOf<Account>()
    val processes = mutableMapOf<String, Process>()
    val tokens = mutableMapOf<String, Account>()
    var processLifetime: Duration = Duration.ofMinutes(10)
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange -> synchronized(this) { answer(exchange) } }
        server.start()
    }

    fun addAccount(login: String, password: String, name: String) =
        Account(UUID.randomUUID().toString(), login, name, password).also { accounts += it }

    override fun close() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val (status, json) = try {
            val body = JSONObject(exchange.requestBody.reader().readText())
            val path = exchange.requestURI.path.trim('/').split('/')
            200 to when {
                exchange.requestMethod != "POST" -> throw refusal(405, "methodNotAllowed", "Only POST is served")
                path == listOf("processes") -> startProcess(body.getString("type"))
                path.size == 3 && path[0] == "processes" && path[2] == "login" -> login(process(path[1]), body.getString("login"))
                path.size == 3 && path[0] == "processes" && path[2] == "password" -> password(process(path[1]), body.getString("password"))
                else -> throw refusal(404, "notFound", "No such request")
            }
        } catch (e: Refusal) {
            e.status to e.json
        }
        val bytes = json.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
        println("[service] ${exchange.requestMethod} ${exchange.requestURI.path} -> $status $json")
    }

    private fun refusal(status: Int, error: String, message: String) =
        Refusal(status, JSONObject().put("error", error).put("message", message))

    private fun startProcess(type: String): JSONObject {
        if (type != "LOGIN" && type != "REGISTRATION") throw refusal(400, "illegalParameters", "Unknown process type")
        val process = Process(UUID.randomUUID().toString(), type, OffsetDateTime.now().plus(processLifetime))
        processes[process.id] = process
        return JSONObject().put("processId", process.id).put("processType", type).put("expireAt", process.expireAt.toString())
    }

    private fun process(id: String): Process {
        val process = processes[id] ?: throw refusal(404, "processNotFound", "No such process")
        if (!OffsetDateTime.now().isBefore(process.expireAt)) throw refusal(409, "processExpired", "The process has expired")
        return process
    }

    private fun checkLock(account: Account) {
        val until = account.lockedUntil ?: return
        if (OffsetDateTime.now().isBefore(until)) throw Refusal(423, JSONObject().put("error", "temporaryBlocked")
            .put("message", "Too many wrong passwords").put("until", until.toString()))
    }

    private fun login(process: Process, login: String): JSONObject {
        if (!Regex("[\\w.@+-]{3,64}").matches(login)) throw Refusal(400, JSONObject().put("error", "illegalParameters")
            .put("message", "Illegal login").put("parameterNames", JSONArray().put("value")))
        val account = accounts.firstOrNull { it.login.equals(login, ignoreCase = true) }
            ?: throw refusal(404, "accountNotFound", "No account with this login")
        checkLock(account)
        process.account = account
        return JSONObject().put("account", JSONObject().put("uid", account.uid).put("login", account.login).put("name", account.name))
    }

    private fun password(process: Process, password: String): JSONObject {
        val account = process.account ?: throw refusal(409, "loginRequired", "Enter the login first")
        checkLock(account)
        if (password != account.password) {
            if (++account.wrongPasswords >= 3) {
                account.wrongPasswords = 0
                account.lockedUntil = OffsetDateTime.now().plusMinutes(1)
            }
            throw refusal(401, "invalidPassword", "Wrong password")
        }
        account.wrongPasswords = 0
        processes.remove(process.id)
        val token = UUID.randomUUID().toString()
        tokens[token] = account
        return JSONObject().put("accessToken", token)
    }
}
