/*
 * Wires the app's dependency graph: Builder takes the application, the constructor stores a new
 * AppModule and runs initialize() once, and inject(BaseApplication) gives the app a dispatcher
 * over a class-keyed map of 86 activity and fragment injector factories. Each activity injection
 * then builds its own fragment dispatcher over that map, and fragments receive a ViewModelFactory
 * over 44 view model providers. Providers wrapped in DoubleCheck build their object on the first
 * get() and return it afterwards; the others are not cached here. SwitchingProvider builds
 * bindings by id and reads other provider fields only when asked, while factory-made providers
 * capture their inputs when initialize() assigns them.
 */
package app.common.buses.base.inject;

import android.app.Activity;
import android.content.Context;
import android.location.Geocoder;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import app.account.AccountRepository;
import app.account.AccountStatusUseCaseImpl;
import app.account.ActivateAccountUseCase;
import app.account.ChangeAccountInfoUseCase;
import app.account.ConfirmEmailChangeUseCase;
import app.account.ForgottenPasswordUseCase;
import app.account.LoginUseCase;
import app.account.MarketingPreferencesUseCase;
import app.account.ResendActivationUseCase;
import app.account.SessionUseCaseImpl;
import app.account.SignUpUseCase;
import app.account.SupportDetailsUseCase;
import app.address.AddressRepository;
import app.cart.CartApi;
import app.cart2.CartDatabaseMapper;
import app.cart2.CartMapper;
import app.cart2.CartRepository;
import app.checkout.CheckoutApi;
import app.common.core.AesGcmCrypto;
import app.common.domain.payment.PaymentMethodsUseCases;
import app.core.data.favorites.EditFavoritesUseCase;
import app.core.domain.favorites.ObserveFavoritesUseCase;
import app.core.domain.recent.EditRecentJourneysUseCase;
import app.core.domain.recent.ObserveRecentSearchesUseCase;
import app.core.domain.search.SearchUseCase;
import app.customer.CustomerApi;
import app.data.network.FetchUrlApi;
import app.di.AnalyticsFactory;
import app.di.ApiProviders;
import app.di.BusRepositoryFactory;
import app.di.ClientFactory;
import app.di.ConfigFactory;
import app.di.ContactUsFactory;
import app.di.DatabaseFactory;
import app.di.ForgottenPasswordFactory;
import app.di.GatewayFactory;
import app.di.InitRepositoryFactory;
import app.di.InitStreamFactory;
import app.di.JourneyDataFactory;
import app.di.JourneyRepositoryFactory;
import app.di.LoginRepositoryFactory;
import app.di.RetrofitFactory;
import app.di.SettingsFactory;
import app.di.StopListFactory;
import app.di.StopRepositoryFactory;
import app.di.StorageFactory;
import app.di.TicketRepositoryFactory;
import app.di.TicketServiceFactory;
import app.di.UserRepositoryFactory;
import app.di.UserServiceFactory;
import app.di.WalletRepositoryFactory;
import app.init.InitDataMapper;
import app.init.InitLoader;
import app.init.InitRepository;
import app.inject.AppComponentProvider;
import app.inject.activity.AboutAppActivitySubcomponent;
import app.inject.activity.ActivateAccountActivitySubcomponent;
import app.inject.activity.AddNameActivitySubcomponent;
import app.inject.activity.AddPaymentMethodActivitySubcomponent;
import app.inject.activity.AgeInfoActivitySubcomponent;
import app.inject.activity.AllowLocationActivitySubcomponent;
import app.inject.activity.CartActivitySubcomponent;
import app.inject.activity.ChangeEmailActivitySubcomponent;
import app.inject.activity.ChangeNameActivitySubcomponent;
import app.inject.activity.ChangePasswordActivitySubcomponent;
import app.inject.activity.ChooseLocationActivitySubcomponent;
import app.inject.activity.ChoosePasswordActivitySubcomponent;
import app.inject.activity.ContactUsActivitySubcomponent;
import app.inject.activity.EditPaymentMethodsActivitySubcomponent;
import app.inject.activity.EngineeringModeActivitySubcomponent;
import app.inject.activity.FirstSigninActivitySubcomponent;
import app.inject.activity.ForgottenPasswordActivitySubcomponent;
import app.inject.activity.GiftTicketActivitySubcomponent;
import app.inject.activity.JourneyPreviewActivitySubcomponent;
import app.inject.activity.LicenseActivitySubcomponent;
import app.inject.activity.MyAccountActivitySubcomponent;
import app.inject.activity.MyPlacesActivitySubcomponent;
import app.inject.activity.MyPlacesDetailActivitySubcomponent;
import app.inject.activity.NavigationActivitySubcomponent;
import app.inject.activity.OnboardingActivitySubcomponent;
import app.inject.activity.OpCoLicensesActivitySubcomponent;
import app.inject.activity.PromotionsInfoActivitySubcomponent;
import app.inject.activity.RouteOptionsActivitySubcomponent;
import app.inject.activity.SearchActivitySubcomponent;
import app.inject.activity.SelectRouteActivitySubcomponent;
import app.inject.activity.SelectZoneActivitySubcomponent;
import app.inject.activity.SigninActivitySubcomponent;
import app.inject.activity.SplashActivitySubcomponent;
import app.inject.activity.StopDetailsActivitySubcomponent;
import app.inject.activity.TermsAndConditionsActivitySubcomponent;
import app.inject.activity.TermsAndConditionsTextActivitySubcomponent;
import app.inject.activity.TicketActivationActivitySubcomponent;
import app.inject.activity.TicketCategoriesActivitySubcomponent;
import app.inject.activity.TicketInfoActivitySubcomponent;
import app.inject.activity.TicketsProductsActivitySubcomponent;
import app.inject.activity.TravelInfoActivitySubcomponent;
import app.inject.activity.VisaCheckoutActivitySubcomponent;
import app.inject.activity.WhatsNewActivitySubcomponent;
import app.inject.activity.ZoneOptionsActivitySubcomponent;
import app.inject.activity.ZoneOptionsInfoActivitySubcomponent;
import app.inject.map.AddressGeocoder;
import app.inject.map.MapRepository;
import app.inject.map.SvgRepository;
import app.inject.provide.AppComponent;
import app.inject.provide.ApplicationContextHolder;
import app.inject.provide.ContextFactory;
import app.inject.provide.DomainCommonFactory;
import app.inject.provide.DomainServiceFactory;
import app.inject.provide.FusedLocationClientFactory;
import app.inject.provide.GeocoderFactory;
import app.inject.provide.PlacesClientFactory;
import app.inject.provide.PreferencesFactory;
import app.inject.provide.ProfileRepositoryFactory;
import app.inject.provide.RepositoryFactory;
import app.inject.viewmodel.ViewModelFactory;
import app.journey.JourneyPlannerMapper;
import app.journey.JourneyRepository;
import app.journey.JourneyUseCase;
import app.payment.PaymentMethodsApi;
import app.places.cache.AddressDatabase;
import app.shared.data.checkout.CheckoutRepository;
import app.shared.data.payment.PaymentMethodsRepository;
import app.stop.repository.StopDatabaseMapper;
import app.stop.repository.StopDepartureEntityMapper;
import app.stop.repository.StopRepository;
import app.ticket.zonemap.observe.TicketZoneObservables;
import app.tickets.repo.CategoryMapper;
import app.tickets.repo.GetFilteredTicketsUseCase;
import app.tickets.repo.GroupingMapper;
import app.tickets.repo.PassengerTypeMapper;
import app.tickets.repo.ProductMapper;
import app.tickets.repo.TicketRepository;
import app.tickets.repo.TicketWithProductMapper;
import app.transit.shared.persistence.local.source.Database;
import app.util2.BuildVariant;
import app.util2.EnvironmentSettings;
import app.util2.EnvironmentStore;
import app.wallet.ticket.WalletTicketManager;
import com.fentarix.buses.cart.CartActivity;
import com.fentarix.buses.cart.CartFragment;
import com.fentarix.buses.cart.CartViewModel;
import com.fentarix.buses.cart.checkout.GooglePayCheckoutUseCase;
import com.fentarix.buses.cart.checkout.PayUseCase;
import com.fentarix.buses.common.base.BaseApplication;
import com.fentarix.buses.common.base.BaseViewModel;
import com.fentarix.buses.common.base.BaseViewModelInjector;
import com.fentarix.buses.common.util.CommonHeadersInterceptor;
import com.fentarix.buses.common.util.KmlStyleConverter;
import com.fentarix.buses.common.util.LocationProvider;
import com.fentarix.buses.common.util.LogoutOnUnauthorizedInterceptor;
import com.fentarix.buses.giftticket.GiftTicketActivity;
import com.fentarix.buses.giftticket.RecipientMapper;
import com.fentarix.buses.giftticket.addgiftrecipient.AddGiftRecipientFragment;
import com.fentarix.buses.giftticket.addgiftrecipient.AddGiftRecipientViewModel;
import com.fentarix.buses.giftticket.confirmgiftrecipient.ConfirmGiftRecipientFragment;
import com.fentarix.buses.giftticket.confirmgiftrecipient.ConfirmGiftRecipientViewModel;
import com.fentarix.buses.journeyplanner.JourneyPlannerFragment;
import com.fentarix.buses.journeyplanner.MapViewModel;
import com.fentarix.buses.journeyplanner.bottomsheet.BottomSheetBuilder;
import com.fentarix.buses.journeyplanner.chooselocation.ChooseLocationActivity;
import com.fentarix.buses.journeyplanner.selectroute.SelectRouteActivity;
import com.fentarix.buses.journeyplanner.selectroute.SelectRouteFragment;
import com.fentarix.buses.journeyplanner.selectroute.SelectRouteViewModel;
import com.fentarix.buses.journeyplanner.selectroute.routeoptions.RouteOptionsActivity;
import com.fentarix.buses.journeyplanner.selectroute.routeoptions.RouteOptionsFragment;
import com.fentarix.buses.journeyplanner.selectroute.routeoptions.RouteOptionsViewModel;
import com.fentarix.buses.journeyplanner.selectroute.search.SearchActivity;
import com.fentarix.buses.journeyplanner.selectroute.search.SearchFragment;
import com.fentarix.buses.journeyplanner.selectroute.search.SearchViewModel;
import com.fentarix.buses.journeyplanner.stopdetails.StopDetailsActivity;
import com.fentarix.buses.journeyplanner.stopdetails.StopDetailsFragment;
import com.fentarix.buses.journeyplanner.stopdetails.StopDetailsViewModel;
import com.fentarix.buses.navigation.NavigationActivity;
import com.fentarix.buses.navigation.NavigationViewModel;
import com.fentarix.buses.onboarding.OnboardingActivity;
import com.fentarix.buses.onboarding.OnboardingViewModel;
import com.fentarix.buses.paymentmethods.addpaymentmethod.AddPaymentMethodActivity;
import com.fentarix.buses.paymentmethods.addpaymentmethod.AddPaymentMethodFragment;
import com.fentarix.buses.paymentmethods.addpaymentmethod.AddPaymentMethodViewModel;
import com.fentarix.buses.paymentmethods.addpaymentmethod.addcard.BillingAddressFragment;
import com.fentarix.buses.paymentmethods.addpaymentmethod.addcard.CardDetailsFragment;
import com.fentarix.buses.paymentmethods.addpaymentmethod.addcard.CardDetailsViewModel;
import com.fentarix.buses.paymentmethods.addpaymentmethod.visacheckout.VisaCheckoutActivity;
import com.fentarix.buses.paymentmethods.editpaymentmethods.EditPaymentMethodsActivity;
import com.fentarix.buses.paymentmethods.editpaymentmethods.EditPaymentMethodsViewModel;
import com.fentarix.buses.paymentmethods.editpaymentmethods.PaymentMethodsFragment;
import com.fentarix.buses.profile.ProfileFragment;
import com.fentarix.buses.profile.ProfileSubcomponent;
import com.fentarix.buses.profile.ProfileViewModel;
import com.fentarix.buses.profile.ProfileViewModel_Factory;
import com.fentarix.buses.profile.about.AboutAppActivity;
import com.fentarix.buses.profile.about.AboutAppFragment;
import com.fentarix.buses.profile.about.AboutAppSubcomponent;
import com.fentarix.buses.profile.about.AboutAppViewModel;
import com.fentarix.buses.profile.about.AboutAppViewModel_Factory;
import com.fentarix.buses.profile.contactus.ContactUsActivity;
import com.fentarix.buses.profile.contactus.ContactUsFragment;
import com.fentarix.buses.profile.contactus.ContactUsSubcomponent;
import com.fentarix.buses.profile.contactus.ContactUsViewModel;
import com.fentarix.buses.profile.contactus.ContactUsViewModel_Factory;
import com.fentarix.buses.profile.engineeringmode.EngineeringModeActivity;
import com.fentarix.buses.profile.engineeringmode.EngineeringModeFragment;
import com.fentarix.buses.profile.engineeringmode.EngineeringModeSubcomponent;
import com.fentarix.buses.profile.engineeringmode.EngineeringModeViewModel;
import com.fentarix.buses.profile.engineeringmode.EngineeringModeViewModel_Factory;
import com.fentarix.buses.profile.license.LicenseActivity;
import com.fentarix.buses.profile.license.OpCoLicensesActivity;
import com.fentarix.buses.profile.license.OpCoLicensesActivity_MembersInjector;
import com.fentarix.buses.profile.myaccount.MyAccountActivity;
import com.fentarix.buses.profile.myaccount.MyAccountFragment;
import com.fentarix.buses.profile.myaccount.MyAccountSubcomponent;
import com.fentarix.buses.profile.myaccount.MyAccountViewModel;
import com.fentarix.buses.profile.myaccount.MyAccountViewModel_Factory;
import com.fentarix.buses.profile.myaccount.changeemail.ChangeEmailActivity;
import com.fentarix.buses.profile.myaccount.changeemail.ChangeEmailFragment;
import com.fentarix.buses.profile.myaccount.changeemail.ChangeEmailSubcomponent;
import com.fentarix.buses.profile.myaccount.changeemail.ChangeEmailViewModel;
import com.fentarix.buses.profile.myaccount.changeemail.ChangeEmailViewModel_Factory;
import com.fentarix.buses.profile.myaccount.changeemail.ConfirmEmailFragment;
import com.fentarix.buses.profile.myaccount.changeemail.ConfirmEmailSubcomponent;
import com.fentarix.buses.profile.myaccount.changeemail.ConfirmEmailViewModel;
import com.fentarix.buses.profile.myaccount.changeemail.ConfirmEmailViewModel_Factory;
import com.fentarix.buses.profile.myaccount.changename.ChangeNameActivity;
import com.fentarix.buses.profile.myaccount.changename.ChangeNameFragment;
import com.fentarix.buses.profile.myaccount.changename.ChangeNameViewModel;
import com.fentarix.buses.profile.myaccount.changepassword.ChangePasswordActivity;
import com.fentarix.buses.profile.myaccount.changepassword.ChangePasswordViewModel;
import com.fentarix.buses.profile.myaccount.infoactivities.AgeInfoActivity;
import com.fentarix.buses.profile.myaccount.infoactivities.PromotionsInfoActivity;
import com.fentarix.buses.profile.myaccount.infoactivities.TravelInfoActivity;
import com.fentarix.buses.profile.myplaces.MyPlacesActivity;
import com.fentarix.buses.profile.myplaces.myplacesdetail.MyPlacesDetailActivity;
import com.fentarix.buses.signin.accesslocation.AllowLocationActivity;
import com.fentarix.buses.signin.firstsignin.FirstSigninActivity;
import com.fentarix.buses.signin.login.CreateAccountFragment;
import com.fentarix.buses.signin.login.CreateAccountViewModel;
import com.fentarix.buses.signin.login.LoginFragment;
import com.fentarix.buses.signin.login.LoginViewModel;
import com.fentarix.buses.signin.login.SigninActivity;
import com.fentarix.buses.signin.login.activateaccount.ActivateAccountActivity;
import com.fentarix.buses.signin.login.activateaccount.ActivateAccountFragment;
import com.fentarix.buses.signin.login.activateaccount.ActivateAccountSubcomponent;
import com.fentarix.buses.signin.login.activateaccount.ActivateAccountViewModel;
import com.fentarix.buses.signin.login.activateaccount.ActivateAccountViewModelFactory;
import com.fentarix.buses.signin.login.addname.AddNameActivity;
import com.fentarix.buses.signin.login.addname.AddNameFragment;
import com.fentarix.buses.signin.login.addname.AddNameSubcomponent;
import com.fentarix.buses.signin.login.addname.AddNameViewModel;
import com.fentarix.buses.signin.login.addname.AddNameViewModelFactory;
import com.fentarix.buses.signin.login.choosepassword.ChoosePasswordActivity;
import com.fentarix.buses.signin.login.choosepassword.ChoosePasswordFragment;
import com.fentarix.buses.signin.login.choosepassword.ChoosePasswordSubcomponent;
import com.fentarix.buses.signin.login.choosepassword.ChoosePasswordViewModel;
import com.fentarix.buses.signin.login.choosepassword.ChoosePasswordViewModelFactory;
import com.fentarix.buses.signin.login.forgottenpassword.ForgottenPasswordActivity;
import com.fentarix.buses.signin.login.forgottenpassword.ForgottenPasswordConfirmFragment;
import com.fentarix.buses.signin.login.forgottenpassword.ForgottenPasswordConfirmSubcomponent;
import com.fentarix.buses.signin.login.forgottenpassword.ForgottenPasswordFragment;
import com.fentarix.buses.signin.login.forgottenpassword.ForgottenPasswordStepSubcomponent;
import com.fentarix.buses.signin.login.forgottenpassword.ForgottenPasswordStepViewModel;
import com.fentarix.buses.signin.login.forgottenpassword.ForgottenPasswordSubcomponent;
import com.fentarix.buses.signin.login.forgottenpassword.ForgottenPasswordViewModel;
import com.fentarix.buses.signin.login.forgottenpassword.ForgottenPasswordViewModelFactory;
import com.fentarix.buses.signin.login.termsandconditions.TermsAndConditionsActivity;
import com.fentarix.buses.signin.login.termsandconditions.TermsAndConditionsFragment;
import com.fentarix.buses.signin.login.termsandconditions.TermsAndConditionsSubcomponent;
import com.fentarix.buses.signin.login.termsandconditions.TermsAndConditionsViewModel;
import com.fentarix.buses.signin.login.termsandconditions.TermsAndConditionsViewModelFactory;
import com.fentarix.buses.signin.login.termsandconditions.termsandconditionstext.TermsAndConditionsTextActivity;
import com.fentarix.buses.signin.login.termsandconditions.termsandconditionstext.TermsAndConditionsTextFragment;
import com.fentarix.buses.signin.login.termsandconditions.termsandconditionstext.TermsAndConditionsTextSubcomponent;
import com.fentarix.buses.splash.SplashActivity;
import com.fentarix.buses.splash.SplashViewModel;
import com.fentarix.buses.splash.SplashViewModelFactory;
import com.fentarix.buses.tickets.activation.TicketActivationActivity;
import com.fentarix.buses.tickets.activation.TicketActivationFragment;
import com.fentarix.buses.tickets.activation.TicketActivationMembersInjector;
import com.fentarix.buses.tickets.activation.TicketActivationViewModel;
import com.fentarix.buses.tickets.activation.TicketActivationViewModelFactory;
import com.fentarix.buses.tickets.activation.factories.ActivationInteractorFactory;
import com.fentarix.buses.tickets.activation.factories.ActivationNavigatorFactory;
import com.fentarix.buses.tickets.activation.factories.ActivationPresenterFactory;
import com.fentarix.buses.tickets.activation.factories.ActivationRepositoryFactory;
import com.fentarix.buses.tickets.activation.factories.LocalActivateTicketUseCase;
import com.fentarix.buses.tickets.activation.factories.RemoteActivateTicketUseCase;
import com.fentarix.buses.tickets.activation.factories.TicketActivationCalculator;
import com.fentarix.buses.tickets.activation.factories.TicketActivator;
import com.fentarix.buses.tickets.activation.multiactivation.MultiActivationMembersInjector;
import com.fentarix.buses.tickets.activation.multiactivation.TicketMultiActivationFragment;
import com.fentarix.buses.tickets.activation.multiactivation.TicketMultiActivationMembersInjector;
import com.fentarix.buses.tickets.activation.multiactivation.TicketMultiActivationViewModel;
import com.fentarix.buses.tickets.activation.multiactivation.TicketMultiActivationViewModelFactory;
import com.fentarix.buses.tickets.activation.singleactivation.SingleActivationMembersInjector;
import com.fentarix.buses.tickets.activation.singleactivation.TicketSingleActivationFragment;
import com.fentarix.buses.tickets.activation.singleactivation.TicketSingleActivationMembersInjector;
import com.fentarix.buses.tickets.activation.singleactivation.TicketSingleActivationViewModel;
import com.fentarix.buses.tickets.activation.singleactivation.TicketSingleActivationViewModelFactory;
import com.fentarix.buses.tickets.purchase.categories.TicketCategoriesActivity;
import com.fentarix.buses.tickets.purchase.categories.TicketCategoriesFragment;
import com.fentarix.buses.tickets.purchase.categories.TicketCategoriesInteractorFactory;
import com.fentarix.buses.tickets.purchase.categories.TicketCategoriesMembersInjector;
import com.fentarix.buses.tickets.purchase.categories.TicketCategoriesProvider;
import com.fentarix.buses.tickets.purchase.categories.TicketCategoriesViewModel;
import com.fentarix.buses.tickets.purchase.categories.TicketCategoriesViewModelFactory;
import com.fentarix.buses.tickets.purchase.products.TicketProductsFragment;
import com.fentarix.buses.tickets.purchase.products.TicketProductsInjector;
import com.fentarix.buses.tickets.purchase.products.TicketProductsViewModel;
import com.fentarix.buses.tickets.purchase.products.TicketProductsViewModelFactory;
import com.fentarix.buses.tickets.purchase.products.TicketsProductsActivity;
import com.fentarix.buses.tickets.purchase.zones.info.zoneoptions.ZoneOptionsActivity;
import com.fentarix.buses.tickets.purchase.zones.info.zoneoptions.ZoneOptionsFragment;
import com.fentarix.buses.tickets.purchase.zones.info.zoneoptions.ZoneOptionsInjector;
import com.fentarix.buses.tickets.purchase.zones.info.zoneoptions.ZoneOptionsViewModel;
import com.fentarix.buses.tickets.purchase.zones.info.zoneoptions.ZoneOptionsViewModelFactory;
import com.fentarix.buses.tickets.purchase.zones.info.zoneoptionsinfo.ZoneOptionsInfoActivity;
import com.fentarix.buses.tickets.purchase.zones.info.zoneoptionsinfo.ZoneOptionsInfoFragment;
import com.fentarix.buses.tickets.purchase.zones.info.zoneoptionsinfo.ZoneOptionsInfoInjector;
import com.fentarix.buses.tickets.purchase.zones.info.zoneoptionsinfo.ZoneOptionsInfoViewModel;
import com.fentarix.buses.tickets.purchase.zones.info.zoneoptionsinfo.ZoneOptionsInfoViewModelFactory;
import com.fentarix.buses.tickets.purchase.zones.selectzone.SelectZoneActivity;
import com.fentarix.buses.tickets.purchase.zones.selectzone.SelectZoneFragment;
import com.fentarix.buses.tickets.purchase.zones.selectzone.SelectZoneInjector;
import com.fentarix.buses.tickets.purchase.zones.selectzone.SelectZoneViewModel;
import com.fentarix.buses.tickets.purchase.zones.selectzone.SelectZoneViewModelFactory;
import com.fentarix.buses.tickets.purchasedtickets.PurchasedTicketsFragment;
import com.fentarix.buses.tickets.purchasedtickets.PurchasedTicketsHelperFactory;
import com.fentarix.buses.tickets.purchasedtickets.PurchasedTicketsInjector;
import com.fentarix.buses.tickets.purchasedtickets.PurchasedTicketsViewModel;
import com.fentarix.buses.tickets.purchasedtickets.PurchasedTicketsViewModelFactory;
import com.fentarix.buses.tickets.purchasedtickets.TicketListBuilder;
import com.fentarix.buses.tickets.purchasedtickets.ticketinfo.TicketInfoActivity;
import com.fentarix.buses.tickets.purchasedtickets.ticketinfo.TicketInfoFragment;
import com.fentarix.buses.tickets.purchasedtickets.ticketinfo.TicketInfoViewModel;
import com.fentarix.buses.travel.GetAvailableTicketsForActiveJourneyUseCase;
import com.fentarix.buses.travel.directions.JourneyDirectionsFragment;
import com.fentarix.buses.travel.directions.JourneyDirectionsViewModel;
import com.fentarix.buses.travel.directions.JourneyStepsMapper;
import com.fentarix.buses.travel.preview.JourneyPolylineComposer;
import com.fentarix.buses.travel.preview.JourneyPreviewActivity;
import com.fentarix.buses.travel.preview.JourneyPreviewComponent;
import com.fentarix.buses.travel.preview.JourneyPreviewFragment;
import com.fentarix.buses.travel.preview.JourneyPreviewViewModel;
import com.fentarix.buses.travel.preview.JourneyPreviewViewModelFactory;
import com.fentarix.buses.travel.preview.PreviewHelperFactory;
import com.fentarix.buses.whatsnew.WhatsNewActivity;
import com.fentarix.buses.whatsnew.WhatsNewViewModel;
import com.fentarix.buses.whatsnew.WhatsNewViewModelFactory;
import com.fentarix.data.account.contactus.ContactUsApi;
import com.fentarix.data.account.forgottenpassword.ForgottenPasswordApi;
import com.fentarix.data.account.login.LoginApi;
import com.fentarix.data.account.signup.SignUpApi;
import com.fentarix.data.account.user.UserApi;
import com.fentarix.data.account.user.UserStore;
import com.fentarix.data.bus.BusApi;
import com.fentarix.data.common.network.adapter.LocalDateTimeAdapterProvider;
import com.fentarix.data.init.InitApi;
import com.fentarix.data.init.model.InitEntity;
import com.fentarix.data.journey.JourneyPlannerApi;
import com.fentarix.data.journey.JourneyView;
import com.fentarix.data.stop.StopApi;
import com.fentarix.data.stop.StopEntity;
import com.fentarix.data.stop.StopEntityMapper;
import com.fentarix.data.stop.StopStore;
import com.fentarix.data.ticket.TicketApi;
import com.fentarix.data.ticket.TicketService;
import com.fentarix.data.wallet.WalletApi;
import com.fentarix.data.wallet.WalletItemRepository;
import com.fentarix.domain.common.AppConfig;
import com.fentarix.domain.common.AppFlags;
import com.fentarix.domain.common.AppPreferences;
import com.fentarix.domain.common.BusOperator;
import com.fentarix.domain.common.FeatureFlags;
import com.fentarix.domain.common.single.SingleLoader;
import com.fentarix.domain.customer.CustomerRepository;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.squareup.moshi.Moshi;
import core.modules.data.usecase.AccountStatusUseCase;
import core.modules.data.usecase.LogoutUseCase;
import core.modules.domain.location.usecase.LocationUseCase;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import io.reactivex.Single;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.inject.Provider;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Written by hand in the shape Dagger 2.23 generates: one provider per binding, the ones that live
 * as long as the app wrapped in DoubleCheck, and one inner class per activity and fragment
 * subcomponent.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * The AppModule that build() creates; DatabaseFactory and the six factories built on the
   * database provider take it, so the constructor sets it before initialize() runs.
   */
  private final app.di.AppModule appModule;

  /**
   * Filled by initialize() with a provider whose get() returns a new builder each time; the
   * class-keyed injector map reads this field, and the activity fields below follow the same
   * pattern.
   */
  private Provider<SelectRouteActivitySubcomponent.Builder> selectRouteActivitySubcomponentBuilderProvider;

  /**
   * Keyed by AboutAppActivity; its injection sets only the fragment dispatcher.
   */
  private Provider<AboutAppActivitySubcomponent.Builder> aboutAppActivitySubcomponentBuilderProvider;

  /**
   * Keyed by ContactUsActivity; only the fragment dispatcher is set.
   */
  private Provider<ContactUsActivitySubcomponent.Builder> contactUsActivitySubcomponentBuilderProvider;

  /**
   * Keyed by EngineeringModeActivity; only the fragment dispatcher is set, while its fragment gets
   * the view model factory.
   */
  private Provider<EngineeringModeActivitySubcomponent.Builder> engineeringModeActivitySubcomponentBuilderProvider;

  /**
   * Keyed by LicenseActivity; no members beyond the fragment dispatcher.
   */
  private Provider<LicenseActivitySubcomponent.Builder> licenseActivitySubcomponentBuilderProvider;

  /**
   * Keyed by ActivateAccountActivity; injection adds an AppPreferences beside the dispatcher.
   */
  private Provider<ActivateAccountActivitySubcomponent.Builder> activateAccountActivitySubcomponentBuilderProvider;

  /**
   * Keyed by AddNameActivity; only the fragment dispatcher.
   */
  private Provider<AddNameActivitySubcomponent.Builder> addNameActivitySubcomponentBuilderProvider;

  /**
   * Keyed by ChoosePasswordActivity; only the fragment dispatcher.
   */
  private Provider<ChoosePasswordActivitySubcomponent.Builder> choosePasswordActivitySubcomponentBuilderProvider;

  /**
   * Keyed by TermsAndConditionsActivity; only the fragment dispatcher.
   */
  private Provider<TermsAndConditionsActivitySubcomponent.Builder> termsAndConditionsActivitySubcomponentBuilderProvider;

  /**
   * Keyed by SigninActivity, which receives nothing besides the fragment dispatcher.
   */
  private Provider<SigninActivitySubcomponent.Builder> signinActivitySubcomponentBuilderProvider;

  /**
   * Keyed by FirstSigninActivity; injection adds the cached AccountRepository and an
   * AppPreferences.
   */
  private Provider<FirstSigninActivitySubcomponent.Builder> firstSigninActivitySubcomponentBuilderProvider;

  /**
   * Keyed by AllowLocationActivity; injection adds an AppPreferences.
   */
  private Provider<AllowLocationActivitySubcomponent.Builder> allowLocationActivitySubcomponentBuilderProvider;

  /**
   * Keyed by SplashActivity; injection adds a ViewModelFactory of its own.
   */
  private Provider<SplashActivitySubcomponent.Builder> splashActivitySubcomponentBuilderProvider;

  /**
   * Keyed by OnboardingActivity; injection adds a ViewModelFactory.
   */
  private Provider<OnboardingActivitySubcomponent.Builder> onboardingActivitySubcomponentBuilderProvider;

  /**
   * Keyed by WhatsNewActivity; injection adds a ViewModelFactory.
   */
  private Provider<WhatsNewActivitySubcomponent.Builder> whatsNewActivitySubcomponentBuilderProvider;

  /**
   * Keyed by ForgottenPasswordActivity; injection adds a ViewModelFactory.
   */
  private Provider<ForgottenPasswordActivitySubcomponent.Builder> forgottenPasswordActivitySubcomponentBuilderProvider;

  /**
   * Keyed by TermsAndConditionsTextActivity; only the fragment dispatcher.
   */
  private Provider<TermsAndConditionsTextActivitySubcomponent.Builder> termsAndConditionsTextActivitySubcomponentBuilderProvider;

  /**
   * Keyed by RouteOptionsActivity; only the fragment dispatcher.
   */
  private Provider<RouteOptionsActivitySubcomponent.Builder> routeOptionsActivitySubcomponentBuilderProvider;

  /**
   * Keyed by VisaCheckoutActivity; only the fragment dispatcher.
   */
  private Provider<VisaCheckoutActivitySubcomponent.Builder> visaCheckoutActivitySubcomponentBuilderProvider;

  /**
   * Keyed by OpCoLicensesActivity; AppConfig reaches it through
   * OpCoLicensesActivity_MembersInjector rather than a field write.
   */
  private Provider<OpCoLicensesActivitySubcomponent.Builder> opCoLicensesActivitySubcomponentBuilderProvider;

  /**
   * Keyed by MyAccountActivity; only the fragment dispatcher.
   */
  private Provider<MyAccountActivitySubcomponent.Builder> myAccountActivitySubcomponentBuilderProvider;

  /**
   * Keyed by ChangeEmailActivity; only the fragment dispatcher.
   */
  private Provider<ChangeEmailActivitySubcomponent.Builder> changeEmailActivitySubcomponentBuilderProvider;

  /**
   * Keyed by ChangeNameActivity; only the fragment dispatcher.
   */
  private Provider<ChangeNameActivitySubcomponent.Builder> changeNameActivitySubcomponentBuilderProvider;

  /**
   * Keyed by ChangePasswordActivity; injection adds a ViewModelFactory.
   */
  private Provider<ChangePasswordActivitySubcomponent.Builder> changePasswordActivitySubcomponentBuilderProvider;

  /**
   * Keyed by AgeInfoActivity; only the fragment dispatcher.
   */
  private Provider<AgeInfoActivitySubcomponent.Builder> ageInfoActivitySubcomponentBuilderProvider;

  /**
   * Keyed by PromotionsInfoActivity; only the fragment dispatcher.
   */
  private Provider<PromotionsInfoActivitySubcomponent.Builder> promotionsInfoActivitySubcomponentBuilderProvider;

  /**
   * Keyed by TravelInfoActivity; only the fragment dispatcher.
   */
  private Provider<TravelInfoActivitySubcomponent.Builder> travelInfoActivitySubcomponentBuilderProvider;

  /**
   * Keyed by NavigationActivity; injection adds a ViewModelFactory.
   */
  private Provider<NavigationActivitySubcomponent.Builder> navigationActivitySubcomponentBuilderProvider;

  /**
   * Keyed by CartActivity; only the fragment dispatcher, with the view model factory going to
   * CartFragment instead.
   */
  private Provider<CartActivitySubcomponent.Builder> cartActivitySubcomponentBuilderProvider;

  /**
   * Keyed by GiftTicketActivity; only the fragment dispatcher.
   */
  private Provider<GiftTicketActivitySubcomponent.Builder> giftTicketActivitySubcomponentBuilderProvider;

  /**
   * Keyed by ChooseLocationActivity; injection adds an AddressGeocoder and the FeatureFlags.
   */
  private Provider<ChooseLocationActivitySubcomponent.Builder> chooseLocationActivitySubcomponentBuilderProvider;

  /**
   * Keyed by SearchActivity; only the fragment dispatcher.
   */
  private Provider<SearchActivitySubcomponent.Builder> searchActivitySubcomponentBuilderProvider;

  /**
   * Keyed by StopDetailsActivity; only the fragment dispatcher.
   */
  private Provider<StopDetailsActivitySubcomponent.Builder> stopDetailsActivitySubcomponentBuilderProvider;

  /**
   * Keyed by AddPaymentMethodActivity; only the fragment dispatcher.
   */
  private Provider<AddPaymentMethodActivitySubcomponent.Builder> addPaymentMethodActivitySubcomponentBuilderProvider;

  /**
   * Keyed by EditPaymentMethodsActivity; only the fragment dispatcher.
   */
  private Provider<EditPaymentMethodsActivitySubcomponent.Builder> editPaymentMethodsActivitySubcomponentBuilderProvider;

  /**
   * Keyed by MyPlacesActivity; injection adds the stop and address repositories and a favourites
   * observer.
   */
  private Provider<MyPlacesActivitySubcomponent.Builder> myPlacesActivitySubcomponentBuilderProvider;

  /**
   * Keyed by MyPlacesDetailActivity; injection adds the stop and address repositories.
   */
  private Provider<MyPlacesDetailActivitySubcomponent.Builder> myPlacesDetailActivitySubcomponentBuilderProvider;

  /**
   * Keyed by TicketActivationActivity; only the fragment dispatcher.
   */
  private Provider<TicketActivationActivitySubcomponent.Builder> ticketActivationActivitySubcomponentBuilderProvider;

  /**
   * Keyed by TicketCategoriesActivity; only the fragment dispatcher.
   */
  private Provider<TicketCategoriesActivitySubcomponent.Builder> ticketCategoriesActivitySubcomponentBuilderProvider;

  /**
   * Keyed by TicketsProductsActivity, whose name differs from TicketProductsFragment by one
   * letter; keep the two apart when editing keys.
   */
  private Provider<TicketsProductsActivitySubcomponent.Builder> ticketsProductsActivitySubcomponentBuilderProvider;

  /**
   * Keyed by ZoneOptionsActivity; only the fragment dispatcher.
   */
  private Provider<ZoneOptionsActivitySubcomponent.Builder> zoneOptionsActivitySubcomponentBuilderProvider;

  /**
   * Keyed by ZoneOptionsInfoActivity; only the fragment dispatcher.
   */
  private Provider<ZoneOptionsInfoActivitySubcomponent.Builder> zoneOptionsInfoActivitySubcomponentBuilderProvider;

  /**
   * Keyed by SelectZoneActivity; only the fragment dispatcher.
   */
  private Provider<SelectZoneActivitySubcomponent.Builder> selectZoneActivitySubcomponentBuilderProvider;

  /**
   * Keyed by TicketInfoActivity; only the fragment dispatcher.
   */
  private Provider<TicketInfoActivitySubcomponent.Builder> ticketInfoActivitySubcomponentBuilderProvider;

  /**
   * Keyed by JourneyPreviewActivity, the last of the 45 activity entries.
   */
  private Provider<JourneyPreviewActivitySubcomponent.Builder> journeyPreviewActivitySubcomponentBuilderProvider;

  /**
   * First of the 41 fragment entries; typed as a plain AndroidInjector.Factory, and the injector
   * it makes sets SelectRouteFragment's viewModelFactory.
   */
  private Provider<AndroidInjector.Factory<SelectRouteFragment>> selectRouteFragmentInjectorFactoryProvider;

  /**
   * Keyed by ProfileFragment through ProfileSubcomponent's own factory type.
   */
  private Provider<ProfileSubcomponent.AndroidInjectorFactory> profileSubcomponentAndroidInjectorFactoryProvider;

  /**
   * Keyed by AboutAppFragment; sets its viewModelFactory.
   */
  private Provider<AboutAppSubcomponent.AndroidInjectorFactory> aboutAppSubcomponentAndroidInjectorFactoryProvider;

  /**
   * Keyed by ContactUsFragment; sets its viewModelFactory.
   */
  private Provider<ContactUsSubcomponent.AndroidInjectorFactory> contactUsSubcomponentAndroidInjectorFactoryProvider;

  /**
   * Keyed by EngineeringModeFragment; sets its viewModelFactory.
   */
  private Provider<EngineeringModeSubcomponent.AndroidInjectorFactory> engineeringModeSubcomponentAndroidInjectorFactoryProvider;

  /**
   * Keyed by ActivateAccountFragment; its factory interface is nested in
   * ActivateAccountSubcomponent.
   */
  private Provider<ActivateAccountSubcomponent.ActivateAccountSubcomponentFactory> activateAccountSubcomponentActivateAccountSubcomponentFactoryProvider;

  /**
   * Keyed by AddNameFragment; factory nested in AddNameSubcomponent.
   */
  private Provider<AddNameSubcomponent.AddNameSubcomponentFactory> addNameSubcomponentAddNameSubcomponentFactoryProvider;

  /**
   * Keyed by ChoosePasswordFragment; factory nested in ChoosePasswordSubcomponent.
   */
  private Provider<ChoosePasswordSubcomponent.ChoosePasswordSubcomponentFactory> choosePasswordSubcomponentChoosePasswordSubcomponentFactoryProvider;

  /**
   * Keyed by TermsAndConditionsFragment; factory nested in TermsAndConditionsSubcomponent.
   */
  private Provider<TermsAndConditionsSubcomponent.TermsAndConditionsSubcomponentFactory> termsAndConditionsSubcomponentTermsAndConditionsSubcomponentFactoryProvider;

  /**
   * Keyed by LoginFragment; a plain injector factory.
   */
  private Provider<AndroidInjector.Factory<LoginFragment>> loginFragmentInjectorFactoryProvider;

  /**
   * Keyed by CreateAccountFragment; a plain injector factory.
   */
  private Provider<AndroidInjector.Factory<CreateAccountFragment>> createAccountFragmentInjectorFactoryProvider;

  /**
   * Keyed by ForgottenPasswordFragment.
   */
  private Provider<ForgottenPasswordSubcomponent.ForgottenPasswordSubcomponentFactory> forgottenPasswordSubcomponentForgottenPasswordSubcomponentFactoryProvider;

  /**
   * Keyed by ForgottenPasswordConfirmFragment.
   */
  private Provider<ForgottenPasswordConfirmSubcomponent.ForgottenPasswordConfirmSubcomponentFactory> forgottenPasswordConfirmSubcomponentForgottenPasswordConfirmSubcomponentFactoryProvider;

  /**
   * Keyed by TermsAndConditionsTextFragment.
   */
  private Provider<TermsAndConditionsTextSubcomponent.TermsAndConditionsTextSubcomponentFactory> termsAndConditionsTextSubcomponentTermsAndConditionsTextSubcomponentFactoryProvider;

  /**
   * Keyed by RouteOptionsFragment; a plain injector factory.
   */
  private Provider<AndroidInjector.Factory<RouteOptionsFragment>> routeOptionsFragmentInjectorFactoryProvider;

  /**
   * Keyed by MyAccountFragment.
   */
  private Provider<MyAccountSubcomponent.AndroidInjectorFactory> myAccountSubcomponentAndroidInjectorFactoryProvider;

  /**
   * Keyed by ChangeEmailFragment.
   */
  private Provider<ChangeEmailSubcomponent.AndroidInjectorFactory> changeEmailSubcomponentAndroidInjectorFactoryProvider;

  /**
   * Keyed by ConfirmEmailFragment.
   */
  private Provider<ConfirmEmailSubcomponent.AndroidInjectorFactory> confirmEmailSubcomponentAndroidInjectorFactoryProvider;

  /**
   * Keyed by ChangeNameFragment; a plain injector factory.
   */
  private Provider<AndroidInjector.Factory<ChangeNameFragment>> changeNameFragmentInjectorFactoryProvider;

  /**
   * Keyed by CartFragment; a plain injector factory.
   */
  private Provider<AndroidInjector.Factory<CartFragment>> cartFragmentInjectorFactoryProvider;

  /**
   * Keyed by AddGiftRecipientFragment; a plain injector factory.
   */
  private Provider<AndroidInjector.Factory<AddGiftRecipientFragment>> addGiftRecipientFragmentInjectorFactoryProvider;

  /**
   * Keyed by ConfirmGiftRecipientFragment; a plain injector factory.
   */
  private Provider<AndroidInjector.Factory<ConfirmGiftRecipientFragment>> confirmGiftRecipientFragmentInjectorFactoryProvider;

  /**
   * Keyed by JourneyPlannerFragment; a plain injector factory.
   */
  private Provider<AndroidInjector.Factory<JourneyPlannerFragment>> journeyPlannerFragmentInjectorFactoryProvider;

  /**
   * Keyed by SearchFragment; a plain injector factory.
   */
  private Provider<AndroidInjector.Factory<SearchFragment>> searchFragmentInjectorFactoryProvider;

  /**
   * Keyed by StopDetailsFragment; a plain injector factory.
   */
  private Provider<AndroidInjector.Factory<StopDetailsFragment>> stopDetailsFragmentInjectorFactoryProvider;

  /**
   * Keyed by AddPaymentMethodFragment; a plain injector factory.
   */
  private Provider<AndroidInjector.Factory<AddPaymentMethodFragment>> addPaymentMethodFragmentInjectorFactoryProvider;

  /**
   * Keyed by BillingAddressFragment; a plain injector factory.
   */
  private Provider<AndroidInjector.Factory<BillingAddressFragment>> billingAddressFragmentInjectorFactoryProvider;

  /**
   * Keyed by CardDetailsFragment; a plain injector factory.
   */
  private Provider<AndroidInjector.Factory<CardDetailsFragment>> cardDetailsFragmentInjectorFactoryProvider;

  /**
   * Keyed by PaymentMethodsFragment; a plain injector factory.
   */
  private Provider<AndroidInjector.Factory<PaymentMethodsFragment>> paymentMethodsFragmentInjectorFactoryProvider;

  /**
   * Keyed by TicketInfoFragment; a plain injector factory.
   */
  private Provider<AndroidInjector.Factory<TicketInfoFragment>> ticketInfoFragmentInjectorFactoryProvider;

  /**
   * Keyed by JourneyDirectionsFragment; a plain injector factory.
   */
  private Provider<AndroidInjector.Factory<JourneyDirectionsFragment>> journeyDirectionsFragmentInjectorFactoryProvider;

  /**
   * Keyed by TicketActivationFragment; the builder type is
   * TicketActivationMembersInjector.Builder, used the same way as the factories above.
   */
  private Provider<TicketActivationMembersInjector.Builder> ticketActivationMembersInjectorBuilderProvider;

  /**
   * Keyed by TicketMultiActivationFragment; its injection calls
   * MultiActivationMembersInjector.injectPresenter instead of writing a field.
   */
  private Provider<TicketMultiActivationMembersInjector.Builder> ticketMultiActivationMembersInjectorBuilderProvider;

  /**
   * Keyed by TicketSingleActivationFragment; injection goes through
   * SingleActivationMembersInjector.injectPresenter.
   */
  private Provider<TicketSingleActivationMembersInjector.Builder> ticketSingleActivationMembersInjectorBuilderProvider;

  /**
   * Keyed by TicketCategoriesFragment.
   */
  private Provider<TicketCategoriesMembersInjector.Builder> ticketCategoriesMembersInjectorBuilderProvider;

  /**
   * Keyed by TicketProductsFragment.
   */
  private Provider<TicketProductsInjector.Builder> ticketProductsInjectorBuilderProvider;

  /**
   * Keyed by ZoneOptionsFragment.
   */
  private Provider<ZoneOptionsInjector.Builder> zoneOptionsInjectorBuilderProvider;

  /**
   * Keyed by ZoneOptionsInfoFragment.
   */
  private Provider<ZoneOptionsInfoInjector.Builder> zoneOptionsInfoInjectorBuilderProvider;

  /**
   * Keyed by SelectZoneFragment.
   */
  private Provider<SelectZoneInjector.Builder> selectZoneInjectorBuilderProvider;

  /**
   * Keyed by PurchasedTicketsFragment.
   */
  private Provider<PurchasedTicketsInjector.Builder> purchasedTicketsInjectorBuilderProvider;

  /**
   * Keyed by JourneyPreviewFragment, the last map entry; its builder type is
   * JourneyPreviewComponent.JourneyPreviewComponentBuilder.
   */
  private Provider<JourneyPreviewComponent.JourneyPreviewComponentBuilder> journeyPreviewComponentJourneyPreviewComponentBuilderProvider;

  /**
   * Wraps the application passed to Builder; the Context binding, SplashViewModel and
   * NavigationViewModel read it.
   */
  private Provider<BaseApplication> setApplicationProvider;

  /**
   * Cached Context made from the application; bindings from the network interceptor to the
   * database and the location clients take it.
   */
  private Provider<Context> provideContextProvider;

  /**
   * AppPreferences, not wrapped in DoubleCheck; read by the header interceptor, EnvironmentStore,
   * repositories, view models and three activities.
   */
  private Provider<AppPreferences> provideDomainCommonProvider;

  /**
   * BusOperator, cached and built with no inputs; the header interceptor and the engineering-mode
   * view model are its only readers.
   */
  private Provider<BusOperator> provideDomainServiceProvider;

  /**
   * BuildVariant, unwrapped and built with no inputs; only EnvironmentStore in case 1 reads it.
   */
  private Provider<BuildVariant> provideRepositoryProvider;

  /**
   * Cached SingleLoader; every view model receives this one instance, either through
   * injectBaseViewModel or as its factory's last argument.
   */
  private Provider<SingleLoader> provideUiSchedulerProvider;

  /**
   * Cached Moshi; Retrofit, the database, the stop-list and init streams and case 28's
   * JourneyRepository all share it.
   */
  private Provider<Moshi> provideMoshiProvider;

  /**
   * Interceptor from ClientFactory, unwrapped; the network interceptor set is its only reader.
   */
  private Provider<Interceptor> provideClientProvider;

  /**
   * Cached OkHttpClient from case 0; Retrofit in case 2 is its only reader.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Cached EnvironmentSettings, an EnvironmentStore; Retrofit and the engineering-mode view model
   * read it.
   */
  private Provider<EnvironmentSettings> environmentSettingsProvider;

  /**
   * Cached Retrofit; every API binding is made from this one instance.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Cached LoginApi from Retrofit; AccountRepository is its only reader, as it is for the next
   * four APIs.
   */
  private Provider<LoginApi> provideLoginApiProvider;

  /**
   * Cached SignUpApi, built through case 3.
   */
  private Provider<SignUpApi> provideSignUpApiProvider;

  /**
   * Cached UserApi from UserRepositoryFactory.
   */
  private Provider<UserApi> provideUserApiProvider;

  /**
   * Cached ForgottenPasswordApi.
   */
  private Provider<ForgottenPasswordApi> provideForgottenPasswordApiProvider;

  /**
   * Cached ContactUsApi.
   */
  private Provider<ContactUsApi> provideContactUsApiProvider;

  /**
   * Cached AesGcmCrypto; only the database factory takes it.
   */
  private Provider<AesGcmCrypto> aesGcmCryptoProvider;

  /**
   * Stop list as a Single, unwrapped; only the database factory takes it.
   */
  private Provider<Single<List<StopEntity>>> provideStopListProvider;

  /**
   * Cached Database; the user store, ticket service, stop store, journey view, the GatewayFactory
   * binding, the address database, wallet items and the cart database accessor all read this one
   * instance.
   */
  private Provider<Database> provideDatabaseProvider;

  /**
   * Cached UserStore on the database; only AccountRepository reads it.
   */
  private Provider<UserStore> provideUserStoreProvider;

  /**
   * Cached AccountRepository; every use case, view model and activity that asks shares this
   * instance.
   */
  private Provider<AccountRepository> accountRepositoryProvider;

  /**
   * Unwrapped: each get() builds a new ForgottenPasswordUseCase around the cached
   * AccountRepository, as do the use cases below up to SupportDetailsUseCase.
   */
  private Provider<ForgottenPasswordUseCase> forgottenPasswordUseCaseProvider;

  /**
   * Read only by TermsAndConditionsViewModel.
   */
  private Provider<SignUpUseCase> signUpUseCaseProvider;

  /**
   * Read by the change-email, confirm-email, change-name and change-password view models.
   */
  private Provider<ChangeAccountInfoUseCase> changeAccountInfoUseCaseProvider;

  /**
   * Read only by ConfirmEmailViewModel.
   */
  private Provider<ConfirmEmailChangeUseCase> confirmEmailChangeUseCaseProvider;

  /**
   * Read only by MyAccountViewModel.
   */
  private Provider<MarketingPreferencesUseCase> marketingPreferencesUseCaseProvider;

  /**
   * Read only by ContactUsViewModel.
   */
  private Provider<SupportDetailsUseCase> supportDetailsUseCaseProvider;

  /**
   * Cached AppConfig built from the Context.
   */
  private Provider<AppConfig> appConfigProvider;

  /**
   * Cached CustomerApi, made by StorageFactory from Retrofit; CustomerRepository reads it.
   */
  private Provider<CustomerApi> provideCustomerApiProvider;

  /**
   * Cached WalletApi; the wallet manager reads it.
   */
  private Provider<WalletApi> provideWalletApiProvider;

  /**
   * Cached TicketApi; TicketRepository reads it.
   */
  private Provider<TicketApi> provideTicketApiProvider;

  /**
   * Cached TicketService from AppModule and the database; TicketRepository reads it.
   */
  private Provider<TicketService> provideTicketServiceProvider;

  /**
   * Cached CustomerRepository; the logout use case holds it only as a Lazy.
   */
  private Provider<CustomerRepository> customerRepositoryProvider;

  /**
   * Cached TicketRepository over AppPreferences, TicketApi, TicketService and five mappers.
   */
  private Provider<TicketRepository> ticketRepositoryProvider;

  /**
   * Cached WalletItemRepository on the database; the wallet manager and the engineering-mode view
   * model read it.
   */
  private Provider<WalletItemRepository> walletItemRepositoryProvider;

  /**
   * Unwrapped AccountStatusUseCase: each get() builds a new AccountStatusUseCaseImpl.
   */
  private Provider<AccountStatusUseCase> accountStatusUseCaseProvider;

  /**
   * Cached WalletTicketManager, shared by activation, gift, cart, journey and purchased-ticket
   * bindings.
   */
  private Provider<WalletTicketManager> walletTicketManagerProvider;

  /**
   * Cached; its factory is given the wallet manager provider, and the wallet manager takes this
   * use case, so each refers to the other.
   */
  private Provider<RemoteActivateTicketUseCase> remoteActivateTicketUseCaseProvider;

  /**
   * Cached LogoutUseCase, built as SessionUseCaseImpl; the unauthorized-logout interceptor inside
   * the OkHttpClient holds it too.
   */
  private Provider<LogoutUseCase> logoutUseCaseProvider;

  /**
   * Cached AppFlags with no inputs.
   */
  private Provider<AppFlags> appFlagsProvider;

  /**
   * Cached FeatureFlags from AppFlags and AppConfig.
   */
  private Provider<FeatureFlags> featureFlagsProvider;

  /**
   * Unwrapped; read only by ActivateAccountViewModel.
   */
  private Provider<ActivateAccountUseCase> activateAccountUseCaseProvider;

  /**
   * Unwrapped; read only by ActivateAccountViewModel.
   */
  private Provider<ResendActivationUseCase> resendActivationUseCaseProvider;

  /**
   * Unwrapped; read only by LoginViewModel.
   */
  private Provider<LoginUseCase> loginUseCaseProvider;

  /**
   * Cached InitApi from Retrofit; InitRepository and SplashViewModel read it.
   */
  private Provider<InitApi> provideInitApiProvider;

  /**
   * Init data as a Single from the Context and Moshi, unwrapped; only InitRepository reads it.
   */
  private Provider<Single<InitEntity>> provideInitStreamProvider;

  /**
   * Cached InitRepository; only InitLoader reads it.
   */
  private Provider<InitRepository> initRepositoryProvider;

  /**
   * Cached InitLoader; splash, navigation and edit-payment-methods view models read it.
   */
  private Provider<InitLoader> initLoaderProvider;

  /**
   * Cached StopApi via case 26.
   */
  private Provider<StopApi> provideStopApiProvider;

  /**
   * Cached StopStore from AppModule and the database.
   */
  private Provider<StopStore> provideStopStoreProvider;

  /**
   * Cached StopRepository, shared by search, favourites, journey and map bindings.
   */
  private Provider<StopRepository> stopRepositoryProvider;

  /**
   * Cached JourneyPlannerApi from Retrofit.
   */
  private Provider<JourneyPlannerApi> provideJourneyPlannerApiProvider;

  /**
   * Cached JourneyView from AppModule and the database.
   */
  private Provider<JourneyView> provideJourneyViewProvider;

  /**
   * Cached app.journey.JourneyRepository from case 28.
   */
  private Provider<JourneyRepository> journeyRepositoryProvider;

  /**
   * A separate type, app.journey.repository.JourneyRepository, from GatewayFactory;
   * EditRecentJourneysUseCase and MapViewModel read it.
   */
  private Provider<app.journey.repository.JourneyRepository> provideFavoriteDaoProvider;

  /**
   * Unwrapped; only SelectRouteViewModel reads it.
   */
  private Provider<JourneyUseCase> journeyUseCaseProvider;

  /**
   * Unwrapped; only SelectRouteViewModel reads it.
   */
  private Provider<EditRecentJourneysUseCase> editRecentJourneysUseCaseProvider;

  /**
   * Cached CartApi from SettingsFactory; only the cart2 repository reads it.
   */
  private Provider<CartApi> provideCartApiProvider;

  /**
   * Cached CheckoutApi, the Retrofit interface in this document; only CheckoutRepository reads it.
   */
  private Provider<CheckoutApi> provideCheckoutApiProvider;

  /**
   * Cached PaymentMethodsApi from ConfigFactory; the payment methods repository and use cases read
   * it.
   */
  private Provider<PaymentMethodsApi> providePaymentMethodsApiProvider;

  /**
   * Cached FetchUrlApi from AnalyticsFactory; SvgRepository and MapRepository read it.
   */
  private Provider<FetchUrlApi> provideFetchUrlApiProvider;

  /**
   * Cached BusApi; only MapViewModel reads it.
   */
  private Provider<BusApi> provideBusApiProvider;

  /**
   * Cached AddressDatabase from app.di.RepositoryFactory; only AddressRepository reads it.
   */
  private Provider<AddressDatabase> provideAddressDatabaseProvider;

  /**
   * Cached app.cart.CartRepository on the database; the cart2 repository and CheckoutRepository
   * are handed this one instance.
   */
  private Provider<app.cart.CartRepository> cartDatabaseAccessorProvider;

  /**
   * Cached app.cart2.CartRepository; cart, ticket-purchase, zone and purchased-ticket bindings
   * read it.
   */
  private Provider<CartRepository> cartRepositoryProvider;

  /**
   * Cached CheckoutRepository; the two pay use cases read it.
   */
  private Provider<CheckoutRepository> checkoutRepositoryProvider;

  /**
   * Cached PaymentMethodsRepository.
   */
  private Provider<PaymentMethodsRepository> paymentMethodsRepositoryProvider;

  /**
   * Unwrapped; built from the same API and AppPreferences as the repository above.
   */
  private Provider<PaymentMethodsUseCases> paymentMethodsUseCasesProvider;

  /**
   * Unwrapped; only CartViewModel reads it.
   */
  private Provider<PayUseCase> payUseCaseProvider;

  /**
   * Unwrapped; only CartViewModel reads it.
   */
  private Provider<GooglePayCheckoutUseCase> googlePayCheckoutUseCaseProvider;

  /**
   * Cached PlacesClient; only AddressRepository reads it.
   */
  private Provider<PlacesClient> providePlacesClientProvider;

  /**
   * Geocoder, unwrapped; AddressGeocoder is its only reader.
   */
  private Provider<Geocoder> provideGeocoderProvider;

  /**
   * FusedLocationProviderClient, unwrapped; only LocationProvider reads it.
   */
  private Provider<FusedLocationProviderClient> provideFusedLocationProviderClientProvider;

  /**
   * Cached LocationProvider.
   */
  private Provider<LocationProvider> locationProviderProvider;

  /**
   * Cached LocationUseCase over the one LocationProvider.
   */
  private Provider<LocationUseCase> locationUseCaseProvider;

  /**
   * Unwrapped: each get() makes a new AddressGeocoder.
   */
  private Provider<AddressGeocoder> addressGeocoderProvider;

  /**
   * Cached AddressRepository over the PlacesClient, AppConfig and AddressDatabase.
   */
  private Provider<AddressRepository> addressRepositoryProvider;

  /**
   * Unwrapped; built on the stop and address repositories, like the next three.
   */
  private Provider<SearchUseCase> searchUseCaseProvider;

  /**
   * Unwrapped; MyPlacesActivity, MapViewModel and SearchViewModel read it.
   */
  private Provider<ObserveFavoritesUseCase> observeFavoritesUseCaseProvider;

  /**
   * Unwrapped; MapViewModel and SearchViewModel read it.
   */
  private Provider<ObserveRecentSearchesUseCase> observeRecentSearchesUseCaseProvider;

  /**
   * Unwrapped; search, journey preview and journey directions view models read it.
   */
  private Provider<EditFavoritesUseCase> editFavoritesUseCaseProvider;

  /**
   * KmlStyleConverter from PreferencesFactory, unwrapped; only MapRepository reads it.
   */
  private Provider<KmlStyleConverter> provideKmlStyleConverterProvider;

  /**
   * Cached SvgRepository.
   */
  private Provider<SvgRepository> svgRepositoryProvider;

  /**
   * Cached MapRepository.
   */
  private Provider<MapRepository> mapRepositoryProvider;

  /**
   * Cached TicketZoneObservables over the ticket, journey, SVG and map repositories.
   */
  private Provider<TicketZoneObservables> ticketZoneObservablesProvider;

  /**
   * From ActivationRepositoryFactory with the wallet and account providers; only the activator
   * factory takes it.
   */
  private Provider<LocalActivateTicketUseCase> localActivateTicketUseCaseProvider;

  /**
   * From ActivationPresenterFactory; ticket activation, multi activation, purchased tickets and
   * ticket info view models read it.
   */
  private Provider<TicketActivator> ticketActivatorProvider;

  /**
   * From ActivationNavigatorFactory.getInstance(); TicketActivationViewModel and
   * TicketInfoViewModel read it.
   */
  private Provider<TicketActivationCalculator> ticketActivationCalculatorProvider;

  /**
   * Unwrapped case 50; journey preview and journey directions view models read it.
   */
  private Provider<GetAvailableTicketsForActiveJourneyUseCase> getAvailableTicketsForActiveJourneyUseCaseProvider;

  /**
   * Unwrapped case 51; the same two view models read it.
   */
  private Provider<JourneyStepsMapper> journeyStepsMapperProvider;

  /**
   * From PreviewHelperFactory; the same two view models read it.
   */
  private Provider<JourneyPolylineComposer> journeyPolylineComposerProvider;

  /**
   * Only TicketCategoriesViewModel reads it.
   */
  private Provider<TicketCategoriesProvider> ticketCategoriesProviderProvider;

  /**
   * Unwrapped case 52 with no inputs; only the categories provider factory takes it.
   */
  private Provider<GetFilteredTicketsUseCase> getFilteredTicketsUseCaseProvider;

  /**
   * From PurchasedTicketsHelperFactory; only PurchasedTicketsViewModel reads it.
   */
  private Provider<TicketListBuilder> ticketListBuilderProvider;

  /**
   * View model providers from here on are not wrapped in DoubleCheck; this one is case 53.
   */
  private Provider<SelectRouteViewModel> selectRouteViewModelProvider;

  /**
   * From EngineeringModeViewModel_Factory with nine inputs.
   */
  private Provider<EngineeringModeViewModel> engineeringModeViewModelProvider;

  /**
   * From ActivateAccountViewModelFactory.
   */
  private Provider<ActivateAccountViewModel> activateAccountViewModelProvider;

  /**
   * From AddNameViewModelFactory, whose only input is the scheduler.
   */
  private Provider<AddNameViewModel> addNameViewModelProvider;

  /**
   * From ChoosePasswordViewModelFactory, whose only input is the scheduler.
   */
  private Provider<ChoosePasswordViewModel> choosePasswordViewModelProvider;

  /**
   * Case 54.
   */
  private Provider<LoginViewModel> loginViewModelProvider;

  /**
   * Case 55, no constructor inputs.
   */
  private Provider<CreateAccountViewModel> createAccountViewModelProvider;

  /**
   * From SplashViewModelFactory.
   */
  private Provider<SplashViewModel> splashViewModelProvider;

  /**
   * From WhatsNewViewModelFactory.
   */
  private Provider<WhatsNewViewModel> whatsNewViewModelProvider;

  /**
   * Case 56.
   */
  private Provider<OnboardingViewModel> onboardingViewModelProvider;

  /**
   * From ForgottenPasswordViewModelFactory.
   */
  private Provider<ForgottenPasswordViewModel> forgottenPasswordViewModelProvider;

  /**
   * Case 57, no constructor inputs.
   */
  private Provider<ForgottenPasswordStepViewModel> forgottenPasswordStepViewModelProvider;

  /**
   * From TermsAndConditionsViewModelFactory.
   */
  private Provider<TermsAndConditionsViewModel> termsAndConditionsViewModelProvider;

  /**
   * Case 58, no constructor inputs.
   */
  private Provider<RouteOptionsViewModel> routeOptionsViewModelProvider;

  /**
   * From ProfileViewModel_Factory.
   */
  private Provider<ProfileViewModel> profileViewModelProvider;

  /**
   * From AboutAppViewModel_Factory.
   */
  private Provider<AboutAppViewModel> aboutAppViewModelProvider;

  /**
   * From ContactUsViewModel_Factory.
   */
  private Provider<ContactUsViewModel> contactUsViewModelProvider;

  /**
   * From MyAccountViewModel_Factory.
   */
  private Provider<MyAccountViewModel> myAccountViewModelProvider;

  /**
   * From ChangeEmailViewModel_Factory.
   */
  private Provider<ChangeEmailViewModel> changeEmailViewModelProvider;

  /**
   * From ConfirmEmailViewModel_Factory.
   */
  private Provider<ConfirmEmailViewModel> confirmEmailViewModelProvider;

  /**
   * Case 59.
   */
  private Provider<ChangeNameViewModel> changeNameViewModelProvider;

  /**
   * Case 60.
   */
  private Provider<ChangePasswordViewModel> changePasswordViewModelProvider;

  /**
   * Case 61.
   */
  private Provider<NavigationViewModel> navigationViewModelProvider;

  /**
   * Case 62.
   */
  private Provider<CartViewModel> cartViewModelProvider;

  /**
   * Case 63.
   */
  private Provider<AddGiftRecipientViewModel> addGiftRecipientViewModelProvider;

  /**
   * Case 64.
   */
  private Provider<ConfirmGiftRecipientViewModel> confirmGiftRecipientViewModelProvider;

  /**
   * Case 65.
   */
  private Provider<MapViewModel> mapViewModelProvider;

  /**
   * Case 66.
   */
  private Provider<SearchViewModel> searchViewModelProvider;

  /**
   * Case 67.
   */
  private Provider<StopDetailsViewModel> stopDetailsViewModelProvider;

  /**
   * Case 68.
   */
  private Provider<AddPaymentMethodViewModel> addPaymentMethodViewModelProvider;

  /**
   * Case 69, no constructor inputs.
   */
  private Provider<CardDetailsViewModel> cardDetailsViewModelProvider;

  /**
   * Case 70.
   */
  private Provider<EditPaymentMethodsViewModel> editPaymentMethodsViewModelProvider;

  /**
   * From TicketActivationViewModelFactory.
   */
  private Provider<TicketActivationViewModel> ticketActivationViewModelProvider;

  /**
   * From TicketMultiActivationViewModelFactory.
   */
  private Provider<TicketMultiActivationViewModel> ticketMultiActivationViewModelProvider;

  /**
   * From TicketSingleActivationViewModelFactory.
   */
  private Provider<TicketSingleActivationViewModel> ticketSingleActivationViewModelProvider;

  /**
   * From TicketCategoriesViewModelFactory.
   */
  private Provider<TicketCategoriesViewModel> ticketCategoriesViewModelProvider;

  /**
   * From TicketProductsViewModelFactory.
   */
  private Provider<TicketProductsViewModel> ticketProductsViewModelProvider;

  /**
   * From SelectZoneViewModelFactory.
   */
  private Provider<SelectZoneViewModel> selectZoneViewModelProvider;

  /**
   * From ZoneOptionsViewModelFactory.
   */
  private Provider<ZoneOptionsViewModel> zoneOptionsViewModelProvider;

  /**
   * From ZoneOptionsInfoViewModelFactory.
   */
  private Provider<ZoneOptionsInfoViewModel> zoneOptionsInfoViewModelProvider;

  /**
   * From PurchasedTicketsViewModelFactory.
   */
  private Provider<PurchasedTicketsViewModel> purchasedTicketsViewModelProvider;

  /**
   * Case 71.
   */
  private Provider<TicketInfoViewModel> ticketInfoViewModelProvider;

  /**
   * Case 72.
   */
  private Provider<JourneyDirectionsViewModel> journeyDirectionsViewModelProvider;

  /**
   * From JourneyPreviewViewModelFactory, the view model with the most inputs here.
   */
  private Provider<JourneyPreviewViewModel> journeyPreviewViewModelProvider;

  /**
   * Private; Builder.build() is the only caller, and appModule is stored before initialize()
   * because factories there capture it.
   */
  private DaggerAppComponent(app.di.AppModule appModuleParam, BaseApplication setApplication) {
    this.appModule = appModuleParam;
    initialize(setApplication);
  }

  public static AppComponent.Builder builder() {
    // Each call starts a fresh Builder; setApplication must be called before build().
    return new Builder();
  }

  /** Activities and fragments share one map, as DispatchingAndroidInjector looks up by class. */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    // Rebuilt on every call; 86 is the entry count, 45 activity keys then 41 fragment keys. The
    // raw Provider casts let providers of each specific builder type sit under the common value
    // type; the dispatcher later calls create(instance) on the value and inject on what that
    // returns.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(86)
        .put(SelectRouteActivity.class, (Provider) selectRouteActivitySubcomponentBuilderProvider)
        .put(AboutAppActivity.class, (Provider) aboutAppActivitySubcomponentBuilderProvider)
        .put(ContactUsActivity.class, (Provider) contactUsActivitySubcomponentBuilderProvider)
        .put(EngineeringModeActivity.class, (Provider) engineeringModeActivitySubcomponentBuilderProvider)
        .put(LicenseActivity.class, (Provider) licenseActivitySubcomponentBuilderProvider)
        .put(ActivateAccountActivity.class, (Provider) activateAccountActivitySubcomponentBuilderProvider)
        .put(AddNameActivity.class, (Provider) addNameActivitySubcomponentBuilderProvider)
        .put(ChoosePasswordActivity.class, (Provider) choosePasswordActivitySubcomponentBuilderProvider)
        .put(TermsAndConditionsActivity.class, (Provider) termsAndConditionsActivitySubcomponentBuilderProvider)
        .put(SigninActivity.class, (Provider) signinActivitySubcomponentBuilderProvider)
        .put(FirstSigninActivity.class, (Provider) firstSigninActivitySubcomponentBuilderProvider)
        .put(AllowLocationActivity.class, (Provider) allowLocationActivitySubcomponentBuilderProvider)
        .put(SplashActivity.class, (Provider) splashActivitySubcomponentBuilderProvider)
        .put(OnboardingActivity.class, (Provider) onboardingActivitySubcomponentBuilderProvider)
        .put(WhatsNewActivity.class, (Provider) whatsNewActivitySubcomponentBuilderProvider)
        .put(ForgottenPasswordActivity.class, (Provider) forgottenPasswordActivitySubcomponentBuilderProvider)
        .put(TermsAndConditionsTextActivity.class, (Provider) termsAndConditionsTextActivitySubcomponentBuilderProvider)
        .put(RouteOptionsActivity.class, (Provider) routeOptionsActivitySubcomponentBuilderProvider)
        .put(VisaCheckoutActivity.class, (Provider) visaCheckoutActivitySubcomponentBuilderProvider)
        .put(OpCoLicensesActivity.class, (Provider) opCoLicensesActivitySubcomponentBuilderProvider)
        .put(MyAccountActivity.class, (Provider) myAccountActivitySubcomponentBuilderProvider)
        .put(ChangeEmailActivity.class, (Provider) changeEmailActivitySubcomponentBuilderProvider)
        .put(ChangeNameActivity.class, (Provider) changeNameActivitySubcomponentBuilderProvider)
        .put(ChangePasswordActivity.class, (Provider) changePasswordActivitySubcomponentBuilderProvider)
        .put(AgeInfoActivity.class, (Provider) ageInfoActivitySubcomponentBuilderProvider)
        .put(PromotionsInfoActivity.class, (Provider) promotionsInfoActivitySubcomponentBuilderProvider)
        .put(TravelInfoActivity.class, (Provider) travelInfoActivitySubcomponentBuilderProvider)
        .put(NavigationActivity.class, (Provider) navigationActivitySubcomponentBuilderProvider)
        .put(CartActivity.class, (Provider) cartActivitySubcomponentBuilderProvider)
        .put(GiftTicketActivity.class, (Provider) giftTicketActivitySubcomponentBuilderProvider)
        .put(ChooseLocationActivity.class, (Provider) chooseLocationActivitySubcomponentBuilderProvider)
        .put(SearchActivity.class, (Provider) searchActivitySubcomponentBuilderProvider)
        .put(StopDetailsActivity.class, (Provider) stopDetailsActivitySubcomponentBuilderProvider)
        .put(AddPaymentMethodActivity.class, (Provider) addPaymentMethodActivitySubcomponentBuilderProvider)
        .put(EditPaymentMethodsActivity.class, (Provider) editPaymentMethodsActivitySubcomponentBuilderProvider)
        .put(MyPlacesActivity.class, (Provider) myPlacesActivitySubcomponentBuilderProvider)
        .put(MyPlacesDetailActivity.class, (Provider) myPlacesDetailActivitySubcomponentBuilderProvider)
        .put(TicketActivationActivity.class, (Provider) ticketActivationActivitySubcomponentBuilderProvider)
        .put(TicketCategoriesActivity.class, (Provider) ticketCategoriesActivitySubcomponentBuilderProvider)
        .put(TicketsProductsActivity.class, (Provider) ticketsProductsActivitySubcomponentBuilderProvider)
        .put(ZoneOptionsActivity.class, (Provider) zoneOptionsActivitySubcomponentBuilderProvider)
        .put(ZoneOptionsInfoActivity.class, (Provider) zoneOptionsInfoActivitySubcomponentBuilderProvider)
        .put(SelectZoneActivity.class, (Provider) selectZoneActivitySubcomponentBuilderProvider)
        .put(TicketInfoActivity.class, (Provider) ticketInfoActivitySubcomponentBuilderProvider)
        .put(JourneyPreviewActivity.class, (Provider) journeyPreviewActivitySubcomponentBuilderProvider)
        .put(SelectRouteFragment.class, (Provider) selectRouteFragmentInjectorFactoryProvider)
        .put(ProfileFragment.class, (Provider) profileSubcomponentAndroidInjectorFactoryProvider)
        .put(AboutAppFragment.class, (Provider) aboutAppSubcomponentAndroidInjectorFactoryProvider)
        .put(ContactUsFragment.class, (Provider) contactUsSubcomponentAndroidInjectorFactoryProvider)
        .put(EngineeringModeFragment.class, (Provider) engineeringModeSubcomponentAndroidInjectorFactoryProvider)
        .put(ActivateAccountFragment.class, (Provider) activateAccountSubcomponentActivateAccountSubcomponentFactoryProvider)
        .put(AddNameFragment.class, (Provider) addNameSubcomponentAddNameSubcomponentFactoryProvider)
        .put(ChoosePasswordFragment.class, (Provider) choosePasswordSubcomponentChoosePasswordSubcomponentFactoryProvider)
        .put(TermsAndConditionsFragment.class, (Provider) termsAndConditionsSubcomponentTermsAndConditionsSubcomponentFactoryProvider)
        .put(LoginFragment.class, (Provider) loginFragmentInjectorFactoryProvider)
        .put(CreateAccountFragment.class, (Provider) createAccountFragmentInjectorFactoryProvider)
        .put(ForgottenPasswordFragment.class, (Provider) forgottenPasswordSubcomponentForgottenPasswordSubcomponentFactoryProvider)
        .put(ForgottenPasswordConfirmFragment.class, (Provider) forgottenPasswordConfirmSubcomponentForgottenPasswordConfirmSubcomponentFactoryProvider)
        .put(TermsAndConditionsTextFragment.class, (Provider) termsAndConditionsTextSubcomponentTermsAndConditionsTextSubcomponentFactoryProvider)
        .put(RouteOptionsFragment.class, (Provider) routeOptionsFragmentInjectorFactoryProvider)
        .put(MyAccountFragment.class, (Provider) myAccountSubcomponentAndroidInjectorFactoryProvider)
        .put(ChangeEmailFragment.class, (Provider) changeEmailSubcomponentAndroidInjectorFactoryProvider)
        .put(ConfirmEmailFragment.class, (Provider) confirmEmailSubcomponentAndroidInjectorFactoryProvider)
        .put(ChangeNameFragment.class, (Provider) changeNameFragmentInjectorFactoryProvider)
        .put(CartFragment.class, (Provider) cartFragmentInjectorFactoryProvider)
        .put(AddGiftRecipientFragment.class, (Provider) addGiftRecipientFragmentInjectorFactoryProvider)
        .put(ConfirmGiftRecipientFragment.class, (Provider) confirmGiftRecipientFragmentInjectorFactoryProvider)
        .put(JourneyPlannerFragment.class, (Provider) journeyPlannerFragmentInjectorFactoryProvider)
        .put(SearchFragment.class, (Provider) searchFragmentInjectorFactoryProvider)
        .put(StopDetailsFragment.class, (Provider) stopDetailsFragmentInjectorFactoryProvider)
        .put(AddPaymentMethodFragment.class, (Provider) addPaymentMethodFragmentInjectorFactoryProvider)
        .put(BillingAddressFragment.class, (Provider) billingAddressFragmentInjectorFactoryProvider)
        .put(CardDetailsFragment.class, (Provider) cardDetailsFragmentInjectorFactoryProvider)
        .put(PaymentMethodsFragment.class, (Provider) paymentMethodsFragmentInjectorFactoryProvider)
        .put(TicketInfoFragment.class, (Provider) ticketInfoFragmentInjectorFactoryProvider)
        .put(JourneyDirectionsFragment.class, (Provider) journeyDirectionsFragmentInjectorFactoryProvider)
        .put(TicketActivationFragment.class, (Provider) ticketActivationMembersInjectorBuilderProvider)
        .put(TicketMultiActivationFragment.class, (Provider) ticketMultiActivationMembersInjectorBuilderProvider)
        .put(TicketSingleActivationFragment.class, (Provider) ticketSingleActivationMembersInjectorBuilderProvider)
        .put(TicketCategoriesFragment.class, (Provider) ticketCategoriesMembersInjectorBuilderProvider)
        .put(TicketProductsFragment.class, (Provider) ticketProductsInjectorBuilderProvider)
        .put(ZoneOptionsFragment.class, (Provider) zoneOptionsInjectorBuilderProvider)
        .put(ZoneOptionsInfoFragment.class, (Provider) zoneOptionsInfoInjectorBuilderProvider)
        .put(SelectZoneFragment.class, (Provider) selectZoneInjectorBuilderProvider)
        .put(PurchasedTicketsFragment.class, (Provider) purchasedTicketsInjectorBuilderProvider)
        .put(JourneyPreviewFragment.class, (Provider) journeyPreviewComponentJourneyPreviewComponentBuilderProvider)
        .build();
  }

  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    // Called only from injectBaseApplication; the empty second map means no name-keyed entries are
    // added.
    return DispatchingAndroidInjector_Factory.<Activity>newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    // Each activity subcomponent calls this, so every injected activity gets its own dispatcher
    // and map over the same shared providers.
    return DispatchingAndroidInjector_Factory.<Fragment>newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
    // Rebuilt on every call; 44 is the entry count, and the raw casts put each typed view model
    // provider under Provider<ViewModel>.
    return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(44)
        .put(SelectRouteViewModel.class, (Provider) selectRouteViewModelProvider)
        .put(EngineeringModeViewModel.class, (Provider) engineeringModeViewModelProvider)
        .put(ActivateAccountViewModel.class, (Provider) activateAccountViewModelProvider)
        .put(AddNameViewModel.class, (Provider) addNameViewModelProvider)
        .put(ChoosePasswordViewModel.class, (Provider) choosePasswordViewModelProvider)
        .put(LoginViewModel.class, (Provider) loginViewModelProvider)
        .put(CreateAccountViewModel.class, (Provider) createAccountViewModelProvider)
        .put(SplashViewModel.class, (Provider) splashViewModelProvider)
        .put(WhatsNewViewModel.class, (Provider) whatsNewViewModelProvider)
        .put(OnboardingViewModel.class, (Provider) onboardingViewModelProvider)
        .put(ForgottenPasswordViewModel.class, (Provider) forgottenPasswordViewModelProvider)
        .put(ForgottenPasswordStepViewModel.class, (Provider) forgottenPasswordStepViewModelProvider)
        .put(TermsAndConditionsViewModel.class, (Provider) termsAndConditionsViewModelProvider)
        .put(RouteOptionsViewModel.class, (Provider) routeOptionsViewModelProvider)
        .put(ProfileViewModel.class, (Provider) profileViewModelProvider)
        .put(AboutAppViewModel.class, (Provider) aboutAppViewModelProvider)
        .put(ContactUsViewModel.class, (Provider) contactUsViewModelProvider)
        .put(MyAccountViewModel.class, (Provider) myAccountViewModelProvider)
        .put(ChangeEmailViewModel.class, (Provider) changeEmailViewModelProvider)
        .put(ConfirmEmailViewModel.class, (Provider) confirmEmailViewModelProvider)
        .put(ChangeNameViewModel.class, (Provider) changeNameViewModelProvider)
        .put(ChangePasswordViewModel.class, (Provider) changePasswordViewModelProvider)
        .put(NavigationViewModel.class, (Provider) navigationViewModelProvider)
        .put(CartViewModel.class, (Provider) cartViewModelProvider)
        .put(AddGiftRecipientViewModel.class, (Provider) addGiftRecipientViewModelProvider)
        .put(ConfirmGiftRecipientViewModel.class, (Provider) confirmGiftRecipientViewModelProvider)
        .put(MapViewModel.class, (Provider) mapViewModelProvider)
        .put(SearchViewModel.class, (Provider) searchViewModelProvider)
        .put(StopDetailsViewModel.class, (Provider) stopDetailsViewModelProvider)
        .put(AddPaymentMethodViewModel.class, (Provider) addPaymentMethodViewModelProvider)
        .put(CardDetailsViewModel.class, (Provider) cardDetailsViewModelProvider)
        .put(EditPaymentMethodsViewModel.class, (Provider) editPaymentMethodsViewModelProvider)
        .put(TicketActivationViewModel.class, (Provider) ticketActivationViewModelProvider)
        .put(TicketMultiActivationViewModel.class, (Provider) ticketMultiActivationViewModelProvider)
        .put(TicketSingleActivationViewModel.class, (Provider) ticketSingleActivationViewModelProvider)
        .put(TicketCategoriesViewModel.class, (Provider) ticketCategoriesViewModelProvider)
        .put(TicketProductsViewModel.class, (Provider) ticketProductsViewModelProvider)
        .put(SelectZoneViewModel.class, (Provider) selectZoneViewModelProvider)
        .put(ZoneOptionsViewModel.class, (Provider) zoneOptionsViewModelProvider)
        .put(ZoneOptionsInfoViewModel.class, (Provider) zoneOptionsInfoViewModelProvider)
        .put(PurchasedTicketsViewModel.class, (Provider) purchasedTicketsViewModelProvider)
        .put(TicketInfoViewModel.class, (Provider) ticketInfoViewModelProvider)
        .put(JourneyDirectionsViewModel.class, (Provider) journeyDirectionsViewModelProvider)
        .put(JourneyPreviewViewModel.class, (Provider) journeyPreviewViewModelProvider)
        .build();
  }

  private ViewModelFactory getViewModelFactory() {
    // A new factory per call, each over a fresh map of the same providers; none of those providers
    // is wrapped in DoubleCheck.
    return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
  }

  /** Interceptors that see every call, answered from the cache or not. */
  private Set<Interceptor> getSetOfApplicationInterceptor() {
    // Capacity 2 for the two interceptors added; LinkedHashSet keeps insertion order, so the
    // header interceptor iterates first.
    Set<Interceptor> set = new LinkedHashSet<Interceptor>(2);
    // The interceptor keeps the AppPreferences and BusOperator objects obtained here; as the
    // client is cached, this happens once per component.
    set.add(new CommonHeadersInterceptor(provideDomainCommonProvider.get(), provideDomainServiceProvider.get()));
    // get() builds the logout use case while the client is being built; its account and customer
    // repositories, whose APIs are made from Retrofit, arrive as Lazy, so neither is built at this
    // point.
    set.add(new LogoutOnUnauthorizedInterceptor(logoutUseCaseProvider.get()));
    // Unmodifiable, so any attempt to add to the set throws UnsupportedOperationException.
    return Collections.unmodifiableSet(set);
  }

  /**
   * Only calls that really go to the network: offline, the cache may still answer, so the
   * connectivity check must not run before it.
   */
  private Set<Interceptor> getSetOfNetworkInterceptor() {
    Set<Interceptor> set = new LinkedHashSet<Interceptor>(1);
    // The network Interceptor provider is unwrapped, so this takes a new one from ClientFactory;
    // with the client cached, that happens once.
    set.add(provideClientProvider.get());
    return Collections.unmodifiableSet(set);
  }

  /**
   * Assigns every provider field once, from the constructor. Factory-made providers capture the
   * provider objects passed in at this moment, so each input must be assigned on an earlier line
   * or the factory would receive null. SwitchingProvider ids read fields only inside get(), so
   * their position here does not matter. Example: the remote activation factory takes
   * walletTicketManagerProvider and is assigned right after it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final BaseApplication setApplication) {
    // Activity builder providers first; each anonymous get() returns a new builder, and nothing
    // reads these until the injector map is built after construction.
    this.selectRouteActivitySubcomponentBuilderProvider = new Provider<SelectRouteActivitySubcomponent.Builder>() {
      @Override
      public SelectRouteActivitySubcomponent.Builder get() {
        return new SelectRouteActivitySubcomponentBuilder();
      }
    };
    this.aboutAppActivitySubcomponentBuilderProvider = new Provider<AboutAppActivitySubcomponent.Builder>() {
      @Override
      public AboutAppActivitySubcomponent.Builder get() {
        return new AboutAppActivitySubcomponentBuilder();
      }
    };
    this.contactUsActivitySubcomponentBuilderProvider = new Provider<ContactUsActivitySubcomponent.Builder>() {
      @Override
      public ContactUsActivitySubcomponent.Builder get() {
        return new ContactUsActivitySubcomponentBuilder();
      }
    };
    this.engineeringModeActivitySubcomponentBuilderProvider = new Provider<EngineeringModeActivitySubcomponent.Builder>() {
      @Override
      public EngineeringModeActivitySubcomponent.Builder get() {
        return new EngineeringModeActivitySubcomponentBuilder();
      }
    };
    this.licenseActivitySubcomponentBuilderProvider = new Provider<LicenseActivitySubcomponent.Builder>() {
      @Override
      public LicenseActivitySubcomponent.Builder get() {
        return new LicenseActivitySubcomponentBuilder();
      }
    };
    this.activateAccountActivitySubcomponentBuilderProvider = new Provider<ActivateAccountActivitySubcomponent.Builder>() {
      @Override
      public ActivateAccountActivitySubcomponent.Builder get() {
        return new ActivateAccountActivitySubcomponentBuilder();
      }
    };
    this.addNameActivitySubcomponentBuilderProvider = new Provider<AddNameActivitySubcomponent.Builder>() {
      @Override
      public AddNameActivitySubcomponent.Builder get() {
        return new AddNameActivitySubcomponentBuilder();
      }
    };
    this.choosePasswordActivitySubcomponentBuilderProvider = new Provider<ChoosePasswordActivitySubcomponent.Builder>() {
      @Override
      public ChoosePasswordActivitySubcomponent.Builder get() {
        return new ChoosePasswordActivitySubcomponentBuilder();
      }
    };
    this.termsAndConditionsActivitySubcomponentBuilderProvider = new Provider<TermsAndConditionsActivitySubcomponent.Builder>() {
      @Override
      public TermsAndConditionsActivitySubcomponent.Builder get() {
        return new TermsAndConditionsActivitySubcomponentBuilder();
      }
    };
    this.signinActivitySubcomponentBuilderProvider = new Provider<SigninActivitySubcomponent.Builder>() {
      @Override
      public SigninActivitySubcomponent.Builder get() {
        return new SigninActivitySubcomponentBuilder();
      }
    };
    this.firstSigninActivitySubcomponentBuilderProvider = new Provider<FirstSigninActivitySubcomponent.Builder>() {
      @Override
      public FirstSigninActivitySubcomponent.Builder get() {
        return new FirstSigninActivitySubcomponentBuilder();
      }
    };
    this.allowLocationActivitySubcomponentBuilderProvider = new Provider<AllowLocationActivitySubcomponent.Builder>() {
      @Override
      public AllowLocationActivitySubcomponent.Builder get() {
        return new AllowLocationActivitySubcomponentBuilder();
      }
    };
    this.splashActivitySubcomponentBuilderProvider = new Provider<SplashActivitySubcomponent.Builder>() {
      @Override
      public SplashActivitySubcomponent.Builder get() {
        return new SplashActivitySubcomponentBuilder();
      }
    };
    this.onboardingActivitySubcomponentBuilderProvider = new Provider<OnboardingActivitySubcomponent.Builder>() {
      @Override
      public OnboardingActivitySubcomponent.Builder get() {
        return new OnboardingActivitySubcomponentBuilder();
      }
    };
    this.whatsNewActivitySubcomponentBuilderProvider = new Provider<WhatsNewActivitySubcomponent.Builder>() {
      @Override
      public WhatsNewActivitySubcomponent.Builder get() {
        return new WhatsNewActivitySubcomponentBuilder();
      }
    };
    this.forgottenPasswordActivitySubcomponentBuilderProvider = new Provider<ForgottenPasswordActivitySubcomponent.Builder>() {
      @Override
      public ForgottenPasswordActivitySubcomponent.Builder get() {
        return new ForgottenPasswordActivitySubcomponentBuilder();
      }
    };
    this.termsAndConditionsTextActivitySubcomponentBuilderProvider = new Provider<TermsAndConditionsTextActivitySubcomponent.Builder>() {
      @Override
      public TermsAndConditionsTextActivitySubcomponent.Builder get() {
        return new TermsAndConditionsTextActivitySubcomponentBuilder();
      }
    };
    this.routeOptionsActivitySubcomponentBuilderProvider = new Provider<RouteOptionsActivitySubcomponent.Builder>() {
      @Override
      public RouteOptionsActivitySubcomponent.Builder get() {
        return new RouteOptionsActivitySubcomponentBuilder();
      }
    };
    this.visaCheckoutActivitySubcomponentBuilderProvider = new Provider<VisaCheckoutActivitySubcomponent.Builder>() {
      @Override
      public VisaCheckoutActivitySubcomponent.Builder get() {
        return new VisaCheckoutActivitySubcomponentBuilder();
      }
    };
    this.opCoLicensesActivitySubcomponentBuilderProvider = new Provider<OpCoLicensesActivitySubcomponent.Builder>() {
      @Override
      public OpCoLicensesActivitySubcomponent.Builder get() {
        return new OpCoLicensesActivitySubcomponentBuilder();
      }
    };
    this.myAccountActivitySubcomponentBuilderProvider = new Provider<MyAccountActivitySubcomponent.Builder>() {
      @Override
      public MyAccountActivitySubcomponent.Builder get() {
        return new MyAccountActivitySubcomponentBuilder();
      }
    };
    this.changeEmailActivitySubcomponentBuilderProvider = new Provider<ChangeEmailActivitySubcomponent.Builder>() {
      @Override
      public ChangeEmailActivitySubcomponent.Builder get() {
        return new ChangeEmailActivitySubcomponentBuilder();
      }
    };
    this.changeNameActivitySubcomponentBuilderProvider = new Provider<ChangeNameActivitySubcomponent.Builder>() {
      @Override
      public ChangeNameActivitySubcomponent.Builder get() {
        return new ChangeNameActivitySubcomponentBuilder();
      }
    };
    this.changePasswordActivitySubcomponentBuilderProvider = new Provider<ChangePasswordActivitySubcomponent.Builder>() {
      @Override
      public ChangePasswordActivitySubcomponent.Builder get() {
        return new ChangePasswordActivitySubcomponentBuilder();
      }
    };
    this.ageInfoActivitySubcomponentBuilderProvider = new Provider<AgeInfoActivitySubcomponent.Builder>() {
      @Override
      public AgeInfoActivitySubcomponent.Builder get() {
        return new AgeInfoActivitySubcomponentBuilder();
      }
    };
    this.promotionsInfoActivitySubcomponentBuilderProvider = new Provider<PromotionsInfoActivitySubcomponent.Builder>() {
      @Override
      public PromotionsInfoActivitySubcomponent.Builder get() {
        return new PromotionsInfoActivitySubcomponentBuilder();
      }
    };
    this.travelInfoActivitySubcomponentBuilderProvider = new Provider<TravelInfoActivitySubcomponent.Builder>() {
      @Override
      public TravelInfoActivitySubcomponent.Builder get() {
        return new TravelInfoActivitySubcomponentBuilder();
      }
    };
    this.navigationActivitySubcomponentBuilderProvider = new Provider<NavigationActivitySubcomponent.Builder>() {
      @Override
      public NavigationActivitySubcomponent.Builder get() {
        return new NavigationActivitySubcomponentBuilder();
      }
    };
    this.cartActivitySubcomponentBuilderProvider = new Provider<CartActivitySubcomponent.Builder>() {
      @Override
      public CartActivitySubcomponent.Builder get() {
        return new CartActivitySubcomponentBuilder();
      }
    };
    this.giftTicketActivitySubcomponentBuilderProvider = new Provider<GiftTicketActivitySubcomponent.Builder>() {
      @Override
      public GiftTicketActivitySubcomponent.Builder get() {
        return new GiftTicketActivitySubcomponentBuilder();
      }
    };
    this.chooseLocationActivitySubcomponentBuilderProvider = new Provider<ChooseLocationActivitySubcomponent.Builder>() {
      @Override
      public ChooseLocationActivitySubcomponent.Builder get() {
        return new ChooseLocationActivitySubcomponentBuilder();
      }
    };
    this.searchActivitySubcomponentBuilderProvider = new Provider<SearchActivitySubcomponent.Builder>() {
      @Override
      public SearchActivitySubcomponent.Builder get() {
        return new SearchActivitySubcomponentBuilder();
      }
    };
    this.stopDetailsActivitySubcomponentBuilderProvider = new Provider<StopDetailsActivitySubcomponent.Builder>() {
      @Override
      public StopDetailsActivitySubcomponent.Builder get() {
        return new StopDetailsActivitySubcomponentBuilder();
      }
    };
    this.addPaymentMethodActivitySubcomponentBuilderProvider = new Provider<AddPaymentMethodActivitySubcomponent.Builder>() {
      @Override
      public AddPaymentMethodActivitySubcomponent.Builder get() {
        return new AddPaymentMethodActivitySubcomponentBuilder();
      }
    };
    this.editPaymentMethodsActivitySubcomponentBuilderProvider = new Provider<EditPaymentMethodsActivitySubcomponent.Builder>() {
      @Override
      public EditPaymentMethodsActivitySubcomponent.Builder get() {
        return new EditPaymentMethodsActivitySubcomponentBuilder();
      }
    };
    this.myPlacesActivitySubcomponentBuilderProvider = new Provider<MyPlacesActivitySubcomponent.Builder>() {
      @Override
      public MyPlacesActivitySubcomponent.Builder get() {
        return new MyPlacesActivitySubcomponentBuilder();
      }
    };
    this.myPlacesDetailActivitySubcomponentBuilderProvider = new Provider<MyPlacesDetailActivitySubcomponent.Builder>() {
      @Override
      public MyPlacesDetailActivitySubcomponent.Builder get() {
        return new MyPlacesDetailActivitySubcomponentBuilder();
      }
    };
    this.ticketActivationActivitySubcomponentBuilderProvider = new Provider<TicketActivationActivitySubcomponent.Builder>() {
      @Override
      public TicketActivationActivitySubcomponent.Builder get() {
        return new TicketActivationActivitySubcomponentBuilder();
      }
    };
    this.ticketCategoriesActivitySubcomponentBuilderProvider = new Provider<TicketCategoriesActivitySubcomponent.Builder>() {
      @Override
      public TicketCategoriesActivitySubcomponent.Builder get() {
        return new TicketCategoriesActivitySubcomponentBuilder();
      }
    };
    this.ticketsProductsActivitySubcomponentBuilderProvider = new Provider<TicketsProductsActivitySubcomponent.Builder>() {
      @Override
      public TicketsProductsActivitySubcomponent.Builder get() {
        return new TicketsProductsActivitySubcomponentBuilder();
      }
    };
    this.zoneOptionsActivitySubcomponentBuilderProvider = new Provider<ZoneOptionsActivitySubcomponent.Builder>() {
      @Override
      public ZoneOptionsActivitySubcomponent.Builder get() {
        return new ZoneOptionsActivitySubcomponentBuilder();
      }
    };
    this.zoneOptionsInfoActivitySubcomponentBuilderProvider = new Provider<ZoneOptionsInfoActivitySubcomponent.Builder>() {
      @Override
      public ZoneOptionsInfoActivitySubcomponent.Builder get() {
        return new ZoneOptionsInfoActivitySubcomponentBuilder();
      }
    };
    this.selectZoneActivitySubcomponentBuilderProvider = new Provider<SelectZoneActivitySubcomponent.Builder>() {
      @Override
      public SelectZoneActivitySubcomponent.Builder get() {
        return new SelectZoneActivitySubcomponentBuilder();
      }
    };
    this.ticketInfoActivitySubcomponentBuilderProvider = new Provider<TicketInfoActivitySubcomponent.Builder>() {
      @Override
      public TicketInfoActivitySubcomponent.Builder get() {
        return new TicketInfoActivitySubcomponentBuilder();
      }
    };
    this.journeyPreviewActivitySubcomponentBuilderProvider = new Provider<JourneyPreviewActivitySubcomponent.Builder>() {
      @Override
      public JourneyPreviewActivitySubcomponent.Builder get() {
        return new JourneyPreviewActivitySubcomponentBuilder();
      }
    };
    // Fragment entries follow the same pattern; no fragment is needed until create() is called on
    // what get() returns.
    this.selectRouteFragmentInjectorFactoryProvider = new Provider<AndroidInjector.Factory<SelectRouteFragment>>() {
      @Override
      public AndroidInjector.Factory<SelectRouteFragment> get() {
        return new SelectRouteFragmentInjectorFactory();
      }
    };
    this.profileSubcomponentAndroidInjectorFactoryProvider = new Provider<ProfileSubcomponent.AndroidInjectorFactory>() {
      @Override
      public ProfileSubcomponent.AndroidInjectorFactory get() {
        return new ProfileSubcomponentAndroidInjectorFactory();
      }
    };
    this.aboutAppSubcomponentAndroidInjectorFactoryProvider = new Provider<AboutAppSubcomponent.AndroidInjectorFactory>() {
      @Override
      public AboutAppSubcomponent.AndroidInjectorFactory get() {
        return new AboutAppSubcomponentAndroidInjectorFactory();
      }
    };
    this.contactUsSubcomponentAndroidInjectorFactoryProvider = new Provider<ContactUsSubcomponent.AndroidInjectorFactory>() {
      @Override
      public ContactUsSubcomponent.AndroidInjectorFactory get() {
        return new ContactUsSubcomponentAndroidInjectorFactory();
      }
    };
    this.engineeringModeSubcomponentAndroidInjectorFactoryProvider = new Provider<EngineeringModeSubcomponent.AndroidInjectorFactory>() {
      @Override
      public EngineeringModeSubcomponent.AndroidInjectorFactory get() {
        return new EngineeringModeSubcomponentAndroidInjectorFactory();
      }
    };
    this.activateAccountSubcomponentActivateAccountSubcomponentFactoryProvider = new Provider<ActivateAccountSubcomponent.ActivateAccountSubcomponentFactory>() {
      @Override
      public ActivateAccountSubcomponent.ActivateAccountSubcomponentFactory get() {
        return new ActivateAccountSubcomponentActivateAccountSubcomponentFactory();
      }
    };
    this.addNameSubcomponentAddNameSubcomponentFactoryProvider = new Provider<AddNameSubcomponent.AddNameSubcomponentFactory>() {
      @Override
      public AddNameSubcomponent.AddNameSubcomponentFactory get() {
        return new AddNameSubcomponentAddNameSubcomponentFactory();
      }
    };
    this.choosePasswordSubcomponentChoosePasswordSubcomponentFactoryProvider = new Provider<ChoosePasswordSubcomponent.ChoosePasswordSubcomponentFactory>() {
      @Override
      public ChoosePasswordSubcomponent.ChoosePasswordSubcomponentFactory get() {
        return new ChoosePasswordSubcomponentChoosePasswordSubcomponentFactory();
      }
    };
    this.termsAndConditionsSubcomponentTermsAndConditionsSubcomponentFactoryProvider = new Provider<TermsAndConditionsSubcomponent.TermsAndConditionsSubcomponentFactory>() {
      @Override
      public TermsAndConditionsSubcomponent.TermsAndConditionsSubcomponentFactory get() {
        return new TermsAndConditionsSubcomponentTermsAndConditionsSubcomponentFactory();
      }
    };
    this.loginFragmentInjectorFactoryProvider = new Provider<AndroidInjector.Factory<LoginFragment>>() {
      @Override
      public AndroidInjector.Factory<LoginFragment> get() {
        return new LoginFragmentInjectorFactory();
      }
    };
    this.createAccountFragmentInjectorFactoryProvider = new Provider<AndroidInjector.Factory<CreateAccountFragment>>() {
      @Override
      public AndroidInjector.Factory<CreateAccountFragment> get() {
        return new CreateAccountFragmentInjectorFactory();
      }
    };
    this.forgottenPasswordSubcomponentForgottenPasswordSubcomponentFactoryProvider = new Provider<ForgottenPasswordSubcomponent.ForgottenPasswordSubcomponentFactory>() {
      @Override
      public ForgottenPasswordSubcomponent.ForgottenPasswordSubcomponentFactory get() {
        return new ForgottenPasswordSubcomponentForgottenPasswordSubcomponentFactory();
      }
    };
    this.forgottenPasswordConfirmSubcomponentForgottenPasswordConfirmSubcomponentFactoryProvider = new Provider<ForgottenPasswordConfirmSubcomponent.ForgottenPasswordConfirmSubcomponentFactory>() {
      @Override
      public ForgottenPasswordConfirmSubcomponent.ForgottenPasswordConfirmSubcomponentFactory get() {
        return new ForgottenPasswordConfirmSubcomponentForgottenPasswordConfirmSubcomponentFactory();
      }
    };
    this.termsAndConditionsTextSubcomponentTermsAndConditionsTextSubcomponentFactoryProvider = new Provider<TermsAndConditionsTextSubcomponent.TermsAndConditionsTextSubcomponentFactory>() {
      @Override
      public TermsAndConditionsTextSubcomponent.TermsAndConditionsTextSubcomponentFactory get() {
        return new TermsAndConditionsTextSubcomponentTermsAndConditionsTextSubcomponentFactory();
      }
    };
    this.routeOptionsFragmentInjectorFactoryProvider = new Provider<AndroidInjector.Factory<RouteOptionsFragment>>() {
      @Override
      public AndroidInjector.Factory<RouteOptionsFragment> get() {
        return new RouteOptionsFragmentInjectorFactory();
      }
    };
    this.myAccountSubcomponentAndroidInjectorFactoryProvider = new Provider<MyAccountSubcomponent.AndroidInjectorFactory>() {
      @Override
      public MyAccountSubcomponent.AndroidInjectorFactory get() {
        return new MyAccountSubcomponentAndroidInjectorFactory();
      }
    };
    this.changeEmailSubcomponentAndroidInjectorFactoryProvider = new Provider<ChangeEmailSubcomponent.AndroidInjectorFactory>() {
      @Override
      public ChangeEmailSubcomponent.AndroidInjectorFactory get() {
        return new ChangeEmailSubcomponentAndroidInjectorFactory();
      }
    };
    this.confirmEmailSubcomponentAndroidInjectorFactoryProvider = new Provider<ConfirmEmailSubcomponent.AndroidInjectorFactory>() {
      @Override
      public ConfirmEmailSubcomponent.AndroidInjectorFactory get() {
        return new ConfirmEmailSubcomponentAndroidInjectorFactory();
      }
    };
    this.changeNameFragmentInjectorFactoryProvider = new Provider<AndroidInjector.Factory<ChangeNameFragment>>() {
      @Override
      public AndroidInjector.Factory<ChangeNameFragment> get() {
        return new ChangeNameFragmentInjectorFactory();
      }
    };
    this.cartFragmentInjectorFactoryProvider = new Provider<AndroidInjector.Factory<CartFragment>>() {
      @Override
      public AndroidInjector.Factory<CartFragment> get() {
        return new CartFragmentInjectorFactory();
      }
    };
    this.addGiftRecipientFragmentInjectorFactoryProvider = new Provider<AndroidInjector.Factory<AddGiftRecipientFragment>>() {
      @Override
      public AndroidInjector.Factory<AddGiftRecipientFragment> get() {
        return new AddGiftRecipientFragmentInjectorFactory();
      }
    };
    this.confirmGiftRecipientFragmentInjectorFactoryProvider = new Provider<AndroidInjector.Factory<ConfirmGiftRecipientFragment>>() {
      @Override
      public AndroidInjector.Factory<ConfirmGiftRecipientFragment> get() {
        return new ConfirmGiftRecipientFragmentInjectorFactory();
      }
    };
    this.journeyPlannerFragmentInjectorFactoryProvider = new Provider<AndroidInjector.Factory<JourneyPlannerFragment>>() {
      @Override
      public AndroidInjector.Factory<JourneyPlannerFragment> get() {
        return new JourneyPlannerFragmentInjectorFactory();
      }
    };
    this.searchFragmentInjectorFactoryProvider = new Provider<AndroidInjector.Factory<SearchFragment>>() {
      @Override
      public AndroidInjector.Factory<SearchFragment> get() {
        return new SearchFragmentInjectorFactory();
      }
    };
    this.stopDetailsFragmentInjectorFactoryProvider = new Provider<AndroidInjector.Factory<StopDetailsFragment>>() {
      @Override
      public AndroidInjector.Factory<StopDetailsFragment> get() {
        return new StopDetailsFragmentInjectorFactory();
      }
    };
    this.addPaymentMethodFragmentInjectorFactoryProvider = new Provider<AndroidInjector.Factory<AddPaymentMethodFragment>>() {
      @Override
      public AndroidInjector.Factory<AddPaymentMethodFragment> get() {
        return new AddPaymentMethodFragmentInjectorFactory();
      }
    };
    this.billingAddressFragmentInjectorFactoryProvider = new Provider<AndroidInjector.Factory<BillingAddressFragment>>() {
      @Override
      public AndroidInjector.Factory<BillingAddressFragment> get() {
        return new BillingAddressFragmentInjectorFactory();
      }
    };
    this.cardDetailsFragmentInjectorFactoryProvider = new Provider<AndroidInjector.Factory<CardDetailsFragment>>() {
      @Override
      public AndroidInjector.Factory<CardDetailsFragment> get() {
        return new CardDetailsFragmentInjectorFactory();
      }
    };
    this.paymentMethodsFragmentInjectorFactoryProvider = new Provider<AndroidInjector.Factory<PaymentMethodsFragment>>() {
      @Override
      public AndroidInjector.Factory<PaymentMethodsFragment> get() {
        return new PaymentMethodsFragmentInjectorFactory();
      }
    };
    this.ticketInfoFragmentInjectorFactoryProvider = new Provider<AndroidInjector.Factory<TicketInfoFragment>>() {
      @Override
      public AndroidInjector.Factory<TicketInfoFragment> get() {
        return new TicketInfoFragmentInjectorFactory();
      }
    };
    this.journeyDirectionsFragmentInjectorFactoryProvider = new Provider<AndroidInjector.Factory<JourneyDirectionsFragment>>() {
      @Override
      public AndroidInjector.Factory<JourneyDirectionsFragment> get() {
        return new JourneyDirectionsFragmentInjectorFactory();
      }
    };
    // The last ten fragment providers use builders named MembersInjector, Injector or
    // ComponentBuilder, but each still returns an object with create(fragment).
    this.ticketActivationMembersInjectorBuilderProvider = new Provider<TicketActivationMembersInjector.Builder>() {
      @Override
      public TicketActivationMembersInjector.Builder get() {
        return new TicketActivationMembersInjectorBuilder();
      }
    };
    this.ticketMultiActivationMembersInjectorBuilderProvider = new Provider<TicketMultiActivationMembersInjector.Builder>() {
      @Override
      public TicketMultiActivationMembersInjector.Builder get() {
        return new TicketMultiActivationMembersInjectorBuilder();
      }
    };
    this.ticketSingleActivationMembersInjectorBuilderProvider = new Provider<TicketSingleActivationMembersInjector.Builder>() {
      @Override
      public TicketSingleActivationMembersInjector.Builder get() {
        return new TicketSingleActivationMembersInjectorBuilder();
      }
    };
    this.ticketCategoriesMembersInjectorBuilderProvider = new Provider<TicketCategoriesMembersInjector.Builder>() {
      @Override
      public TicketCategoriesMembersInjector.Builder get() {
        return new TicketCategoriesMembersInjectorBuilder();
      }
    };
    this.ticketProductsInjectorBuilderProvider = new Provider<TicketProductsInjector.Builder>() {
      @Override
      public TicketProductsInjector.Builder get() {
        return new TicketProductsInjectorBuilder();
      }
    };
    this.zoneOptionsInjectorBuilderProvider = new Provider<ZoneOptionsInjector.Builder>() {
      @Override
      public ZoneOptionsInjector.Builder get() {
        return new ZoneOptionsInjectorBuilder();
      }
    };
    this.zoneOptionsInfoInjectorBuilderProvider = new Provider<ZoneOptionsInfoInjector.Builder>() {
      @Override
      public ZoneOptionsInfoInjector.Builder get() {
        return new ZoneOptionsInfoInjectorBuilder();
      }
    };
    this.selectZoneInjectorBuilderProvider = new Provider<SelectZoneInjector.Builder>() {
      @Override
      public SelectZoneInjector.Builder get() {
        return new SelectZoneInjectorBuilder();
      }
    };
    this.purchasedTicketsInjectorBuilderProvider = new Provider<PurchasedTicketsInjector.Builder>() {
      @Override
      public PurchasedTicketsInjector.Builder get() {
        return new PurchasedTicketsInjectorBuilder();
      }
    };
    this.journeyPreviewComponentJourneyPreviewComponentBuilderProvider = new Provider<JourneyPreviewComponent.JourneyPreviewComponentBuilder>() {
      @Override
      public JourneyPreviewComponent.JourneyPreviewComponentBuilder get() {
        return new JourneyPreviewComponentJourneyPreviewComponentBuilder();
      }
    };
    // Returns the same application object on every get(); the builder already rejected null.
    this.setApplicationProvider = InstanceFactory.create(setApplication);
    // Cached, so ContextFactory runs once and every reader gets the same Context.
    this.provideContextProvider = DoubleCheck.provider(ContextFactory.create(setApplicationProvider));
    // Unscoped in AppModule: every AppPreferences reads the same SharedPreferences file.
    this.provideDomainCommonProvider = DomainCommonFactory.create(provideContextProvider);
    // Built with no inputs and cached.
    this.provideDomainServiceProvider = DoubleCheck.provider(DomainServiceFactory.create());
    // Not cached; only case 1 asks for it, and that case is itself cached.
    this.provideRepositoryProvider = RepositoryFactory.create();
    // Its input comes from AppComponentProvider.getInstance() now, not from another field of this
    // component, so it has no ordering need here.
    this.provideUiSchedulerProvider = DoubleCheck.provider(ProfileRepositoryFactory.create(AppComponentProvider.getInstance()));
    // Cached Moshi; the factory is handed the LocalDateTimeAdapterProvider instance.
    this.provideMoshiProvider = DoubleCheck.provider(RetrofitFactory.create(LocalDateTimeAdapterProvider.getInstance()));
    // Left unwrapped; the network interceptor set asks for it when the cached client is built.
    this.provideClientProvider = ClientFactory.create(provideContextProvider);
    // Case 0 reads the logout provider, which is assigned further down; that works because
    // SwitchingProvider reads it only when the client is first requested.
    this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(0));
    // Case 1 builds one EnvironmentStore for the component's life.
    this.environmentSettingsProvider = DoubleCheck.provider(new SwitchingProvider<EnvironmentSettings>(1));
    // The first get() resolves environment settings, then the client with its interceptor sets,
    // then Moshi, in argument order.
    this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(2));
    // Captures the Retrofit provider assigned just above; the same holds for every API factory
    // below.
    this.provideLoginApiProvider = DoubleCheck.provider(LoginRepositoryFactory.create(provideRetrofitProvider));
    // SignUpApi goes through case 3 and ApiProviders instead of a factory class.
    this.provideSignUpApiProvider = DoubleCheck.provider(new SwitchingProvider<SignUpApi>(3));
    this.provideUserApiProvider = DoubleCheck.provider(UserRepositoryFactory.create(provideRetrofitProvider));
    this.provideForgottenPasswordApiProvider = DoubleCheck.provider(ForgottenPasswordFactory.create(provideRetrofitProvider));
    this.provideContactUsApiProvider = DoubleCheck.provider(ContactUsFactory.create(provideRetrofitProvider));
    // No-argument AesGcmCrypto, cached; it must precede the database line, which captures it.
    this.aesGcmCryptoProvider = DoubleCheck.provider(new SwitchingProvider<AesGcmCrypto>(4));
    // Unwrapped stop list; assigned before the database factory that captures it.
    this.provideStopListProvider = StopListFactory.create(provideContextProvider, provideMoshiProvider);
    // All five inputs, including appModule from the constructor, are in place by now.
    this.provideDatabaseProvider = DoubleCheck.provider(DatabaseFactory.create(appModule, provideContextProvider, provideMoshiProvider, aesGcmCryptoProvider, provideStopListProvider));
    // Captures the database provider, as do the ticket service, stop store, journey view, gateway
    // and address database factories further down.
    this.provideUserStoreProvider = DoubleCheck.provider(UserServiceFactory.create(appModule, provideDatabaseProvider));
    // Case 5 resolves five APIs, the user store and AppPreferences on first get(), then caches the
    // repository.
    this.accountRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AccountRepository>(5));
    // Use cases from here to SupportDetailsUseCase are not cached; each get() builds one around
    // the cached AccountRepository.
    this.forgottenPasswordUseCaseProvider = new SwitchingProvider<ForgottenPasswordUseCase>(6);
    this.signUpUseCaseProvider = new SwitchingProvider<SignUpUseCase>(7);
    this.changeAccountInfoUseCaseProvider = new SwitchingProvider<ChangeAccountInfoUseCase>(8);
    this.confirmEmailChangeUseCaseProvider = new SwitchingProvider<ConfirmEmailChangeUseCase>(9);
    this.marketingPreferencesUseCaseProvider = new SwitchingProvider<MarketingPreferencesUseCase>(10);
    this.supportDetailsUseCaseProvider = new SwitchingProvider<SupportDetailsUseCase>(11);
    // Cached AppConfig; read by FeatureFlags, InitRepository, AddressRepository, the SVG and map
    // repositories, the categories provider and several view models.
    this.appConfigProvider = DoubleCheck.provider(new SwitchingProvider<AppConfig>(12));
    // StorageFactory supplies the CustomerApi binding from Retrofit.
    this.provideCustomerApiProvider = DoubleCheck.provider(StorageFactory.create(provideRetrofitProvider));
    this.provideWalletApiProvider = DoubleCheck.provider(WalletRepositoryFactory.create(provideRetrofitProvider));
    this.provideTicketApiProvider = DoubleCheck.provider(TicketRepositoryFactory.create(provideRetrofitProvider));
    // The ticket service comes from the database, not from Retrofit.
    this.provideTicketServiceProvider = DoubleCheck.provider(TicketServiceFactory.create(appModule, provideDatabaseProvider));
    this.customerRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CustomerRepository>(13));
    // Case 14 needs TicketApi and TicketService, both assigned above, though it reads them only at
    // first get().
    this.ticketRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<TicketRepository>(14));
    this.walletItemRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<WalletItemRepository>(15));
    // Not cached: each get() builds a new AccountStatusUseCaseImpl.
    this.accountStatusUseCaseProvider = new SwitchingProvider<AccountStatusUseCase>(16);
    // Must be assigned before the next line, whose factory captures it.
    this.walletTicketManagerProvider = DoubleCheck.provider(new SwitchingProvider<WalletTicketManager>(17));
    // The wallet arrives through Lazy, which breaks the loop wallet -> activation -> wallet.
    this.remoteActivateTicketUseCaseProvider = DoubleCheck.provider(ActivationInteractorFactory.create(walletTicketManagerProvider));
    // Case 18 passes the account and customer repositories as Lazy and resolves the remote
    // activation use case at once.
    this.logoutUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<LogoutUseCase>(18));
    this.appFlagsProvider = DoubleCheck.provider(new SwitchingProvider<AppFlags>(19));
    this.featureFlagsProvider = DoubleCheck.provider(new SwitchingProvider<FeatureFlags>(20));
    this.activateAccountUseCaseProvider = new SwitchingProvider<ActivateAccountUseCase>(21);
    this.resendActivationUseCaseProvider = new SwitchingProvider<ResendActivationUseCase>(22);
    this.loginUseCaseProvider = new SwitchingProvider<LoginUseCase>(23);
    // InitApi from Retrofit, cached.
    this.provideInitApiProvider = DoubleCheck.provider(InitRepositoryFactory.create(provideRetrofitProvider));
    // Unwrapped; case 24 asks for it when the cached InitRepository is built.
    this.provideInitStreamProvider = InitStreamFactory.create(provideContextProvider, provideMoshiProvider);
    this.initRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<InitRepository>(24));
    // Wraps the single InitRepository.
    this.initLoaderProvider = DoubleCheck.provider(new SwitchingProvider<InitLoader>(25));
    this.provideStopApiProvider = DoubleCheck.provider(new SwitchingProvider<StopApi>(26));
    // Captures appModule and the database provider.
    this.provideStopStoreProvider = DoubleCheck.provider(StopRepositoryFactory.create(appModule, provideDatabaseProvider));
    this.stopRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<StopRepository>(27));
    this.provideJourneyPlannerApiProvider = DoubleCheck.provider(JourneyDataFactory.create(provideRetrofitProvider));
    // JourneyView from the database.
    this.provideJourneyViewProvider = DoubleCheck.provider(JourneyRepositoryFactory.create(appModule, provideDatabaseProvider));
    this.journeyRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<JourneyRepository>(28));
    // GatewayFactory gives the second journey repository type, kept apart from case 28's.
    this.provideFavoriteDaoProvider = DoubleCheck.provider(GatewayFactory.create(appModule, provideDatabaseProvider));
    this.journeyUseCaseProvider = new SwitchingProvider<JourneyUseCase>(29);
    this.editRecentJourneysUseCaseProvider = new SwitchingProvider<EditRecentJourneysUseCase>(30);
    // SettingsFactory supplies the CartApi binding.
    this.provideCartApiProvider = DoubleCheck.provider(SettingsFactory.create(provideRetrofitProvider));
    // Case 31 makes the CheckoutApi interface shown in this document from Retrofit.
    this.provideCheckoutApiProvider = DoubleCheck.provider(new SwitchingProvider<CheckoutApi>(31));
    // ConfigFactory supplies PaymentMethodsApi.
    this.providePaymentMethodsApiProvider = DoubleCheck.provider(ConfigFactory.create(provideRetrofitProvider));
    // AnalyticsFactory supplies FetchUrlApi.
    this.provideFetchUrlApiProvider = DoubleCheck.provider(AnalyticsFactory.create(provideRetrofitProvider));
    this.provideBusApiProvider = DoubleCheck.provider(BusRepositoryFactory.create(provideRetrofitProvider));
    // Fully qualified app.di.RepositoryFactory, because the RepositoryFactory imported from
    // app.inject.provide already supplies BuildVariant.
    this.provideAddressDatabaseProvider = DoubleCheck.provider(app.di.RepositoryFactory.create(appModule, provideDatabaseProvider));
    // Case 32 wraps the database in app.cart.CartRepository; cases 33 and 34 share this cached
    // instance.
    this.cartDatabaseAccessorProvider = DoubleCheck.provider(new SwitchingProvider<app.cart.CartRepository>(32));
    // Case 33 is cached, so the CartMapper and CartDatabaseMapper it creates belong to one
    // repository for the component's life.
    this.cartRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CartRepository>(33));
    this.checkoutRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CheckoutRepository>(34));
    this.paymentMethodsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PaymentMethodsRepository>(35));
    // Not cached, unlike the repository on the line above.
    this.paymentMethodsUseCasesProvider = new SwitchingProvider<PaymentMethodsUseCases>(36);
    // Not cached; each CartViewModel gets its own, as with the next line.
    this.payUseCaseProvider = new SwitchingProvider<PayUseCase>(37);
    this.googlePayCheckoutUseCaseProvider = new SwitchingProvider<GooglePayCheckoutUseCase>(38);
    // Cached PlacesClient from the Context.
    this.providePlacesClientProvider = DoubleCheck.provider(PlacesClientFactory.create(provideContextProvider));
    // The Geocoder and location client providers are not cached; their factories run again
    // whenever a reader asks.
    this.provideGeocoderProvider = GeocoderFactory.create(provideContextProvider);
    this.provideFusedLocationProviderClientProvider = FusedLocationClientFactory.create(provideContextProvider);
    // Cached LocationProvider from the Context and the fused client.
    this.locationProviderProvider = DoubleCheck.provider(new SwitchingProvider<LocationProvider>(39));
    this.locationUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<LocationUseCase>(40));
    // Not cached: case 41 makes a new AddressGeocoder each time.
    this.addressGeocoderProvider = new SwitchingProvider<AddressGeocoder>(41);
    this.addressRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AddressRepository>(42));
    this.searchUseCaseProvider = new SwitchingProvider<SearchUseCase>(43);
    this.observeFavoritesUseCaseProvider = new SwitchingProvider<ObserveFavoritesUseCase>(44);
    this.observeRecentSearchesUseCaseProvider = new SwitchingProvider<ObserveRecentSearchesUseCase>(45);
    this.editFavoritesUseCaseProvider = new SwitchingProvider<EditFavoritesUseCase>(46);
    // PreferencesFactory supplies KmlStyleConverter from the Context.
    this.provideKmlStyleConverterProvider = PreferencesFactory.create(provideContextProvider);
    this.svgRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SvgRepository>(47));
    this.mapRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<MapRepository>(48));
    // Case 49 reads the ticket, journey, SVG and map repositories, all cached.
    this.ticketZoneObservablesProvider = DoubleCheck.provider(new SwitchingProvider<TicketZoneObservables>(49));
    // Captures the wallet and account providers, both assigned above.
    this.localActivateTicketUseCaseProvider = ActivationRepositoryFactory.create(walletTicketManagerProvider, accountRepositoryProvider);
    // Captures the local and remote activation providers and the wallet manager; the local one was
    // assigned on the line before.
    this.ticketActivatorProvider = ActivationPresenterFactory.create(localActivateTicketUseCaseProvider, remoteActivateTicketUseCaseProvider, walletTicketManagerProvider);
    // Takes the factory's getInstance() directly, with no inputs from this component.
    this.ticketActivationCalculatorProvider = ActivationNavigatorFactory.getInstance();
    // Cases 50 and 51 are not cached; journey preview and directions view models get new ones.
    this.getAvailableTicketsForActiveJourneyUseCaseProvider = new SwitchingProvider<GetAvailableTicketsForActiveJourneyUseCase>(50);
    this.journeyStepsMapperProvider = new SwitchingProvider<JourneyStepsMapper>(51);
    // PreviewHelperFactory supplies JourneyPolylineComposer from the Context.
    this.journeyPolylineComposerProvider = PreviewHelperFactory.create(provideContextProvider);
    // Assigned ahead of the categories provider, against the field order, because that factory
    // captures this provider on the next line.
    this.getFilteredTicketsUseCaseProvider = new SwitchingProvider<GetFilteredTicketsUseCase>(52);
    // Captures seven providers, every one assigned above.
    this.ticketCategoriesProviderProvider = TicketCategoriesInteractorFactory.create(provideContextProvider, appConfigProvider, svgRepositoryProvider, getFilteredTicketsUseCaseProvider, journeyRepositoryProvider, cartRepositoryProvider, ticketRepositoryProvider);
    // PurchasedTicketsHelperFactory builds TicketListBuilder from FeatureFlags.
    this.ticketListBuilderProvider = PurchasedTicketsHelperFactory.create(featureFlagsProvider);
    // View model providers start here.
    this.selectRouteViewModelProvider = new SwitchingProvider<SelectRouteViewModel>(53);
    // Nine inputs, including environment settings, BusOperator and wallet items, which few other
    // bindings read.
    this.engineeringModeViewModelProvider = EngineeringModeViewModel_Factory.create(featureFlagsProvider, appFlagsProvider, provideDomainCommonProvider, ticketRepositoryProvider, logoutUseCaseProvider, environmentSettingsProvider, provideDomainServiceProvider, walletItemRepositoryProvider, provideUiSchedulerProvider);
    this.activateAccountViewModelProvider = ActivateAccountViewModelFactory.create(accountRepositoryProvider, activateAccountUseCaseProvider, resendActivationUseCaseProvider, provideUiSchedulerProvider);
    this.addNameViewModelProvider = AddNameViewModelFactory.create(provideUiSchedulerProvider);
    this.choosePasswordViewModelProvider = ChoosePasswordViewModelFactory.create(provideUiSchedulerProvider);
    this.loginViewModelProvider = new SwitchingProvider<LoginViewModel>(54);
    this.createAccountViewModelProvider = new SwitchingProvider<CreateAccountViewModel>(55);
    // Besides the init loader, splash also takes InitApi and the application provider directly.
    this.splashViewModelProvider = SplashViewModelFactory.create(initLoaderProvider, ticketRepositoryProvider, provideDomainCommonProvider, provideInitApiProvider, stopRepositoryProvider, setApplicationProvider, remoteActivateTicketUseCaseProvider, accountRepositoryProvider, provideUiSchedulerProvider);
    this.whatsNewViewModelProvider = WhatsNewViewModelFactory.create(provideDomainCommonProvider, provideUiSchedulerProvider);
    this.onboardingViewModelProvider = new SwitchingProvider<OnboardingViewModel>(56);
    // The factory takes the unwrapped use case provider, so each view model can get its own use
    // case.
    this.forgottenPasswordViewModelProvider = ForgottenPasswordViewModelFactory.create(forgottenPasswordUseCaseProvider, provideUiSchedulerProvider);
    this.forgottenPasswordStepViewModelProvider = new SwitchingProvider<ForgottenPasswordStepViewModel>(57);
    // Takes the sign-up use case, AppConfig and the scheduler.
    this.termsAndConditionsViewModelProvider = TermsAndConditionsViewModelFactory.create(signUpUseCaseProvider, appConfigProvider, provideUiSchedulerProvider);
    this.routeOptionsViewModelProvider = new SwitchingProvider<RouteOptionsViewModel>(58);
    // Reads logout, AccountRepository, account status and AppConfig.
    this.profileViewModelProvider = ProfileViewModel_Factory.create(logoutUseCaseProvider, accountRepositoryProvider, accountStatusUseCaseProvider, appConfigProvider, provideUiSchedulerProvider);
    this.aboutAppViewModelProvider = AboutAppViewModel_Factory.create(appConfigProvider, provideUiSchedulerProvider);
    this.contactUsViewModelProvider = ContactUsViewModel_Factory.create(appConfigProvider, supportDetailsUseCaseProvider, provideUiSchedulerProvider);
    this.myAccountViewModelProvider = MyAccountViewModel_Factory.create(accountRepositoryProvider, marketingPreferencesUseCaseProvider, provideUiSchedulerProvider);
    this.changeEmailViewModelProvider = ChangeEmailViewModel_Factory.create(changeAccountInfoUseCaseProvider, provideUiSchedulerProvider);
    this.confirmEmailViewModelProvider = ConfirmEmailViewModel_Factory.create(confirmEmailChangeUseCaseProvider, changeAccountInfoUseCaseProvider, provideUiSchedulerProvider);
    this.changeNameViewModelProvider = new SwitchingProvider<ChangeNameViewModel>(59);
    this.changePasswordViewModelProvider = new SwitchingProvider<ChangePasswordViewModel>(60);
    this.navigationViewModelProvider = new SwitchingProvider<NavigationViewModel>(61);
    this.cartViewModelProvider = new SwitchingProvider<CartViewModel>(62);
    this.addGiftRecipientViewModelProvider = new SwitchingProvider<AddGiftRecipientViewModel>(63);
    this.confirmGiftRecipientViewModelProvider = new SwitchingProvider<ConfirmGiftRecipientViewModel>(64);
    this.mapViewModelProvider = new SwitchingProvider<MapViewModel>(65);
    this.searchViewModelProvider = new SwitchingProvider<SearchViewModel>(66);
    this.stopDetailsViewModelProvider = new SwitchingProvider<StopDetailsViewModel>(67);
    this.addPaymentMethodViewModelProvider = new SwitchingProvider<AddPaymentMethodViewModel>(68);
    this.cardDetailsViewModelProvider = new SwitchingProvider<CardDetailsViewModel>(69);
    this.editPaymentMethodsViewModelProvider = new SwitchingProvider<EditPaymentMethodsViewModel>(70);
    // Takes the activation calculator and activator along with the wallet manager and
    // AccountRepository.
    this.ticketActivationViewModelProvider = TicketActivationViewModelFactory.create(walletTicketManagerProvider, ticketActivatorProvider, accountRepositoryProvider, ticketActivationCalculatorProvider, provideUiSchedulerProvider);
    this.ticketMultiActivationViewModelProvider = TicketMultiActivationViewModelFactory.create(walletTicketManagerProvider, ticketActivatorProvider, provideUiSchedulerProvider);
    this.ticketSingleActivationViewModelProvider = TicketSingleActivationViewModelFactory.create(walletTicketManagerProvider, provideUiSchedulerProvider);
    // Eleven inputs, including the ticket categories provider assembled above.
    this.ticketCategoriesViewModelProvider = TicketCategoriesViewModelFactory.create(ticketRepositoryProvider, ticketCategoriesProviderProvider, journeyRepositoryProvider, ticketZoneObservablesProvider, featureFlagsProvider, cartRepositoryProvider, locationUseCaseProvider, accountRepositoryProvider, accountStatusUseCaseProvider, logoutUseCaseProvider, provideUiSchedulerProvider);
    // The categories view model's inputs minus the categories provider, plus the Context.
    this.ticketProductsViewModelProvider = TicketProductsViewModelFactory.create(provideContextProvider, ticketRepositoryProvider, cartRepositoryProvider, journeyRepositoryProvider, ticketZoneObservablesProvider, locationUseCaseProvider, featureFlagsProvider, accountRepositoryProvider, accountStatusUseCaseProvider, logoutUseCaseProvider, provideUiSchedulerProvider);
    this.selectZoneViewModelProvider = SelectZoneViewModelFactory.create(cartRepositoryProvider, ticketZoneObservablesProvider, locationUseCaseProvider, featureFlagsProvider, accountRepositoryProvider, accountStatusUseCaseProvider, logoutUseCaseProvider, provideUiSchedulerProvider);
    // The ZoneOptions and ZoneOptionsInfo factories take the same seven inputs in the same order.
    this.zoneOptionsViewModelProvider = ZoneOptionsViewModelFactory.create(ticketZoneObservablesProvider, featureFlagsProvider, locationUseCaseProvider, addressGeocoderProvider, addressRepositoryProvider, provideDomainCommonProvider, provideUiSchedulerProvider);
    this.zoneOptionsInfoViewModelProvider = ZoneOptionsInfoViewModelFactory.create(ticketZoneObservablesProvider, featureFlagsProvider, locationUseCaseProvider, addressGeocoderProvider, addressRepositoryProvider, provideDomainCommonProvider, provideUiSchedulerProvider);
    // Twelve inputs; the only view model given the ticket list builder.
    this.purchasedTicketsViewModelProvider = PurchasedTicketsViewModelFactory.create(walletTicketManagerProvider, ticketListBuilderProvider, ticketActivatorProvider, remoteActivateTicketUseCaseProvider, accountRepositoryProvider, ticketRepositoryProvider, cartRepositoryProvider, locationUseCaseProvider, featureFlagsProvider, accountStatusUseCaseProvider, logoutUseCaseProvider, provideUiSchedulerProvider);
    this.ticketInfoViewModelProvider = new SwitchingProvider<TicketInfoViewModel>(71);
    this.journeyDirectionsViewModelProvider = new SwitchingProvider<JourneyDirectionsViewModel>(72);
    // Fourteen inputs, from journey and wallet to the address lookups.
    this.journeyPreviewViewModelProvider = JourneyPreviewViewModelFactory.create(journeyRepositoryProvider, walletTicketManagerProvider, getAvailableTicketsForActiveJourneyUseCaseProvider, journeyStepsMapperProvider, journeyPolylineComposerProvider, featureFlagsProvider, locationUseCaseProvider, stopRepositoryProvider, editFavoritesUseCaseProvider, accountRepositoryProvider, addressGeocoderProvider, addressRepositoryProvider, provideDomainCommonProvider, provideUiSchedulerProvider);
  }

  @Override
  public void inject(BaseApplication application) {
    // Only the activity dispatcher is set here; fragment dispatchers come later, one per injected
    // activity.
    injectBaseApplication(application);
  }

  /**
   * Returns the instance so the call can be chained; the application receives nothing else.
   */
  private BaseApplication injectBaseApplication(BaseApplication instance) {
    // Kotlin's lateinit property: Dagger writes it through its setter.
    instance.setDispatchingActivityInjector(getDispatchingAndroidInjectorOfActivity());
    return instance;
  }

  /** Every view model gets its scheduler after construction, as its MembersInjector would. */
  private <V extends BaseViewModel> V injectBaseViewModel(V instance) {
    // The scheduler provider is cached, so every view model passed through here receives the same
    // SingleLoader.
    BaseViewModelInjector.inject(instance, provideUiSchedulerProvider.get());
    return instance;
  }

  /**
   * Collects the application and an optional holder; build() turns them into the component.
   */
  private static final class Builder implements AppComponent.Builder {
    /**
     * Required; build() fails if it is still null.
     */
    private BaseApplication setApplication;

    /**
     * Optional; build() does not check it.
     */
    private ApplicationContextHolder applicationContextHolder;

    @Override
    public Builder setApplication(BaseApplication application) {
      // A null application throws NullPointerException here, before build().
      this.setApplication = Preconditions.checkNotNull(application);
      return this;
    }

    /**
     * The holder keeps nothing, so no binding comes from it; the application given to
     * setApplication is the context every binding uses.
     */
    @Override
    public Builder setModule(ApplicationContextHolder appModule) {
      // A null holder throws NullPointerException from checkNotNull.
      this.applicationContextHolder = Preconditions.checkNotNull(appModule);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException when setApplication was never called.
      Preconditions.checkBuilderRequirement(setApplication, BaseApplication.class);
      // A new AppModule per build, so each component gets its own AppModule instance.
      return new DaggerAppComponent(new app.di.AppModule(), setApplication);
    }
  }

  /** Builds the bindings that have no factory of their own in the tree. */
  private final class SwitchingProvider<T> implements Provider<T> {
    /**
     * The binding id; case labels in get() map each id to one binding, and initialize() passes the
     * id with the matching type argument.
     */
    private final int id;

    /**
     * Instances hold only the id; the DoubleCheck around some of them decides whether the case
     * body runs once or on every get().
     */
    SwitchingProvider(int id) {
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // Reads outer provider fields at call time, so a case may name a field assigned further down
      // in initialize(), provided nothing calls get() before initialize() returns.
      switch (id) {
        case 0: // OkHttpClient
        // Builds both interceptor sets on the spot; since this provider is wrapped in DoubleCheck,
        // they are built once.
        return (T) ApiProviders.provideOkHttpClient(provideContextProvider.get(), getSetOfApplicationInterceptor(), getSetOfNetworkInterceptor());
        case 1: // EnvironmentSettings
        // EnvironmentStore is the binding for EnvironmentSettings; it takes AppPreferences and
        // BuildVariant.
        return (T) new EnvironmentStore(provideDomainCommonProvider.get(), provideRepositoryProvider.get());
        case 2: // Retrofit
        // Resolves settings first, then the client and Moshi; all three are cached, so Retrofit is
        // built from one set.
        return (T) ApiProviders.provideRetrofit(environmentSettingsProvider.get(), provideOkHttpClientProvider.get(), provideMoshiProvider.get());
        case 3: // SignUpApi
        // The only API built through ApiProviders that AccountRepository reads.
        return (T) ApiProviders.provideSignUpApi(provideRetrofitProvider.get());
        case 4: // AesGcmCrypto
        // Needs nothing from the graph.
        return (T) new AesGcmCrypto();
        case 5: // AccountRepository
        // Resolves five account APIs, the user store made from the database provider, and
        // AppPreferences.
        return (T) new AccountRepository(provideLoginApiProvider.get(), provideSignUpApiProvider.get(), provideUserApiProvider.get(), provideForgottenPasswordApiProvider.get(), provideContactUsApiProvider.get(), provideUserStoreProvider.get(), provideDomainCommonProvider.get());
        case 6: // ForgottenPasswordUseCase
        // A new use case on each get(); only the repository is shared.
        return (T) new ForgottenPasswordUseCase(accountRepositoryProvider.get());
        case 7: // SignUpUseCase
        // New per get(), around the shared AccountRepository.
        return (T) new SignUpUseCase(accountRepositoryProvider.get());
        case 8: // ChangeAccountInfoUseCase
        // New per get(); four view models read it.
        return (T) new ChangeAccountInfoUseCase(accountRepositoryProvider.get());
        case 9: // ConfirmEmailChangeUseCase
        // New per get(), for ConfirmEmailViewModel.
        return (T) new ConfirmEmailChangeUseCase(accountRepositoryProvider.get());
        case 10: // MarketingPreferencesUseCase
        // New per get(), for MyAccountViewModel.
        return (T) new MarketingPreferencesUseCase(accountRepositoryProvider.get());
        case 11: // SupportDetailsUseCase
        // New per get(), for ContactUsViewModel.
        return (T) new SupportDetailsUseCase(accountRepositoryProvider.get());
        case 12: // AppConfig
        // AppConfig needs only the Context.
        return (T) new AppConfig(provideContextProvider.get());
        case 13: // CustomerRepository
        // Built from the API made by StorageFactory and AppPreferences.
        return (T) new CustomerRepository(provideCustomerApiProvider.get(), provideDomainCommonProvider.get());
        case 14: // TicketRepository
        // The five mappers are created here, so they belong to this one repository.
        return (T) new TicketRepository(provideDomainCommonProvider.get(), provideTicketApiProvider.get(), provideTicketServiceProvider.get(), new CategoryMapper(), new GroupingMapper(), new PassengerTypeMapper(), new ProductMapper(), new TicketWithProductMapper());
        case 15: // WalletItemRepository
        // The wallet item repository reads straight from the database.
        return (T) new WalletItemRepository(provideDatabaseProvider.get());
        case 16: // AccountStatusUseCase
        // AccountStatusUseCaseImpl is the binding for AccountStatusUseCase; a new one per get().
        return (T) new AccountStatusUseCaseImpl(accountRepositoryProvider.get());
        case 17: // WalletTicketManager
        // Takes the remote activation use case, whose factory in turn holds this manager's
        // provider.
        return (T) new WalletTicketManager(provideDomainCommonProvider.get(), walletItemRepositoryProvider.get(), provideWalletApiProvider.get(), ticketRepositoryProvider.get(), accountStatusUseCaseProvider.get(), remoteActivateTicketUseCaseProvider.get());
        case 18: // LogoutUseCase
        // SessionUseCaseImpl is the binding for LogoutUseCase; DoubleCheck.lazy defers both
        // repositories until the use case first calls Lazy.get(), while the remote activation use
        // case is resolved now.
        return (T) new SessionUseCaseImpl(DoubleCheck.lazy(accountRepositoryProvider), DoubleCheck.lazy(customerRepositoryProvider), remoteActivateTicketUseCaseProvider.get());
        case 19: // AppFlags
        // Needs nothing from the graph.
        return (T) new AppFlags();
        case 20: // FeatureFlags
        // Both inputs are cached, so the flags always read the same AppFlags and AppConfig.
        return (T) new FeatureFlags(appFlagsProvider.get(), appConfigProvider.get());
        case 21: // ActivateAccountUseCase
        return (T) new ActivateAccountUseCase(accountRepositoryProvider.get());
        case 22: // ResendActivationUseCase
        return (T) new ResendActivationUseCase(accountRepositoryProvider.get());
        case 23: // LoginUseCase
        return (T) new LoginUseCase(accountRepositoryProvider.get());
        case 24: // InitRepository
        // A new InitDataMapper, and a Single taken from the unwrapped init stream provider.
        return (T) new InitRepository(provideInitApiProvider.get(), new InitDataMapper(), appConfigProvider.get(), provideInitStreamProvider.get());
        case 25: // InitLoader
        // Wraps the cached InitRepository.
        return (T) new InitLoader(initRepositoryProvider.get());
        case 26: // StopApi
        // StopApi from the shared Retrofit.
        return (T) ApiProviders.provideStopApi(provideRetrofitProvider.get());
        case 27: // StopRepository
        // Three mappers made here, with the stop API and the store built on the database.
        return (T) new StopRepository(new StopDepartureEntityMapper(), new StopDatabaseMapper(), new StopEntityMapper(), provideStopApiProvider.get(), provideStopStoreProvider.get());
        case 28: // JourneyRepository
        // Uses the planner API, the database-backed JourneyView and the shared Moshi.
        return (T) new JourneyRepository(provideJourneyPlannerApiProvider.get(), new JourneyPlannerMapper(), provideJourneyViewProvider.get(), provideMoshiProvider.get());
        case 29: // JourneyUseCase
        // Built on case 28's repository type.
        return (T) new JourneyUseCase(journeyRepositoryProvider.get());
        case 30: // EditRecentJourneysUseCase
        // Built on the GatewayFactory binding, a different repository type from case 29's.
        return (T) new EditRecentJourneysUseCase(provideFavoriteDaoProvider.get());
        case 31: // CheckoutApi
        // The CheckoutApi in this document, with its two POST calls.
        return (T) ApiProviders.provideCheckoutApi(provideRetrofitProvider.get());
        case 32: // app.cart.CartRepository
        // The database-side cart.
        return (T) new app.cart.CartRepository(provideDatabaseProvider.get());
        case 33: // CartRepository
        // Handed both cart mappers: CartMapper turns a CartResponse into a Cart and
        // CartDatabaseMapper turns a Cart into PersistableCartItem rows, beside the API and the
        // database-side cart.
        return (T) new CartRepository(provideContextProvider.get(), provideDomainCommonProvider.get(), provideCartApiProvider.get(), new CartMapper(), cartDatabaseAccessorProvider.get(), new CartDatabaseMapper());
        case 34: // CheckoutRepository
        // Takes the database-side cart, not the cart2 repository.
        return (T) new CheckoutRepository(provideCheckoutApiProvider.get(), provideDomainCommonProvider.get(), cartDatabaseAccessorProvider.get());
        case 35: // PaymentMethodsRepository
        // Shares the payment API and AppPreferences with case 36.
        return (T) new PaymentMethodsRepository(providePaymentMethodsApiProvider.get(), provideDomainCommonProvider.get());
        case 36: // PaymentMethodsUseCases
        // Same inputs as the repository in case 35, but a new object on every get().
        return (T) new PaymentMethodsUseCases(providePaymentMethodsApiProvider.get(), provideDomainCommonProvider.get());
        case 37: // PayUseCase
        // Takes the payment, checkout and cart2 repositories plus the wallet manager.
        return (T) new PayUseCase(paymentMethodsRepositoryProvider.get(), checkoutRepositoryProvider.get(), cartRepositoryProvider.get(), walletTicketManagerProvider.get());
        case 38: // GooglePayCheckoutUseCase
        // Same inputs as case 37 without the wallet manager.
        return (T) new GooglePayCheckoutUseCase(paymentMethodsRepositoryProvider.get(), checkoutRepositoryProvider.get(), cartRepositoryProvider.get());
        case 39: // LocationProvider
        // Takes the fused client, which its unwrapped provider makes on this call.
        return (T) new LocationProvider(provideContextProvider.get(), provideFusedLocationProviderClientProvider.get());
        case 40: // LocationUseCase
        // Built on the cached LocationProvider.
        return (T) new LocationUseCase(locationProviderProvider.get());
        case 41: // AddressGeocoder
        // A new Geocoder comes from its unwrapped provider too.
        return (T) new AddressGeocoder(provideGeocoderProvider.get());
        case 42: // AddressRepository
        // Places client, AppConfig and the database-backed address store.
        return (T) new AddressRepository(providePlacesClientProvider.get(), appConfigProvider.get(), provideAddressDatabaseProvider.get());
        case 43: // SearchUseCase
        // Pairs the stop and address repositories, as do the next three.
        return (T) new SearchUseCase(stopRepositoryProvider.get(), addressRepositoryProvider.get());
        case 44: // ObserveFavoritesUseCase
        // New on each get(); the repositories are shared.
        return (T) new ObserveFavoritesUseCase(stopRepositoryProvider.get(), addressRepositoryProvider.get());
        case 45: // ObserveRecentSearchesUseCase
        // New on each get(); the repositories are shared.
        return (T) new ObserveRecentSearchesUseCase(stopRepositoryProvider.get(), addressRepositoryProvider.get());
        case 46: // EditFavoritesUseCase
        // New on each get(); the repositories are shared.
        return (T) new EditFavoritesUseCase(stopRepositoryProvider.get(), addressRepositoryProvider.get());
        case 47: // SvgRepository
        // Context, FetchUrlApi and AppConfig.
        return (T) new SvgRepository(provideContextProvider.get(), provideFetchUrlApiProvider.get(), appConfigProvider.get());
        case 48: // MapRepository
        // FetchUrlApi, the KmlStyleConverter and AppConfig.
        return (T) new MapRepository(provideFetchUrlApiProvider.get(), provideKmlStyleConverterProvider.get(), appConfigProvider.get());
        case 49: // TicketZoneObservables
        // Combines four cached repositories.
        return (T) new TicketZoneObservables(ticketRepositoryProvider.get(), journeyRepositoryProvider.get(), svgRepositoryProvider.get(), mapRepositoryProvider.get());
        case 50: // GetAvailableTicketsForActiveJourneyUseCase
        // Reads the journey repository and the wallet manager.
        return (T) new GetAvailableTicketsForActiveJourneyUseCase(journeyRepositoryProvider.get(), walletTicketManagerProvider.get());
        case 51: // JourneyStepsMapper
        // Needs only the stop repository.
        return (T) new JourneyStepsMapper(stopRepositoryProvider.get());
        case 52: // GetFilteredTicketsUseCase
        // Needs nothing from the graph.
        return (T) new GetFilteredTicketsUseCase();
        case 53: // SelectRouteViewModel
        // Both use cases are unwrapped, so each new SelectRouteViewModel gets its own pair.
        return (T) injectBaseViewModel(new SelectRouteViewModel(journeyUseCaseProvider.get(), editRecentJourneysUseCaseProvider.get()));
        case 54: // LoginViewModel
        // A new LoginUseCase, with AccountRepository, AppPreferences and AppConfig shared.
        return (T) injectBaseViewModel(new LoginViewModel(accountRepositoryProvider.get(), loginUseCaseProvider.get(), provideDomainCommonProvider.get(), appConfigProvider.get()));
        case 55: // CreateAccountViewModel
        // No constructor inputs; the scheduler is its only injected value.
        return (T) injectBaseViewModel(new CreateAccountViewModel());
        case 56: // OnboardingViewModel
        // Only an AppPreferences.
        return (T) injectBaseViewModel(new OnboardingViewModel(provideDomainCommonProvider.get()));
        case 57: // ForgottenPasswordStepViewModel
        // No constructor inputs.
        return (T) injectBaseViewModel(new ForgottenPasswordStepViewModel());
        case 58: // RouteOptionsViewModel
        // No constructor inputs.
        return (T) injectBaseViewModel(new RouteOptionsViewModel());
        case 59: // ChangeNameViewModel
        // A new change-account-info use case per view model; AccountRepository is shared.
        return (T) injectBaseViewModel(new ChangeNameViewModel(changeAccountInfoUseCaseProvider.get(), accountRepositoryProvider.get()));
        case 60: // ChangePasswordViewModel
        // Only the change-account-info use case.
        return (T) injectBaseViewModel(new ChangePasswordViewModel(changeAccountInfoUseCaseProvider.get()));
        case 61: // NavigationViewModel
        // Takes the application instance itself along with the init loader, wallet, tickets,
        // logout and AppConfig.
        return (T) injectBaseViewModel(new NavigationViewModel(initLoaderProvider.get(), provideDomainCommonProvider.get(), journeyRepositoryProvider.get(), walletTicketManagerProvider.get(), ticketRepositoryProvider.get(), accountStatusUseCaseProvider.get(), logoutUseCaseProvider.get(), setApplicationProvider.get(), appConfigProvider.get()));
        case 62: // CartViewModel
        // The only view model given the two pay use cases, both built new here; the cart2
        // repository and the wallet manager are shared.
        return (T) injectBaseViewModel(new CartViewModel(provideContextProvider.get(), cartRepositoryProvider.get(), accountRepositoryProvider.get(), customerRepositoryProvider.get(), payUseCaseProvider.get(), googlePayCheckoutUseCaseProvider.get(), walletTicketManagerProvider.get(), provideDomainCommonProvider.get(), featureFlagsProvider.get()));
        case 63: // AddGiftRecipientViewModel
        // A new RecipientMapper each time; the wallet manager and AccountRepository are shared.
        return (T) injectBaseViewModel(new AddGiftRecipientViewModel(walletTicketManagerProvider.get(), accountRepositoryProvider.get(), new RecipientMapper()));
        case 64: // ConfirmGiftRecipientViewModel
        // Only the wallet manager and AccountRepository.
        return (T) injectBaseViewModel(new ConfirmGiftRecipientViewModel(walletTicketManagerProvider.get(), accountRepositoryProvider.get()));
        case 65: // MapViewModel
        // Thirteen inputs; BottomSheetBuilder is made here, and the three search and favourites
        // use cases and the geocoder are unwrapped, so each view model gets its own.
        return (T) injectBaseViewModel(new MapViewModel(accountRepositoryProvider.get(), stopRepositoryProvider.get(), provideFavoriteDaoProvider.get(), provideBusApiProvider.get(), searchUseCaseProvider.get(), observeFavoritesUseCaseProvider.get(), observeRecentSearchesUseCaseProvider.get(), new BottomSheetBuilder(), addressRepositoryProvider.get(), featureFlagsProvider.get(), locationUseCaseProvider.get(), addressGeocoderProvider.get(), provideDomainCommonProvider.get()));
        case 66: // SearchViewModel
        // Its own BottomSheetBuilder too; the four stop and address use cases and the geocoder are
        // new per view model.
        return (T) injectBaseViewModel(new SearchViewModel(searchUseCaseProvider.get(), editFavoritesUseCaseProvider.get(), observeFavoritesUseCaseProvider.get(), observeRecentSearchesUseCaseProvider.get(), locationUseCaseProvider.get(), new BottomSheetBuilder(), addressGeocoderProvider.get(), addressRepositoryProvider.get(), stopRepositoryProvider.get()));
        case 67: // StopDetailsViewModel
        // Stop repository and feature flags only.
        return (T) injectBaseViewModel(new StopDetailsViewModel(stopRepositoryProvider.get(), featureFlagsProvider.get()));
        case 68: // AddPaymentMethodViewModel
        // The payment use cases are new; the customer and payment repositories are shared.
        return (T) injectBaseViewModel(new AddPaymentMethodViewModel(customerRepositoryProvider.get(), paymentMethodsUseCasesProvider.get(), paymentMethodsRepositoryProvider.get(), featureFlagsProvider.get(), appConfigProvider.get(), provideDomainCommonProvider.get()));
        case 69: // CardDetailsViewModel
        // No constructor inputs.
        return (T) injectBaseViewModel(new CardDetailsViewModel());
        case 70: // EditPaymentMethodsViewModel
        // The only payment view model that also reads the init loader.
        return (T) injectBaseViewModel(new EditPaymentMethodsViewModel(provideContextProvider.get(), customerRepositoryProvider.get(), paymentMethodsRepositoryProvider.get(), paymentMethodsUseCasesProvider.get(), provideDomainCommonProvider.get(), featureFlagsProvider.get(), initLoaderProvider.get()));
        case 71: // TicketInfoViewModel
        // The activator comes from an unwrapped factory provider, the calculator from
        // getInstance().
        return (T) injectBaseViewModel(new TicketInfoViewModel(walletTicketManagerProvider.get(), ticketZoneObservablesProvider.get(), ticketActivatorProvider.get(), ticketActivationCalculatorProvider.get(), featureFlagsProvider.get(), locationUseCaseProvider.get(), addressGeocoderProvider.get(), addressRepositoryProvider.get(), provideDomainCommonProvider.get()));
        case 72: // JourneyDirectionsViewModel
        // Twelve inputs; the active-journey tickets use case and the steps mapper are new per view
        // model.
        return (T) injectBaseViewModel(new JourneyDirectionsViewModel(journeyRepositoryProvider.get(), getAvailableTicketsForActiveJourneyUseCaseProvider.get(), journeyStepsMapperProvider.get(), journeyPolylineComposerProvider.get(), accountRepositoryProvider.get(), featureFlagsProvider.get(), locationUseCaseProvider.get(), stopRepositoryProvider.get(), editFavoritesUseCaseProvider.get(), addressGeocoderProvider.get(), addressRepositoryProvider.get(), provideDomainCommonProvider.get()));
        // Any id outside 0 to 72 lands here; as the cast to T is unchecked, an id paired with the
        // wrong type argument would fail not here but where the caller uses the value.
        default: throw new AssertionError(id);
      }
    }
  }

  /**
   * Made anew by its provider for each lookup; create() rejects a null activity and returns a new
   * impl.
   */
  private final class SelectRouteActivitySubcomponentBuilder implements SelectRouteActivitySubcomponent.Builder {
    @Override
    public SelectRouteActivitySubcomponent create(SelectRouteActivity arg0) {
      // Checked even though the impl keeps nothing, so a null fails here with NullPointerException
      // rather than later.
      Preconditions.checkNotNull(arg0);
      return new SelectRouteActivitySubcomponentImpl(arg0);
    }
  }

  /**
   * Holds no state: the constructor drops the activity, and inject reads the outer component's
   * fields.
   */
  private final class SelectRouteActivitySubcomponentImpl implements SelectRouteActivitySubcomponent {
    private SelectRouteActivitySubcomponentImpl(SelectRouteActivity arg0) {
    }

    @Override
    public void inject(SelectRouteActivity arg0) {
      // Each call builds a new 86-entry map and dispatcher, so this activity's fragments resolve
      // through a dispatcher of their own over the shared providers.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

  /**
   * AboutAppActivity's builder; each create() checks the activity and returns a new stateless
   * impl.
   */
  private final class AboutAppActivitySubcomponentBuilder implements AboutAppActivitySubcomponent.Builder {
    @Override
    public AboutAppActivitySubcomponent create(AboutAppActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new AboutAppActivitySubcomponentImpl(arg0);
    }
  }

  private final class AboutAppActivitySubcomponentImpl implements AboutAppActivitySubcomponent {
    private AboutAppActivitySubcomponentImpl(AboutAppActivity arg0) {
    }

    @Override
    public void inject(AboutAppActivity arg0) {
      // Fragment dispatcher only; AboutAppFragment gets its view model factory through its own map
      // entry.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

  /**
   * ContactUsActivity's builder, with the same null check.
   */
  private final class ContactUsActivitySubcomponentBuilder implements ContactUsActivitySubcomponent.Builder {
    @Override
    public ContactUsActivitySubcomponent create(ContactUsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new ContactUsActivitySubcomponentImpl(arg0);
    }
  }

  private final class ContactUsActivitySubcomponentImpl implements ContactUsActivitySubcomponent {
    private ContactUsActivitySubcomponentImpl(ContactUsActivity arg0) {
    }

    @Override
    public void inject(ContactUsActivity arg0) {
      // Only the fragment dispatcher is written, and ContactUsFragment resolves through it.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

  /**
   * EngineeringModeActivity's builder.
   */
  private final class EngineeringModeActivitySubcomponentBuilder implements EngineeringModeActivitySubcomponent.Builder {
    @Override
    public EngineeringModeActivitySubcomponent create(EngineeringModeActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new EngineeringModeActivitySubcomponentImpl(arg0);
    }
  }

  private final class EngineeringModeActivitySubcomponentImpl implements EngineeringModeActivitySubcomponent {
    private EngineeringModeActivitySubcomponentImpl(EngineeringModeActivity arg0) {
    }

    @Override
    public void inject(EngineeringModeActivity arg0) {
      // Fragment dispatcher only; the engineering-mode fragment receives the view model factory.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

  /**
   * LicenseActivity's builder.
   */
  private final class LicenseActivitySubcomponentBuilder implements LicenseActivitySubcomponent.Builder {
    @Override
    public LicenseActivitySubcomponent create(LicenseActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new LicenseActivitySubcomponentImpl(arg0);
    }
  }

  private final class LicenseActivitySubcomponentImpl implements LicenseActivitySubcomponent {
    private LicenseActivitySubcomponentImpl(LicenseActivity arg0) {
    }

    @Override
    public void inject(LicenseActivity arg0) {
      // Fragment dispatcher only; nothing else of this component reaches LicenseActivity.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

  /**
   * ActivateAccountActivity's builder.
   */
  private final class ActivateAccountActivitySubcomponentBuilder implements ActivateAccountActivitySubcomponent.Builder {
    @Override
    public ActivateAccountActivitySubcomponent create(ActivateAccountActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new ActivateAccountActivitySubcomponentImpl(arg0);
    }
  }

  private final class ActivateAccountActivitySubcomponentImpl implements ActivateAccountActivitySubcomponent {
    private ActivateAccountActivitySubcomponentImpl(ActivateAccountActivity arg0) {
    }

    @Override
    public void inject(ActivateAccountActivity arg0) {
      // The fragment dispatcher first, then the preferences.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
      // A direct field write, so appPreferences must stay visible to this class; the value comes
      // from the unwrapped AppPreferences provider.
      arg0.appPreferences = provideDomainCommonProvider.get();
    }
  }

  /**
   * AddNameActivity's builder.
   */
  private final class AddNameActivitySubcomponentBuilder implements AddNameActivitySubcomponent.Builder {
    @Override
    public AddNameActivitySubcomponent create(AddNameActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new AddNameActivitySubcomponentImpl(arg0);
    }
  }

  private final class AddNameActivitySubcomponentImpl implements AddNameActivitySubcomponent {
    private AddNameActivitySubcomponentImpl(AddNameActivity arg0) {
    }

    @Override
    public void inject(AddNameActivity arg0) {
      // Fragment dispatcher only; AddNameFragment holds the view model factory.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

  /**
   * ChoosePasswordActivity's builder.
   */
  private final class ChoosePasswordActivitySubcomponentBuilder implements ChoosePasswordActivitySubcomponent.Builder {
    @Override
    public ChoosePasswordActivitySubcomponent create(ChoosePasswordActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new ChoosePasswordActivitySubcomponentImpl(arg0);
    }
  }

  private final class ChoosePasswordActivitySubcomponentImpl implements ChoosePasswordActivitySubcomponent {
    private ChoosePasswordActivitySubcomponentImpl(ChoosePasswordActivity arg0) {
    }

    @Override
    public void inject(ChoosePasswordActivity arg0) {
      // Fragment dispatcher only.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

  /**
   * TermsAndConditionsActivity's builder.
   */
  private final class TermsAndConditionsActivitySubcomponentBuilder implements TermsAndConditionsActivitySubcomponent.Builder {
    @Override
    public TermsAndConditionsActivitySubcomponent create(TermsAndConditionsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new TermsAndConditionsActivitySubcomponentImpl(arg0);
    }
  }

  private final class TermsAndConditionsActivitySubcomponentImpl implements TermsAndConditionsActivitySubcomponent {
    private TermsAndConditionsActivitySubcomponentImpl(TermsAndConditionsActivity arg0) {
    }

    @Override
    public void inject(TermsAndConditionsActivity arg0) {
      // Fragment dispatcher only.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

  /**
   * SigninActivity's builder.
   */
  private final class SigninActivitySubcomponentBuilder implements SigninActivitySubcomponent.Builder {
    @Override
    public SigninActivitySubcomponent create(SigninActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new SigninActivitySubcomponentImpl(arg0);
    }
  }

  private final class SigninActivitySubcomponentImpl implements SigninActivitySubcomponent {
    private SigninActivitySubcomponentImpl(SigninActivity arg0) {
    }

    @Override
    public void inject(SigninActivity arg0) {
      // Fragment dispatcher only; LoginFragment and CreateAccountFragment get their factories
      // through it.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

  /**
   * FirstSigninActivity's builder.
   */
  private final class FirstSigninActivitySubcomponentBuilder implements FirstSigninActivitySubcomponent.Builder {
    @Override
    public FirstSigninActivitySubcomponent create(FirstSigninActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new FirstSigninActivitySubcomponentImpl(arg0);
    }
  }

  private final class FirstSigninActivitySubcomponentImpl implements FirstSigninActivitySubcomponent {
    private FirstSigninActivitySubcomponentImpl(FirstSigninActivity arg0) {
    }

    @Override
    public void inject(FirstSigninActivity arg0) {
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
      // The cached AccountRepository, the same instance the view models hold.
      arg0.accountRepository = accountRepositoryProvider.get();
      // AppPreferences from the unwrapped provider.
      arg0.appPreferences = provideDomainCommonProvider.get();
    }
  }

  /**
   * AllowLocationActivity's builder.
   */
  private final class AllowLocationActivitySubcomponentBuilder implements AllowLocationActivitySubcomponent.Builder {
    @Override
    public AllowLocationActivitySubcomponent create(AllowLocationActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new AllowLocationActivitySubcomponentImpl(arg0);
    }
  }

  private final class AllowLocationActivitySubcomponentImpl implements AllowLocationActivitySubcomponent {
    private AllowLocationActivitySubcomponentImpl(AllowLocationActivity arg0) {
    }

    @Override
    public void inject(AllowLocationActivity arg0) {
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
      // AppPreferences from the unwrapped provider.
      arg0.appPreferences = provideDomainCommonProvider.get();
    }
  }

  /**
   * SplashActivity's builder.
   */
  private final class SplashActivitySubcomponentBuilder implements SplashActivitySubcomponent.Builder {
    @Override
    public SplashActivitySubcomponent create(SplashActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new SplashActivitySubcomponentImpl(arg0);
    }
  }

  private final class SplashActivitySubcomponentImpl implements SplashActivitySubcomponent {
    private SplashActivitySubcomponentImpl(SplashActivity arg0) {
    }

    @Override
    public void inject(SplashActivity arg0) {
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
      // A ViewModelFactory of the activity's own over a fresh map of view model providers.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * OnboardingActivity's builder.
   */
  private final class OnboardingActivitySubcomponentBuilder implements OnboardingActivitySubcomponent.Builder {
    @Override
    public OnboardingActivitySubcomponent create(OnboardingActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new OnboardingActivitySubcomponentImpl(arg0);
    }
  }

  private final class OnboardingActivitySubcomponentImpl implements OnboardingActivitySubcomponent {
    private OnboardingActivitySubcomponentImpl(OnboardingActivity arg0) {
    }

    @Override
    public void inject(OnboardingActivity arg0) {
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
      // Its own ViewModelFactory; case 56 builds the onboarding view model when asked.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * WhatsNewActivity's builder.
   */
  private final class WhatsNewActivitySubcomponentBuilder implements WhatsNewActivitySubcomponent.Builder {
    @Override
    public WhatsNewActivitySubcomponent create(WhatsNewActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new WhatsNewActivitySubcomponentImpl(arg0);
    }
  }

  private final class WhatsNewActivitySubcomponentImpl implements WhatsNewActivitySubcomponent {
    private WhatsNewActivitySubcomponentImpl(WhatsNewActivity arg0) {
    }

    @Override
    public void inject(WhatsNewActivity arg0) {
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
      // Its own ViewModelFactory.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * ForgottenPasswordActivity's builder.
   */
  private final class ForgottenPasswordActivitySubcomponentBuilder implements ForgottenPasswordActivitySubcomponent.Builder {
    @Override
    public ForgottenPasswordActivitySubcomponent create(ForgottenPasswordActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new ForgottenPasswordActivitySubcomponentImpl(arg0);
    }
  }

  private final class ForgottenPasswordActivitySubcomponentImpl implements ForgottenPasswordActivitySubcomponent {
    private ForgottenPasswordActivitySubcomponentImpl(ForgottenPasswordActivity arg0) {
    }

    @Override
    public void inject(ForgottenPasswordActivity arg0) {
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
      // Its own ViewModelFactory, separate from the ones its fragments receive.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * TermsAndConditionsTextActivity's builder.
   */
  private final class TermsAndConditionsTextActivitySubcomponentBuilder implements TermsAndConditionsTextActivitySubcomponent.Builder {
    @Override
    public TermsAndConditionsTextActivitySubcomponent create(TermsAndConditionsTextActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new TermsAndConditionsTextActivitySubcomponentImpl(arg0);
    }
  }

  private final class TermsAndConditionsTextActivitySubcomponentImpl implements TermsAndConditionsTextActivitySubcomponent {
    private TermsAndConditionsTextActivitySubcomponentImpl(TermsAndConditionsTextActivity arg0) {
    }

    @Override
    public void inject(TermsAndConditionsTextActivity arg0) {
      // Fragment dispatcher only.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

  /**
   * RouteOptionsActivity's builder.
   */
  private final class RouteOptionsActivitySubcomponentBuilder implements RouteOptionsActivitySubcomponent.Builder {
    @Override
    public RouteOptionsActivitySubcomponent create(RouteOptionsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new RouteOptionsActivitySubcomponentImpl(arg0);
    }
  }

  private final class RouteOptionsActivitySubcomponentImpl implements RouteOptionsActivitySubcomponent {
    private RouteOptionsActivitySubcomponentImpl(RouteOptionsActivity arg0) {
    }

    @Override
    public void inject(RouteOptionsActivity arg0) {
      // Fragment dispatcher only.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

  /**
   * VisaCheckoutActivity's builder.
   */
  private final class VisaCheckoutActivitySubcomponentBuilder implements VisaCheckoutActivitySubcomponent.Builder {
    @Override
    public VisaCheckoutActivitySubcomponent create(VisaCheckoutActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new VisaCheckoutActivitySubcomponentImpl(arg0);
    }
  }

  private final class VisaCheckoutActivitySubcomponentImpl implements VisaCheckoutActivitySubcomponent {
    private VisaCheckoutActivitySubcomponentImpl(VisaCheckoutActivity arg0) {
    }

    @Override
    public void inject(VisaCheckoutActivity arg0) {
      // Fragment dispatcher only.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

  /**
   * OpCoLicensesActivity's builder.
   */
  private final class OpCoLicensesActivitySubcomponentBuilder implements OpCoLicensesActivitySubcomponent.Builder {
    @Override
    public OpCoLicensesActivitySubcomponent create(OpCoLicensesActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new OpCoLicensesActivitySubcomponentImpl(arg0);
    }
  }

  private final class OpCoLicensesActivitySubcomponentImpl implements OpCoLicensesActivitySubcomponent {
    private OpCoLicensesActivitySubcomponentImpl(OpCoLicensesActivity arg0) {
    }

    @Override
    public void inject(OpCoLicensesActivity arg0) {
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
      // Written through OpCoLicensesActivity_MembersInjector rather than a direct field
      // assignment; AppConfig is cached.
      OpCoLicensesActivity_MembersInjector.injectAppInfo(arg0, appConfigProvider.get());
    }
  }

  /**
   * MyAccountActivity's builder.
   */
  private final class MyAccountActivitySubcomponentBuilder implements MyAccountActivitySubcomponent.Builder {
    @Override
    public MyAccountActivitySubcomponent create(MyAccountActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new MyAccountActivitySubcomponentImpl(arg0);
    }
  }

  private final class MyAccountActivitySubcomponentImpl implements MyAccountActivitySubcomponent {
    private MyAccountActivitySubcomponentImpl(MyAccountActivity arg0) {
    }

    @Override
    public void inject(MyAccountActivity arg0) {
      // Fragment dispatcher only.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

  /**
   * ChangeEmailActivity's builder.
   */
  private final class ChangeEmailActivitySubcomponentBuilder implements ChangeEmailActivitySubcomponent.Builder {
    @Override
    public ChangeEmailActivitySubcomponent create(ChangeEmailActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new ChangeEmailActivitySubcomponentImpl(arg0);
    }
  }

  private final class ChangeEmailActivitySubcomponentImpl implements ChangeEmailActivitySubcomponent {
    private ChangeEmailActivitySubcomponentImpl(ChangeEmailActivity arg0) {
    }

    @Override
    public void inject(ChangeEmailActivity arg0) {
      // Fragment dispatcher only; both email fragments resolve through it.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

  /**
   * ChangeNameActivity's builder.
   */
  private final class ChangeNameActivitySubcomponentBuilder implements ChangeNameActivitySubcomponent.Builder {
    @Override
    public ChangeNameActivitySubcomponent create(ChangeNameActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new ChangeNameActivitySubcomponentImpl(arg0);
    }
  }

  private final class ChangeNameActivitySubcomponentImpl implements ChangeNameActivitySubcomponent {
    private ChangeNameActivitySubcomponentImpl(ChangeNameActivity arg0) {
    }

    @Override
    public void inject(ChangeNameActivity arg0) {
      // Fragment dispatcher only.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

  /**
   * ChangePasswordActivity's builder.
   */
  private final class ChangePasswordActivitySubcomponentBuilder implements ChangePasswordActivitySubcomponent.Builder {
    @Override
    public ChangePasswordActivitySubcomponent create(ChangePasswordActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new ChangePasswordActivitySubcomponentImpl(arg0);
    }
  }

  private final class ChangePasswordActivitySubcomponentImpl implements ChangePasswordActivitySubcomponent {
    private ChangePasswordActivitySubcomponentImpl(ChangePasswordActivity arg0) {
    }

    @Override
    public void inject(ChangePasswordActivity arg0) {
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
      // Its own ViewModelFactory; case 60 builds the change-password view model.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * AgeInfoActivity's builder.
   */
  private final class AgeInfoActivitySubcomponentBuilder implements AgeInfoActivitySubcomponent.Builder {
    @Override
    public AgeInfoActivitySubcomponent create(AgeInfoActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new AgeInfoActivitySubcomponentImpl(arg0);
    }
  }

  private final class AgeInfoActivitySubcomponentImpl implements AgeInfoActivitySubcomponent {
    private AgeInfoActivitySubcomponentImpl(AgeInfoActivity arg0) {
    }

    @Override
    public void inject(AgeInfoActivity arg0) {
      // Fragment dispatcher only.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

  /**
   * PromotionsInfoActivity's builder.
   */
  private final class PromotionsInfoActivitySubcomponentBuilder implements PromotionsInfoActivitySubcomponent.Builder {
    @Override
    public PromotionsInfoActivitySubcomponent create(PromotionsInfoActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new PromotionsInfoActivitySubcomponentImpl(arg0);
    }
  }

  private final class PromotionsInfoActivitySubcomponentImpl implements PromotionsInfoActivitySubcomponent {
    private PromotionsInfoActivitySubcomponentImpl(PromotionsInfoActivity arg0) {
    }

    @Override
    public void inject(PromotionsInfoActivity arg0) {
      // Fragment dispatcher only.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

  /**
   * TravelInfoActivity's builder.
   */
  private final class TravelInfoActivitySubcomponentBuilder implements TravelInfoActivitySubcomponent.Builder {
    @Override
    public TravelInfoActivitySubcomponent create(TravelInfoActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new TravelInfoActivitySubcomponentImpl(arg0);
    }
  }

  private final class TravelInfoActivitySubcomponentImpl implements TravelInfoActivitySubcomponent {
    private TravelInfoActivitySubcomponentImpl(TravelInfoActivity arg0) {
    }

    @Override
    public void inject(TravelInfoActivity arg0) {
      // Fragment dispatcher only.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

  /**
   * NavigationActivity's builder.
   */
  private final class NavigationActivitySubcomponentBuilder implements NavigationActivitySubcomponent.Builder {
    @Override
    public NavigationActivitySubcomponent create(NavigationActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new NavigationActivitySubcomponentImpl(arg0);
    }
  }

  private final class NavigationActivitySubcomponentImpl implements NavigationActivitySubcomponent {
    private NavigationActivitySubcomponentImpl(NavigationActivity arg0) {
    }

    @Override
    public void inject(NavigationActivity arg0) {
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
      // Its own ViewModelFactory; case 61 builds the navigation view model.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * CartActivity's builder.
   */
  private final class CartActivitySubcomponentBuilder implements CartActivitySubcomponent.Builder {
    @Override
    public CartActivitySubcomponent create(CartActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new CartActivitySubcomponentImpl(arg0);
    }
  }

  private final class CartActivitySubcomponentImpl implements CartActivitySubcomponent {
    private CartActivitySubcomponentImpl(CartActivity arg0) {
    }

    @Override
    public void inject(CartActivity arg0) {
      // Fragment dispatcher only.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

  /**
   * GiftTicketActivity's builder.
   */
  private final class GiftTicketActivitySubcomponentBuilder implements GiftTicketActivitySubcomponent.Builder {
    @Override
    public GiftTicketActivitySubcomponent create(GiftTicketActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new GiftTicketActivitySubcomponentImpl(arg0);
    }
  }

  private final class GiftTicketActivitySubcomponentImpl implements GiftTicketActivitySubcomponent {
    private GiftTicketActivitySubcomponentImpl(GiftTicketActivity arg0) {
    }

    @Override
    public void inject(GiftTicketActivity arg0) {
      // Fragment dispatcher only; the two gift recipient fragments resolve through it.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

  /**
   * ChooseLocationActivity's builder.
   */
  private final class ChooseLocationActivitySubcomponentBuilder implements ChooseLocationActivitySubcomponent.Builder {
    @Override
    public ChooseLocationActivitySubcomponent create(ChooseLocationActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new ChooseLocationActivitySubcomponentImpl(arg0);
    }
  }

  private final class ChooseLocationActivitySubcomponentImpl implements ChooseLocationActivitySubcomponent {
    private ChooseLocationActivitySubcomponentImpl(ChooseLocationActivity arg0) {
    }

    @Override
    public void inject(ChooseLocationActivity arg0) {
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
      // Case 41 is unwrapped, so each injection makes a new AddressGeocoder.
      arg0.addressGeocoder = addressGeocoderProvider.get();
      // The cached FeatureFlags, shared with the view models.
      arg0.featureFlags = featureFlagsProvider.get();
    }
  }

  /**
   * SearchActivity's builder.
   */
  private final class SearchActivitySubcomponentBuilder implements SearchActivitySubcomponent.Builder {
    @Override
    public SearchActivitySubcomponent create(SearchActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new SearchActivitySubcomponentImpl(arg0);
    }
  }

  private final class SearchActivitySubcomponentImpl implements SearchActivitySubcomponent {
    private SearchActivitySubcomponentImpl(SearchActivity arg0) {
    }

    @Override
    public void inject(SearchActivity arg0) {
      // Fragment dispatcher only.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

  /**
   * StopDetailsActivity's builder.
   */
  private final class StopDetailsActivitySubcomponentBuilder implements StopDetailsActivitySubcomponent.Builder {
    @Override
    public StopDetailsActivitySubcomponent create(StopDetailsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new StopDetailsActivitySubcomponentImpl(arg0);
    }
  }

  private final class StopDetailsActivitySubcomponentImpl implements StopDetailsActivitySubcomponent {
    private StopDetailsActivitySubcomponentImpl(StopDetailsActivity arg0) {
    }

    @Override
    public void inject(StopDetailsActivity arg0) {
      // Fragment dispatcher only.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

  /**
   * AddPaymentMethodActivity's builder.
   */
  private final class AddPaymentMethodActivitySubcomponentBuilder implements AddPaymentMethodActivitySubcomponent.Builder {
    @Override
    public AddPaymentMethodActivitySubcomponent create(AddPaymentMethodActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new AddPaymentMethodActivitySubcomponentImpl(arg0);
    }
  }

  private final class AddPaymentMethodActivitySubcomponentImpl implements AddPaymentMethodActivitySubcomponent {
    private AddPaymentMethodActivitySubcomponentImpl(AddPaymentMethodActivity arg0) {
    }

    @Override
    public void inject(AddPaymentMethodActivity arg0) {
      // Fragment dispatcher only; card and billing fragments resolve through it.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

  /**
   * EditPaymentMethodsActivity's builder.
   */
  private final class EditPaymentMethodsActivitySubcomponentBuilder implements EditPaymentMethodsActivitySubcomponent.Builder {
    @Override
    public EditPaymentMethodsActivitySubcomponent create(EditPaymentMethodsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new EditPaymentMethodsActivitySubcomponentImpl(arg0);
    }
  }

  private final class EditPaymentMethodsActivitySubcomponentImpl implements EditPaymentMethodsActivitySubcomponent {
    private EditPaymentMethodsActivitySubcomponentImpl(EditPaymentMethodsActivity arg0) {
    }

    @Override
    public void inject(EditPaymentMethodsActivity arg0) {
      // Fragment dispatcher only.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

  /**
   * MyPlacesActivity's builder.
   */
  private final class MyPlacesActivitySubcomponentBuilder implements MyPlacesActivitySubcomponent.Builder {
    @Override
    public MyPlacesActivitySubcomponent create(MyPlacesActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new MyPlacesActivitySubcomponentImpl(arg0);
    }
  }

  private final class MyPlacesActivitySubcomponentImpl implements MyPlacesActivitySubcomponent {
    private MyPlacesActivitySubcomponentImpl(MyPlacesActivity arg0) {
    }

    @Override
    public void inject(MyPlacesActivity arg0) {
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
      // The cached StopRepository.
      arg0.stopRepository = stopRepositoryProvider.get();
      // The cached AddressRepository.
      arg0.addressRepository = addressRepositoryProvider.get();
      // Case 44 is unwrapped, so each injection makes a new ObserveFavoritesUseCase.
      arg0.observeFavoritesUseCase = observeFavoritesUseCaseProvider.get();
    }
  }

  /**
   * MyPlacesDetailActivity's builder.
   */
  private final class MyPlacesDetailActivitySubcomponentBuilder implements MyPlacesDetailActivitySubcomponent.Builder {
    @Override
    public MyPlacesDetailActivitySubcomponent create(MyPlacesDetailActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new MyPlacesDetailActivitySubcomponentImpl(arg0);
    }
  }

  private final class MyPlacesDetailActivitySubcomponentImpl implements MyPlacesDetailActivitySubcomponent {
    private MyPlacesDetailActivitySubcomponentImpl(MyPlacesDetailActivity arg0) {
    }

    @Override
    public void inject(MyPlacesDetailActivity arg0) {
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
      // The same cached StopRepository as in MyPlacesActivity.
      arg0.stopRepository = stopRepositoryProvider.get();
      // The same cached AddressRepository.
      arg0.addressRepository = addressRepositoryProvider.get();
    }
  }

  /**
   * TicketActivationActivity's builder.
   */
  private final class TicketActivationActivitySubcomponentBuilder implements TicketActivationActivitySubcomponent.Builder {
    @Override
    public TicketActivationActivitySubcomponent create(TicketActivationActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new TicketActivationActivitySubcomponentImpl(arg0);
    }
  }

  private final class TicketActivationActivitySubcomponentImpl implements TicketActivationActivitySubcomponent {
    private TicketActivationActivitySubcomponentImpl(TicketActivationActivity arg0) {
    }

    @Override
    public void inject(TicketActivationActivity arg0) {
      // Fragment dispatcher only; the activation fragments resolve through it.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

  /**
   * TicketCategoriesActivity's builder.
   */
  private final class TicketCategoriesActivitySubcomponentBuilder implements TicketCategoriesActivitySubcomponent.Builder {
    @Override
    public TicketCategoriesActivitySubcomponent create(TicketCategoriesActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new TicketCategoriesActivitySubcomponentImpl(arg0);
    }
  }

  private final class TicketCategoriesActivitySubcomponentImpl implements TicketCategoriesActivitySubcomponent {
    private TicketCategoriesActivitySubcomponentImpl(TicketCategoriesActivity arg0) {
    }

    @Override
    public void inject(TicketCategoriesActivity arg0) {
      // Fragment dispatcher only.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

  /**
   * TicketsProductsActivity's builder.
   */
  private final class TicketsProductsActivitySubcomponentBuilder implements TicketsProductsActivitySubcomponent.Builder {
    @Override
    public TicketsProductsActivitySubcomponent create(TicketsProductsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new TicketsProductsActivitySubcomponentImpl(arg0);
    }
  }

  private final class TicketsProductsActivitySubcomponentImpl implements TicketsProductsActivitySubcomponent {
    private TicketsProductsActivitySubcomponentImpl(TicketsProductsActivity arg0) {
    }

    @Override
    public void inject(TicketsProductsActivity arg0) {
      // Fragment dispatcher only.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

  /**
   * ZoneOptionsActivity's builder.
   */
  private final class ZoneOptionsActivitySubcomponentBuilder implements ZoneOptionsActivitySubcomponent.Builder {
    @Override
    public ZoneOptionsActivitySubcomponent create(ZoneOptionsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new ZoneOptionsActivitySubcomponentImpl(arg0);
    }
  }

  private final class ZoneOptionsActivitySubcomponentImpl implements ZoneOptionsActivitySubcomponent {
    private ZoneOptionsActivitySubcomponentImpl(ZoneOptionsActivity arg0) {
    }

    @Override
    public void inject(ZoneOptionsActivity arg0) {
      // Fragment dispatcher only.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

  /**
   * ZoneOptionsInfoActivity's builder.
   */
  private final class ZoneOptionsInfoActivitySubcomponentBuilder implements ZoneOptionsInfoActivitySubcomponent.Builder {
    @Override
    public ZoneOptionsInfoActivitySubcomponent create(ZoneOptionsInfoActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new ZoneOptionsInfoActivitySubcomponentImpl(arg0);
    }
  }

  private final class ZoneOptionsInfoActivitySubcomponentImpl implements ZoneOptionsInfoActivitySubcomponent {
    private ZoneOptionsInfoActivitySubcomponentImpl(ZoneOptionsInfoActivity arg0) {
    }

    @Override
    public void inject(ZoneOptionsInfoActivity arg0) {
      // Fragment dispatcher only.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

  /**
   * SelectZoneActivity's builder.
   */
  private final class SelectZoneActivitySubcomponentBuilder implements SelectZoneActivitySubcomponent.Builder {
    @Override
    public SelectZoneActivitySubcomponent create(SelectZoneActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new SelectZoneActivitySubcomponentImpl(arg0);
    }
  }

  private final class SelectZoneActivitySubcomponentImpl implements SelectZoneActivitySubcomponent {
    private SelectZoneActivitySubcomponentImpl(SelectZoneActivity arg0) {
    }

    @Override
    public void inject(SelectZoneActivity arg0) {
      // Fragment dispatcher only.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

  /**
   * TicketInfoActivity's builder.
   */
  private final class TicketInfoActivitySubcomponentBuilder implements TicketInfoActivitySubcomponent.Builder {
    @Override
    public TicketInfoActivitySubcomponent create(TicketInfoActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new TicketInfoActivitySubcomponentImpl(arg0);
    }
  }

  private final class TicketInfoActivitySubcomponentImpl implements TicketInfoActivitySubcomponent {
    private TicketInfoActivitySubcomponentImpl(TicketInfoActivity arg0) {
    }

    @Override
    public void inject(TicketInfoActivity arg0) {
      // Fragment dispatcher only.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

  /**
   * JourneyPreviewActivity's builder, the last activity one.
   */
  private final class JourneyPreviewActivitySubcomponentBuilder implements JourneyPreviewActivitySubcomponent.Builder {
    @Override
    public JourneyPreviewActivitySubcomponent create(JourneyPreviewActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new JourneyPreviewActivitySubcomponentImpl(arg0);
    }
  }

  private final class JourneyPreviewActivitySubcomponentImpl implements JourneyPreviewActivitySubcomponent {
    private JourneyPreviewActivitySubcomponentImpl(JourneyPreviewActivity arg0) {
    }

    @Override
    public void inject(JourneyPreviewActivity arg0) {
      // Fragment dispatcher only.
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

  /** No subcomponent interface in the tree: a plain injector does the same work. */
  private final class SelectRouteFragmentInjectorFactory implements AndroidInjector.Factory<SelectRouteFragment> {
    @Override
    public AndroidInjector<SelectRouteFragment> create(SelectRouteFragment arg0) {
      Preconditions.checkNotNull(arg0);
      // The injector needs nothing from the fragment, so it is made without it.
      return new SelectRouteFragmentInjector();
    }
  }

  private final class SelectRouteFragmentInjector implements AndroidInjector<SelectRouteFragment> {
    @Override
    public void inject(SelectRouteFragment arg0) {
      // A new ViewModelFactory per injection.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * ProfileFragment's factory; create() checks the fragment and returns a new impl.
   */
  private final class ProfileSubcomponentAndroidInjectorFactory implements ProfileSubcomponent.AndroidInjectorFactory {
    @Override
    public ProfileSubcomponent create(ProfileFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ProfileSubcomponentImpl(arg0);
    }
  }

  private final class ProfileSubcomponentImpl implements ProfileSubcomponent {
    private ProfileSubcomponentImpl(ProfileFragment arg0) {
    }

    @Override
    public void inject(ProfileFragment arg0) {
      // A new ViewModelFactory per injection; the profile view model comes from its factory in
      // initialize().
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * AboutAppFragment's factory.
   */
  private final class AboutAppSubcomponentAndroidInjectorFactory implements AboutAppSubcomponent.AndroidInjectorFactory {
    @Override
    public AboutAppSubcomponent create(AboutAppFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AboutAppSubcomponentImpl(arg0);
    }
  }

  private final class AboutAppSubcomponentImpl implements AboutAppSubcomponent {
    private AboutAppSubcomponentImpl(AboutAppFragment arg0) {
    }

    @Override
    public void inject(AboutAppFragment arg0) {
      // A new ViewModelFactory per injection.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * ContactUsFragment's factory.
   */
  private final class ContactUsSubcomponentAndroidInjectorFactory implements ContactUsSubcomponent.AndroidInjectorFactory {
    @Override
    public ContactUsSubcomponent create(ContactUsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ContactUsSubcomponentImpl(arg0);
    }
  }

  private final class ContactUsSubcomponentImpl implements ContactUsSubcomponent {
    private ContactUsSubcomponentImpl(ContactUsFragment arg0) {
    }

    @Override
    public void inject(ContactUsFragment arg0) {
      // A new ViewModelFactory per injection.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * EngineeringModeFragment's factory.
   */
  private final class EngineeringModeSubcomponentAndroidInjectorFactory implements EngineeringModeSubcomponent.AndroidInjectorFactory {
    @Override
    public EngineeringModeSubcomponent create(EngineeringModeFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new EngineeringModeSubcomponentImpl(arg0);
    }
  }

  private final class EngineeringModeSubcomponentImpl implements EngineeringModeSubcomponent {
    private EngineeringModeSubcomponentImpl(EngineeringModeFragment arg0) {
    }

    @Override
    public void inject(EngineeringModeFragment arg0) {
      // A new ViewModelFactory per injection.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * ActivateAccountFragment's factory.
   */
  private final class ActivateAccountSubcomponentActivateAccountSubcomponentFactory implements ActivateAccountSubcomponent.ActivateAccountSubcomponentFactory {
    @Override
    public ActivateAccountSubcomponent create(ActivateAccountFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ActivateAccountSubcomponentImpl(arg0);
    }
  }

  private final class ActivateAccountSubcomponentImpl implements ActivateAccountSubcomponent {
    private ActivateAccountSubcomponentImpl(ActivateAccountFragment arg0) {
    }

    @Override
    public void inject(ActivateAccountFragment arg0) {
      // A new ViewModelFactory per injection.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * AddNameFragment's factory.
   */
  private final class AddNameSubcomponentAddNameSubcomponentFactory implements AddNameSubcomponent.AddNameSubcomponentFactory {
    @Override
    public AddNameSubcomponent create(AddNameFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AddNameSubcomponentImpl(arg0);
    }
  }

  private final class AddNameSubcomponentImpl implements AddNameSubcomponent {
    private AddNameSubcomponentImpl(AddNameFragment arg0) {
    }

    @Override
    public void inject(AddNameFragment arg0) {
      // A new ViewModelFactory per injection.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * ChoosePasswordFragment's factory.
   */
  private final class ChoosePasswordSubcomponentChoosePasswordSubcomponentFactory implements ChoosePasswordSubcomponent.ChoosePasswordSubcomponentFactory {
    @Override
    public ChoosePasswordSubcomponent create(ChoosePasswordFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ChoosePasswordSubcomponentImpl(arg0);
    }
  }

  private final class ChoosePasswordSubcomponentImpl implements ChoosePasswordSubcomponent {
    private ChoosePasswordSubcomponentImpl(ChoosePasswordFragment arg0) {
    }

    @Override
    public void inject(ChoosePasswordFragment arg0) {
      // A new ViewModelFactory per injection.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * TermsAndConditionsFragment's factory.
   */
  private final class TermsAndConditionsSubcomponentTermsAndConditionsSubcomponentFactory implements TermsAndConditionsSubcomponent.TermsAndConditionsSubcomponentFactory {
    @Override
    public TermsAndConditionsSubcomponent create(TermsAndConditionsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new TermsAndConditionsSubcomponentImpl(arg0);
    }
  }

  private final class TermsAndConditionsSubcomponentImpl implements TermsAndConditionsSubcomponent {
    private TermsAndConditionsSubcomponentImpl(TermsAndConditionsFragment arg0) {
    }

    @Override
    public void inject(TermsAndConditionsFragment arg0) {
      // A new ViewModelFactory per injection.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /** No subcomponent interface in the tree: a plain injector does the same work. */
  private final class LoginFragmentInjectorFactory implements AndroidInjector.Factory<LoginFragment> {
    @Override
    public AndroidInjector<LoginFragment> create(LoginFragment arg0) {
      Preconditions.checkNotNull(arg0);
      // Made without the fragment, which the injector does not need.
      return new LoginFragmentInjector();
    }
  }

  private final class LoginFragmentInjector implements AndroidInjector<LoginFragment> {
    @Override
    public void inject(LoginFragment arg0) {
      // A new ViewModelFactory; case 54 builds the login view model.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /** No subcomponent interface in the tree: a plain injector does the same work. */
  private final class CreateAccountFragmentInjectorFactory implements AndroidInjector.Factory<CreateAccountFragment> {
    @Override
    public AndroidInjector<CreateAccountFragment> create(CreateAccountFragment arg0) {
      Preconditions.checkNotNull(arg0);
      // Made without the fragment.
      return new CreateAccountFragmentInjector();
    }
  }

  private final class CreateAccountFragmentInjector implements AndroidInjector<CreateAccountFragment> {
    @Override
    public void inject(CreateAccountFragment arg0) {
      // A new ViewModelFactory; case 55 builds the create-account view model.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * ForgottenPasswordFragment's factory.
   */
  private final class ForgottenPasswordSubcomponentForgottenPasswordSubcomponentFactory implements ForgottenPasswordSubcomponent.ForgottenPasswordSubcomponentFactory {
    @Override
    public ForgottenPasswordSubcomponent create(ForgottenPasswordFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ForgottenPasswordSubcomponentImpl(arg0);
    }
  }

  private final class ForgottenPasswordSubcomponentImpl implements ForgottenPasswordSubcomponent {
    private ForgottenPasswordSubcomponentImpl(ForgottenPasswordFragment arg0) {
    }

    @Override
    public void inject(ForgottenPasswordFragment arg0) {
      // A new ViewModelFactory per injection.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * ForgottenPasswordConfirmFragment's factory.
   */
  private final class ForgottenPasswordConfirmSubcomponentForgottenPasswordConfirmSubcomponentFactory implements ForgottenPasswordConfirmSubcomponent.ForgottenPasswordConfirmSubcomponentFactory {
    @Override
    public ForgottenPasswordConfirmSubcomponent create(ForgottenPasswordConfirmFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ForgottenPasswordConfirmSubcomponentImpl(arg0);
    }
  }

  private final class ForgottenPasswordConfirmSubcomponentImpl implements ForgottenPasswordConfirmSubcomponent {
    private ForgottenPasswordConfirmSubcomponentImpl(ForgottenPasswordConfirmFragment arg0) {
    }

    @Override
    public void inject(ForgottenPasswordConfirmFragment arg0) {
      // A new ViewModelFactory per injection.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * TermsAndConditionsTextFragment's factory.
   */
  private final class TermsAndConditionsTextSubcomponentTermsAndConditionsTextSubcomponentFactory implements TermsAndConditionsTextSubcomponent.TermsAndConditionsTextSubcomponentFactory {
    @Override
    public TermsAndConditionsTextSubcomponent create(TermsAndConditionsTextFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new TermsAndConditionsTextSubcomponentImpl(arg0);
    }
  }

  private final class TermsAndConditionsTextSubcomponentImpl implements TermsAndConditionsTextSubcomponent {
    private TermsAndConditionsTextSubcomponentImpl(TermsAndConditionsTextFragment arg0) {
    }

    @Override
    public void inject(TermsAndConditionsTextFragment arg0) {
      // A new ViewModelFactory per injection.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /** No subcomponent interface in the tree: a plain injector does the same work. */
  private final class RouteOptionsFragmentInjectorFactory implements AndroidInjector.Factory<RouteOptionsFragment> {
    @Override
    public AndroidInjector<RouteOptionsFragment> create(RouteOptionsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      // Made without the fragment.
      return new RouteOptionsFragmentInjector();
    }
  }

  private final class RouteOptionsFragmentInjector implements AndroidInjector<RouteOptionsFragment> {
    @Override
    public void inject(RouteOptionsFragment arg0) {
      // A new ViewModelFactory; case 58 builds the route options view model.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * MyAccountFragment's factory.
   */
  private final class MyAccountSubcomponentAndroidInjectorFactory implements MyAccountSubcomponent.AndroidInjectorFactory {
    @Override
    public MyAccountSubcomponent create(MyAccountFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new MyAccountSubcomponentImpl(arg0);
    }
  }

  private final class MyAccountSubcomponentImpl implements MyAccountSubcomponent {
    private MyAccountSubcomponentImpl(MyAccountFragment arg0) {
    }

    @Override
    public void inject(MyAccountFragment arg0) {
      // A new ViewModelFactory per injection.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * ChangeEmailFragment's factory.
   */
  private final class ChangeEmailSubcomponentAndroidInjectorFactory implements ChangeEmailSubcomponent.AndroidInjectorFactory {
    @Override
    public ChangeEmailSubcomponent create(ChangeEmailFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ChangeEmailSubcomponentImpl(arg0);
    }
  }

  private final class ChangeEmailSubcomponentImpl implements ChangeEmailSubcomponent {
    private ChangeEmailSubcomponentImpl(ChangeEmailFragment arg0) {
    }

    @Override
    public void inject(ChangeEmailFragment arg0) {
      // A new ViewModelFactory per injection.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * ConfirmEmailFragment's factory.
   */
  private final class ConfirmEmailSubcomponentAndroidInjectorFactory implements ConfirmEmailSubcomponent.AndroidInjectorFactory {
    @Override
    public ConfirmEmailSubcomponent create(ConfirmEmailFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ConfirmEmailSubcomponentImpl(arg0);
    }
  }

  private final class ConfirmEmailSubcomponentImpl implements ConfirmEmailSubcomponent {
    private ConfirmEmailSubcomponentImpl(ConfirmEmailFragment arg0) {
    }

    @Override
    public void inject(ConfirmEmailFragment arg0) {
      // A new ViewModelFactory per injection.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /** No subcomponent interface in the tree: a plain injector does the same work. */
  private final class ChangeNameFragmentInjectorFactory implements AndroidInjector.Factory<ChangeNameFragment> {
    @Override
    public AndroidInjector<ChangeNameFragment> create(ChangeNameFragment arg0) {
      Preconditions.checkNotNull(arg0);
      // Made without the fragment.
      return new ChangeNameFragmentInjector();
    }
  }

  private final class ChangeNameFragmentInjector implements AndroidInjector<ChangeNameFragment> {
    @Override
    public void inject(ChangeNameFragment arg0) {
      // A new ViewModelFactory; case 59 builds the change-name view model.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /** No subcomponent interface in the tree: a plain injector does the same work. */
  private final class CartFragmentInjectorFactory implements AndroidInjector.Factory<CartFragment> {
    @Override
    public AndroidInjector<CartFragment> create(CartFragment arg0) {
      Preconditions.checkNotNull(arg0);
      // Made without the fragment.
      return new CartFragmentInjector();
    }
  }

  private final class CartFragmentInjector implements AndroidInjector<CartFragment> {
    @Override
    public void inject(CartFragment arg0) {
      // A new ViewModelFactory; case 62 builds the cart view model.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /** No subcomponent interface in the tree: a plain injector does the same work. */
  private final class AddGiftRecipientFragmentInjectorFactory implements AndroidInjector.Factory<AddGiftRecipientFragment> {
    @Override
    public AndroidInjector<AddGiftRecipientFragment> create(AddGiftRecipientFragment arg0) {
      Preconditions.checkNotNull(arg0);
      // Made without the fragment.
      return new AddGiftRecipientFragmentInjector();
    }
  }

  private final class AddGiftRecipientFragmentInjector implements AndroidInjector<AddGiftRecipientFragment> {
    @Override
    public void inject(AddGiftRecipientFragment arg0) {
      // A new ViewModelFactory; case 63 builds the add-recipient view model.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /** No subcomponent interface in the tree: a plain injector does the same work. */
  private final class ConfirmGiftRecipientFragmentInjectorFactory implements AndroidInjector.Factory<ConfirmGiftRecipientFragment> {
    @Override
    public AndroidInjector<ConfirmGiftRecipientFragment> create(ConfirmGiftRecipientFragment arg0) {
      Preconditions.checkNotNull(arg0);
      // Made without the fragment.
      return new ConfirmGiftRecipientFragmentInjector();
    }
  }

  private final class ConfirmGiftRecipientFragmentInjector implements AndroidInjector<ConfirmGiftRecipientFragment> {
    @Override
    public void inject(ConfirmGiftRecipientFragment arg0) {
      // A new ViewModelFactory; case 64 builds the confirm-recipient view model.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /** No subcomponent interface in the tree: a plain injector does the same work. */
  private final class JourneyPlannerFragmentInjectorFactory implements AndroidInjector.Factory<JourneyPlannerFragment> {
    @Override
    public AndroidInjector<JourneyPlannerFragment> create(JourneyPlannerFragment arg0) {
      Preconditions.checkNotNull(arg0);
      // Made without the fragment.
      return new JourneyPlannerFragmentInjector();
    }
  }

  private final class JourneyPlannerFragmentInjector implements AndroidInjector<JourneyPlannerFragment> {
    @Override
    public void inject(JourneyPlannerFragment arg0) {
      // A new ViewModelFactory; case 65 builds the map view model.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /** No subcomponent interface in the tree: a plain injector does the same work. */
  private final class SearchFragmentInjectorFactory implements AndroidInjector.Factory<SearchFragment> {
    @Override
    public AndroidInjector<SearchFragment> create(SearchFragment arg0) {
      Preconditions.checkNotNull(arg0);
      // Made without the fragment.
      return new SearchFragmentInjector();
    }
  }

  private final class SearchFragmentInjector implements AndroidInjector<SearchFragment> {
    @Override
    public void inject(SearchFragment arg0) {
      // A new ViewModelFactory; case 66 builds the search view model.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /** No subcomponent interface in the tree: a plain injector does the same work. */
  private final class StopDetailsFragmentInjectorFactory implements AndroidInjector.Factory<StopDetailsFragment> {
    @Override
    public AndroidInjector<StopDetailsFragment> create(StopDetailsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      // Made without the fragment.
      return new StopDetailsFragmentInjector();
    }
  }

  private final class StopDetailsFragmentInjector implements AndroidInjector<StopDetailsFragment> {
    @Override
    public void inject(StopDetailsFragment arg0) {
      // A new ViewModelFactory; case 67 builds the stop details view model.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /** No subcomponent interface in the tree: a plain injector does the same work. */
  private final class AddPaymentMethodFragmentInjectorFactory implements AndroidInjector.Factory<AddPaymentMethodFragment> {
    @Override
    public AndroidInjector<AddPaymentMethodFragment> create(AddPaymentMethodFragment arg0) {
      Preconditions.checkNotNull(arg0);
      // Made without the fragment.
      return new AddPaymentMethodFragmentInjector();
    }
  }

  private final class AddPaymentMethodFragmentInjector implements AndroidInjector<AddPaymentMethodFragment> {
    @Override
    public void inject(AddPaymentMethodFragment arg0) {
      // A new ViewModelFactory; case 68 builds the add-payment view model.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /** No subcomponent interface in the tree: a plain injector does the same work. */
  private final class BillingAddressFragmentInjectorFactory implements AndroidInjector.Factory<BillingAddressFragment> {
    @Override
    public AndroidInjector<BillingAddressFragment> create(BillingAddressFragment arg0) {
      Preconditions.checkNotNull(arg0);
      // Made without the fragment.
      return new BillingAddressFragmentInjector();
    }
  }

  private final class BillingAddressFragmentInjector implements AndroidInjector<BillingAddressFragment> {
    @Override
    public void inject(BillingAddressFragment arg0) {
      // A new ViewModelFactory per injection.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /** No subcomponent interface in the tree: a plain injector does the same work. */
  private final class CardDetailsFragmentInjectorFactory implements AndroidInjector.Factory<CardDetailsFragment> {
    @Override
    public AndroidInjector<CardDetailsFragment> create(CardDetailsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      // Made without the fragment.
      return new CardDetailsFragmentInjector();
    }
  }

  private final class CardDetailsFragmentInjector implements AndroidInjector<CardDetailsFragment> {
    @Override
    public void inject(CardDetailsFragment arg0) {
      // A new ViewModelFactory; case 69 builds the card details view model.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /** No subcomponent interface in the tree: a plain injector does the same work. */
  private final class PaymentMethodsFragmentInjectorFactory implements AndroidInjector.Factory<PaymentMethodsFragment> {
    @Override
    public AndroidInjector<PaymentMethodsFragment> create(PaymentMethodsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      // Made without the fragment.
      return new PaymentMethodsFragmentInjector();
    }
  }

  private final class PaymentMethodsFragmentInjector implements AndroidInjector<PaymentMethodsFragment> {
    @Override
    public void inject(PaymentMethodsFragment arg0) {
      // A new ViewModelFactory; case 70 builds the edit-payment view model.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /** No subcomponent interface in the tree: a plain injector does the same work. */
  private final class TicketInfoFragmentInjectorFactory implements AndroidInjector.Factory<TicketInfoFragment> {
    @Override
    public AndroidInjector<TicketInfoFragment> create(TicketInfoFragment arg0) {
      Preconditions.checkNotNull(arg0);
      // Made without the fragment.
      return new TicketInfoFragmentInjector();
    }
  }

  private final class TicketInfoFragmentInjector implements AndroidInjector<TicketInfoFragment> {
    @Override
    public void inject(TicketInfoFragment arg0) {
      // A new ViewModelFactory; case 71 builds the ticket info view model.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /** No subcomponent interface in the tree: a plain injector does the same work. */
  private final class JourneyDirectionsFragmentInjectorFactory implements AndroidInjector.Factory<JourneyDirectionsFragment> {
    @Override
    public AndroidInjector<JourneyDirectionsFragment> create(JourneyDirectionsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      // Made without the fragment.
      return new JourneyDirectionsFragmentInjector();
    }
  }

  private final class JourneyDirectionsFragmentInjector implements AndroidInjector<JourneyDirectionsFragment> {
    @Override
    public void inject(JourneyDirectionsFragment arg0) {
      // A new ViewModelFactory; case 72 builds the journey directions view model.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * TicketActivationFragment's builder; create() checks the fragment and returns a new impl.
   */
  private final class TicketActivationMembersInjectorBuilder implements TicketActivationMembersInjector.Builder {
    @Override
    public TicketActivationMembersInjector create(TicketActivationFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new TicketActivationMembersInjectorImpl(arg0);
    }
  }

  private final class TicketActivationMembersInjectorImpl implements TicketActivationMembersInjector {
    private TicketActivationMembersInjectorImpl(TicketActivationFragment arg0) {
    }

    @Override
    public void inject(TicketActivationFragment arg0) {
      // A new ViewModelFactory per injection.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * TicketMultiActivationFragment's builder.
   */
  private final class TicketMultiActivationMembersInjectorBuilder implements TicketMultiActivationMembersInjector.Builder {
    @Override
    public TicketMultiActivationMembersInjector create(TicketMultiActivationFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new TicketMultiActivationMembersInjectorImpl(arg0);
    }
  }

  private final class TicketMultiActivationMembersInjectorImpl implements TicketMultiActivationMembersInjector {
    private TicketMultiActivationMembersInjectorImpl(TicketMultiActivationFragment arg0) {
    }

    @Override
    public void inject(TicketMultiActivationFragment arg0) {
      // The factory goes through a static helper rather than a direct field write.
      MultiActivationMembersInjector.injectPresenter(arg0, getViewModelFactory());
    }
  }

  /**
   * TicketSingleActivationFragment's builder.
   */
  private final class TicketSingleActivationMembersInjectorBuilder implements TicketSingleActivationMembersInjector.Builder {
    @Override
    public TicketSingleActivationMembersInjector create(TicketSingleActivationFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new TicketSingleActivationMembersInjectorImpl(arg0);
    }
  }

  private final class TicketSingleActivationMembersInjectorImpl implements TicketSingleActivationMembersInjector {
    private TicketSingleActivationMembersInjectorImpl(TicketSingleActivationFragment arg0) {
    }

    @Override
    public void inject(TicketSingleActivationFragment arg0) {
      // Same approach as the multi-activation fragment, with its own helper class.
      SingleActivationMembersInjector.injectPresenter(arg0, getViewModelFactory());
    }
  }

  /**
   * TicketCategoriesFragment's builder.
   */
  private final class TicketCategoriesMembersInjectorBuilder implements TicketCategoriesMembersInjector.Builder {
    @Override
    public TicketCategoriesMembersInjector create(TicketCategoriesFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new TicketCategoriesMembersInjectorImpl(arg0);
    }
  }

  private final class TicketCategoriesMembersInjectorImpl implements TicketCategoriesMembersInjector {
    private TicketCategoriesMembersInjectorImpl(TicketCategoriesFragment arg0) {
    }

    @Override
    public void inject(TicketCategoriesFragment arg0) {
      // A new ViewModelFactory per injection.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * TicketProductsFragment's builder.
   */
  private final class TicketProductsInjectorBuilder implements TicketProductsInjector.Builder {
    @Override
    public TicketProductsInjector create(TicketProductsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new TicketProductsInjectorImpl(arg0);
    }
  }

  private final class TicketProductsInjectorImpl implements TicketProductsInjector {
    private TicketProductsInjectorImpl(TicketProductsFragment arg0) {
    }

    @Override
    public void inject(TicketProductsFragment arg0) {
      // A new ViewModelFactory per injection.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * ZoneOptionsFragment's builder.
   */
  private final class ZoneOptionsInjectorBuilder implements ZoneOptionsInjector.Builder {
    @Override
    public ZoneOptionsInjector create(ZoneOptionsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ZoneOptionsInjectorImpl(arg0);
    }
  }

  private final class ZoneOptionsInjectorImpl implements ZoneOptionsInjector {
    private ZoneOptionsInjectorImpl(ZoneOptionsFragment arg0) {
    }

    @Override
    public void inject(ZoneOptionsFragment arg0) {
      // A new ViewModelFactory per injection.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * ZoneOptionsInfoFragment's builder.
   */
  private final class ZoneOptionsInfoInjectorBuilder implements ZoneOptionsInfoInjector.Builder {
    @Override
    public ZoneOptionsInfoInjector create(ZoneOptionsInfoFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ZoneOptionsInfoInjectorImpl(arg0);
    }
  }

  private final class ZoneOptionsInfoInjectorImpl implements ZoneOptionsInfoInjector {
    private ZoneOptionsInfoInjectorImpl(ZoneOptionsInfoFragment arg0) {
    }

    @Override
    public void inject(ZoneOptionsInfoFragment arg0) {
      // A new ViewModelFactory per injection.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * SelectZoneFragment's builder.
   */
  private final class SelectZoneInjectorBuilder implements SelectZoneInjector.Builder {
    @Override
    public SelectZoneInjector create(SelectZoneFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new SelectZoneInjectorImpl(arg0);
    }
  }

  private final class SelectZoneInjectorImpl implements SelectZoneInjector {
    private SelectZoneInjectorImpl(SelectZoneFragment arg0) {
    }

    @Override
    public void inject(SelectZoneFragment arg0) {
      // A new ViewModelFactory per injection.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * PurchasedTicketsFragment's builder.
   */
  private final class PurchasedTicketsInjectorBuilder implements PurchasedTicketsInjector.Builder {
    @Override
    public PurchasedTicketsInjector create(PurchasedTicketsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new PurchasedTicketsInjectorImpl(arg0);
    }
  }

  private final class PurchasedTicketsInjectorImpl implements PurchasedTicketsInjector {
    private PurchasedTicketsInjectorImpl(PurchasedTicketsFragment arg0) {
    }

    @Override
    public void inject(PurchasedTicketsFragment arg0) {
      // A new ViewModelFactory per injection.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * JourneyPreviewFragment's builder.
   */
  private final class JourneyPreviewComponentJourneyPreviewComponentBuilder implements JourneyPreviewComponent.JourneyPreviewComponentBuilder {
    @Override
    public JourneyPreviewComponent create(JourneyPreviewFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new JourneyPreviewComponentImpl(arg0);
    }
  }

  private final class JourneyPreviewComponentImpl implements JourneyPreviewComponent {
    private JourneyPreviewComponentImpl(JourneyPreviewFragment arg0) {
    }

    @Override
    public void inject(JourneyPreviewFragment arg0) {
      // A new ViewModelFactory per injection.
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /**
   * Its target is a view model rather than a fragment, so no map holds it; it only hands the view
   * model its members.
   */
  private final class ForgottenPasswordStepSubcomponentImpl implements ForgottenPasswordStepSubcomponent {
    @Override
    public void inject(ForgottenPasswordStepViewModel arg0) {
      // The same step case 57 applies: the scheduler is set on the given view model, and the
      // returned instance is dropped.
      injectBaseViewModel(arg0);
    }
  }
}
