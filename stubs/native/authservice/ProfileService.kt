// Stands in for the sign-in service's profile part (README: stand-ins), and for the social-account
// providers (Sber ID, ESIA, VK ID) whose sign-in it binds. It does the work for real: each
// account's e-mail, phone and bound social accounts; change processes, which are the service's
// processes run by the registration's steps (a new e-mail or phone is confirmed with the code sent
// to it, a new password is set at once) and made here ([changed]); binding with the code the
// provider's sign-in answered for the binding's state, and unbinding.
package authservice

import org.json.JSONArray
import org.json.JSONObject
import java.net.URI
import java.net.URLDecoder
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
    class Change(val id: String, val account: AuthService.Account, val type: String) {
        var value: String? = null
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

    fun answer(path: List<String>, body: JSONObject): JSONObject = when {
        path == listOf("profile") -> profile(account(body))
        path == listOf("profile", "changes") -> startChange(account(body), body.getString("accessToken"), body.getString("type"))
        path == listOf("profile", "changes", "result") -> result(account(body), body.getString("processId"))
        path == listOf("profile", "social") -> startBinding(account(body), body.getString("provider"))
        path == listOf("profile", "social", "bind") ->
            bind(account(body), body.getString("provider"), body.optString("code").ifEmpty { null }, body.optString("state"))
        path == listOf("profile", "social", "unbind") -> unbind(account(body), body.getString("provider"))
        else -> throw service.refusal(404, "notFound", "No such request")
    }

    private fun account(body: JSONObject) =
        service.tokens[body.getString("accessToken")] ?: throw service.refusal(401, "invalidToken", "The access token is not valid")

    private fun profile(account: AuthService.Account) = of(account).let {
        JSONObject().put("account", JSONObject().put("uid", account.uid).put("login", account.login).put("name", account.name))
            .put("email", it.email).put("phone", it.phone).put("socialAccounts", JSONArray(it.social.sorted()))
    }

    private fun startChange(account: AuthService.Account, token: String, type: String): JSONObject {
        if (type !in listOf("EMAIL", "PHONE", "PASSWORD")) throw service.refusal(400, "illegalParameters", "Unknown change")
        if (of(account).needsSupport && type != "PASSWORD") throw service.refusal(403, "contactTechnicalSupport",
            "Only support can change this account's contacts. Write to us and we will help")
        val process = service.newProcess("CHANGE_$type").apply { accessToken = token }
        changes[process.id] = Change(process.id, account, type)
        return JSONObject().put("processId", process.id).put("processType", process.type).put("expireAt", process.expireAt.toString())
    }

    /** The change [process]'s new [value] was confirmed (a password: given): it is made. */
    fun changed(process: AuthService.Process, value: String, marketingAccepted: Boolean) {
        val change = changes.getValue(process.id)
        change.value = value
        change.marketingAccepted = marketingAccepted
        val data = of(change.account)
        when (change.type) {
            "EMAIL" -> { change.hadValue = data.email != null; data.email = change.value; data.marketingAccepted = change.marketingAccepted }
            "PHONE" -> { change.hadValue = data.phone != null; data.phone = change.value }
            else -> { change.hadValue = true; change.account.password = change.value!! }
        }
        change.done = true
        service.processes.remove(process.id)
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
