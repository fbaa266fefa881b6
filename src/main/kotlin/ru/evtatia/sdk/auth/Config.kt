package ru.evtatia.sdk.auth

import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import java.io.Serializable

/** What the host gives the sign-in component: its service's address and how the screens behave. */
data class Config @JvmOverloads constructor(
    val serviceUrl: String,
    val supportEmail: String,
    val supportPhone: String = "",
    val enableAutoEnrollment: Boolean = false,
    val remoteConfig: RemoteConfig = RemoteConfig(),
    val productType: ProductType = ProductType.DEFAULT,
    val showServices: Boolean = false,
    val showNewAccountInformer: Boolean = false,
    val emailFillingReason: EmailFillingReason? = null,
    val phoneCountries: List<CountryCallingCode> = listOf(
        CountryCallingCode("Russia", "+7"),
        CountryCallingCode("Belarus", "+375"),
        CountryCallingCode("Armenia", "+374")
    ),
    // the profile: it opens instead of the sign-in for a signed-in account's [accessToken]
    val accessToken: String? = null,
    val processType: ProcessType = ProcessType.PROFILE,
    val availableSocialAccounts: List<OauthServiceProvider> = OauthServiceProvider.values().toList()
) : Serializable {
    /**
     * Travels inside the serialized Config in the intent, so renaming a constant breaks a Config
     * stored before the rename.
     */
    enum class ProductType { DEFAULT, WEBBANKIR }
    /**
     * A null emailFillingReason in Config means no reason is given.
     */
    enum class EmailFillingReason { UPGRADE_STATUS, STATEMENTS }
    /** What the profile is opened for: the profile, or at once the e-mail's change ([EMAIL]). */
    enum class ProcessType { PROFILE, EMAIL }
}

/** Texts the service may send to replace the screens' own. */
data class RemoteConfig(
    val emailEnterActionText: String? = null,
    val emailEnterScreenTitle: String? = null,
    val emailEnterScreenSubtitle: String? = null,
    val userAgreementTitle: String = "By continuing you accept the terms of use",
    val userWithEmailAgreementTitle: String = "By continuing you accept the terms of use and agree to get letters " +
        "at your e-mail",
    val sberIdBoundSuccessText: String? = null,
    val sberIdUnboundDialogText: String? = null,
    val openSberIdDialogText: String? = null
) : Serializable

/** Top-level host the offers come from. */
const val baseHost = "127.0.0.1"

/** How a social account was linked (none is, in this component). */
object OauthResult { enum class OauthLinkStatus }

/** What the component gives back to its host after a sign-in. */
data class ResultData(val accessToken: String, val account: ru.evtatia.sdk.auth.api.model.Account?) : Serializable
