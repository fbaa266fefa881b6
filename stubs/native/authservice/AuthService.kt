// Stands in for the sign-in service the auth screens talk to (README: stand-ins). It listens on
// 127.0.0.1 only and does the work for real: accounts with logins and passwords (a login may have
// several accounts), processes with ids and expiry, access tokens, a lock after three wrong
// passwords, blocked accounts that get no application access, and a switch to be unavailable.
// Registration: confirmation codes sent to a phone and an e-mail (kept in [sent], where a test
// reads them), resends allowed after [resendDelay] and at most [maxResends] times, and the
// new account created with its password (its login is the e-mail). A change of the profile
// (ProfileService) is a process of its own type that runs the steps of its value.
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
        /** Registered with the choice to get offers. */
        var offers = false
    }
    class Process(val id: String, val type: String, var expireAt: OffsetDateTime) {
        var account: Account? = null
        var candidates = listOf<Account>()
        var accessToken: String? = null
        // registration
        var phone: String? = null
        var email: String? = null
        var code: Code? = null
    }
    /** A code sent to [to]; [confirmed] once the right one came back. */
    class Code(val to: String, val value: String, var nextAvailableFrom: OffsetDateTime) {
        var resends = 0
        var confirmed = false
    }

    class Refusal(val status: Int, val json: JSONObject) : Exception()

    val accounts = mutableListOf<Account>()
    val processes = mutableMapOf<String, Process>()
    val tokens = mutableMapOf<String, Account>()
    var processLifetime: Duration = Duration.ofMinutes(10)
    var resendDelay: Duration = Duration.ofSeconds(30)
    var maxResends = 3
    /** Every code sent, the last one last: to (a phone or an e-mail) and the code. */
    val sent = mutableListOf<Pair<String, String>>()
    fun lastCode(to: String) = sent.last { it.first == to }.second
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
                path.size == 3 && path[0] == "processes" && path[2] in STEPS.getValue("REGISTRATION") ->
                    register(step(process(path[1]), path[2]), path[2], body)
                path == listOf("account") -> json(tokens[body.getString("accessToken")]
                    ?: throw refusal(401, "invalidToken", "The access token is not valid"))
                path[0] == "profile" -> profile.answer(path, body)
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

    private fun step(process: Process, step: String) = process.also {
        if (step !in STEPS[it.type].orEmpty()) throw refusal(409, "wrongStep", "This process has no such step")
    }

    private fun register(process: Process, step: String, body: JSONObject): JSONObject = when (step) {
        "phone" -> {
            val phone = body.getString("phone")
            if (!Regex("\\+\\d{11,15}").matches(phone)) throw illegal("phone", "This phone number is not valid")
            process.phone = phone
            sendCode(process, phone)
        }
        "email" -> {
            val email = body.getString("email")
            if (process.type == "REGISTRATION" && process.code?.takeIf { it.to == process.phone }?.confirmed != true) {
                throw refusal(409, "phoneRequired", "Confirm the phone first")
            }
            if (!Regex("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+").matches(email)) throw illegal("email", "This e-mail is not valid")
            if (accounts.any { it.login.equals(email, ignoreCase = true) }) throw illegal("email", "This e-mail is taken")
            process.email = email
            sendCode(process, email)
        }
        "resend" -> {
            val code = process.code ?: throw refusal(409, "noCode", "No code was sent")
            if (OffsetDateTime.now().isBefore(code.nextAvailableFrom)) throw Refusal(423, JSONObject().put("error", "temporaryBlocked")
                .put("message", "Wait before asking for a new code").put("until", code.nextAvailableFrom.toString()))
            if (code.resends >= maxResends) throw refusal(429, "tooManyCodes", "No more codes can be sent, start again")
            sendCode(process, code.to, code.resends + 1)
        }
        "code" -> {
            val code = process.code ?: throw refusal(409, "noCode", "No code was sent")
            if (body.getString("code") != code.value) throw refusal(401, "invalidCode", "Wrong code")
            code.confirmed = true
            if (process.type != "REGISTRATION") profile.changed(process, code.to, body.optBoolean("offers"))
            JSONObject()
        }
        else -> {
            val password = body.getString("password")
            val email = process.email?.takeIf { process.code?.run { to == it && confirmed } == true }
            if (email == null && process.type == "REGISTRATION") throw refusal(409, "emailRequired", "Confirm the e-mail first")
            if (password.length < 8 || password.none { it.isLetter() } || password.none { it.isDigit() })
                throw illegal("password", "The password does not meet the rules")
            if (process.type == "CHANGE_PASSWORD") profile.changed(process, password, false)
            else {
                val account = addAccount(email!!, password, email).apply { offers = body.optBoolean("offers") }
                println("[service] registered ${account.login} (phone ${process.phone}, offers ${body.optBoolean("offers")})")
                process.account = account
                process.accessToken = UUID.randomUUID().toString().also { tokens[it] = account }
            }
            JSONObject().put("accessToken", process.accessToken)
        }
    }

    private fun sendCode(process: Process, to: String, resends: Int = 0): JSONObject {
        val value = (1..CODE_LENGTH).map { "0123456789".random() }.joinToString("")
        process.code = Code(to, value, OffsetDateTime.now().plus(resendDelay)).also { it.resends = resends }
        sent += to to value
        println("[service] code $value sent to $to")
        return JSONObject().put("codeLength", CODE_LENGTH).put("nextAvailableFrom", process.code!!.nextAvailableFrom.toString())
    }

    private fun illegal(parameter: String, message: String) = Refusal(400, JSONObject().put("error", "illegalParameters")
        .put("message", message).put("parameterNames", JSONArray().put(parameter)))

    private companion object {
        /** The steps each process type runs after its start. */
        val STEPS = mapOf("REGISTRATION" to listOf("phone", "email", "resend", "code", "register"),
            "CHANGE_PHONE" to listOf("phone", "resend", "code"), "CHANGE_EMAIL" to listOf("email", "resend", "code"),
            "CHANGE_PASSWORD" to listOf("register"))
        const val CODE_LENGTH = 4
    }

    fun refusal(status: Int, error: String, message: String) =
        Refusal(status, JSONObject().put("error", error).put("message", message))

    private fun startProcess(type: String): JSONObject {
        if (type != "LOGIN" && type != "REGISTRATION") throw refusal(400, "illegalParameters", "Unknown process type")
        val process = newProcess(type)
        return JSONObject().put("processId", process.id).put("processType", type).put("expireAt", process.expireAt.toString())
    }

    fun newProcess(type: String) = Process(UUID.randomUUID().toString(), type, OffsetDateTime.now().plus(processLifetime))
        .also { processes[it.id] = it }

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
