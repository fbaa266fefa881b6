package ru.evtatia.sdk.auth

import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import java.io.Serializable

/** What the host gives the sign-in component: its service's address and how the screens behave. */
data class Config @JvmOverloads constructor(
    val serviceUrl: String,
    val supportEmail: String,
    val enableAutoEnrollment: Boolean = false,
    val remoteConfig: RemoteConfig = RemoteConfig(),
    val productType: ProductType = ProductType.DEFAULT,
    val showServices: Boolean = false,
    val showNewAccountInformer: Boolean = false,
    val supportPhone: String = "",
    val emailFillingReason: EmailFillingReason? = null,
    val phoneCountries: List<CountryCallingCode> = listOf(
        CountryCallingCode("Russia", "+7"), CountryCallingCode("Belarus", "+375"), CountryCallingCode("Armenia", "+374"))
) : Serializable {
    enum class ProductType { DEFAULT, WEBBANKIR }
    enum class EmailFillingReason { UPGRADE_STATUS, STATEMENTS }
}

/** Texts the service may send to replace the screens' own. */
data class RemoteConfig(
    val emailEnterActionText: String? = null,
    val emailEnterScreenTitle: String? = null,
    val emailEnterScreenSubtitle: String? = null,
    val userAgreementTitle: String = "By continuing you accept the terms of use",
    val userWithEmailAgreementTitle: String = "By continuing you accept the terms of use and agree to get letters at your e-mail"
) : Serializable

/** Top-level host the offers come from. */
const val baseHost = "127.0.0.1"

/** How a social account was linked (none is, in this component). */
object OauthResult { enum class OauthLinkStatus }

/** What the component gives back to its host after a sign-in. */
data class ResultData(val accessToken: String, val account: ru.evtatia.sdk.auth.api.model.Account?) : Serializable
