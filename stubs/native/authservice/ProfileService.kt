// Stands in for the sign-in service's profile part (README: stand-ins), and for the social-account
// providers (Sber ID, ESIA, VK ID) whose sign-in it binds. It does the work for real: each
// account's e-mail, phone and bound social accounts; change processes (a new e-mail or phone is
// confirmed with a code sent to it, a new password is set at once); binding with the code the
// provider's sign-in answered for the binding's state, and unbinding.
package authservice

import org.json.JSONArray
import org.json.JSONObject
import java.net.URI
import java.net.URLDecoder
import java.time.OffsetDateTime
import java.util.UUID

class ProfileService(private val service: AuthService) {
    class Data {
        var email: String? = null
        var phone: String? = null
        var marketingAccepted = false
        val social = mutableSetOf<String>()
        /** The account's contacts are changed only by support: starting a change answers so. */
        var needsSupport = false
    }
    class Change(val id: String, val account: AuthService.Account, val type: String, val expireAt: OffsetDateTime) {
        var value: String? = null
        var code: String? = null
        var hadValue = false
        var marketingAccepted = false
        var done = false
    }
    class Binding(val account: AuthService.Account, val provider: String, val state: String)

    private val data = mutableMapOf<AuthService.Account, Data>()
    val changes = mutableMapOf<String, Change>()
    private val bindings = mutableListOf<Binding>()
    /** The codes the providers answered: code to (provider, state). */
    private val codes = mutableMapOf<String, Pair<String, String>>()

    fun of(account: AuthService.Account) = data.getOrPut(account) { Data() }

    /** A request as the service's clients send it (the change screens' steps, for the examples and tests). */
    fun request(path: String, body: JSONObject): JSONObject = synchronized(service) {
        answer(path.split('/'), body).also { println("[service] POST /$path -> 200 $it") }
    }

    fun answer(path: List<String>, body: JSONObject): JSONObject = when {
        path == listOf("profile") -> profile(account(body))
        path == listOf("profile", "changes") -> startChange(account(body), body.getString("type"))
        path == listOf("profile", "changes", "result") -> result(account(body), body.getString("processId"))
        path == listOf("profile", "social") -> startBinding(account(body), body.getString("provider"))
        path == listOf("profile", "social", "bind") ->
            bind(account(body), body.getString("provider"), body.optString("code").ifEmpty { null }, body.optString("state"))
        path == listOf("profile", "social", "unbind") -> unbind(account(body), body.getString("provider"))
        path.size == 3 && path[0] == "changes" && path[2] == "value" ->
            value(change(path[1]), body.getString("value"), body.optBoolean("marketingAccepted"))
        path.size == 3 && path[0] == "changes" && path[2] == "code" -> code(change(path[1]), body.getString("code"))
        else -> throw service.refusal(404, "notFound", "No such request")
    }

    private fun account(body: JSONObject) =
        service.tokens[body.getString("accessToken")] ?: throw service.refusal(401, "invalidToken", "The access token is not valid")

    private fun profile(account: AuthService.Account) = of(account).let {
        JSONObject().put("account", JSONObject().put("uid", account.uid).put("login", account.login).put("name", account.name))
            .put("email", it.email).put("phone", it.phone).put("socialAccounts", JSONArray(it.social.sorted()))
    }

    private fun startChange(account: AuthService.Account, type: String): JSONObject {
        if (type !in listOf("EMAIL", "PHONE", "PASSWORD")) throw service.refusal(400, "illegalParameters", "Unknown change")
        if (of(account).needsSupport && type != "PASSWORD") throw service.refusal(403, "contactTechnicalSupport",
            "Only support can change this account's contacts. Write to us and we will help")
        val change = Change(UUID.randomUUID().toString(), account, type, OffsetDateTime.now().plus(service.processLifetime))
        changes[change.id] = change
        return JSONObject().put("processId", change.id).put("expireAt", change.expireAt.toString())
    }

    private fun change(id: String) = changes[id]?.takeIf { !it.done && OffsetDateTime.now().isBefore(it.expireAt) }
        ?: throw service.refusal(409, "processExpired", "The process has expired")

    /** The new value: a password is set at once; an e-mail or phone gets a code to confirm it. */
    private fun value(change: Change, value: String, marketingAccepted: Boolean): JSONObject {
        change.value = value
        change.marketingAccepted = marketingAccepted
        if (change.type == "PASSWORD") return apply(change)
        change.code = (100000..999999).random().toString()
        println("[service] code ${change.code} sent to $value")
        return JSONObject().put("codeLength", 6)
    }

    private fun code(change: Change, code: String): JSONObject {
        if (code != change.code) throw service.refusal(400, "invalidCode", "Wrong code")
        return apply(change)
    }

    private fun apply(change: Change): JSONObject {
        val data = of(change.account)
        when (change.type) {
            "EMAIL" -> { change.hadValue = data.email != null; data.email = change.value; data.marketingAccepted = change.marketingAccepted }
            "PHONE" -> { change.hadValue = data.phone != null; data.phone = change.value }
            else -> { change.hadValue = true; change.account.password = change.value!! }
        }
        change.done = true
        return JSONObject()
    }

    private fun result(account: AuthService.Account, id: String): JSONObject {
        val change = changes[id]?.takeIf { it.account == account && it.done } ?: throw service.refusal(409, "changeNotDone", "The change was not done")
        return JSONObject().put("type", change.type).put("value", if (change.type == "PASSWORD") null else change.value)
            .put("hadValue", change.hadValue).put("marketingAccepted", change.marketingAccepted)
    }

    private fun startBinding(account: AuthService.Account, provider: String): JSONObject {
        val host = mapOf("SBER" to "id.sber.ru", "ESIA" to "esia.gosuslugi.ru", "VK" to "id.vk.com")[provider]
            ?: throw service.refusal(400, "illegalParameters", "Unknown provider")
        if (provider in of(account).social) throw service.refusal(409, "alreadyBound", "This account is already bound")
        val binding = Binding(account, provider, UUID.randomUUID().toString())
        bindings.removeAll { it.account == account && it.provider == provider }
        bindings += binding
        return JSONObject().put("authorizeUrl", "https://$host/authorize?state=${binding.state}").put("state", binding.state)
    }

    private fun bind(account: AuthService.Account, provider: String, code: String?, state: String): JSONObject {
        val answered = codes.remove(code)
        val binding = bindings.firstOrNull { it.account == account && it.provider == provider }
        // VK ID's sign-in carries the app's own uuid, not the binding's state
        if (binding == null || answered == null || answered.first != provider || answered.second != state ||
            (provider != "VK" && state != binding.state)) {
            throw service.refusal(400, "bindingRefused", "The sign-in did not confirm this account. Try again")
        }
        bindings.remove(binding)
        of(account).social += provider
        return JSONObject()
    }

    private fun unbind(account: AuthService.Account, provider: String): JSONObject {
        if (!of(account).social.remove(provider)) throw service.refusal(404, "notBound", "This account is not bound")
        return JSONObject()
    }

    /**
     * The provider's sign-in page, as the user's browser opens [authorizeUrl]: the user signs in
     * and it answers at the URL's redirect_uri with a code (VK ID: a silent token) for its state,
     * or, when the user refuses, with an error.
     */
    fun providerAnswer(authorizeUrl: String, allow: Boolean = true): String = synchronized(service) {
        val uri = URI(authorizeUrl)
        val query = uri.rawQuery.split('&').associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val provider = mapOf("id.sber.ru" to "SBER", "esia.gosuslugi.ru" to "ESIA", "id.vk.com" to "VK").getValue(uri.host)
        val code = UUID.randomUUID().toString()
        val redirect = query.getValue("redirect_uri")
        if (provider == "VK") {
            codes[code] = provider to query.getValue("uuid")
            return if (allow) "$redirect?silent_token=$code&uuid=${query["uuid"]}" else "$redirect?error=access_denied&uuid=${query["uuid"]}"
        }
        codes[code] = provider to query.getValue("state")
        return if (allow) "$redirect?code=$code&state=${query["state"]}" else "$redirect?error=access_denied&state=${query["state"]}"
    }
}
