/*
 * Reduces the phone-entry screen's actions: showing and choosing a country, checking the process's
 * expiry before sending the number, and turning the service's answer into effects. Sending sets
 * progress and runs the request in Next's block. The request comes back as CodeSent or Refused,
 * which clear progress and ask the screen to confirm the code or show the error.
 */
package ru.evtatia.sdk.auth.phone.enter

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.AuthApi
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.CodeSent
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.march.RuntimeViewModel.Next

/** Phone entry: the country's calling code and the number go to the service, which sends a code to it. */
object PhoneEnter {
    data class State(val country: CountryCallingCode?, val progress: Boolean = false)

    sealed interface Action {
        object ShowCountries : Action
        data class CheckExpiration(
            val processType: ProcessType,
            val processId: String,
            val expireAt: OffsetDateTime?,
            val number: String
        ) : Action
        /** No identification info is offered by this component: nothing happens. */
        object OpenIdentificationInfo : Action
        data class SelectCountry(val country: CountryCallingCode) : Action
        object CloseDialog : Action
        object RestartProcess : Action
        /**
         * The model type is written in full because, inside Action, the name CodeSent refers to
         * this class.
         */
        class CodeSent(val phone: String, val codeSent: ru.evtatia.sdk.auth.api.model.CodeSent) : Action
        class Refused(val failure: Failure) : Action
    }

    sealed interface Effect {
        class ShowCountries(val selectedCountry: CountryCallingCode?) : Effect
        object ShowExpireDialog : Effect
        class ShowError(val failure: Failure) : Effect
        class ShowPhoneConfirm(val phone: String, val codeSent: CodeSent) : Effect
        object RestartProcess : Effect
    }

    fun logic(api: AuthApi) =
        fun(state: State, action: Action): Next<State, Action, Effect> = when (action) {
            is Action.ShowCountries -> Next(state, listOf(Effect.ShowCountries(state.country)))
            is Action.SelectCountry -> Next(state.copy(country = action.country))
            is Action.OpenIdentificationInfo, is Action.CloseDialog -> Next(state)
            is Action.CheckExpiration -> when {
                // While a request is running, further confirms are ignored.
                state.progress -> Next(state)
                // A null expireAt skips the check. An expiry at or before now shows the dialog and
                // sends nothing; for example, expiring at 12:00 and confirmed at 12:00.
                action.expireAt?.let { !OffsetDateTime.now().isBefore(it) } == true ->
                    Next(state, listOf(Effect.ShowExpireDialog))
                else -> Next(state.copy(progress = true)) {
                    // The calling code plus only the digits typed: "+7" and "(912) 345-67-89" give
                    // "+79123456789". With no country, the prefix is just "+".
                    val phone = (state.country?.callingCode ?: "+") + action.number.filter { it.isDigit() }
                    try {
                        Action.CodeSent(phone, api.enterPhone(action.processId, phone))
                    } catch (failure: Failure) {
                        // Only Failure becomes Refused; any other exception leaves the block.
                        Action.Refused(failure)
                    }
                }
            }
            is Action.RestartProcess -> Next(state, listOf(Effect.RestartProcess))
            is Action.CodeSent ->
                Next(state.copy(progress = false), listOf(Effect.ShowPhoneConfirm(action.phone, action.codeSent)))
            is Action.Refused -> Next(state.copy(progress = false), listOf(Effect.ShowError(action.failure)))
        }
}
