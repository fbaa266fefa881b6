package ru.evtatia.sdk.auth

import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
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
    // the profile: it opens instead of the sign-in for a signed-in account's [accessToken]
    val accessToken: String? = null,
    val processType: ProcessType = ProcessType.PROFILE,
    val availableSocialAccounts: List<OauthServiceProvider> = OauthServiceProvider.values().toList()
) : Serializable {
    enum class ProductType { DEFAULT }
    /** What the profile is opened for: the profile, or at once the e-mail's change ([EMAIL]). */
    enum class ProcessType { PROFILE, EMAIL }
}

/** Texts the service may send to replace the screens' own. */
class RemoteConfig(
    val sberIdBoundSuccessText: String? = null,
    val sberIdUnboundDialogText: String? = null,
    val openSberIdDialogText: String? = null
) : Serializable

/** What the component gives back to its host after a sign-in. */
data class ResultData(val accessToken: String, val account: ru.evtatia.sdk.auth.api.model.Account?) : Serializable
