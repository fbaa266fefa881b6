/*
 * Picks a new metrics object on each call from two live checks: a guest user always gets guest
 * metrics, and other users get payment-auth metrics only when auth is both required and enabled.
 */
package ru.evtatia.sdk.kassa.payments.metrics

import ru.evtatia.sdk.kassa.payments.model.UserState
import ru.evtatia.sdk.kassa.payments.payment.CurrentUserRepository
import ru.evtatia.sdk.kassa.payments.payment.PaymentAuthRequiredGateway

/**
 * Chooses the [PaymentMetrics] strategy for the current user and payment auth state.
 */
internal class PaymentMetricsSelector(
    private val currentUserRepository: CurrentUserRepository,
    private val paymentAuthRequiredGateway: PaymentAuthRequiredGateway
) : () -> PaymentMetrics {

    override fun invoke(): PaymentMetrics {
        return when {
            currentUserRepository.userState() == UserState.GUEST -> GuestPaymentMetrics()
            // Checked only for non-guest users; if either call returns false, the default metrics
            // apply.
            paymentAuthRequiredGateway.isAuthRequired() && paymentAuthRequiredGateway.isAuthEnabled() -> PaymentAuthMetrics()
            else -> DefaultPaymentMetrics()
        }
    }
}
