package app.common.buses.base.inject;

import android.app.Activity;
import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import app.account.AccountRepository;
import app.account.AccountStatusUseCaseImpl;
import app.account.ChangeAccountInfoUseCase;
import app.account.ConfirmEmailChangeUseCase;
import app.account.ForgottenPasswordUseCase;
import app.account.MarketingPreferencesUseCase;
import app.account.SessionUseCaseImpl;
import app.account.SignUpUseCase;
import app.account.SupportDetailsUseCase;
import app.common.core.AesGcmCrypto;
import app.core.domain.recent.EditRecentJourneysUseCase;
import app.customer.CustomerApi;
import app.di.ApiProviders;
import app.di.ClientFactory;
import app.di.ContactUsFactory;
import app.di.DatabaseFactory;
import app.di.ForgottenPasswordFactory;
import app.di.GatewayFactory;
import app.di.JourneyDataFactory;
import app.di.JourneyRepositoryFactory;
import app.di.LoginRepositoryFactory;
import app.di.RetrofitFactory;
import app.di.StopListFactory;
import app.di.StorageFactory;
import app.di.TicketRepositoryFactory;
import app.di.TicketServiceFactory;
import app.di.UserRepositoryFactory;
import app.di.UserServiceFactory;
import app.di.WalletRepositoryFactory;
import app.inject.AppComponentProvider;
import app.inject.activity.AboutAppActivitySubcomponent;
import app.inject.activity.AgeInfoActivitySubcomponent;
import app.inject.activity.ChangeEmailActivitySubcomponent;
import app.inject.activity.ChangeNameActivitySubcomponent;
import app.inject.activity.ChangePasswordActivitySubcomponent;
import app.inject.activity.ContactUsActivitySubcomponent;
import app.inject.activity.ForgottenPasswordActivitySubcomponent;
import app.inject.activity.LicenseActivitySubcomponent;
import app.inject.activity.MyAccountActivitySubcomponent;
import app.inject.activity.OpCoLicensesActivitySubcomponent;
import app.inject.activity.PromotionsInfoActivitySubcomponent;
import app.inject.activity.RouteOptionsActivitySubcomponent;
import app.inject.activity.TermsAndConditionsTextActivitySubcomponent;
import app.inject.activity.TravelInfoActivitySubcomponent;
import app.inject.activity.VisaCheckoutActivitySubcomponent;
import app.inject.provide.AppComponent;
import app.inject.provide.ApplicationContextHolder;
import app.inject.provide.ContextFactory;
import app.inject.provide.DomainCommonFactory;
import app.inject.provide.DomainServiceFactory;
import app.inject.provide.ProfileRepositoryFactory;
import app.inject.provide.RepositoryFactory;
import app.inject.viewmodel.ViewModelFactory;
import app.journey.JourneyPlannerMapper;
import app.journey.JourneyRepository;
import app.journey.JourneyUseCase;
import app.tickets.repo.CategoryMapper;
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
import com.fentarix.buses.common.base.BaseApplication;
import com.fentarix.buses.common.base.BaseViewModel;
import com.fentarix.buses.common.base.BaseViewModelInjector;
import com.fentarix.buses.common.util.CommonHeadersInterceptor;
import com.fentarix.buses.common.util.LogoutOnUnauthorizedInterceptor;
import com.fentarix.buses.journeyplanner.selectroute.SelectRouteViewModel;
import com.fentarix.buses.journeyplanner.selectroute.routeoptions.RouteOptionsActivity;
import com.fentarix.buses.journeyplanner.selectroute.routeoptions.RouteOptionsFragment;
import com.fentarix.buses.journeyplanner.selectroute.routeoptions.RouteOptionsViewModel;
import com.fentarix.buses.paymentmethods.addpaymentmethod.visacheckout.VisaCheckoutActivity;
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
import com.fentarix.buses.signin.login.forgottenpassword.ForgottenPasswordActivity;
import com.fentarix.buses.signin.login.forgottenpassword.ForgottenPasswordConfirmFragment;
import com.fentarix.buses.signin.login.forgottenpassword.ForgottenPasswordConfirmSubcomponent;
import com.fentarix.buses.signin.login.forgottenpassword.ForgottenPasswordFragment;
import com.fentarix.buses.signin.login.forgottenpassword.ForgottenPasswordStepSubcomponent;
import com.fentarix.buses.signin.login.forgottenpassword.ForgottenPasswordStepViewModel;
import com.fentarix.buses.signin.login.forgottenpassword.ForgottenPasswordSubcomponent;
import com.fentarix.buses.signin.login.forgottenpassword.ForgottenPasswordViewModel;
import com.fentarix.buses.signin.login.forgottenpassword.ForgottenPasswordViewModelFactory;
import com.fentarix.buses.signin.login.termsandconditions.TermsAndConditionsViewModel;
import com.fentarix.buses.signin.login.termsandconditions.TermsAndConditionsViewModelFactory;
import com.fentarix.buses.signin.login.termsandconditions.termsandconditionstext.TermsAndConditionsTextActivity;
import com.fentarix.buses.signin.login.termsandconditions.termsandconditionstext.TermsAndConditionsTextFragment;
import com.fentarix.buses.signin.login.termsandconditions.termsandconditionstext.TermsAndConditionsTextSubcomponent;
import com.fentarix.buses.tickets.activation.factories.ActivationInteractorFactory;
import com.fentarix.buses.tickets.activation.factories.RemoteActivateTicketUseCase;
import com.fentarix.data.account.contactus.ContactUsApi;
import com.fentarix.data.account.forgottenpassword.ForgottenPasswordApi;
import com.fentarix.data.account.login.LoginApi;
import com.fentarix.data.account.signup.SignUpApi;
import com.fentarix.data.account.user.UserApi;
import com.fentarix.data.account.user.UserStore;
import com.fentarix.data.common.network.adapter.LocalDateTimeAdapterProvider;
import com.fentarix.data.journey.JourneyPlannerApi;
import com.fentarix.data.journey.JourneyView;
import com.fentarix.data.stop.StopEntity;
import com.fentarix.data.ticket.TicketApi;
import com.fentarix.data.ticket.TicketService;
import com.fentarix.data.wallet.WalletApi;
import com.fentarix.data.wallet.WalletItemRepository;
import com.fentarix.domain.common.AppConfig;
import com.fentarix.domain.common.AppPreferences;
import com.fentarix.domain.common.BusOperator;
import com.fentarix.domain.common.single.SingleLoader;
import com.fentarix.domain.customer.CustomerRepository;
import com.squareup.moshi.Moshi;
import core.modules.data.usecase.AccountStatusUseCase;
import core.modules.data.usecase.LogoutUseCase;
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
  private final app.di.AppModule appModule;

  private Provider<AboutAppActivitySubcomponent.Builder> aboutAppActivitySubcomponentBuilderProvider;

  private Provider<ContactUsActivitySubcomponent.Builder> contactUsActivitySubcomponentBuilderProvider;

  private Provider<LicenseActivitySubcomponent.Builder> licenseActivitySubcomponentBuilderProvider;

  private Provider<ForgottenPasswordActivitySubcomponent.Builder> forgottenPasswordActivitySubcomponentBuilderProvider;

  private Provider<TermsAndConditionsTextActivitySubcomponent.Builder> termsAndConditionsTextActivitySubcomponentBuilderProvider;

  private Provider<RouteOptionsActivitySubcomponent.Builder> routeOptionsActivitySubcomponentBuilderProvider;

  private Provider<VisaCheckoutActivitySubcomponent.Builder> visaCheckoutActivitySubcomponentBuilderProvider;

  private Provider<OpCoLicensesActivitySubcomponent.Builder> opCoLicensesActivitySubcomponentBuilderProvider;

  private Provider<MyAccountActivitySubcomponent.Builder> myAccountActivitySubcomponentBuilderProvider;

  private Provider<ChangeEmailActivitySubcomponent.Builder> changeEmailActivitySubcomponentBuilderProvider;

  private Provider<ChangeNameActivitySubcomponent.Builder> changeNameActivitySubcomponentBuilderProvider;

  private Provider<ChangePasswordActivitySubcomponent.Builder> changePasswordActivitySubcomponentBuilderProvider;

  private Provider<AgeInfoActivitySubcomponent.Builder> ageInfoActivitySubcomponentBuilderProvider;

  private Provider<PromotionsInfoActivitySubcomponent.Builder> promotionsInfoActivitySubcomponentBuilderProvider;

  private Provider<TravelInfoActivitySubcomponent.Builder> travelInfoActivitySubcomponentBuilderProvider;

  private Provider<AboutAppSubcomponent.AndroidInjectorFactory> aboutAppSubcomponentAndroidInjectorFactoryProvider;

  private Provider<ContactUsSubcomponent.AndroidInjectorFactory> contactUsSubcomponentAndroidInjectorFactoryProvider;

  private Provider<ForgottenPasswordSubcomponent.ForgottenPasswordSubcomponentFactory> forgottenPasswordSubcomponentForgottenPasswordSubcomponentFactoryProvider;

  private Provider<ForgottenPasswordConfirmSubcomponent.ForgottenPasswordConfirmSubcomponentFactory> forgottenPasswordConfirmSubcomponentForgottenPasswordConfirmSubcomponentFactoryProvider;

  private Provider<TermsAndConditionsTextSubcomponent.TermsAndConditionsTextSubcomponentFactory> termsAndConditionsTextSubcomponentTermsAndConditionsTextSubcomponentFactoryProvider;

  private Provider<AndroidInjector.Factory<RouteOptionsFragment>> routeOptionsFragmentInjectorFactoryProvider;

  private Provider<MyAccountSubcomponent.AndroidInjectorFactory> myAccountSubcomponentAndroidInjectorFactoryProvider;

  private Provider<ChangeEmailSubcomponent.AndroidInjectorFactory> changeEmailSubcomponentAndroidInjectorFactoryProvider;

  private Provider<ConfirmEmailSubcomponent.AndroidInjectorFactory> confirmEmailSubcomponentAndroidInjectorFactoryProvider;

  private Provider<AndroidInjector.Factory<ChangeNameFragment>> changeNameFragmentInjectorFactoryProvider;

  private Provider<BaseApplication> setApplicationProvider;

  private Provider<Context> provideContextProvider;

  private Provider<AppPreferences> provideDomainCommonProvider;

  private Provider<BusOperator> provideDomainServiceProvider;

  private Provider<BuildVariant> provideRepositoryProvider;

  private Provider<SingleLoader> provideUiSchedulerProvider;

  private Provider<Moshi> provideMoshiProvider;

  private Provider<Interceptor> provideClientProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<EnvironmentSettings> environmentSettingsProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<LoginApi> provideLoginApiProvider;

  private Provider<SignUpApi> provideSignUpApiProvider;

  private Provider<UserApi> provideUserApiProvider;

  private Provider<ForgottenPasswordApi> provideForgottenPasswordApiProvider;

  private Provider<ContactUsApi> provideContactUsApiProvider;

  private Provider<AesGcmCrypto> aesGcmCryptoProvider;

  private Provider<Single<List<StopEntity>>> provideStopListProvider;

  private Provider<Database> provideDatabaseProvider;

  private Provider<UserStore> provideUserStoreProvider;

  private Provider<AccountRepository> accountRepositoryProvider;

  private Provider<ForgottenPasswordUseCase> forgottenPasswordUseCaseProvider;

  private Provider<SignUpUseCase> signUpUseCaseProvider;

  private Provider<ChangeAccountInfoUseCase> changeAccountInfoUseCaseProvider;

  private Provider<ConfirmEmailChangeUseCase> confirmEmailChangeUseCaseProvider;

  private Provider<MarketingPreferencesUseCase> marketingPreferencesUseCaseProvider;

  private Provider<SupportDetailsUseCase> supportDetailsUseCaseProvider;

  private Provider<AppConfig> appConfigProvider;

  private Provider<CustomerApi> provideCustomerApiProvider;

  private Provider<WalletApi> provideWalletApiProvider;

  private Provider<TicketApi> provideTicketApiProvider;

  private Provider<TicketService> provideTicketServiceProvider;

  private Provider<CustomerRepository> customerRepositoryProvider;

  private Provider<TicketRepository> ticketRepositoryProvider;

  private Provider<WalletItemRepository> walletItemRepositoryProvider;

  private Provider<AccountStatusUseCase> accountStatusUseCaseProvider;

  private Provider<WalletTicketManager> walletTicketManagerProvider;

  private Provider<RemoteActivateTicketUseCase> remoteActivateTicketUseCaseProvider;

  private Provider<LogoutUseCase> logoutUseCaseProvider;

  private Provider<JourneyPlannerApi> provideJourneyPlannerApiProvider;

  private Provider<JourneyView> provideJourneyViewProvider;

  private Provider<JourneyRepository> journeyRepositoryProvider;

  private Provider<app.journey.repository.JourneyRepository> provideFavoriteDaoProvider;

  private Provider<JourneyUseCase> journeyUseCaseProvider;

  private Provider<EditRecentJourneysUseCase> editRecentJourneysUseCaseProvider;

  private Provider<SelectRouteViewModel> selectRouteViewModelProvider;

  private Provider<ForgottenPasswordViewModel> forgottenPasswordViewModelProvider;

  private Provider<ForgottenPasswordStepViewModel> forgottenPasswordStepViewModelProvider;

  private Provider<TermsAndConditionsViewModel> termsAndConditionsViewModelProvider;

  private Provider<RouteOptionsViewModel> routeOptionsViewModelProvider;

  private Provider<ProfileViewModel> profileViewModelProvider;

  private Provider<AboutAppViewModel> aboutAppViewModelProvider;

  private Provider<ContactUsViewModel> contactUsViewModelProvider;

  private Provider<MyAccountViewModel> myAccountViewModelProvider;

  private Provider<ChangeEmailViewModel> changeEmailViewModelProvider;

  private Provider<ConfirmEmailViewModel> confirmEmailViewModelProvider;

  private Provider<ChangeNameViewModel> changeNameViewModelProvider;

  private Provider<ChangePasswordViewModel> changePasswordViewModelProvider;

  private DaggerAppComponent(app.di.AppModule appModuleParam, BaseApplication setApplication) {
    this.appModule = appModuleParam;
    initialize(setApplication);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /** Activities and fragments share one map, as DispatchingAndroidInjector looks up by class. */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(25)
        .put(AboutAppActivity.class, (Provider) aboutAppActivitySubcomponentBuilderProvider)
        .put(ContactUsActivity.class, (Provider) contactUsActivitySubcomponentBuilderProvider)
        .put(LicenseActivity.class, (Provider) licenseActivitySubcomponentBuilderProvider)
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
        .put(AboutAppFragment.class, (Provider) aboutAppSubcomponentAndroidInjectorFactoryProvider)
        .put(ContactUsFragment.class, (Provider) contactUsSubcomponentAndroidInjectorFactoryProvider)
        .put(ForgottenPasswordFragment.class, (Provider) forgottenPasswordSubcomponentForgottenPasswordSubcomponentFactoryProvider)
        .put(ForgottenPasswordConfirmFragment.class, (Provider) forgottenPasswordConfirmSubcomponentForgottenPasswordConfirmSubcomponentFactoryProvider)
        .put(TermsAndConditionsTextFragment.class, (Provider) termsAndConditionsTextSubcomponentTermsAndConditionsTextSubcomponentFactoryProvider)
        .put(RouteOptionsFragment.class, (Provider) routeOptionsFragmentInjectorFactoryProvider)
        .put(MyAccountFragment.class, (Provider) myAccountSubcomponentAndroidInjectorFactoryProvider)
        .put(ChangeEmailFragment.class, (Provider) changeEmailSubcomponentAndroidInjectorFactoryProvider)
        .put(ConfirmEmailFragment.class, (Provider) confirmEmailSubcomponentAndroidInjectorFactoryProvider)
        .put(ChangeNameFragment.class, (Provider) changeNameFragmentInjectorFactoryProvider)
        .build();
  }

  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.<Activity>newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.<Fragment>newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
    return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(13)
        .put(SelectRouteViewModel.class, (Provider) selectRouteViewModelProvider)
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
        .build();
  }

  private ViewModelFactory getViewModelFactory() {
    return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
  }

  /** Interceptors that see every call, answered from the cache or not. */
  private Set<Interceptor> getSetOfApplicationInterceptor() {
    Set<Interceptor> set = new LinkedHashSet<Interceptor>(2);
    set.add(new CommonHeadersInterceptor(provideDomainCommonProvider.get(), provideDomainServiceProvider.get()));
    set.add(new LogoutOnUnauthorizedInterceptor(logoutUseCaseProvider.get()));
    return Collections.unmodifiableSet(set);
  }

  /**
   * Only calls that really go to the network: offline, the cache may still answer, so the
   * connectivity check must not run before it.
   */
  private Set<Interceptor> getSetOfNetworkInterceptor() {
    Set<Interceptor> set = new LinkedHashSet<Interceptor>(1);
    set.add(provideClientProvider.get());
    return Collections.unmodifiableSet(set);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final BaseApplication setApplication) {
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
    this.licenseActivitySubcomponentBuilderProvider = new Provider<LicenseActivitySubcomponent.Builder>() {
      @Override
      public LicenseActivitySubcomponent.Builder get() {
        return new LicenseActivitySubcomponentBuilder();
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
    this.setApplicationProvider = InstanceFactory.create(setApplication);
    this.provideContextProvider = DoubleCheck.provider(ContextFactory.create(setApplicationProvider));
    // Unscoped in AppModule: every AppPreferences reads the same SharedPreferences file.
    this.provideDomainCommonProvider = DomainCommonFactory.create(provideContextProvider);
    this.provideDomainServiceProvider = DoubleCheck.provider(DomainServiceFactory.create());
    this.provideRepositoryProvider = RepositoryFactory.create();
    this.provideUiSchedulerProvider = DoubleCheck.provider(ProfileRepositoryFactory.create(AppComponentProvider.getInstance()));
    this.provideMoshiProvider = DoubleCheck.provider(RetrofitFactory.create(LocalDateTimeAdapterProvider.getInstance()));
    this.provideClientProvider = ClientFactory.create(provideContextProvider);
    this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(0));
    this.environmentSettingsProvider = DoubleCheck.provider(new SwitchingProvider<EnvironmentSettings>(1));
    this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(2));
    this.provideLoginApiProvider = DoubleCheck.provider(LoginRepositoryFactory.create(provideRetrofitProvider));
    this.provideSignUpApiProvider = DoubleCheck.provider(new SwitchingProvider<SignUpApi>(3));
    this.provideUserApiProvider = DoubleCheck.provider(UserRepositoryFactory.create(provideRetrofitProvider));
    this.provideForgottenPasswordApiProvider = DoubleCheck.provider(ForgottenPasswordFactory.create(provideRetrofitProvider));
    this.provideContactUsApiProvider = DoubleCheck.provider(ContactUsFactory.create(provideRetrofitProvider));
    this.aesGcmCryptoProvider = DoubleCheck.provider(new SwitchingProvider<AesGcmCrypto>(4));
    this.provideStopListProvider = StopListFactory.create(provideContextProvider, provideMoshiProvider);
    this.provideDatabaseProvider = DoubleCheck.provider(DatabaseFactory.create(appModule, provideContextProvider, provideMoshiProvider, aesGcmCryptoProvider, provideStopListProvider));
    this.provideUserStoreProvider = DoubleCheck.provider(UserServiceFactory.create(appModule, provideDatabaseProvider));
    this.accountRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AccountRepository>(5));
    this.forgottenPasswordUseCaseProvider = new SwitchingProvider<ForgottenPasswordUseCase>(6);
    this.signUpUseCaseProvider = new SwitchingProvider<SignUpUseCase>(7);
    this.changeAccountInfoUseCaseProvider = new SwitchingProvider<ChangeAccountInfoUseCase>(8);
    this.confirmEmailChangeUseCaseProvider = new SwitchingProvider<ConfirmEmailChangeUseCase>(9);
    this.marketingPreferencesUseCaseProvider = new SwitchingProvider<MarketingPreferencesUseCase>(10);
    this.supportDetailsUseCaseProvider = new SwitchingProvider<SupportDetailsUseCase>(11);
    this.appConfigProvider = DoubleCheck.provider(new SwitchingProvider<AppConfig>(12));
    this.provideCustomerApiProvider = DoubleCheck.provider(StorageFactory.create(provideRetrofitProvider));
    this.provideWalletApiProvider = DoubleCheck.provider(WalletRepositoryFactory.create(provideRetrofitProvider));
    this.provideTicketApiProvider = DoubleCheck.provider(TicketRepositoryFactory.create(provideRetrofitProvider));
    this.provideTicketServiceProvider = DoubleCheck.provider(TicketServiceFactory.create(appModule, provideDatabaseProvider));
    this.customerRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CustomerRepository>(13));
    this.ticketRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<TicketRepository>(14));
    this.walletItemRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<WalletItemRepository>(15));
    this.accountStatusUseCaseProvider = new SwitchingProvider<AccountStatusUseCase>(16);
    this.walletTicketManagerProvider = DoubleCheck.provider(new SwitchingProvider<WalletTicketManager>(17));
    // The wallet arrives through Lazy, which breaks the loop wallet -> activation -> wallet.
    this.remoteActivateTicketUseCaseProvider = DoubleCheck.provider(ActivationInteractorFactory.create(walletTicketManagerProvider));
    this.logoutUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<LogoutUseCase>(18));
    this.provideJourneyPlannerApiProvider = DoubleCheck.provider(JourneyDataFactory.create(provideRetrofitProvider));
    this.provideJourneyViewProvider = DoubleCheck.provider(JourneyRepositoryFactory.create(appModule, provideDatabaseProvider));
    this.journeyRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<JourneyRepository>(19));
    this.provideFavoriteDaoProvider = DoubleCheck.provider(GatewayFactory.create(appModule, provideDatabaseProvider));
    this.journeyUseCaseProvider = new SwitchingProvider<JourneyUseCase>(20);
    this.editRecentJourneysUseCaseProvider = new SwitchingProvider<EditRecentJourneysUseCase>(21);
    this.selectRouteViewModelProvider = new SwitchingProvider<SelectRouteViewModel>(22);
    this.forgottenPasswordViewModelProvider = ForgottenPasswordViewModelFactory.create(forgottenPasswordUseCaseProvider, provideUiSchedulerProvider);
    this.forgottenPasswordStepViewModelProvider = new SwitchingProvider<ForgottenPasswordStepViewModel>(23);
    this.termsAndConditionsViewModelProvider = TermsAndConditionsViewModelFactory.create(signUpUseCaseProvider, appConfigProvider, provideUiSchedulerProvider);
    this.routeOptionsViewModelProvider = new SwitchingProvider<RouteOptionsViewModel>(24);
    this.profileViewModelProvider = ProfileViewModel_Factory.create(logoutUseCaseProvider, accountRepositoryProvider, accountStatusUseCaseProvider, appConfigProvider, provideUiSchedulerProvider);
    this.aboutAppViewModelProvider = AboutAppViewModel_Factory.create(appConfigProvider, provideUiSchedulerProvider);
    this.contactUsViewModelProvider = ContactUsViewModel_Factory.create(appConfigProvider, supportDetailsUseCaseProvider, provideUiSchedulerProvider);
    this.myAccountViewModelProvider = MyAccountViewModel_Factory.create(accountRepositoryProvider, marketingPreferencesUseCaseProvider, provideUiSchedulerProvider);
    this.changeEmailViewModelProvider = ChangeEmailViewModel_Factory.create(changeAccountInfoUseCaseProvider, provideUiSchedulerProvider);
    this.confirmEmailViewModelProvider = ConfirmEmailViewModel_Factory.create(confirmEmailChangeUseCaseProvider, changeAccountInfoUseCaseProvider, provideUiSchedulerProvider);
    this.changeNameViewModelProvider = new SwitchingProvider<ChangeNameViewModel>(25);
    this.changePasswordViewModelProvider = new SwitchingProvider<ChangePasswordViewModel>(26);
  }

  @Override
  public void inject(BaseApplication application) {
    injectBaseApplication(application);
  }

  private BaseApplication injectBaseApplication(BaseApplication instance) {
    // Kotlin's lateinit property: Dagger writes it through its setter.
    instance.setDispatchingActivityInjector(getDispatchingAndroidInjectorOfActivity());
    return instance;
  }

  /** Every view model gets its scheduler after construction, as its MembersInjector would. */
  private <V extends BaseViewModel> V injectBaseViewModel(V instance) {
    BaseViewModelInjector.inject(instance, provideUiSchedulerProvider.get());
    return instance;
  }

  private static final class Builder implements AppComponent.Builder {
    private BaseApplication setApplication;

    private ApplicationContextHolder applicationContextHolder;

    @Override
    public Builder setApplication(BaseApplication application) {
      this.setApplication = Preconditions.checkNotNull(application);
      return this;
    }

    /**
     * The holder keeps nothing, so no binding comes from it; the application given to
     * setApplication is the context every binding uses.
     */
    @Override
    public Builder setModule(ApplicationContextHolder appModule) {
      this.applicationContextHolder = Preconditions.checkNotNull(appModule);
      return this;
    }

    @Override
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(setApplication, BaseApplication.class);
      return new DaggerAppComponent(new app.di.AppModule(), setApplication);
    }
  }

  /** Builds the bindings that have no factory of their own in the tree. */
  private final class SwitchingProvider<T> implements Provider<T> {
    private final int id;

    SwitchingProvider(int id) {
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      switch (id) {
        case 0: // OkHttpClient
        return (T) ApiProviders.provideOkHttpClient(provideContextProvider.get(), getSetOfApplicationInterceptor(), getSetOfNetworkInterceptor());
        case 1: // EnvironmentSettings
        return (T) new EnvironmentStore(provideDomainCommonProvider.get(), provideRepositoryProvider.get());
        case 2: // Retrofit
        return (T) ApiProviders.provideRetrofit(environmentSettingsProvider.get(), provideOkHttpClientProvider.get(), provideMoshiProvider.get());
        case 3: // SignUpApi
        return (T) ApiProviders.provideSignUpApi(provideRetrofitProvider.get());
        case 4: // AesGcmCrypto
        return (T) new AesGcmCrypto();
        case 5: // AccountRepository
        return (T) new AccountRepository(provideLoginApiProvider.get(), provideSignUpApiProvider.get(), provideUserApiProvider.get(), provideForgottenPasswordApiProvider.get(), provideContactUsApiProvider.get(), provideUserStoreProvider.get(), provideDomainCommonProvider.get());
        case 6: // ForgottenPasswordUseCase
        return (T) new ForgottenPasswordUseCase(accountRepositoryProvider.get());
        case 7: // SignUpUseCase
        return (T) new SignUpUseCase(accountRepositoryProvider.get());
        case 8: // ChangeAccountInfoUseCase
        return (T) new ChangeAccountInfoUseCase(accountRepositoryProvider.get());
        case 9: // ConfirmEmailChangeUseCase
        return (T) new ConfirmEmailChangeUseCase(accountRepositoryProvider.get());
        case 10: // MarketingPreferencesUseCase
        return (T) new MarketingPreferencesUseCase(accountRepositoryProvider.get());
        case 11: // SupportDetailsUseCase
        return (T) new SupportDetailsUseCase(accountRepositoryProvider.get());
        case 12: // AppConfig
        return (T) new AppConfig(provideContextProvider.get());
        case 13: // CustomerRepository
        return (T) new CustomerRepository(provideCustomerApiProvider.get(), provideDomainCommonProvider.get());
        case 14: // TicketRepository
        return (T) new TicketRepository(provideDomainCommonProvider.get(), provideTicketApiProvider.get(), provideTicketServiceProvider.get(), new CategoryMapper(), new GroupingMapper(), new PassengerTypeMapper(), new ProductMapper(), new TicketWithProductMapper());
        case 15: // WalletItemRepository
        return (T) new WalletItemRepository(provideDatabaseProvider.get());
        case 16: // AccountStatusUseCase
        return (T) new AccountStatusUseCaseImpl(accountRepositoryProvider.get());
        case 17: // WalletTicketManager
        return (T) new WalletTicketManager(provideDomainCommonProvider.get(), walletItemRepositoryProvider.get(), provideWalletApiProvider.get(), ticketRepositoryProvider.get(), accountStatusUseCaseProvider.get(), remoteActivateTicketUseCaseProvider.get());
        case 18: // LogoutUseCase
        return (T) new SessionUseCaseImpl(DoubleCheck.lazy(accountRepositoryProvider), DoubleCheck.lazy(customerRepositoryProvider), remoteActivateTicketUseCaseProvider.get());
        case 19: // JourneyRepository
        return (T) new JourneyRepository(provideJourneyPlannerApiProvider.get(), new JourneyPlannerMapper(), provideJourneyViewProvider.get(), provideMoshiProvider.get());
        case 20: // JourneyUseCase
        return (T) new JourneyUseCase(journeyRepositoryProvider.get());
        case 21: // EditRecentJourneysUseCase
        return (T) new EditRecentJourneysUseCase(provideFavoriteDaoProvider.get());
        case 22: // SelectRouteViewModel
        return (T) injectBaseViewModel(new SelectRouteViewModel(journeyUseCaseProvider.get(), editRecentJourneysUseCaseProvider.get()));
        case 23: // ForgottenPasswordStepViewModel
        return (T) injectBaseViewModel(new ForgottenPasswordStepViewModel());
        case 24: // RouteOptionsViewModel
        return (T) injectBaseViewModel(new RouteOptionsViewModel());
        case 25: // ChangeNameViewModel
        return (T) injectBaseViewModel(new ChangeNameViewModel(changeAccountInfoUseCaseProvider.get(), accountRepositoryProvider.get()));
        case 26: // ChangePasswordViewModel
        return (T) injectBaseViewModel(new ChangePasswordViewModel(changeAccountInfoUseCaseProvider.get()));
        default: throw new AssertionError(id);
      }
    }
  }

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
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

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
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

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
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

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
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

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
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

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
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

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
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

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
      OpCoLicensesActivity_MembersInjector.injectAppInfo(arg0, appConfigProvider.get());
    }
  }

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
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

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
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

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
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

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
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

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
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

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
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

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
      arg0.dispatchingFragmentXInjector = getDispatchingAndroidInjectorOfFragment();
    }
  }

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
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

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
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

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
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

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
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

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
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /** No subcomponent interface in the tree: a plain injector does the same work. */
  private final class RouteOptionsFragmentInjectorFactory implements AndroidInjector.Factory<RouteOptionsFragment> {
    @Override
    public AndroidInjector<RouteOptionsFragment> create(RouteOptionsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new RouteOptionsFragmentInjector();
    }
  }

  private final class RouteOptionsFragmentInjector implements AndroidInjector<RouteOptionsFragment> {
    @Override
    public void inject(RouteOptionsFragment arg0) {
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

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
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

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
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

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
      arg0.viewModelFactory = getViewModelFactory();
    }
  }

  /** No subcomponent interface in the tree: a plain injector does the same work. */
  private final class ChangeNameFragmentInjectorFactory implements AndroidInjector.Factory<ChangeNameFragment> {
    @Override
    public AndroidInjector<ChangeNameFragment> create(ChangeNameFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ChangeNameFragmentInjector();
    }
  }

  private final class ChangeNameFragmentInjector implements AndroidInjector<ChangeNameFragment> {
    @Override
    public void inject(ChangeNameFragment arg0) {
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
      injectBaseViewModel(arg0);
    }
  }
}
