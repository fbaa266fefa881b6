/*
 * Carries, as Parcelables between screens, the address where a provider's sign-in opens and the
 * state value its answer must carry. The three subclasses share the parent's writer and one
 * generic Creator.
 */
package ru.evtatia.sdk.auth.api.account.socialAccount.model

import android.os.Parcel
import android.os.Parcelable

/**
 * AuthApi.startBinding maps each constant to a subclass in an exhaustive when, so a new constant
 * needs a branch there.
 */
enum class OauthServiceProvider { SBER, ESIA, VK }

/** Where the provider's sign-in opens ([authorizeUrl]) and the [state] its answer must carry. */
sealed class OauthCodeParameters(val authorizeUrl: String, val state: String) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order matters, because createFromParcel reads the url first and then the state.
        dest.writeString(authorizeUrl)
        dest.writeString(state)
    }

    internal class Creator<T>(
        private val create: (String, String) -> T,
        private val array: (Int) -> Array<T?>
    ) : Parcelable.Creator<T> {
        /**
         * Both reads are non-null for parcels written by writeToParcel, since the constructors
         * take non-null strings.
         */
        override fun createFromParcel(source: Parcel) = create(source.readString()!!, source.readString()!!)
        override fun newArray(size: Int) = array(size)
    }
}

class SberOauthCodeParameters(authorizeUrl: String, state: String) : OauthCodeParameters(authorizeUrl, state) {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SberOauthCodeParameters> =
            Creator(::SberOauthCodeParameters) { arrayOfNulls(it) }
    }
}

class EsiaOauthCodeParameters(authorizeUrl: String, state: String) : OauthCodeParameters(authorizeUrl, state) {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<EsiaOauthCodeParameters> =
            Creator(::EsiaOauthCodeParameters) { arrayOfNulls(it) }
    }
}

class VkOauthCodeParameters(authorizeUrl: String, state: String) : OauthCodeParameters(authorizeUrl, state) {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<VkOauthCodeParameters> =
            Creator(::VkOauthCodeParameters) { arrayOfNulls(it) }
    }
}
