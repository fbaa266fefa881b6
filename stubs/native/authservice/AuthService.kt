// Stands in for the sign-in service the auth screens talk to (README: stand-ins). It listens on
// 127.0.0.1 only and does the work for real: accounts with logins and passwords (a login may have
// several accounts), processes with ids and expiry, access tokens, a lock after three wrong
// passwords, blocked accounts that get no application access, and a switch to be unavailable.
package authservice

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetSocketAddress
import java.time.Duration
import java.time.OffsetDateTime
import java.util.UUID

class AuthService(port: Int = 0) : AutoCloseable {
    class Account(val uid: String, val login: String, val name: String, var password: String) {
        var wrongPasswords = 0
        var lockedUntil: OffsetDateTime? = null
        /** Blocked by the service: it signs in, but the application gets no access to it. */
        var blocked = false
    }
    class Process(val id: String, val type: String, var expireAt: OffsetDateTime) {
        var account: Account? = null
        var candidates = listOf<Account>()
        var accessToken: String? = null
    }

    class Refusal(val status: Int, val json: JSONObject) : Exception()

    val accounts = mutableListOf<Account>()
    val processes = mutableMapOf<String, Process>()
    val tokens = mutableMapOf<String, Account>()
    var processLifetime: Duration = Duration.ofMinutes(10)
    /** While true, every request is answered 503 (the service is down). */
    var unavailable = false
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val url get() = "http://127.0.0.1:${server.address.port}"
    /** The profile's part: account data, change processes, social accounts (ProfileService.kt). */
    val profile = ProfileService(this)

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
                unavailable -> throw refusal(503, "serviceUnavailable", "The service is unavailable, try again later")
                path == listOf("processes") -> startProcess(body.getString("type"))
                path.size == 3 && path[0] == "processes" && path[2] == "login" -> login(process(path[1]), body.getString("login"))
                path.size == 3 && path[0] == "processes" && path[2] == "password" -> password(process(path[1]), body.getString("password"))
                path.size == 3 && path[0] == "processes" && path[2] == "account" -> select(process(path[1]), body.getString("uid"))
                path.size == 3 && path[0] == "processes" && path[2] == "acquire" -> acquire(process(path[1]))
                path == listOf("account") -> json(tokens[body.getString("accessToken")]
                    ?: throw refusal(401, "invalidToken", "The access token is not valid"))
                path[0] == "profile" || path[0] == "changes" -> profile.answer(path, body)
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

    fun refusal(status: Int, error: String, message: String) =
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
        val found = accounts.filter { it.login.equals(login, ignoreCase = true) }
        if (found.isEmpty()) throw refusal(404, "accountNotFound", "No account with this login")
        found.singleOrNull()?.let { checkLock(it); process.account = it }
        process.candidates = found
        return JSONObject().put("accounts", JSONArray(found.map { account(it) }))
    }

    private fun account(account: Account) = JSONObject().put("uid", account.uid).put("login", account.login).put("name", account.name)
    private fun json(account: Account) = JSONObject().put("account", account(account))

    private fun select(process: Process, uid: String): JSONObject {
        val account = process.candidates.firstOrNull { it.uid == uid } ?: throw refusal(404, "accountNotFound", "No such account")
        checkLock(account)
        process.account = account
        return json(account)
    }

    private fun acquire(process: Process): JSONObject {
        val account = process.account?.takeIf { process.accessToken != null }
            ?: throw refusal(409, "passwordRequired", "Sign in first")
        if (account.blocked) throw refusal(403, "accountBlocked", "This account is blocked. Please contact support")
        processes.remove(process.id)
        val token = UUID.randomUUID().toString()
        tokens[token] = account
        return JSONObject().put("accessToken", token)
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
        val token = UUID.randomUUID().toString()
        tokens[token] = account
        process.accessToken = token
        return JSONObject().put("accessToken", token)
    }
}
