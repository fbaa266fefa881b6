/*
 * Wires a payment session's object graph by hand. The constructor takes the application component,
 * per-feature dependency objects and the checkout parameters. Its property initializers then build
 * module objects in declaration order, and each later one consumes providers built earlier. Most
 * providers are wrapped in DoubleCheck, so each yields one memoized value per PaymentComponent.
 * Several of them, such as the user-auth repository, the payment-auth repository, the contract
 * module and the user-auth gateway, are passed to more than one feature graph, so those graphs
 * share that value. The resulting feature factories are exposed as fields and gathered under
 * string keys by createViewModelFactory, which can only run once construction has finished.
 */
package ru.evtatia.sdk.kassa.payments.di.component

import androidx.lifecycle.ViewModelKeyedFactory
import androidx.lifecycle.ViewModelProvider
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.UiParameters
import ru.evtatia.sdk.kassa.payments.contract.ContractRouterDependencies
import ru.evtatia.sdk.kassa.payments.contract.ContractRouterFactory
import ru.evtatia.sdk.kassa.payments.contract.di.ContractComponent
import ru.evtatia.sdk.kassa.payments.contract.di.ContractGatewayModule
import ru.evtatia.sdk.kassa.payments.contract.di.ContractInteractorModule
import ru.evtatia.sdk.kassa.payments.contract.di.ContractModule
import ru.evtatia.sdk.kassa.payments.contract.di.ContractRepositoryModule
import ru.evtatia.sdk.kassa.payments.di.PaymentDependencies
import ru.evtatia.sdk.kassa.payments.di.PaymentFlowComponent
import ru.evtatia.sdk.kassa.payments.di.module.ApiGatewayModule
import ru.evtatia.sdk.kassa.payments.di.module.ServiceModule
import ru.evtatia.sdk.kassa.payments.di.module.ActivityModule
import ru.evtatia.sdk.kassa.payments.di.module.ConfigModule
import ru.evtatia.sdk.kassa.payments.di.module.ContextModule
import ru.evtatia.sdk.kassa.payments.di.module.GatewayModule
import ru.evtatia.sdk.kassa.payments.di.module.PaymentParamsModule
import ru.evtatia.sdk.kassa.payments.di.module.PaymentRepositoryModule
import ru.evtatia.sdk.kassa.payments.di.module.ProfileModule
import ru.evtatia.sdk.kassa.payments.di.module.RepositoryModule
import ru.evtatia.sdk.kassa.payments.di.module.TokenizeModule
import ru.evtatia.sdk.kassa.payments.di.module.UnbindModule
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthApiModule
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthDependencies
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthGatewayModule
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthInteractorModule
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthMethodsModule
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthRepositoryModule
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthStoreModule
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthViewModelFactory
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthViewModelModule
import ru.evtatia.sdk.kassa.payments.tokenize.di.TokenizeComponent
import ru.evtatia.sdk.kassa.payments.tokenize.di.TokenizeDependencies
import ru.evtatia.sdk.kassa.payments.tokenize.di.TokenizeInteractorModule
import ru.evtatia.sdk.kassa.payments.unbind.di.UnbindCardFactory
import ru.evtatia.sdk.kassa.payments.unbind.di.UnbindComponent
import ru.evtatia.sdk.kassa.payments.unbind.di.UnbindRepositoryModule
import ru.evtatia.sdk.kassa.payments.unbind.di.UnbindStoreModule
import ru.evtatia.sdk.kassa.payments.userAuth.di.UserAuthApiModule
import ru.evtatia.sdk.kassa.payments.userAuth.di.UserAuthDependencies
import ru.evtatia.sdk.kassa.payments.userAuth.di.UserAuthGatewayModule
import ru.evtatia.sdk.kassa.payments.userAuth.di.UserAuthInteractorModule
import ru.evtatia.sdk.kassa.payments.userAuth.di.UserAuthModule
import ru.evtatia.sdk.kassa.payments.userAuth.di.UserAuthRepositoryModule
import ru.evtatia.sdk.kassa.payments.userAuth.di.UserAuthStoreModule
import ru.evtatia.sdk.kassa.payments.userAuth.di.UserAuthViewModelFactory

/**
 * All wiring happens in the constructor: property initializers run top to bottom, so each provider
 * can only take providers declared above it. Module objects are created eagerly here, while values
 * behind DoubleCheck are built on their first get() and then reused. They are therefore shared
 * within one PaymentComponent but never between two instances. Constructor parameters other than
 * the three stored below are used only inside initializers.
 */
internal class PaymentComponent(
    applicationComponent: ApplicationComponent,
    tokenizeDependencies: TokenizeDependencies,
    activityModule: ActivityModule,
    contractComponent: ContractComponent,
    gatewayModule: GatewayModule,
    configModule: ConfigModule,
    repositoryModule: RepositoryModule,
    userAuthDependencies: UserAuthDependencies,
    paymentAuthDependencies: PaymentAuthDependencies,
    unbindComponent: UnbindComponent,
    paymentParamsModule: PaymentParamsModule,
    paymentParameters: PaymentParameters,
    uiParameters: UiParameters,
) {
    /**
     * The three constructor values kept as properties; parentComponent is the same
     * applicationComponent object whose providers feed every initializer below.
     */
    val parentComponent = applicationComponent
    val uiParameters = uiParameters
    val paymentParameters = paymentParameters

    // UserAuth Component
    val userAuthRepositoryModuleProvider = DoubleCheck.provider(UserAuthRepositoryModule(
        userAuthDependencies,
        applicationComponent.contextFactory,
        applicationComponent.storeProvider
    ))
    /**
     * Takes the same userAuthRepositoryModuleProvider instance declared above, so this gateway and
     * later consumers such as ContractRepositoryModule and TokenizeInteractorModule share one
     * memoized repository.
     */
    val userAuthGatewayProvider = DoubleCheck.provider(UserAuthGatewayModule(
        userAuthDependencies,
        applicationComponent.repositoryProvider,
        userAuthRepositoryModuleProvider
    ))

    // Payment Module
    val paymentParametersFactory: Factory<PaymentParameters> = InstanceFactory.create(paymentParameters)
    /**
     * Memoized repository built from the constructor's repositoryModule, the parameters factory
     * and application providers; apiGatewayModule is its only consumer in this class.
     */
    val paymentRepositoryModuleProvider = DoubleCheck.provider(PaymentRepositoryModule(
        repositoryModule,
        applicationComponent.configFactory,
        paymentParametersFactory,
        applicationComponent.contextFactory,
        applicationComponent.paymentOptionsProvider,
        applicationComponent.serviceProvider,
        applicationComponent.apiProvider
    ))
    /**
     * Used only by apiGatewayModule below; it is private so other graphs cannot reach it directly.
     */
    private val serviceModuleProvider = DoubleCheck.provider(ServiceModule(
        gatewayModule,
        applicationComponent.apiProvider,
        applicationComponent.contextFactory
    ))
    /**
     * Not wrapped in DoubleCheck, so this one object is created eagerly and handed as-is to both
     * paymentDependencies and moneyAuthViewModelFactory; any caching inside it is its own. It
     * reads paymentRepositoryModuleProvider and serviceModuleProvider, so both must stay declared
     * above.
     */
    val apiGatewayModule: ApiGatewayModule = ApiGatewayModule(
        configModule,
        paymentParametersFactory,
        paymentRepositoryModuleProvider,
        applicationComponent.sessionProvider,
        serviceModuleProvider,
        applicationComponent.repositoryProvider,
        applicationComponent.userProvider,
        applicationComponent.settingsProvider
    )

    // UserAuth Component
    val userAuthModuleProvider = DoubleCheck.provider(UserAuthModule(userAuthDependencies))

    // Contract Component
    val paymentAuthRepositoryModuleProvider = DoubleCheck.provider(PaymentAuthRepositoryModule(
        paymentAuthDependencies,
        applicationComponent.contextFactory,
        applicationComponent.storeProvider
    ))
    /**
     * Depends on paymentAuthRepositoryModuleProvider, so that provider must stay declared above
     * it.
     */
    private val contractInteractorModuleProvider = DoubleCheck.provider(ContractInteractorModule(
        contractComponent,
        applicationComponent.configFactory,
        applicationComponent.timeProvider,
        applicationComponent.repositoryProvider,
        applicationComponent.storeProvider,
        paymentAuthRepositoryModuleProvider,
        applicationComponent.appProvider,
        paymentParametersFactory,
        applicationComponent.resourcesProvider,
        applicationComponent.transactionProvider,
        applicationComponent.tokenProvider,
        applicationComponent.moneyProvider,
        applicationComponent.userProvider
    ))
    /**
     * Wraps the private interactor provider; this one memoized ContractModule value is passed to
     * both paymentDependencies and ContractRouterDependencies, so the payment flow and the
     * contract router see the same instance.
     */
    val contractModuleProvider = DoubleCheck.provider(ContractModule(
        contractComponent,
        contractInteractorModuleProvider
    ))

    // Tokenize Component
    val contextModuleProvider = DoubleCheck.provider(ContextModule(
        activityModule,
        applicationComponent.configFactory,
        paymentParametersFactory
    ))

    // Unbind Component
    val unbindRepositoryModuleProvider = DoubleCheck.provider(UnbindRepositoryModule(
        unbindComponent,
        applicationComponent.contextFactory,
        applicationComponent.apiProvider
    ))
    /**
     * Plain object, built eagerly and used only by paymentDependencies. Its repository provider is
     * also read later by unbindStoreProvider, so the unbind card screen and the payment flow share
     * one memoized unbind repository.
     */
    private val unbindModule = UnbindModule(configModule, unbindRepositoryModuleProvider, applicationComponent.userProvider)

    /**
     * Plain object whose only consumer is paymentDependencies.
     */
    private val profileModule = ProfileModule(configModule, applicationComponent.serviceProvider)

    /**
     * Bundles the flow's inputs, mixing memoized providers with the plain unbindModule,
     * profileModule and apiGatewayModule objects. Every argument is declared above, and this
     * object must exist before PaymentFlowComponent is built from it in the next statement.
     */
    private val paymentDependencies = PaymentDependencies(
        apiGatewayModule,
        paymentParametersFactory,
        applicationComponent.uiProvider,
        userAuthGatewayProvider,
        userAuthModuleProvider,
        contractModuleProvider,
        contextModuleProvider,
        unbindModule,
        applicationComponent.settingsProvider,
        profileModule,
        applicationComponent.serviceProvider,
        applicationComponent.configFactory
    )

    // PaymentFlow Component
    val paymentFlowComponentFactory: Factory<PaymentFlowComponent> = InstanceFactory.create(PaymentFlowComponent(paymentDependencies))

    // UserAuth ViewModel Module
    private val userAuthStoreProvider = DoubleCheck.provider(UserAuthStoreModule(
        userAuthDependencies,
        applicationComponent.configFactory,
        applicationComponent.timeProvider
    ))
    /**
     * Reads userAuthStoreProvider, declared just above under the view-model heading, and the same
     * userAuthRepositoryModuleProvider the user-auth gateway uses. Its only consumer is the router
     * dependencies in the next statement, so store, repository and router form a chain that must
     * keep this order.
     */
    private val contractRepositoryModuleProvider = DoubleCheck.provider(ContractRepositoryModule(
        contractComponent,
        applicationComponent.userProvider,
        userAuthRepositoryModuleProvider,
        userAuthStoreProvider,
        applicationComponent.storeProvider
    ))
    /**
     * One ContractRouterFactory, built eagerly and wrapped so each get() returns that same object.
     * It reuses contractModuleProvider, userAuthGatewayProvider and contextModuleProvider, the
     * same memoized providers handed to paymentDependencies.
     */
    val contractRouterFactory: Factory<ContractRouterFactory> = InstanceFactory.create(ContractRouterFactory(ContractRouterDependencies(
        applicationComponent.configFactory,
        contractRepositoryModuleProvider,
        paymentParametersFactory,
        contractModuleProvider,
        applicationComponent.uiProvider,
        userAuthGatewayProvider,
        contextModuleProvider,
        applicationComponent.userProvider,
        applicationComponent.storeProvider,
        userAuthModuleProvider,
        applicationComponent.settingsProvider,
        applicationComponent.serviceProvider
    )))
    /**
     * Its only consumer is the tokenize interactor below.
     */
    private val contractGatewayModuleProvider = DoubleCheck.provider(ContractGatewayModule(
        contractComponent,
        applicationComponent.contextFactory,
        paymentParametersFactory,
        applicationComponent.httpProvider,
        applicationComponent.apiProvider,
        paymentAuthRepositoryModuleProvider,
        applicationComponent.appProvider
    ))


    /**
     * Needs contractGatewayModuleProvider, paymentAuthRepositoryModuleProvider and
     * userAuthRepositoryModuleProvider, all declared above, to be non-null at this point.
     */
    val tokenizeInteractor = DoubleCheck.provider(TokenizeInteractorModule(
        tokenizeDependencies,
        applicationComponent.userProvider,
        contractGatewayModuleProvider,
        userAuthRepositoryModuleProvider,
        paymentAuthRepositoryModuleProvider
    ))

    /**
     * It feeds only tokenizeViewModelFactory.
     */
    val tokenizeModuleProvider = DoubleCheck.provider(TokenizeModule(
        paymentParamsModule,
        applicationComponent.uiProvider,
        userAuthGatewayProvider,
        userAuthModuleProvider
    ))

    /**
     * Registered under the TOKENIZE key in createViewModelFactory. Here uiParameters is wrapped in
     * a fresh InstanceFactory rather than a field, and this is its only use as a provider;
     * tokenizeInteractor and tokenizeModuleProvider must be declared above this line.
     */
    val tokenizeViewModelFactory : TokenizeComponent = TokenizeComponent(
        tokenizeDependencies,
        tokenizeInteractor,
        applicationComponent.uiProvider,
        tokenizeModuleProvider,
        paymentParametersFactory,
        InstanceFactory.create(uiParameters),
        applicationComponent.storeProvider,
        userAuthGatewayProvider,
        userAuthModuleProvider
    )

    // UserAuth ViewModel Module
    private val userAuthApiProvider = DoubleCheck.provider(UserAuthApiModule(
        userAuthDependencies,
        applicationComponent.configFactory,
        paymentParametersFactory,
        applicationComponent.timeProvider
    ))
    /**
     * Chains onto userAuthApiProvider, whose only consumer is this line. moneyAuthViewModelFactory
     * is in turn the only reader of this provider, so the API module, the interactor and the
     * MoneyAuth entry form one chain.
     */
    private val userAuthInteractorModuleProvider = DoubleCheck.provider(UserAuthInteractorModule(userAuthDependencies, userAuthApiProvider))
    /**
     * Receives the shared apiGatewayModule instance rather than a new ApiGatewayModule.
     */
    val moneyAuthViewModelFactory : UserAuthViewModelFactory = UserAuthViewModelFactory(
        userAuthDependencies,
        applicationComponent.uiProvider,
        paymentParametersFactory,
        applicationComponent.appProvider,
        applicationComponent.repositoryProvider,
        applicationComponent.storeProvider,
        apiGatewayModule,
        userAuthInteractorModuleProvider,
        applicationComponent.userProvider
    )

    // PaymentAuth Module
    private val paymentAuthApiProvider = DoubleCheck.provider(PaymentAuthApiModule(
        paymentAuthDependencies,
        applicationComponent.timeProvider,
        applicationComponent.retrofitProvider,
        applicationComponent.authApiProvider
    ))
    /**
     * One memoized store shared by the gateway and interactor providers below, both of which take
     * it; it wraps paymentAuthApiProvider, its only consumer.
     */
    val paymentAuthStoreProvider = DoubleCheck.provider(PaymentAuthStoreModule(
        paymentAuthDependencies,
        applicationComponent.httpProvider,
        applicationComponent.appProvider,
        paymentAuthApiProvider
    ))
    /**
     * Feeds only paymentAuthModuleProvider, the first of the two branches that meet in
     * paymentAuthViewModelFactory.
     */
    val paymentAuthGatewayModuleProvider = DoubleCheck.provider(PaymentAuthGatewayModule(
        paymentAuthDependencies,
        applicationComponent.contextFactory,
        paymentAuthStoreProvider
    ))
    /**
     * Depends on paymentAuthGatewayModuleProvider, which must be declared first.
     */
    val paymentAuthModuleProvider = DoubleCheck.provider(PaymentAuthViewModelModule(paymentAuthDependencies, paymentAuthGatewayModuleProvider))
    /**
     * Second branch over the same store: its only consumer is paymentAuthMethodsProvider.
     */
    val paymentAuthInteractorModuleProvider = DoubleCheck.provider(PaymentAuthInteractorModule(
        paymentAuthDependencies,
        applicationComponent.contextFactory,
        paymentAuthStoreProvider
    ))
    /**
     * Mixes a provider local to this chain with paymentAuthRepositoryModuleProvider, the instance
     * the contract and tokenize graphs also use.
     */
    val paymentAuthMethodsProvider = DoubleCheck.provider(PaymentAuthMethodsModule(
        paymentAuthDependencies,
        paymentAuthInteractorModuleProvider,
        applicationComponent.repositoryProvider,
        paymentAuthRepositoryModuleProvider,
        applicationComponent.paymentOptionsProvider
    ))
    /**
     * Joins the view-model branch and the methods branch and is registered under the PAYMENT_AUTH
     * key; both providers must be declared above.
     */
    val paymentAuthViewModelFactory : PaymentAuthViewModelFactory = PaymentAuthViewModelFactory(
        paymentAuthDependencies,
        paymentAuthModuleProvider,
        paymentAuthMethodsProvider,
        applicationComponent.uiProvider
    )

    // Unbind Component
    val unbindStoreProvider = DoubleCheck.provider(UnbindStoreModule(
        unbindComponent,
        unbindRepositoryModuleProvider,
        applicationComponent.userProvider
    ))
    /**
     * Registered under UNBIND_CARD. Its store wraps unbindRepositoryModuleProvider, the same
     * provider that backs unbindModule, so both share one repository value.
     */
    val unbindCardViewModelFactory: UnbindCardFactory = UnbindCardFactory(unbindComponent, applicationComponent.uiProvider, unbindStoreProvider)

    /**
     * Builds a new keyed factory on each call, but every call maps the same four field instances,
     * so values memoized in this component are shared across those factories. Being a method, it
     * runs only after all property initializers have finished. The keys are plain strings in mixed
     * casing styles, so each must be matched exactly as written.
     */
    fun createViewModelFactory(): ViewModelProvider.Factory = ViewModelKeyedFactory(
        mapOf(
            "TOKENIZE" to tokenizeViewModelFactory,
            "MoneyAuth" to moneyAuthViewModelFactory,
            "PAYMENT_AUTH" to paymentAuthViewModelFactory,
            "UNBIND_CARD" to unbindCardViewModelFactory,
        )
    )

}
