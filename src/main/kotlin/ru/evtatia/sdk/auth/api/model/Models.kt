package ru.evtatia.sdk.auth.api.model

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.ProcessType
import java.io.Serializable

/** A sign-in or registration process started with the service; it ends at [expireAt]. */
data class Process(val processId: String, val processType: ProcessType, val expireAt: OffsetDateTime)

/**
 * Serializable, so it can be put into a Bundle.
 */
data class Account(val uid: String, val login: String, val name: String) : Serializable

/** What the service refused; thrown by [ru.evtatia.sdk.auth.api.AuthApi]. */
sealed class Failure(message: String?) : Exception(message)

/** The request named parameters the service does not accept. */
class IllegalParametersFailure(val parameterNames: List<String>?, message: String?) : Failure(message)

/** The service refused the step with [error]; [message] is its text for the user. */
class FeatureFailure(val error: ApiError, message: String?) : Failure(message)

/**
 * Open, so specific errors can subclass it. code is the service's name for the error.
 */
open class ApiError(val code: String)

object ErrorAccountNotFound : ApiError("accountNotFound")

/** The account may try again at [until]. */
class ErrorTemporaryBlocked(val until: OffsetDateTime) : ApiError("temporaryBlocked")

/**
 * isProcessExpired matches ProcessExpired by type, not by code. A plain ApiError("processExpired")
 * does not count as expired.
 */
sealed class RegistrationProcessError(code: String) : ApiError(code) {
    object ProcessExpired : RegistrationProcessError("processExpired")
}

/** The service refused the step because the process's time is over: the screens offer to start again. */
val Failure.isProcessExpired get() = (this as? FeatureFailure)?.error is RegistrationProcessError.ProcessExpired

/** A confirmation code was sent: it has [codeLength] digits, and a new one may be asked for at [nextAvailableFrom]. */
data class CodeSent(val codeLength: Int, val nextAvailableFrom: OffsetDateTime)

/** A country the phone number may belong to: its name and calling code ("+7"). */
data class CountryCallingCode(val name: String, val callingCode: String) : Serializable
