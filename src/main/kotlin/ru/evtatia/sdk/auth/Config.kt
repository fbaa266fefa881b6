package ru.evtatia.sdk.auth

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
    val supportPhone: String = ""
) : Serializable {
    enum class ProductType { DEFAULT }
}

/** Texts the service may send to replace the screens' own. */
class RemoteConfig : Serializable

/** What the component gives back to its host after a sign-in. */
data class ResultData(val accessToken: String, val account: ru.evtatia.sdk.auth.api.model.Account?) : Serializable
