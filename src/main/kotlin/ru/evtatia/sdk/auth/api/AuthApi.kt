package ru.evtatia.sdk.auth.api

import org.json.JSONException
import org.json.JSONObject
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.account.model.ConnectSocialAccountEnterOAuthCode
import ru.evtatia.sdk.auth.api.account.socialAccount.model.EsiaOauthCodeParameters
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.api.account.socialAccount.model.SberOauthCodeParameters
import ru.evtatia.sdk.auth.api.account.socialAccount.model.VkOauthCodeParameters
import ru.evtatia.sdk.auth.api.model.Account
import ru.evtatia.sdk.auth.api.model.ChangeResult
import ru.evtatia.sdk.auth.api.model.ErrorContactTechnicalSupport
import ru.evtatia.sdk.auth.api.model.Profile
import ru.evtatia.sdk.auth.api.model.ApiError
import ru.evtatia.sdk.auth.api.model.CodeSent
import ru.evtatia.sdk.auth.api.model.ErrorAccountNotFound
import ru.evtatia.sdk.auth.api.model.ErrorTemporaryBlocked
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.api.model.IllegalParametersFailure
import ru.evtatia.sdk.auth.api.model.Process
import ru.evtatia.sdk.auth.api.model.RegistrationProcessError
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * The sign-in service's client: JSON over HTTP at [serviceUrl]. Refusals are thrown as failures,
 * and so is a service that can't be reached (with no message: the screens show their default error).
 */
class AuthApi(private val serviceUrl: String) {

    fun startProcess(type: ProcessType): Process {
        return process(post("processes", JSONObject().put("type", type.name)))
    }

    /**
     * Runs after post has returned, so a bad expireAt or unknown processType surfaces as a parse
     * exception, not as a failure. expireAt must be ISO-8601 with an offset.
     */
    private fun process(json: JSONObject) =
        Process(
            json.getString("processId"),
            ProcessType.valueOf(json.getString("processType")),
            OffsetDateTime.parse(json.getString("expireAt"))
        )

    /** Answers the accounts with this login: one, or several to choose from. */
    fun enterLogin(processId: String, login: String): List<Account> =
        post("processes/$processId/login", JSONObject().put("login", login)).getJSONArray("accounts")
            .let { accounts -> List(accounts.length()) { account(accounts.getJSONObject(it)) } }

    fun selectAccount(processId: String, uid: String): Account =
        account(post("processes/$processId/account", JSONObject().put("uid", uid)).getJSONObject("account"))

    /** The account the access token was given for. */
    fun account(accessToken: String): Account =
        account(post("account", JSONObject().put("accessToken", accessToken)).getJSONObject("account"))

    /** Ends the signed-in process and answers the application's access token. */
    fun acquire(processId: String): String = post("processes/$processId/acquire", JSONObject()).getString("accessToken")

    private fun account(json: JSONObject) = Account(
        json.getString("uid"),
        json.getString("login"),
        json.getString("name")
    )

    /** Answers the access token. */
    fun enterPassword(processId: String, password: String): String =
        post("processes/$processId/password", JSONObject().put("password", password)).getString("accessToken")

    // region the profile: its data, change processes and social accounts
    fun profile(accessToken: String): Profile = post(
        "profile",
        JSONObject().put("accessToken", accessToken)
    ).let { json ->
        val social = json.getJSONArray("socialAccounts")
        // A missing or empty e-mail or phone becomes null. Repeated providers collapse into the
        // set.
        Profile(
            account(json.getJSONObject("account")),
            json.optString("email").ifEmpty { null },
            json.optString("phone").ifEmpty { null },
            List(social.length()) { OauthServiceProvider.valueOf(social.getString(it)) }.toSet()
        )
    }

    /** Starts changing the account's EMAIL, PHONE or PASSWORD; its process is run by the registration's steps. */
    fun startChange(accessToken: String, type: String): Process =
        process(post("profile/changes", JSONObject().put("accessToken", accessToken).put("type", type)))

    fun changeResult(accessToken: String, processId: String): ChangeResult =
        post("profile/changes/result", JSONObject().put("accessToken", accessToken).put("processId", processId)).let {
            // As in profile, a missing or empty value becomes null.
            ChangeResult(
                it.getString("type"),
                it.optString("value").ifEmpty { null },
                it.getBoolean("hadValue"),
                it.getBoolean("marketingAccepted")
            )
        }

    fun startBinding(accessToken: String, provider: OauthServiceProvider): ConnectSocialAccountEnterOAuthCode =
        post("profile/social", JSONObject().put("accessToken", accessToken).put("provider", provider.name)).let {
            val url = it.getString("authorizeUrl")
            val state = it.getString("state")
            // The when has no else, so a provider added to OauthServiceProvider won't compile here
            // until it is mapped.
            ConnectSocialAccountEnterOAuthCode(provider, when (provider) {
                OauthServiceProvider.SBER -> SberOauthCodeParameters(url, state)
                OauthServiceProvider.ESIA -> EsiaOauthCodeParameters(url, state)
                OauthServiceProvider.VK -> VkOauthCodeParameters(url, state)
            })
        }

    /** Binds the provider's account with the code its sign-in answered. */
    fun bind(accessToken: String, provider: OauthServiceProvider, code: String?, state: String?, redirectUrl: String?) {
        // put with a null value drops the key, so a null code, state or redirect URL is left out
        // rather than sent as null.
        post("profile/social/bind", JSONObject().put("accessToken", accessToken).put("provider", provider.name)
            .put("code", code).put("state", state).put("redirectUrl", redirectUrl))
    }

    fun unbind(accessToken: String, provider: OauthServiceProvider) {
        post("profile/social/unbind", JSONObject().put("accessToken", accessToken).put("provider", provider.name))
    }
    // endregion
    // Registration: a code is sent to the phone, then to the e-mail; each is confirmed in turn,
    // and the password creates the account and answers its access token. A change of the profile
    // runs the step or steps of its value: the code confirms a new phone or e-mail, and a new
    // password is set with register.
    fun enterPhone(processId: String, phone: String) =
        codeSent(post("processes/$processId/phone", JSONObject().put("phone", phone)))
    fun enterEmail(processId: String, email: String) =
        codeSent(post("processes/$processId/email", JSONObject().put("email", email)))
    fun resendCode(processId: String) = codeSent(post("processes/$processId/resend", JSONObject()))
    /** [offers]: the choice to get offers, sent with an e-mail's code. */
    fun confirmCode(processId: String, code: String, offers: Boolean? = null) {
        // putOpt leaves offers out when it is null, as it is for a phone's code.
        post("processes/$processId/code", JSONObject().put("code", code).putOpt("offers", offers))
    }
    fun register(processId: String, password: String, offers: Boolean): String =
        post("processes/$processId/register", JSONObject().put("password", password).put("offers", offers))
            .getString("accessToken")
    /**
     * getInt and parse run outside post's catch, so a missing codeLength or a bad date escapes as
     * its own exception.
     */
    private fun codeSent(json: JSONObject) =
        CodeSent(json.getInt("codeLength"), OffsetDateTime.parse(json.getString("nextAvailableFrom")))

    private fun post(path: String, body: JSONObject): JSONObject {
        // A serviceUrl with or without a trailing '/' gives the same address.
        val connection = URL("${serviceUrl.trimEnd('/')}/$path").openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            // Kotlin's toByteArray encodes as UTF-8.
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
            // Any 2xx is success. Other codes read the error body, which must be JSON with an
            // error field.
            val ok = connection.responseCode in 200..299
            val text = (if (ok) connection.inputStream else connection.errorStream).use { it.reader().readText() }
            val json = JSONObject(text)
            if (!ok) throw failure(json)
            return json
        } catch (e: Exception) {
            if (e !is IOException && e !is JSONException) throw e
            throw FeatureFailure(ApiError("unreachable"), null)
        } finally {
            connection.disconnect()
        }
    }

    /**
     * 'illegalParameters' may name the fields, and 'temporaryBlocked' needs an until time. Unknown
     * codes keep their text in ApiError. A missing message becomes an empty string.
     */
    private fun failure(json: JSONObject) = json.optString("message").let { message ->
        when (val code = json.getString("error")) {
            "illegalParameters" -> IllegalParametersFailure(
                json.optJSONArray("parameterNames")?.let { names -> List(names.length()) { names.getString(it) } },
                message
            )
            else -> FeatureFailure(when (code) {
                ErrorAccountNotFound.code -> ErrorAccountNotFound
                ErrorContactTechnicalSupport.code -> ErrorContactTechnicalSupport
                RegistrationProcessError.ProcessExpired.code -> RegistrationProcessError.ProcessExpired
                "temporaryBlocked" -> ErrorTemporaryBlocked(OffsetDateTime.parse(json.getString("until")))
                else -> ApiError(code)
            }, message)
        }
    }
}
