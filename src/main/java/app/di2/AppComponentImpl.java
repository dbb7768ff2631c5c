package app.di2;

import javax.inject.Provider;
import android.app.Application;
import android.flygbra.com.amadeus.data.local.database.AmadeusDatabase;
import android.flygbra.com.bra.BraApplication;
import android.flygbra.com.bra.ui.booking.BookingActivity;
import android.flygbra.com.bra.ui.booking.payment.PaymentWebViewActivity;
import android.flygbra.com.bra.ui.login.LoginActivity;
import android.flygbra.com.bra.ui.main.MainActivity;
import android.flygbra.com.bra.ui.onboarding.OnBoardingActivity;
import android.flygbra.com.bra.ui.password.ResetPasswordActivity;
import android.flygbra.com.bra.ui.register.RegisterActivity;
import android.flygbra.com.bra.ui.trips.BookingDetailsActivity;

import androidx.lifecycle.ViewModel;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import app.booking.FlightBookingViewModel;
import app.booking.FlightBookingViewModelFactory;
import app.booking.dao.AircraftDao;
import app.booking.dao.BoardingPassDao;
import app.booking.dao.BookingDao;
import app.booking.dao.CarrierDao;
import app.booking.dao.FareInfoDao;
import app.booking.dao.ProfileDao;
import app.booking.dao.SearchFlightDao;
import app.booking.dao.SsrGroupDao;
import app.booking.dao.StationDao;
import app.booking.dao.UserDao;
import app.booking.prefs.BookingPrefs;
import app.booking.prefs.BookingPrefsFactory;
import app.booking.addons.SelectAddonsFragment;
import app.booking.selectflight.SelectFlightFragment;
import app.calendar.BoardingPassDialog;
import app.calendar.CartDialogFragment;
import app.calendar.FareRulesDialog;
import app.calendar.PromotionDialog;
import ui.stations.StationPickerFragment;
import app.di.DatabaseFactory;
import app.di.DatabaseModule;
import app.di.NetworkModule;
import app.di.UserDaoFactory;
import app.di.SsrGroupDaoFactory;
import app.di.SearchFlightDaoFactory;
import app.di.BookingDaoFactory;
import app.di.CarrierDaoFactory;
import app.di.AircraftDaoFactory;
import app.di.FareInfoDaoFactory;
import app.di.BoardingPassDaoFactory;
import app.di.StationDaoFactory;
import app.di.ProfileDaoFactory;
import app.di.HttpClientFactory;
import app.di.ApiServiceFactory;
import app.di.GsonFactory;
import app.di.RetrofitFactory;
import app.fragments.HomeFragment;
import app.fragments.MoreFragment;
import app.fragments.WelcomeFragment;
import app.login.LoginFragment;
import app.login.LoginViewModel;
import app.login.LoginViewModelFactory;
import app.passenger.SelectPassengersFragment;
import app.flight.search.SearchFlightFragment;
import app.register.RegisterContactInfoFragment;
import app.register.RegisterLoginInfoFragment;
import app.register.RegisterPersonalInfoFragment;
import app.register.RegisterViewModel;
import app.register.RegisterViewModelFactory;
import app.repository.AlertsRepository;
import app.repository.TravelRepository;
import app.repository.UserRepository;
import app.network.AuthInterceptor;
import app.network.BookingApi;
import app.search.TravellerViewModel;
import app.search.TravellerViewModelFactory;
import app.utils.ConnectivityLiveData;
import app.utils.SchedulersFacadeFactory;
import app.auth.TokenStorage;
import auth.password.PasswordViewModel;
import auth.password.PasswordViewModelFactory;
import auth.password.ResetPasswordFragment;
import base.BaseActivityInjector;
import booking.payment.PaymentFragment;
import booking.payment.PaymentViewModel;
import booking.payment.PaymentViewModelFactory;
import core.BaseDialogFragmentInjector;
import core.ConnectivityActivityInjector;
import fragmentbase.BaseFragmentInjector;
import ui.stations.StationsActivity;
import account.EditInformationFragment;
import account.EditInformationFragment2;
import account.ForgetMembershipFragment;
import account.ForgetPasswordDialog;
import account.MyAccountFragment;
import account.TravellerProfilesFragment;
import account.UpdatePasswordFragment;
import confirmation.ConfirmPaymentFragment;
import onboarding.OnBoardingActivityInjector;
import onboarding.OnBoardingPageFragment;
import support.SupportFragment;
import app.booking.list.BookingDetailsFragment;
import app.booking.list.FlightDetailsFragment;
import app.booking.list.MyTripsFragment;
import app.booking.list.RetrieveBookingFragment;
import viewmodel.ViewModelFactory;
import viewmodel.ViewModelFactoryFactory;
import activitybuilder.*;
import fragmentbuilder.*;

import java.util.Map;

// Dagger component implementation wiring the activity and fragment injectors
public final class AppComponentImpl implements AppComponent {
  /**
   * Provider for TravellerViewModel, built in initialize from the BookingPrefs, user repository,
   * travel repository and alerts repository providers plus an inline
   * SchedulersFacadeFactory.create() call. Of the six view-model providers it is the only one that
   * reads the alerts repository, and it reaches screens only as the TravellerViewModel.class entry
   * of viewModelProviders.
   */
  private Provider<TravellerViewModel> travellerViewModel;
  /**
   * Map from view-model class to provider, filled once in initialize with six entries. Its one
   * reader is ViewModelFactoryFactory.create, so a view model given a provider field but left out
   * of this map is not among the providers handed to that factory.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders;
  /**
   * First of nine activity factory provider fields, all set at the top of initialize. Besides
   * activityInjectorMap, every fragmentInjectorMap in this file reads all nine, since the activity
   * subcomponents are inner classes with access to this instance; adding a tenth activity means a
   * field here, an entry in each of those maps, and each count passed to a(...) raised by one.
   */
  private Provider<LoginActivitySubcomponent.Factory> loginActivitySubcomponentFactoryProvider;
  private Provider<RegisterActivitySubcomponent.Factory> registerActivitySubcomponentFactoryProvider;
  private Provider<BookingActivitySubcomponent.Factory> bookingActivitySubcomponentFactoryProvider;
  private Provider<MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;
  private Provider<OnBoardingActivitySubcomponent.Factory> onBoardingActivitySubcomponentFactoryProvider;
  private Provider<ResetPasswordActivitySubcomponent.Factory> resetPasswordActivitySubcomponentFactoryProvider;
  private Provider<StationsActivitySubcomponent.Factory> stationsActivitySubcomponentFactoryProvider;
  private Provider<BookingDetailsActivitySubcomponent.Factory> bookingDetailsActivitySubcomponentFactoryProvider;
  /**
   * Its factory builds PaymentWebViewActivitySubcomponentImpl, the one activity subcomponent with
   * no fragment factory providers and no fragmentInjectorMap of its own.
   */
  private Provider<PaymentWebViewActivitySubcomponent.Factory> paymentWebViewActivitySubcomponentFactoryProvider;
  /**
   * ConnectivityLiveData provider, assigned last in initialize from the app module and the
   * application provider. Every activity injector passes its value to
   * ConnectivityActivityInjector; no fragment or dialog injector here reads it.
   */
  private Provider<ConnectivityLiveData> connectivityLiveDataProvider;

  /**
   * Entry point for building the component. Each call returns a new Builder with no application
   * set, and application(...) has to be called on it before build().
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds a DispatchingAndroidInjector from activityInjectorMap() and t6.j_2.l(). The map and the
   * injector are rebuilt on each call rather than kept in a field; the two callers are
   * injectBraApplication and the payment web view activity's injector, so both receive an injector
   * whose map holds only the nine activity keys.
   */
  private DispatchingAndroidInjector<Object> dispatchingActivityInjector() {
    return DispatchingAndroidInjector_Factory.a(activityInjectorMap(), t6.j_2.l());
  }

  /**
   * Wires every provider field in dependency order. Java reads a field's current value when an
   * argument is evaluated, so each create(...) must run after the providers it takes are assigned;
   * moving the sessionRepositoryProvider assignment above loginRepositoryProvider, for instance,
   * would hand SessionRepositoryFactory a null field. The nine activity factory providers come
   * first because they take no inputs and are only read later, when a map is built during
   * injection.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final AppModule appModuleParam, final DatabaseModule databaseModuleParam,
      final NetworkModule networkModuleParam, final Application applicationParam) {
    // Each of these anonymous providers returns a new factory object from every get(), and each
    // factory returns a new subcomponent from every create(...), so every create call produces a
    // separate subcomponent for the activity passed in.
    loginActivitySubcomponentFactoryProvider = new Provider<LoginActivitySubcomponent.Factory>() {
      @Override
      public LoginActivitySubcomponent.Factory get() {
        return new LoginActivitySubcomponentFactory();
      }};

    registerActivitySubcomponentFactoryProvider = new Provider<RegisterActivitySubcomponent.Factory>() {
      @Override
      public RegisterActivitySubcomponent.Factory get() {
        return new RegisterActivitySubcomponentFactory();
      }};

    bookingActivitySubcomponentFactoryProvider = new Provider<BookingActivitySubcomponent.Factory>() {
      @Override
      public BookingActivitySubcomponent.Factory get() {
        return new BookingActivitySubcomponentFactory();
      }};

    mainActivitySubcomponentFactoryProvider = new Provider<MainActivitySubcomponent.Factory>() {
      @Override
      public MainActivitySubcomponent.Factory get() {
        return new MainActivitySubcomponentFactory();
      }};

    onBoardingActivitySubcomponentFactoryProvider = new Provider<OnBoardingActivitySubcomponent.Factory>() {
      @Override
      public OnBoardingActivitySubcomponent.Factory get() {
        return new OnBoardingActivitySubcomponentFactory();
      }};

    resetPasswordActivitySubcomponentFactoryProvider = new Provider<ResetPasswordActivitySubcomponent.Factory>() {
      @Override
      public ResetPasswordActivitySubcomponent.Factory get() {
        return new ResetPasswordActivitySubcomponentFactory();
      }};

    stationsActivitySubcomponentFactoryProvider = new Provider<StationsActivitySubcomponent.Factory>() {
      @Override
      public StationsActivitySubcomponent.Factory get() {
        return new StationsActivitySubcomponentFactory();
      }};

    bookingDetailsActivitySubcomponentFactoryProvider = new Provider<BookingDetailsActivitySubcomponent.Factory>() {
      @Override
      public BookingDetailsActivitySubcomponent.Factory get() {
        return new BookingDetailsActivitySubcomponentFactory();
      }};

    paymentWebViewActivitySubcomponentFactoryProvider = new Provider<PaymentWebViewActivitySubcomponent.Factory>() {
      @Override
      public PaymentWebViewActivitySubcomponent.Factory get() {
        return new PaymentWebViewActivitySubcomponentFactory();
      }};

    // The application is passed through ca.e_2.a, unlike the shared objects below that go through
    // ca.c_2.a. BookingPrefsFactory, RetrofitBuilderFactory, DatabaseFactory and
    // ConnectivityLiveDataFactory all read this field, so it has to be the first provider assigned
    // after the activity factories.
    this.applicationProvider = ca.e_2.a(applicationParam);
    // First of three String providers from AppModule, none wrapped in ca.c_2.a. This one feeds
    // both BookingPrefsFactory and RetrofitBuilderFactory on the next two assignments, so it must
    // stay above both of them.
    this.apiBaseUrlProvider = ApiBaseUrlFactory.create(appModuleParam);
    // Despite its name this field is a Provider<BookingPrefs>, built from the application and the
    // first URL string. LoginViewModelFactory, RegisterViewModelFactory,
    // TravellerViewModelFactory, FlightBookingViewModelFactory and PaymentViewModelFactory all
    // take it; PasswordViewModelFactory does not.
    this.networkInterceptorProvider = ca.c_2.a(BookingPrefsFactory.create(applicationProvider, apiBaseUrlProvider));
    // Despite its name this is a Provider<TokenStorage>, built from the app module, the
    // application and the first URL string. HttpClientFactory, SessionRepositoryFactory,
    // TravelRepositoryFactory and AlertsRepositoryFactory all read it, so it has to be assigned
    // before every one of those calls.
    this.retrofitBuilderProvider = ca.c_2.a(RetrofitBuilderFactory.create(appModuleParam, applicationProvider, apiBaseUrlProvider));
    // A Provider<AuthInterceptor> made from the TokenStorage provider assigned just above, so the
    // two assignments cannot swap places. RetrofitFactory is its only consumer here.
    this.okHttpClientProvider = ca.c_2.a(HttpClientFactory.create(networkModuleParam, retrofitBuilderProvider));
    // Holds a Provider<ec.z_2> built by RetrofitFactory from the AuthInterceptor provider;
    // ApiServiceFactory, three assignments below, is its one reader.
    this.retrofitProvider = ca.c_2.a(RetrofitFactory.create(networkModuleParam, okHttpClientProvider));
    // Second String from AppModule. It sits here because ApiServiceFactory needs it together with
    // the Provider<ec.z_2> and the gson provider, and that call is its only use.
    this.baseUrlProvider = BaseUrlFactory.create(appModuleParam);
    // Provider<w8.f_2> built from the network module alone, with no provider inputs;
    // ApiServiceFactory is its only reader.
    this.gsonProvider = ca.c_2.a(GsonFactory.create(networkModuleParam));
    // A Provider<BookingApi> assembled from the three providers above it: the Provider<ec.z_2>,
    // the second URL string and the gson provider. SessionRepositoryFactory and
    // TravelRepositoryFactory both take it, so the user and travel repositories are the two places
    // this field leads into.
    this.sessionManagerProvider = ca.c_2.a(ApiServiceFactory.create(networkModuleParam, retrofitProvider, baseUrlProvider, gsonProvider));
    // Third String from AppModule; its only consumer is DatabaseFactory, where it is passed after
    // the application provider.
    this.userAgentProvider = UserAgentFactory.create(appModuleParam);
    // The database provider, built from the database module, the application and the third String.
    // Ten DAO providers below read this one field, so it must be assigned before any of them.
    this.amadeusDatabaseProvider = ca.c_2.a(DatabaseFactory.create(databaseModuleParam, applicationProvider, userAgentProvider));
    // Despite its name this is a Provider<UserDao>; SessionRepositoryFactory is its sole reader.
    this.loginRepositoryProvider = ca.c_2.a(UserDaoFactory.create(databaseModuleParam, amadeusDatabaseProvider));
    // A Provider<ProfileDao>, the one DAO shared by two repositories: SessionRepositoryFactory
    // takes it as its fourth argument and TravelRepositoryFactory as its ninth.
    this.tripRepositoryProvider = ca.c_2.a(ProfileDaoFactory.create(databaseModuleParam, amadeusDatabaseProvider));
    // Provider<UserRepository> combining the app module with the BookingApi, UserDao, ProfileDao
    // and TokenStorage providers. All six view-model providers read it, so it must be assigned
    // before the first of them and anything it needs must stay above it.
    this.sessionRepositoryProvider = ca.c_2.a(SessionRepositoryFactory.create(appModuleParam, sessionManagerProvider, loginRepositoryProvider, tripRepositoryProvider, retrofitBuilderProvider));
    // Login view-model provider from the BookingPrefs and UserRepository providers plus a
    // SchedulersFacadeFactory.create() call made inline. Unlike the repositories and DAOs, none of
    // the six view-model providers is wrapped in ca.c_2.a.
    this.userViewModelProvider = LoginViewModelFactory.create(networkInterceptorProvider, sessionRepositoryProvider, SchedulersFacadeFactory.create());
    // Takes the same three inputs in the same order as the login view model assigned just before
    // it.
    this.registerViewModelProvider = RegisterViewModelFactory.create(networkInterceptorProvider, sessionRepositoryProvider, SchedulersFacadeFactory.create());
    // Despite its name this is a Provider<StationDao>. It and the seven DAO providers that follow
    // are read by TravelRepositoryFactory and by nothing else in this file.
    this.localDataSourceProvider = ca.c_2.a(StationDaoFactory.create(databaseModuleParam, amadeusDatabaseProvider));
    this.ssrGroupDaoProvider = ca.c_2.a(SsrGroupDaoFactory.create(databaseModuleParam, amadeusDatabaseProvider));
    this.searchFlightDaoProvider = ca.c_2.a(SearchFlightDaoFactory.create(databaseModuleParam, amadeusDatabaseProvider));
    this.bookingDaoProvider = ca.c_2.a(BookingDaoFactory.create(databaseModuleParam, amadeusDatabaseProvider));
    this.carrierDaoProvider = ca.c_2.a(CarrierDaoFactory.create(databaseModuleParam, amadeusDatabaseProvider));
    this.aircraftDaoProvider = ca.c_2.a(AircraftDaoFactory.create(databaseModuleParam, amadeusDatabaseProvider));
    this.fareInfoDaoProvider = ca.c_2.a(FareInfoDaoFactory.create(databaseModuleParam, amadeusDatabaseProvider));
    this.boardingPassDaoProvider = ca.c_2.a(BoardingPassDaoFactory.create(databaseModuleParam, amadeusDatabaseProvider));
    // Twelve arguments: the app module, the BookingApi provider, nine DAO providers with the
    // ProfileDao one in ninth place overall, and the TokenStorage provider last. Every DAO
    // provider field here has its own declared type, so the order is fixed by
    // TravelRepositoryFactory's parameter list, and all nine DAO assignments must precede this
    // one.
    this.travelRepositoryProvider = ca.c_2.a(TravelRepositoryFactory.create(appModuleParam, sessionManagerProvider, localDataSourceProvider, ssrGroupDaoProvider, searchFlightDaoProvider, bookingDaoProvider, carrierDaoProvider, aircraftDaoProvider, tripRepositoryProvider, fareInfoDaoProvider, boardingPassDaoProvider, retrofitBuilderProvider));
    // The alerts repository needs only the app module and the TokenStorage provider, with no
    // BookingApi or DAO input, yet it is still assigned after the travel repository.
    this.alertsRepositoryProvider = ca.c_2.a(AlertsRepositoryFactory.create(appModuleParam, retrofitBuilderProvider));
    // Five inputs in this order: BookingPrefs, UserRepository, TravelRepository, AlertsRepository
    // and a schedulers instance, so both repository assignments above must come first.
    this.travellerViewModel = TravellerViewModelFactory.create(networkInterceptorProvider,
        sessionRepositoryProvider, travelRepositoryProvider, alertsRepositoryProvider,
        SchedulersFacadeFactory.create());
    // Same providers as the traveller view model minus alerts, but here the travel repository
    // comes before the user repository. Each view-model factory's own parameter order decides
    // this, so an argument list copied from a neighbouring assignment has to be reordered.
    this.flightBookingViewModelProvider = FlightBookingViewModelFactory.create(networkInterceptorProvider, travelRepositoryProvider, sessionRepositoryProvider, SchedulersFacadeFactory.create());
    // The password view model takes only the UserRepository provider and a schedulers instance; it
    // is the one view model without the BookingPrefs provider.
    this.passwordViewModelProvider = PasswordViewModelFactory.create(sessionRepositoryProvider, SchedulersFacadeFactory.create());
    // Same order as the traveller view model with the alerts repository left out: BookingPrefs,
    // UserRepository, TravelRepository, then schedulers.
    this.paymentViewModelProvider = PaymentViewModelFactory.create(networkInterceptorProvider, sessionRepositoryProvider, travelRepositoryProvider, SchedulersFacadeFactory.create());

    // Six entries, matching the 6 passed to b(...). Each key must be the class its provider
    // builds. The raw (Provider) casts are needed because Java generics are invariant: a
    // Provider<LoginViewModel> is not a Provider<ViewModel>. That is what the unchecked suppression on
    // initialize covers.
    this.viewModelProviders = ca.f_2.<Class<? extends ViewModel>, ViewModel>b(6).c(LoginViewModel.class, (Provider) userViewModelProvider).c(RegisterViewModel.class, (Provider) registerViewModelProvider).c(TravellerViewModel.class, (Provider) travellerViewModel).c(FlightBookingViewModel.class, (Provider) flightBookingViewModelProvider).c(PasswordViewModel.class, (Provider) passwordViewModelProvider).c(PaymentViewModel.class, (Provider) paymentViewModelProvider).b();
    // Reads viewModelProviders, so this assignment must follow the map, and the map in turn must
    // follow all six view-model assignments; the result goes through ca.c_2.a like the
    // repositories.
    this.viewModelFactoryProvider = ca.c_2.a(ViewModelFactoryFactory.create(viewModelProviders));

    // Nothing else in initialize depends on this provider, so it can stay last; the activity
    // injectors read it only when inject runs.
    this.connectivityLiveDataProvider = ca.c_2.a(ConnectivityLiveDataFactory.create(appModuleParam, applicationProvider));
  }

  /**
   * Hands the application a dispatching injector over the nine activity factories, built fresh by
   * dispatchingActivityInjector() and passed to aa.c_2.a. The public inject method is its only
   * caller, and the instance it returns is discarded there.
   */
  @SuppressWarnings("unchecked")
  private BraApplication injectBraApplication(BraApplication instance) {
    aa.c_2.a(instance, dispatchingActivityInjector());
    return instance;
  }

  /**
   * Nine keys, one per activity class, each mapped to its subcomponent factory provider through a
   * raw Provider cast for the same invariance reason as the view-model map. The 9 passed to a(...)
   * equals the nine entries; every fragmentInjectorMap in this file repeats these nine before
   * adding its own.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activityInjectorMap() {
    return t6.j_2.<Class<?>, Provider<AndroidInjector.Factory<?>>>a(9).c(LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider)
        .c(RegisterActivity.class, (Provider) registerActivitySubcomponentFactoryProvider).c(BookingActivity.class, (Provider) bookingActivitySubcomponentFactoryProvider)
        .c(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).c(OnBoardingActivity.class, (Provider) onBoardingActivitySubcomponentFactoryProvider)
        .c(ResetPasswordActivity.class, (Provider) resetPasswordActivitySubcomponentFactoryProvider).c(StationsActivity.class, (Provider) stationsActivitySubcomponentFactoryProvider)
        .c(BookingDetailsActivity.class, (Provider) bookingDetailsActivitySubcomponentFactoryProvider).c(PaymentWebViewActivity.class, (Provider) paymentWebViewActivitySubcomponentFactoryProvider).a();
  }

  /**
   * Login activity factory: create(...) passes the activity through ca.g_2.b and then builds a new
   * subcomponent. As an inner class, the subcomponent it builds can read this component's fields;
   * all nine activity factories have this same two-step shape.
   */
  private final class LoginActivitySubcomponentFactory implements LoginActivitySubcomponent.Factory {
    @Override
    public LoginActivitySubcomponent create(LoginActivity arg0) {
      ca.g_2.b(arg0);
      return new LoginActivitySubcomponentImpl(arg0);
    }
  }

  /**
   * Register variant; the subcomponent it builds holds factory providers for the login-info,
   * contact-info and personal-info fragments.
   */
  private final class RegisterActivitySubcomponentFactory implements RegisterActivitySubcomponent.Factory {
    @Override
    public RegisterActivitySubcomponent create(RegisterActivity arg0) {
      ca.g_2.b(arg0);
      return new RegisterActivitySubcomponentImpl(arg0);
    }
  }

  /**
   * Booking variant; the subcomponent it builds carries eleven fragment and dialog factory
   * providers, second only to the main activity's eighteen.
   */
  private final class BookingActivitySubcomponentFactory implements BookingActivitySubcomponent.Factory {
    @Override
    public BookingActivitySubcomponent create(BookingActivity arg0) {
      ca.g_2.b(arg0);
      return new BookingActivitySubcomponentImpl(arg0);
    }
  }

  /**
   * Booking details variant, whose subcomponent hosts four of the booking activity's fragment and
   * dialog classes under factory classes of its own.
   */
  private final class BookingDetailsActivitySubcomponentFactory implements BookingDetailsActivitySubcomponent.Factory {
    @Override
    public BookingDetailsActivitySubcomponent create(BookingDetailsActivity arg0) {
      ca.g_2.b(arg0);
      return new BookingDetailsActivitySubcomponentImpl(arg0);
    }
  }

  /**
   * Main activity variant; the subcomponent it builds registers eighteen fragment and dialog
   * factories, giving the largest map here at 27 entries.
   */
  private final class MainActivitySubcomponentFactory implements MainActivitySubcomponent.Factory {
    @Override
    public MainActivitySubcomponent create(MainActivity arg0) {
      ca.g_2.b(arg0);
      return new MainActivitySubcomponentImpl(arg0);
    }
  }

  /**
   * Onboarding variant; the one activity whose subcomponent also injects the BookingPrefs value.
   */
  private final class OnBoardingActivitySubcomponentFactory implements OnBoardingActivitySubcomponent.Factory {
    @Override
    public OnBoardingActivitySubcomponent create(OnBoardingActivity arg0) {
      ca.g_2.b(arg0);
      return new OnBoardingActivitySubcomponentImpl(arg0);
    }
  }

  /**
   * Reset-password variant; its subcomponent has a single fragment factory provider.
   */
  private final class ResetPasswordActivitySubcomponentFactory implements ResetPasswordActivitySubcomponent.Factory {
    @Override
    public ResetPasswordActivitySubcomponent create(ResetPasswordActivity arg0) {
      ca.g_2.b(arg0);
      return new ResetPasswordActivitySubcomponentImpl(arg0);
    }
  }

  /**
   * Stations variant; its subcomponent has a single fragment factory provider, for the station
   * picker.
   */
  private final class StationsActivitySubcomponentFactory implements StationsActivitySubcomponent.Factory {
    @Override
    public StationsActivitySubcomponent create(StationsActivity arg0) {
      ca.g_2.b(arg0);
      return new StationsActivitySubcomponentImpl(arg0);
    }
  }

  /**
   * Payment web view variant; the subcomponent it returns keeps no fields and builds no map of its
   * own.
   */
  private final class PaymentWebViewActivitySubcomponentFactory implements PaymentWebViewActivitySubcomponent.Factory {
    @Override
    public PaymentWebViewActivitySubcomponent create(PaymentWebViewActivity arg0) {
      ca.g_2.b(arg0);
      return new PaymentWebViewActivitySubcomponentImpl(arg0);
    }
  }

  /**
   * Subcomponent for one login activity instance. It owns two fragment factory providers, set by
   * initialize from the constructor, and its nested fragment and dialog subcomponents reach back
   * into it for dispatchingFragmentInjector(), so they always resolve against this activity's
   * eleven entries.
   */
  private final class LoginActivitySubcomponentImpl implements LoginActivitySubcomponent {
    private Provider<LoginFragmentSubcomponent.Factory> loginFragmentSubcomponentFactoryProvider;

    private Provider<LoginForgetPasswordDialogSubcomponent.Factory> loginForgetPasswordDialogSubcomponentFactoryProvider;

    /**
     * Runs initialize before the constructor returns, so the two provider fields are set before
     * inject or fragmentInjectorMap can read them.
     */
    private LoginActivitySubcomponentImpl(LoginActivity arg0) {


      initialize(arg0);

    }

    @SuppressWarnings("unchecked")
    private void initialize(LoginActivity arg0) {
      // Same pattern as the activity providers: each get() returns a new factory object.
      loginFragmentSubcomponentFactoryProvider = new Provider<LoginFragmentSubcomponent.Factory>() {
        @Override
        public LoginFragmentSubcomponent.Factory get() {
          return new LoginFragmentSubcomponentFactory();
        }};

      loginForgetPasswordDialogSubcomponentFactoryProvider = new Provider<LoginForgetPasswordDialogSubcomponent.Factory>() {
        @Override
        public LoginForgetPasswordDialogSubcomponent.Factory get() {
          return new LoginForgetPasswordDialogSubcomponentFactory();
        }};
    }

    /**
     * Rebuilds the map and injector on every call; the activity and both nested subcomponents call
     * this method, so each injection gets its own injector over the same eleven entries.
     */
    private DispatchingAndroidInjector<Object> dispatchingFragmentInjector() {
      return DispatchingAndroidInjector_Factory.a(fragmentInjectorMap(), t6.j_2.l());
    }

    /**
     * Eleven entries: the nine activity keys followed by LoginFragment and ForgetPasswordDialog,
     * matching the 11 passed to a(...). ForgetPasswordDialog maps here to the login-specific
     * dialog factory while the main activity's map sends the same class to a different factory;
     * the maps are built separately, so the shared key never clashes.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentInjectorMap() {
      return t6.j_2.<Class<?>, Provider<AndroidInjector.Factory<?>>>a(11).c(LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider)
          .c(RegisterActivity.class, (Provider) registerActivitySubcomponentFactoryProvider).c(BookingActivity.class, (Provider) bookingActivitySubcomponentFactoryProvider)
          .c(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).c(OnBoardingActivity.class, (Provider) onBoardingActivitySubcomponentFactoryProvider)
          .c(ResetPasswordActivity.class, (Provider) resetPasswordActivitySubcomponentFactoryProvider).c(StationsActivity.class, (Provider) stationsActivitySubcomponentFactoryProvider)
          .c(BookingDetailsActivity.class, (Provider) bookingDetailsActivitySubcomponentFactoryProvider).c(PaymentWebViewActivity.class, (Provider) paymentWebViewActivitySubcomponentFactoryProvider)
          .c(LoginFragment.class, (Provider) loginFragmentSubcomponentFactoryProvider).c(ForgetPasswordDialog.class, (Provider) loginForgetPasswordDialogSubcomponentFactoryProvider).a();
    }

    /**
     * Entry point called with the activity; forwards to the private helper and drops the instance
     * it returns.
     */
    @Override
    public void inject(LoginActivity arg0) {
      injectLoginActivity(arg0);
    }

    /**
     * Three steps: this activity's fragment injector goes to ba.c_2.a, then the shared
     * ViewModelFactory and the ConnectivityLiveData go through the two static injector classes.
     * All eight activity subcomponents with a fragment map use this sequence, each with its own
     * dispatchingFragmentInjector().
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      ba.c_2.a(instance, dispatchingFragmentInjector());
      BaseActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      ConnectivityActivityInjector.injectConnectivityLiveData(instance, connectivityLiveDataProvider.get());
      return instance;
    }

    /**
     * Dialog factory nested in the login activity subcomponent, so the subcomponent it creates is
     * an inner object of that activity subcomponent and draws on its eleven-entry map.
     */
    private final class LoginForgetPasswordDialogSubcomponentFactory implements LoginForgetPasswordDialogSubcomponent.Factory {
      @Override
      public LoginForgetPasswordDialogSubcomponent create(ForgetPasswordDialog arg0) {
        ca.g_2.b(arg0);
        return new LoginForgetPasswordDialogSubcomponentImpl(arg0);
      }
    }

    /**
     * Factory for LoginFragment within the login activity; same ca.g_2.b-then-construct shape as
     * the activity factories.
     */
    private final class LoginFragmentSubcomponentFactory implements LoginFragmentSubcomponent.Factory {
      @Override
      public LoginFragmentSubcomponent create(LoginFragment arg0) {
        ca.g_2.b(arg0);
        return new LoginFragmentSubcomponentImpl(arg0);
      }
    }

    /**
     * Keeps no state: the constructor body is empty, and inject reads the enclosing subcomponent's
     * dispatchingFragmentInjector() and the outer viewModelFactoryProvider at call time.
     */
    private final class LoginFragmentSubcomponentImpl implements LoginFragmentSubcomponent {
      @SuppressWarnings("unchecked")
      private LoginFragmentSubcomponentImpl(LoginFragment arg0) {


      }

      @Override
      public void inject(LoginFragment arg0) {
        injectLoginFragment(arg0);
      }

      private LoginFragment injectLoginFragment(LoginFragment instance) {
        // Fragments pass the enclosing activity's injector to ba.h_2.a and then use
        // BaseFragmentInjector; dialogs use ba.e_2.a and BaseDialogFragmentInjector instead, so
        // the helper pair has to match the class's kind.
        ba.h_2.a(instance, dispatchingFragmentInjector());
        BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Subcomponent for ForgetPasswordDialog when it is resolved through the login activity's map;
     * the main activity resolves the same class to ForgetPasswordDialogSubcomponentImpl instead.
     */
    private final class LoginForgetPasswordDialogSubcomponentImpl implements LoginForgetPasswordDialogSubcomponent {
      @SuppressWarnings("unchecked")
      private LoginForgetPasswordDialogSubcomponentImpl(ForgetPasswordDialog arg0) {


      }

      @Override
      public void inject(ForgetPasswordDialog arg0) {
        injectForgetPasswordDialog(arg0);
      }

      private ForgetPasswordDialog injectForgetPasswordDialog(ForgetPasswordDialog instance) {
        // Dialog path: ba.e_2.a and BaseDialogFragmentInjector in place of the fragment pair,
        // still fed by the login activity's eleven-entry map.
        ba.e_2.a(instance, dispatchingFragmentInjector());
        BaseDialogFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  /**
   * Subcomponent for one register activity; its three fragment factory providers extend the nine
   * activity entries to a twelve-entry map.
   */
  private final class RegisterActivitySubcomponentImpl implements RegisterActivitySubcomponent {
    private Provider<RegisterLoginInfoFragmentSubcomponent.Factory> registerLoginInfoFragmentSubcomponentFactoryProvider;

    private Provider<RegisterContactInfoFragmentSubcomponent.Factory> registerContactInfoFragmentSubcomponentFactoryProvider;

    private Provider<RegisterPersonalInfoFragmentSubcomponent.Factory> registerPersonalInfoFragmentSubcomponentFactoryProvider;

    /**
     * Calls initialize before returning, so the three provider fields are assigned before any map
     * is built from them.
     */
    private RegisterActivitySubcomponentImpl(RegisterActivity arg0) {


      initialize(arg0);

    }

    @SuppressWarnings("unchecked")
    private void initialize(RegisterActivity arg0) {
      // Each of the three providers returns a new factory object from every get().
      registerLoginInfoFragmentSubcomponentFactoryProvider = new Provider<RegisterLoginInfoFragmentSubcomponent.Factory>() {
        @Override
        public RegisterLoginInfoFragmentSubcomponent.Factory get() {
          return new RegisterLoginInfoFragmentSubcomponentFactory();
        }};

      registerContactInfoFragmentSubcomponentFactoryProvider = new Provider<RegisterContactInfoFragmentSubcomponent.Factory>() {
        @Override
        public RegisterContactInfoFragmentSubcomponent.Factory get() {
          return new RegisterContactInfoFragmentSubcomponentFactory();
        }};

      registerPersonalInfoFragmentSubcomponentFactoryProvider = new Provider<RegisterPersonalInfoFragmentSubcomponent.Factory>() {
        @Override
        public RegisterPersonalInfoFragmentSubcomponent.Factory get() {
          return new RegisterPersonalInfoFragmentSubcomponentFactory();
        }};
    }

    /**
     * Fresh injector per call over this activity's map; the register activity and each of its
     * three fragment subcomponents call it separately.
     */
    private DispatchingAndroidInjector<Object> dispatchingFragmentInjector() {
      return DispatchingAndroidInjector_Factory.a(fragmentInjectorMap(), t6.j_2.l());
    }

    /**
     * Twelve entries: the nine activity keys plus the three register fragments, equal to the 12
     * passed to a(...). A fourth register fragment needs a provider field, an entry here and the
     * count raised to 13.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentInjectorMap() {
      return t6.j_2.<Class<?>, Provider<AndroidInjector.Factory<?>>>a(12).c(LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider)
          .c(RegisterActivity.class, (Provider) registerActivitySubcomponentFactoryProvider).c(BookingActivity.class, (Provider) bookingActivitySubcomponentFactoryProvider)
          .c(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).c(OnBoardingActivity.class, (Provider) onBoardingActivitySubcomponentFactoryProvider)
          .c(ResetPasswordActivity.class, (Provider) resetPasswordActivitySubcomponentFactoryProvider).c(StationsActivity.class, (Provider) stationsActivitySubcomponentFactoryProvider)
          .c(BookingDetailsActivity.class, (Provider) bookingDetailsActivitySubcomponentFactoryProvider).c(PaymentWebViewActivity.class, (Provider) paymentWebViewActivitySubcomponentFactoryProvider)
          .c(RegisterLoginInfoFragment.class, (Provider) registerLoginInfoFragmentSubcomponentFactoryProvider).c(RegisterContactInfoFragment.class, (Provider) registerContactInfoFragmentSubcomponentFactoryProvider).c(RegisterPersonalInfoFragment.class, (Provider) registerPersonalInfoFragmentSubcomponentFactoryProvider).a();
    }

    @Override
    public void inject(RegisterActivity arg0) {
      injectRegisterActivity(arg0);
    }

    /**
     * Same three-step activity injection as the login activity, but the injector passed to
     * ba.c_2.a is built from the register map.
     */
    private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
      ba.c_2.a(instance, dispatchingFragmentInjector());
      BaseActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      ConnectivityActivityInjector.injectConnectivityLiveData(instance, connectivityLiveDataProvider.get());
      return instance;
    }

    /**
     * Builds the personal-info fragment subcomponent as an inner object of this register
     * subcomponent.
     */
    private final class RegisterPersonalInfoFragmentSubcomponentFactory implements RegisterPersonalInfoFragmentSubcomponent.Factory {
      @Override
      public RegisterPersonalInfoFragmentSubcomponent create(RegisterPersonalInfoFragment arg0) {
        ca.g_2.b(arg0);
        return new RegisterPersonalInfoFragmentSubcomponentImpl(arg0);
      }
    }

    /**
     * Builds the contact-info fragment subcomponent; same shape as its two siblings.
     */
    private final class RegisterContactInfoFragmentSubcomponentFactory implements RegisterContactInfoFragmentSubcomponent.Factory {
      @Override
      public RegisterContactInfoFragmentSubcomponent create(RegisterContactInfoFragment arg0) {
        ca.g_2.b(arg0);
        return new RegisterContactInfoFragmentSubcomponentImpl(arg0);
      }
    }

    /**
     * Builds the login-info fragment subcomponent; its create passes the fragment through ca.g_2.b
     * first like every factory here.
     */
    private final class RegisterLoginInfoFragmentSubcomponentFactory implements RegisterLoginInfoFragmentSubcomponent.Factory {
      @Override
      public RegisterLoginInfoFragmentSubcomponent create(RegisterLoginInfoFragment arg0) {
        ca.g_2.b(arg0);
        return new RegisterLoginInfoFragmentSubcomponentImpl(arg0);
      }
    }

    /**
     * The three register fragment subcomponents differ only in the class they inject: none holds
     * state, and each takes the fragment path through ba.h_2.a and BaseFragmentInjector.
     */
    private final class RegisterLoginInfoFragmentSubcomponentImpl implements RegisterLoginInfoFragmentSubcomponent {
      @SuppressWarnings("unchecked")
      private RegisterLoginInfoFragmentSubcomponentImpl(RegisterLoginInfoFragment arg0) {


      }

      @Override
      public void inject(RegisterLoginInfoFragment arg0) {
        injectRegisterLoginInfoFragment(arg0);
      }

      private RegisterLoginInfoFragment injectRegisterLoginInfoFragment(
          RegisterLoginInfoFragment instance) {
        // The injector comes from the enclosing register subcomponent, so it is built over the
        // twelve register entries, not the login activity's map.
        ba.h_2.a(instance, dispatchingFragmentInjector());
        BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class RegisterContactInfoFragmentSubcomponentImpl implements RegisterContactInfoFragmentSubcomponent {
      @SuppressWarnings("unchecked")
      private RegisterContactInfoFragmentSubcomponentImpl(RegisterContactInfoFragment arg0) {


      }

      @Override
      public void inject(RegisterContactInfoFragment arg0) {
        injectRegisterContactInfoFragment(arg0);
      }

      private RegisterContactInfoFragment injectRegisterContactInfoFragment(
          RegisterContactInfoFragment instance) {
        // Same steps as the login-info fragment, again drawing on the register activity's twelve
        // entries.
        ba.h_2.a(instance, dispatchingFragmentInjector());
        BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class RegisterPersonalInfoFragmentSubcomponentImpl implements RegisterPersonalInfoFragmentSubcomponent {
      @SuppressWarnings("unchecked")
      private RegisterPersonalInfoFragmentSubcomponentImpl(RegisterPersonalInfoFragment arg0) {


      }

      @Override
      public void inject(RegisterPersonalInfoFragment arg0) {
        injectRegisterPersonalInfoFragment(arg0);
      }

      private RegisterPersonalInfoFragment injectRegisterPersonalInfoFragment(
          RegisterPersonalInfoFragment instance) {
        // Same steps as its two siblings; the ViewModelFactory is fetched from
        // viewModelFactoryProvider on each injection.
        ba.h_2.a(instance, dispatchingFragmentInjector());
        BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  /**
   * Subcomponent for one booking activity: eleven fragment and dialog factory providers, one per
   * nested factory class, feeding a twenty-entry map.
   */
  private final class BookingActivitySubcomponentImpl implements BookingActivitySubcomponent {
    private Provider<SearchFlightFragmentSubcomponent.Factory> searchFlightFragmentSubcomponentFactoryProvider;

    private Provider<SelectFlightFragmentSubcomponent.Factory> selectFlightFragmentSubcomponentFactoryProvider;

    private Provider<SelectPassengersFragmentSubcomponent.Factory> selectPassengersFragmentSubcomponentFactoryProvider;

    private Provider<ConfirmPaymentFragmentSubcomponent.Factory> confirmPaymentFragmentSubcomponentFactoryProvider;

    private Provider<SelectAddonsFragmentSubcomponent.Factory> selectAddonsFragmentSubcomponentFactoryProvider;

    private Provider<FareRulesDialogSubcomponent.Factory> fareRulesDialogSubcomponentFactoryProvider;

    private Provider<PaymentFragmentSubcomponent.Factory> paymentFragmentSubcomponentFactoryProvider;

    private Provider<BookingDetailsFragmentSubcomponent.Factory> bookingDetailsFragmentSubcomponentFactoryProvider;

    private Provider<FlightDetailsFragmentSubcomponent.Factory> flightDetailsFragmentSubcomponentFactoryProvider;

    private Provider<BoardingPassDialogSubcomponent.Factory> boardingPassDialogSubcomponentFactoryProvider;

    private Provider<CartDialogFragmentSubcomponent.Factory> cartDialogFragmentSubcomponentFactoryProvider;

    private BookingActivitySubcomponentImpl(BookingActivity arg0) {


      // Assigns all eleven provider fields through initialize before any inject call can build the
      // map.
      initialize(arg0);

    }

    @SuppressWarnings("unchecked")
    private void initialize(BookingActivity arg0) {
      // Eleven providers follow, each returning a new factory object from every get(); the map
      // reads them, so none may be left unassigned.
      searchFlightFragmentSubcomponentFactoryProvider = new Provider<SearchFlightFragmentSubcomponent.Factory>() {
        @Override
        public SearchFlightFragmentSubcomponent.Factory get() {
          return new SearchFlightFragmentSubcomponentFactory();
        }};

      selectFlightFragmentSubcomponentFactoryProvider = new Provider<SelectFlightFragmentSubcomponent.Factory>() {
        @Override
        public SelectFlightFragmentSubcomponent.Factory get() {
          return new SelectFlightFragmentSubcomponentFactory();
        }};

      selectPassengersFragmentSubcomponentFactoryProvider = new Provider<SelectPassengersFragmentSubcomponent.Factory>() {
        @Override
        public SelectPassengersFragmentSubcomponent.Factory get() {
          return new SelectPassengersFragmentSubcomponentFactory();
        }};

      confirmPaymentFragmentSubcomponentFactoryProvider = new Provider<ConfirmPaymentFragmentSubcomponent.Factory>() {
        @Override
        public ConfirmPaymentFragmentSubcomponent.Factory get() {
          return new ConfirmPaymentFragmentSubcomponentFactory();
        }};

      selectAddonsFragmentSubcomponentFactoryProvider = new Provider<SelectAddonsFragmentSubcomponent.Factory>() {
        @Override
        public SelectAddonsFragmentSubcomponent.Factory get() {
          return new SelectAddonsFragmentSubcomponentFactory();
        }};

      fareRulesDialogSubcomponentFactoryProvider = new Provider<FareRulesDialogSubcomponent.Factory>() {
        @Override
        public FareRulesDialogSubcomponent.Factory get() {
          return new FareRulesDialogSubcomponentFactory();
        }};

      paymentFragmentSubcomponentFactoryProvider = new Provider<PaymentFragmentSubcomponent.Factory>() {
        @Override
        public PaymentFragmentSubcomponent.Factory get() {
          return new PaymentFragmentSubcomponentFactory();
        }};

      bookingDetailsFragmentSubcomponentFactoryProvider = new Provider<BookingDetailsFragmentSubcomponent.Factory>() {
        @Override
        public BookingDetailsFragmentSubcomponent.Factory get() {
          return new BookingDetailsFragmentSubcomponentFactory();
        }};

      flightDetailsFragmentSubcomponentFactoryProvider = new Provider<FlightDetailsFragmentSubcomponent.Factory>() {
        @Override
        public FlightDetailsFragmentSubcomponent.Factory get() {
          return new FlightDetailsFragmentSubcomponentFactory();
        }};

      boardingPassDialogSubcomponentFactoryProvider = new Provider<BoardingPassDialogSubcomponent.Factory>() {
        @Override
        public BoardingPassDialogSubcomponent.Factory get() {
          return new BoardingPassDialogSubcomponentFactory();
        }};

      cartDialogFragmentSubcomponentFactoryProvider = new Provider<CartDialogFragmentSubcomponent.Factory>() {
        @Override
        public CartDialogFragmentSubcomponent.Factory get() {
          return new CartDialogFragmentSubcomponentFactory();
        }};
    }

    /**
     * Fresh injector per call over the twenty entries; the activity and all eleven nested
     * subcomponents call it.
     */
    private DispatchingAndroidInjector<Object> dispatchingFragmentInjector() {
      return DispatchingAndroidInjector_Factory.a(fragmentInjectorMap(), t6.j_2.l());
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentInjectorMap() {
      // Twenty entries: nine activity keys, then SearchFlightFragment, SelectFlightFragment,
      // SelectPassengersFragment, ConfirmPaymentFragment, SelectAddonsFragment, FareRulesDialog,
      // PaymentFragment, BookingDetailsFragment, FlightDetailsFragment, BoardingPassDialog and
      // CartDialogFragment. The count passed to a(...) is 9 + 11 = 20.
      return t6.j_2.<Class<?>, Provider<AndroidInjector.Factory<?>>>a(20).c(LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider)
          .c(RegisterActivity.class, (Provider) registerActivitySubcomponentFactoryProvider).c(BookingActivity.class, (Provider) bookingActivitySubcomponentFactoryProvider)
          .c(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).c(OnBoardingActivity.class, (Provider) onBoardingActivitySubcomponentFactoryProvider)
          .c(ResetPasswordActivity.class, (Provider) resetPasswordActivitySubcomponentFactoryProvider).c(StationsActivity.class, (Provider) stationsActivitySubcomponentFactoryProvider)
          .c(BookingDetailsActivity.class, (Provider) bookingDetailsActivitySubcomponentFactoryProvider).c(PaymentWebViewActivity.class, (Provider) paymentWebViewActivitySubcomponentFactoryProvider)
          .c(SearchFlightFragment.class, (Provider) searchFlightFragmentSubcomponentFactoryProvider).c(SelectFlightFragment.class, (Provider) selectFlightFragmentSubcomponentFactoryProvider).c(SelectPassengersFragment.class, (Provider) selectPassengersFragmentSubcomponentFactoryProvider).c(ConfirmPaymentFragment.class, (Provider) confirmPaymentFragmentSubcomponentFactoryProvider).c(SelectAddonsFragment.class, (Provider) selectAddonsFragmentSubcomponentFactoryProvider).c(FareRulesDialog.class, (Provider) fareRulesDialogSubcomponentFactoryProvider).c(PaymentFragment.class, (Provider) paymentFragmentSubcomponentFactoryProvider).c(BookingDetailsFragment.class, (Provider) bookingDetailsFragmentSubcomponentFactoryProvider).c(FlightDetailsFragment.class, (Provider) flightDetailsFragmentSubcomponentFactoryProvider).c(BoardingPassDialog.class, (Provider) boardingPassDialogSubcomponentFactoryProvider).c(CartDialogFragment.class, (Provider) cartDialogFragmentSubcomponentFactoryProvider).a();
    }

    @Override
    public void inject(BookingActivity arg0) {
      injectBookingActivity(arg0);
    }

    /**
     * Same three steps as the other activities, with the twenty-entry booking injector handed to
     * ba.c_2.a.
     */
    private BookingActivity injectBookingActivity(BookingActivity instance) {
      ba.c_2.a(instance, dispatchingFragmentInjector());
      BaseActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      ConnectivityActivityInjector.injectConnectivityLiveData(instance, connectivityLiveDataProvider.get());
      return instance;
    }

    /**
     * Cart dialog factory nested here; the booking details subcomponent has its own class of the
     * same simple name, which Java keeps apart because each is nested in a different outer class.
     */
    private final class CartDialogFragmentSubcomponentFactory implements CartDialogFragmentSubcomponent.Factory {
      @Override
      public CartDialogFragmentSubcomponent create(CartDialogFragment arg0) {
        ca.g_2.b(arg0);
        return new CartDialogFragmentSubcomponentImpl(arg0);
      }
    }

    /**
     * Boarding pass dialog factory for the booking activity; the booking details and main
     * activities register their own factories for the same dialog class.
     */
    private final class BoardingPassDialogSubcomponentFactory implements BoardingPassDialogSubcomponent.Factory {
      @Override
      public BoardingPassDialogSubcomponent create(BoardingPassDialog arg0) {
        ca.g_2.b(arg0);
        return new BoardingPassDialogSubcomponentImpl(arg0);
      }
    }

    /**
     * Flight details factory for the booking activity; the main activity maps
     * FlightDetailsFragment to MainFlightDetailsFragmentSubcomponentFactory instead.
     */
    private final class FlightDetailsFragmentSubcomponentFactory implements FlightDetailsFragmentSubcomponent.Factory {
      @Override
      public FlightDetailsFragmentSubcomponent create(FlightDetailsFragment arg0) {
        ca.g_2.b(arg0);
        return new FlightDetailsFragmentSubcomponentImpl(arg0);
      }
    }

    private final class BookingDetailsFragmentSubcomponentFactory implements BookingDetailsFragmentSubcomponent.Factory {
      @Override
      public BookingDetailsFragmentSubcomponent create(BookingDetailsFragment arg0) {
        ca.g_2.b(arg0);
        return new BookingDetailsFragmentSubcomponentImpl(arg0);
      }
    }

    /**
     * Payment fragment factory; its subcomponent injects through the fragment path like the search
     * and select fragments.
     */
    private final class PaymentFragmentSubcomponentFactory implements PaymentFragmentSubcomponent.Factory {
      @Override
      public PaymentFragmentSubcomponent create(PaymentFragment arg0) {
        ca.g_2.b(arg0);
        return new PaymentFragmentSubcomponentImpl(arg0);
      }
    }

    /**
     * Fare rules dialog factory; the main activity maps FareRulesDialog to
     * MainFareRulesDialogSubcomponentFactory.
     */
    private final class FareRulesDialogSubcomponentFactory implements FareRulesDialogSubcomponent.Factory {
      @Override
      public FareRulesDialogSubcomponent create(FareRulesDialog arg0) {
        ca.g_2.b(arg0);
        return new FareRulesDialogSubcomponentImpl(arg0);
      }
    }

    private final class SelectAddonsFragmentSubcomponentFactory implements SelectAddonsFragmentSubcomponent.Factory {
      @Override
      public SelectAddonsFragmentSubcomponent create(SelectAddonsFragment arg0) {
        ca.g_2.b(arg0);
        return new SelectAddonsFragmentSubcomponentImpl(arg0);
      }
    }

    private final class ConfirmPaymentFragmentSubcomponentFactory implements ConfirmPaymentFragmentSubcomponent.Factory {
      @Override
      public ConfirmPaymentFragmentSubcomponent create(ConfirmPaymentFragment arg0) {
        ca.g_2.b(arg0);
        return new ConfirmPaymentFragmentSubcomponentImpl(arg0);
      }
    }

    private final class SelectPassengersFragmentSubcomponentFactory implements SelectPassengersFragmentSubcomponent.Factory {
      @Override
      public SelectPassengersFragmentSubcomponent create(SelectPassengersFragment arg0) {
        ca.g_2.b(arg0);
        return new SelectPassengersFragmentSubcomponentImpl(arg0);
      }
    }

    private final class SelectFlightFragmentSubcomponentFactory implements SelectFlightFragmentSubcomponent.Factory {
      @Override
      public SelectFlightFragmentSubcomponent create(SelectFlightFragment arg0) {
        ca.g_2.b(arg0);
        return new SelectFlightFragmentSubcomponentImpl(arg0);
      }
    }

    /**
     * Search flight factory; same ca.g_2.b-then-construct shape as every factory in this
     * subcomponent.
     */
    private final class SearchFlightFragmentSubcomponentFactory implements SearchFlightFragmentSubcomponent.Factory {
      @Override
      public SearchFlightFragmentSubcomponent create(SearchFlightFragment arg0) {
        ca.g_2.b(arg0);
        return new SearchFlightFragmentSubcomponentImpl(arg0);
      }
    }

    /**
     * Stateless subcomponent for the search flight fragment; all its dependencies come from the
     * enclosing booking subcomponent and the outer component at inject time.
     */
    private final class SearchFlightFragmentSubcomponentImpl implements SearchFlightFragmentSubcomponent {
      @SuppressWarnings("unchecked")
      private SearchFlightFragmentSubcomponentImpl(SearchFlightFragment arg0) {


      }

      @Override
      public void inject(SearchFlightFragment arg0) {
        injectSearchFlightFragment(arg0);
      }

      private SearchFlightFragment injectSearchFlightFragment(SearchFlightFragment instance) {
        // Fragment path over the twenty booking entries.
        ba.h_2.a(instance, dispatchingFragmentInjector());
        BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class SelectFlightFragmentSubcomponentImpl implements SelectFlightFragmentSubcomponent {
      @SuppressWarnings("unchecked")
      private SelectFlightFragmentSubcomponentImpl(SelectFlightFragment arg0) {


      }

      @Override
      public void inject(SelectFlightFragment arg0) {
        injectSelectFlightFragment(arg0);
      }

      private SelectFlightFragment injectSelectFlightFragment(SelectFlightFragment instance) {
        // Fragment path, identical to search flight apart from the class injected.
        ba.h_2.a(instance, dispatchingFragmentInjector());
        BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class SelectPassengersFragmentSubcomponentImpl implements SelectPassengersFragmentSubcomponent {
      @SuppressWarnings("unchecked")
      private SelectPassengersFragmentSubcomponentImpl(SelectPassengersFragment arg0) {


      }

      @Override
      public void inject(SelectPassengersFragment arg0) {
        injectSelectPassengersFragment(arg0);
      }

      private SelectPassengersFragment injectSelectPassengersFragment(
          SelectPassengersFragment instance) {
        // Fragment path again; the ViewModelFactory instance comes from the outer provider on each
        // call.
        ba.h_2.a(instance, dispatchingFragmentInjector());
        BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class ConfirmPaymentFragmentSubcomponentImpl implements ConfirmPaymentFragmentSubcomponent {
      @SuppressWarnings("unchecked")
      private ConfirmPaymentFragmentSubcomponentImpl(ConfirmPaymentFragment arg0) {


      }

      @Override
      public void inject(ConfirmPaymentFragment arg0) {
        injectConfirmPaymentFragment(arg0);
      }

      private ConfirmPaymentFragment injectConfirmPaymentFragment(ConfirmPaymentFragment instance) {
        // Fragment path over the booking map.
        ba.h_2.a(instance, dispatchingFragmentInjector());
        BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class SelectAddonsFragmentSubcomponentImpl implements SelectAddonsFragmentSubcomponent {
      @SuppressWarnings("unchecked")
      private SelectAddonsFragmentSubcomponentImpl(SelectAddonsFragment arg0) {


      }

      @Override
      public void inject(SelectAddonsFragment arg0) {
        injectSelectAddonsFragment(arg0);
      }

      private SelectAddonsFragment injectSelectAddonsFragment(SelectAddonsFragment instance) {
        // Fragment path over the booking map.
        ba.h_2.a(instance, dispatchingFragmentInjector());
        BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class FareRulesDialogSubcomponentImpl implements FareRulesDialogSubcomponent {
      @SuppressWarnings("unchecked")
      private FareRulesDialogSubcomponentImpl(FareRulesDialog arg0) {


      }

      @Override
      public void inject(FareRulesDialog arg0) {
        injectFareRulesDialog(arg0);
      }

      private FareRulesDialog injectFareRulesDialog(FareRulesDialog instance) {
        // FareRulesDialog takes the dialog pair, ba.e_2.a with BaseDialogFragmentInjector, fed by
        // the booking injector.
        ba.e_2.a(instance, dispatchingFragmentInjector());
        BaseDialogFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class PaymentFragmentSubcomponentImpl implements PaymentFragmentSubcomponent {
      @SuppressWarnings("unchecked")
      private PaymentFragmentSubcomponentImpl(PaymentFragment arg0) {


      }

      @Override
      public void inject(PaymentFragment arg0) {
        injectPaymentFragment(arg0);
      }

      private PaymentFragment injectPaymentFragment(PaymentFragment instance) {
        // PaymentFragment takes the fragment pair, ba.h_2.a with BaseFragmentInjector.
        ba.h_2.a(instance, dispatchingFragmentInjector());
        BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class BookingDetailsFragmentSubcomponentImpl implements BookingDetailsFragmentSubcomponent {
      @SuppressWarnings("unchecked")
      private BookingDetailsFragmentSubcomponentImpl(BookingDetailsFragment arg0) {


      }

      @Override
      public void inject(BookingDetailsFragment arg0) {
        injectBookingDetailsFragment(arg0);
      }

      private BookingDetailsFragment injectBookingDetailsFragment(BookingDetailsFragment instance) {
        // Fragment path; within the booking activity this class resolves to this subcomponent,
        // within the booking details activity to that activity's own.
        ba.h_2.a(instance, dispatchingFragmentInjector());
        BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class FlightDetailsFragmentSubcomponentImpl implements FlightDetailsFragmentSubcomponent {
      @SuppressWarnings("unchecked")
      private FlightDetailsFragmentSubcomponentImpl(FlightDetailsFragment arg0) {


      }

      @Override
      public void inject(FlightDetailsFragment arg0) {
        injectFlightDetailsFragment(arg0);
      }

      private FlightDetailsFragment injectFlightDetailsFragment(FlightDetailsFragment instance) {
        // Fragment path over the booking map.
        ba.h_2.a(instance, dispatchingFragmentInjector());
        BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class BoardingPassDialogSubcomponentImpl implements BoardingPassDialogSubcomponent {
      @SuppressWarnings("unchecked")
      private BoardingPassDialogSubcomponentImpl(BoardingPassDialog arg0) {


      }

      @Override
      public void inject(BoardingPassDialog arg0) {
        injectBoardingPassDialog(arg0);
      }

      private BoardingPassDialog injectBoardingPassDialog(BoardingPassDialog instance) {
        // Dialog path over the booking map.
        ba.e_2.a(instance, dispatchingFragmentInjector());
        BaseDialogFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class CartDialogFragmentSubcomponentImpl implements CartDialogFragmentSubcomponent {
      @SuppressWarnings("unchecked")
      private CartDialogFragmentSubcomponentImpl(CartDialogFragment arg0) {


      }

      @Override
      public void inject(CartDialogFragment arg0) {
        injectCartDialogFragment(arg0);
      }

      private CartDialogFragment injectCartDialogFragment(CartDialogFragment instance) {
        // Dialog path: CartDialogFragment uses ba.e_2.a and BaseDialogFragmentInjector despite the
        // Fragment in its name.
        ba.e_2.a(instance, dispatchingFragmentInjector());
        BaseDialogFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  /**
   * Hosts BookingDetailsFragment, FlightDetailsFragment, BoardingPassDialog and CartDialogFragment
   * through factories of its own, separate from the same-named classes nested in the booking
   * subcomponent; which one runs depends on which activity's map the injector was built from.
   */
  private final class BookingDetailsActivitySubcomponentImpl implements BookingDetailsActivitySubcomponent {
    private Provider<BookingDetailsFragmentSubcomponent.Factory> bookingDetailsFragmentSubcomponentFactoryProvider;

    private Provider<FlightDetailsFragmentSubcomponent.Factory> flightDetailsFragmentSubcomponentFactoryProvider;

    private Provider<BoardingPassDialogSubcomponent.Factory> boardingPassDialogSubcomponentFactoryProvider;

    private Provider<CartDialogFragmentSubcomponent.Factory> cartDialogFragmentSubcomponentFactoryProvider;

    private BookingDetailsActivitySubcomponentImpl(BookingDetailsActivity arg0) {


      // Assigns the four provider fields through initialize before any map can be built.
      initialize(arg0);

    }

    @SuppressWarnings("unchecked")
    private void initialize(BookingDetailsActivity arg0) {
      // Four providers, each returning a new factory object from every get().
      bookingDetailsFragmentSubcomponentFactoryProvider = new Provider<BookingDetailsFragmentSubcomponent.Factory>() {
        @Override
        public BookingDetailsFragmentSubcomponent.Factory get() {
          return new BookingDetailsFragmentSubcomponentFactory();
        }};

      flightDetailsFragmentSubcomponentFactoryProvider = new Provider<FlightDetailsFragmentSubcomponent.Factory>() {
        @Override
        public FlightDetailsFragmentSubcomponent.Factory get() {
          return new FlightDetailsFragmentSubcomponentFactory();
        }};

      boardingPassDialogSubcomponentFactoryProvider = new Provider<BoardingPassDialogSubcomponent.Factory>() {
        @Override
        public BoardingPassDialogSubcomponent.Factory get() {
          return new BoardingPassDialogSubcomponentFactory();
        }};

      cartDialogFragmentSubcomponentFactoryProvider = new Provider<CartDialogFragmentSubcomponent.Factory>() {
        @Override
        public CartDialogFragmentSubcomponent.Factory get() {
          return new CartDialogFragmentSubcomponentFactory();
        }};
    }

    private DispatchingAndroidInjector<Object> dispatchingFragmentInjector() {
      // Fresh injector per call over the thirteen entries; the activity and its four nested
      // subcomponents each call it.
      return DispatchingAndroidInjector_Factory.a(fragmentInjectorMap(), t6.j_2.l());
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentInjectorMap() {
      // Thirteen entries: nine activity keys plus the four classes this activity hosts, equal to
      // the 13 passed to a(...).
      return t6.j_2.<Class<?>, Provider<AndroidInjector.Factory<?>>>a(13).c(LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider)
          .c(RegisterActivity.class, (Provider) registerActivitySubcomponentFactoryProvider).c(BookingActivity.class, (Provider) bookingActivitySubcomponentFactoryProvider)
          .c(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).c(OnBoardingActivity.class, (Provider) onBoardingActivitySubcomponentFactoryProvider)
          .c(ResetPasswordActivity.class, (Provider) resetPasswordActivitySubcomponentFactoryProvider).c(StationsActivity.class, (Provider) stationsActivitySubcomponentFactoryProvider)
          .c(BookingDetailsActivity.class, (Provider) bookingDetailsActivitySubcomponentFactoryProvider).c(PaymentWebViewActivity.class, (Provider) paymentWebViewActivitySubcomponentFactoryProvider)
          .c(BookingDetailsFragment.class, (Provider) bookingDetailsFragmentSubcomponentFactoryProvider).c(FlightDetailsFragment.class, (Provider) flightDetailsFragmentSubcomponentFactoryProvider).c(BoardingPassDialog.class, (Provider) boardingPassDialogSubcomponentFactoryProvider).c(CartDialogFragment.class, (Provider) cartDialogFragmentSubcomponentFactoryProvider).a();
    }

    @Override
    public void inject(BookingDetailsActivity arg0) {
      injectBookingDetailsActivity(arg0);
    }

    private BookingDetailsActivity injectBookingDetailsActivity(BookingDetailsActivity instance) {
      // Same three-step activity injection, with the thirteen-entry injector.
      ba.c_2.a(instance, dispatchingFragmentInjector());
      BaseActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      ConnectivityActivityInjector.injectConnectivityLiveData(instance, connectivityLiveDataProvider.get());
      return instance;
    }

    /**
     * Cart dialog factory for this activity, building the cart dialog subcomponent nested here.
     */
    private final class CartDialogFragmentSubcomponentFactory implements CartDialogFragmentSubcomponent.Factory {
      @Override
      public CartDialogFragmentSubcomponent create(CartDialogFragment arg0) {
        ca.g_2.b(arg0);
        return new CartDialogFragmentSubcomponentImpl(arg0);
      }
    }

    /**
     * Boarding pass dialog factory for this activity.
     */
    private final class BoardingPassDialogSubcomponentFactory implements BoardingPassDialogSubcomponent.Factory {
      @Override
      public BoardingPassDialogSubcomponent create(BoardingPassDialog arg0) {
        ca.g_2.b(arg0);
        return new BoardingPassDialogSubcomponentImpl(arg0);
      }
    }

    /**
     * Flight details factory for this activity.
     */
    private final class FlightDetailsFragmentSubcomponentFactory implements FlightDetailsFragmentSubcomponent.Factory {
      @Override
      public FlightDetailsFragmentSubcomponent create(FlightDetailsFragment arg0) {
        ca.g_2.b(arg0);
        return new FlightDetailsFragmentSubcomponentImpl(arg0);
      }
    }

    /**
     * Booking details fragment factory for this activity.
     */
    private final class BookingDetailsFragmentSubcomponentFactory implements BookingDetailsFragmentSubcomponent.Factory {
      @Override
      public BookingDetailsFragmentSubcomponent create(BookingDetailsFragment arg0) {
        ca.g_2.b(arg0);
        return new BookingDetailsFragmentSubcomponentImpl(arg0);
      }
    }

    private final class BookingDetailsFragmentSubcomponentImpl implements BookingDetailsFragmentSubcomponent {
      @SuppressWarnings("unchecked")
      private BookingDetailsFragmentSubcomponentImpl(BookingDetailsFragment arg0) {


      }

      @Override
      public void inject(BookingDetailsFragment arg0) {
        injectBookingDetailsFragment(arg0);
      }

      private BookingDetailsFragment injectBookingDetailsFragment(BookingDetailsFragment instance) {
        // Fragment path over the thirteen booking-details entries.
        ba.h_2.a(instance, dispatchingFragmentInjector());
        BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class FlightDetailsFragmentSubcomponentImpl implements FlightDetailsFragmentSubcomponent {
      @SuppressWarnings("unchecked")
      private FlightDetailsFragmentSubcomponentImpl(FlightDetailsFragment arg0) {


      }

      @Override
      public void inject(FlightDetailsFragment arg0) {
        injectFlightDetailsFragment(arg0);
      }

      private FlightDetailsFragment injectFlightDetailsFragment(FlightDetailsFragment instance) {
        // Fragment path over the thirteen booking-details entries.
        ba.h_2.a(instance, dispatchingFragmentInjector());
        BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class BoardingPassDialogSubcomponentImpl implements BoardingPassDialogSubcomponent {
      @SuppressWarnings("unchecked")
      private BoardingPassDialogSubcomponentImpl(BoardingPassDialog arg0) {


      }

      @Override
      public void inject(BoardingPassDialog arg0) {
        injectBoardingPassDialog(arg0);
      }

      private BoardingPassDialog injectBoardingPassDialog(BoardingPassDialog instance) {
        // Dialog path over the booking-details map.
        ba.e_2.a(instance, dispatchingFragmentInjector());
        BaseDialogFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class CartDialogFragmentSubcomponentImpl implements CartDialogFragmentSubcomponent {
      @SuppressWarnings("unchecked")
      private CartDialogFragmentSubcomponentImpl(CartDialogFragment arg0) {


      }

      @Override
      public void inject(CartDialogFragment arg0) {
        injectCartDialogFragment(arg0);
      }

      private CartDialogFragment injectCartDialogFragment(CartDialogFragment instance) {
        // Dialog path over the booking-details map, matching the booking activity's handling of
        // the same class.
        ba.e_2.a(instance, dispatchingFragmentInjector());
        BaseDialogFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  /**
   * Subcomponent for one main activity instance and the largest here: eighteen fragment and dialog
   * factory providers feeding a twenty-seven-entry map.
   */
  private final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
    private Provider<WelcomeFragmentSubcomponent.Factory> welcomeFragmentSubcomponentFactoryProvider;

    private Provider<HomeFragmentSubcomponent.Factory> homeFragmentSubcomponentFactoryProvider;

    private Provider<MoreFragmentSubcomponent.Factory> moreFragmentSubcomponentFactoryProvider;

    private Provider<SupportFragmentSubcomponent.Factory> supportFragmentSubcomponentFactoryProvider;

    private Provider<MyTripsFragmentSubcomponent.Factory> myTripsFragmentSubcomponentFactoryProvider;

    private Provider<MyAccountFragmentSubcomponent.Factory> myAccountFragmentSubcomponentFactoryProvider;

    private Provider<UpdatePasswordFragmentSubcomponent.Factory> updatePasswordFragmentSubcomponentFactoryProvider;

    private Provider<EditInformationFragmentSubcomponent.Factory> editInformationFragmentSubcomponentFactoryProvider;

    private Provider<AccountLoginFragmentSubcomponent.Factory> accountLoginFragmentSubcomponentFactoryProvider;

    private Provider<TravellerProfilesFragmentSubcomponent.Factory> travellerProfilesFragmentSubcomponentFactoryProvider;

    private Provider<EditInformationFragment2Subcomponent.Factory> editInformationFragment2SubcomponentFactoryProvider;

    private Provider<RetrieveBookingFragmentSubcomponent.Factory> retrieveBookingFragmentSubcomponentFactoryProvider;

    private Provider<ForgetPasswordDialogSubcomponent.Factory> forgetPasswordDialogSubcomponentFactoryProvider;

    private Provider<ForgetMembershipFragmentSubcomponent.Factory> forgetMembershipFragmentSubcomponentFactoryProvider;

    private Provider<MainFlightDetailsFragmentSubcomponent.Factory> mainFlightDetailsFragmentSubcomponentFactoryProvider;

    private Provider<MainBoardingPassDialogSubcomponent.Factory> mainBoardingPassDialogSubcomponentFactoryProvider;

    private Provider<MainFareRulesDialogSubcomponent.Factory> mainFareRulesDialogSubcomponentFactoryProvider;

    private Provider<PromotionDialogSubcomponent.Factory> promotionDialogSubcomponentFactoryProvider;

    private MainActivitySubcomponentImpl(MainActivity arg0) {


      // Assigns all eighteen provider fields through initialize, so fragmentInjectorMap never
      // reads an unassigned one.
      initialize(arg0);

    }

    @SuppressWarnings("unchecked")
    private void initialize(MainActivity arg0) {
      // Eighteen providers follow, each returning a new factory object from every get().
      welcomeFragmentSubcomponentFactoryProvider = new Provider<WelcomeFragmentSubcomponent.Factory>() {
        @Override
        public WelcomeFragmentSubcomponent.Factory get() {
          return new WelcomeFragmentSubcomponentFactory();
        }};

      homeFragmentSubcomponentFactoryProvider = new Provider<HomeFragmentSubcomponent.Factory>() {
        @Override
        public HomeFragmentSubcomponent.Factory get() {
          return new HomeFragmentSubcomponentFactory();
        }};

      moreFragmentSubcomponentFactoryProvider = new Provider<MoreFragmentSubcomponent.Factory>() {
        @Override
        public MoreFragmentSubcomponent.Factory get() {
          return new MoreFragmentSubcomponentFactory();
        }};

      supportFragmentSubcomponentFactoryProvider = new Provider<SupportFragmentSubcomponent.Factory>() {
        @Override
        public SupportFragmentSubcomponent.Factory get() {
          return new SupportFragmentSubcomponentFactory();
        }};

      myTripsFragmentSubcomponentFactoryProvider = new Provider<MyTripsFragmentSubcomponent.Factory>() {
        @Override
        public MyTripsFragmentSubcomponent.Factory get() {
          return new MyTripsFragmentSubcomponentFactory();
        }};

      myAccountFragmentSubcomponentFactoryProvider = new Provider<MyAccountFragmentSubcomponent.Factory>() {
        @Override
        public MyAccountFragmentSubcomponent.Factory get() {
          return new MyAccountFragmentSubcomponentFactory();
        }};

      updatePasswordFragmentSubcomponentFactoryProvider = new Provider<UpdatePasswordFragmentSubcomponent.Factory>() {
        @Override
        public UpdatePasswordFragmentSubcomponent.Factory get() {
          return new UpdatePasswordFragmentSubcomponentFactory();
        }};

      editInformationFragmentSubcomponentFactoryProvider = new Provider<EditInformationFragmentSubcomponent.Factory>() {
        @Override
        public EditInformationFragmentSubcomponent.Factory get() {
          return new EditInformationFragmentSubcomponentFactory();
        }};

      accountLoginFragmentSubcomponentFactoryProvider = new Provider<AccountLoginFragmentSubcomponent.Factory>() {
        @Override
        public AccountLoginFragmentSubcomponent.Factory get() {
          return new AccountLoginFragmentSubcomponentFactory();
        }};

      travellerProfilesFragmentSubcomponentFactoryProvider = new Provider<TravellerProfilesFragmentSubcomponent.Factory>() {
        @Override
        public TravellerProfilesFragmentSubcomponent.Factory get() {
          return new TravellerProfilesFragmentSubcomponentFactory();
        }};

      editInformationFragment2SubcomponentFactoryProvider = new Provider<EditInformationFragment2Subcomponent.Factory>() {
        @Override
        public EditInformationFragment2Subcomponent.Factory get() {
          return new EditInformationFragment2SubcomponentFactory();
        }};

      retrieveBookingFragmentSubcomponentFactoryProvider = new Provider<RetrieveBookingFragmentSubcomponent.Factory>() {
        @Override
        public RetrieveBookingFragmentSubcomponent.Factory get() {
          return new RetrieveBookingFragmentSubcomponentFactory();
        }};

      forgetPasswordDialogSubcomponentFactoryProvider = new Provider<ForgetPasswordDialogSubcomponent.Factory>() {
        @Override
        public ForgetPasswordDialogSubcomponent.Factory get() {
          return new ForgetPasswordDialogSubcomponentFactory();
        }};

      forgetMembershipFragmentSubcomponentFactoryProvider = new Provider<ForgetMembershipFragmentSubcomponent.Factory>() {
        @Override
        public ForgetMembershipFragmentSubcomponent.Factory get() {
          return new ForgetMembershipFragmentSubcomponentFactory();
        }};

      mainFlightDetailsFragmentSubcomponentFactoryProvider = new Provider<MainFlightDetailsFragmentSubcomponent.Factory>() {
        @Override
        public MainFlightDetailsFragmentSubcomponent.Factory get() {
          return new MainFlightDetailsFragmentSubcomponentFactory();
        }};

      mainBoardingPassDialogSubcomponentFactoryProvider = new Provider<MainBoardingPassDialogSubcomponent.Factory>() {
        @Override
        public MainBoardingPassDialogSubcomponent.Factory get() {
          return new MainBoardingPassDialogSubcomponentFactory();
        }};

      mainFareRulesDialogSubcomponentFactoryProvider = new Provider<MainFareRulesDialogSubcomponent.Factory>() {
        @Override
        public MainFareRulesDialogSubcomponent.Factory get() {
          return new MainFareRulesDialogSubcomponentFactory();
        }};

      promotionDialogSubcomponentFactoryProvider = new Provider<PromotionDialogSubcomponent.Factory>() {
        @Override
        public PromotionDialogSubcomponent.Factory get() {
          return new PromotionDialogSubcomponentFactory();
        }};
    }

    private DispatchingAndroidInjector<Object> dispatchingFragmentInjector() {
      // Fresh injector per call over the twenty-seven entries; the activity and all eighteen
      // nested subcomponents call it.
      return DispatchingAndroidInjector_Factory.a(fragmentInjectorMap(), t6.j_2.l());
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentInjectorMap() {
      // Twenty-seven entries: nine activity keys plus eighteen, equal to the 27 passed to a(...).
      // account.LoginFragment is written out in full because the simple name LoginFragment refers
      // to the imported app.login class. ForgetPasswordDialog, FlightDetailsFragment,
      // BoardingPassDialog and FareRulesDialog map here to factories distinct from those other
      // activities use.
      return t6.j_2.<Class<?>, Provider<AndroidInjector.Factory<?>>>a(27).c(LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider)
          .c(RegisterActivity.class, (Provider) registerActivitySubcomponentFactoryProvider).c(BookingActivity.class, (Provider) bookingActivitySubcomponentFactoryProvider)
          .c(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).c(OnBoardingActivity.class, (Provider) onBoardingActivitySubcomponentFactoryProvider)
          .c(ResetPasswordActivity.class, (Provider) resetPasswordActivitySubcomponentFactoryProvider).c(StationsActivity.class, (Provider) stationsActivitySubcomponentFactoryProvider)
          .c(BookingDetailsActivity.class, (Provider) bookingDetailsActivitySubcomponentFactoryProvider).c(PaymentWebViewActivity.class, (Provider) paymentWebViewActivitySubcomponentFactoryProvider)
          .c(WelcomeFragment.class, (Provider) welcomeFragmentSubcomponentFactoryProvider).c(HomeFragment.class, (Provider) homeFragmentSubcomponentFactoryProvider).c(MoreFragment.class, (Provider) moreFragmentSubcomponentFactoryProvider).c(SupportFragment.class, (Provider) supportFragmentSubcomponentFactoryProvider).c(MyTripsFragment.class, (Provider) myTripsFragmentSubcomponentFactoryProvider)
          .c(MyAccountFragment.class, (Provider) myAccountFragmentSubcomponentFactoryProvider).c(UpdatePasswordFragment.class, (Provider) updatePasswordFragmentSubcomponentFactoryProvider).c(EditInformationFragment.class, (Provider) editInformationFragmentSubcomponentFactoryProvider).c(account.LoginFragment.class, (Provider) accountLoginFragmentSubcomponentFactoryProvider).c(TravellerProfilesFragment.class, (Provider) travellerProfilesFragmentSubcomponentFactoryProvider)
          .c(EditInformationFragment2.class, (Provider) editInformationFragment2SubcomponentFactoryProvider).c(RetrieveBookingFragment.class, (Provider) retrieveBookingFragmentSubcomponentFactoryProvider).c(ForgetPasswordDialog.class, (Provider) forgetPasswordDialogSubcomponentFactoryProvider).c(ForgetMembershipFragment.class, (Provider) forgetMembershipFragmentSubcomponentFactoryProvider).c(FlightDetailsFragment.class, (Provider) mainFlightDetailsFragmentSubcomponentFactoryProvider)
          .c(BoardingPassDialog.class, (Provider) mainBoardingPassDialogSubcomponentFactoryProvider).c(FareRulesDialog.class, (Provider) mainFareRulesDialogSubcomponentFactoryProvider).c(PromotionDialog.class, (Provider) promotionDialogSubcomponentFactoryProvider).a();
    }

    @Override
    public void inject(MainActivity arg0) {
      injectMainActivity(arg0);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      // Same three-step activity injection, with the twenty-seven-entry injector.
      ba.c_2.a(instance, dispatchingFragmentInjector());
      BaseActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      ConnectivityActivityInjector.injectConnectivityLiveData(instance, connectivityLiveDataProvider.get());
      return instance;
    }

    /**
     * Promotion dialog factory; PromotionDialog appears in no other activity's map.
     */
    private final class PromotionDialogSubcomponentFactory implements PromotionDialogSubcomponent.Factory {
      @Override
      public PromotionDialogSubcomponent create(PromotionDialog arg0) {
        ca.g_2.b(arg0);
        return new PromotionDialogSubcomponentImpl(arg0);
      }
    }

    /**
     * Takes a FareRulesDialog but is a distinct factory type from the booking activity's
     * FareRulesDialogSubcomponentFactory.
     */
    private final class MainFareRulesDialogSubcomponentFactory implements MainFareRulesDialogSubcomponent.Factory {
      @Override
      public MainFareRulesDialogSubcomponent create(FareRulesDialog arg0) {
        ca.g_2.b(arg0);
        return new MainFareRulesDialogSubcomponentImpl(arg0);
      }
    }

    /**
     * Takes a BoardingPassDialog; distinct from the booking and booking details factories for the
     * same class.
     */
    private final class MainBoardingPassDialogSubcomponentFactory implements MainBoardingPassDialogSubcomponent.Factory {
      @Override
      public MainBoardingPassDialogSubcomponent create(BoardingPassDialog arg0) {
        ca.g_2.b(arg0);
        return new MainBoardingPassDialogSubcomponentImpl(arg0);
      }
    }

    /**
     * Takes a FlightDetailsFragment; distinct from the booking and booking details factories for
     * that class.
     */
    private final class MainFlightDetailsFragmentSubcomponentFactory implements MainFlightDetailsFragmentSubcomponent.Factory {
      @Override
      public MainFlightDetailsFragmentSubcomponent create(FlightDetailsFragment arg0) {
        ca.g_2.b(arg0);
        return new MainFlightDetailsFragmentSubcomponentImpl(arg0);
      }
    }

    /**
     * Forget membership factory; its subcomponent uses the dialog path.
     */
    private final class ForgetMembershipFragmentSubcomponentFactory implements ForgetMembershipFragmentSubcomponent.Factory {
      @Override
      public ForgetMembershipFragmentSubcomponent create(ForgetMembershipFragment arg0) {
        ca.g_2.b(arg0);
        return new ForgetMembershipFragmentSubcomponentImpl(arg0);
      }
    }

    /**
     * Forget password dialog factory for the main activity, separate from the login activity's
     * LoginForgetPasswordDialogSubcomponentFactory.
     */
    private final class ForgetPasswordDialogSubcomponentFactory implements ForgetPasswordDialogSubcomponent.Factory {
      @Override
      public ForgetPasswordDialogSubcomponent create(ForgetPasswordDialog arg0) {
        ca.g_2.b(arg0);
        return new ForgetPasswordDialogSubcomponentImpl(arg0);
      }
    }

    /**
     * Retrieve booking factory; its subcomponent uses the dialog path.
     */
    private final class RetrieveBookingFragmentSubcomponentFactory implements RetrieveBookingFragmentSubcomponent.Factory {
      @Override
      public RetrieveBookingFragmentSubcomponent create(RetrieveBookingFragment arg0) {
        ca.g_2.b(arg0);
        return new RetrieveBookingFragmentSubcomponentImpl(arg0);
      }
    }

    /**
     * Factory for EditInformationFragment2, a class distinct from EditInformationFragment with its
     * own key.
     */
    private final class EditInformationFragment2SubcomponentFactory implements EditInformationFragment2Subcomponent.Factory {
      @Override
      public EditInformationFragment2Subcomponent create(EditInformationFragment2 arg0) {
        ca.g_2.b(arg0);
        return new EditInformationFragment2SubcomponentImpl(arg0);
      }
    }

    private final class TravellerProfilesFragmentSubcomponentFactory implements TravellerProfilesFragmentSubcomponent.Factory {
      @Override
      public TravellerProfilesFragmentSubcomponent create(TravellerProfilesFragment arg0) {
        ca.g_2.b(arg0);
        return new TravellerProfilesFragmentSubcomponentImpl(arg0);
      }
    }

    /**
     * Takes account.LoginFragment, not the app.login LoginFragment used by the login activity.
     */
    private final class AccountLoginFragmentSubcomponentFactory implements AccountLoginFragmentSubcomponent.Factory {
      @Override
      public AccountLoginFragmentSubcomponent create(account.LoginFragment arg0) {
        ca.g_2.b(arg0);
        return new AccountLoginFragmentSubcomponentImpl(arg0);
      }
    }

    /**
     * Edit information factory; same two-step shape.
     */
    private final class EditInformationFragmentSubcomponentFactory implements EditInformationFragmentSubcomponent.Factory {
      @Override
      public EditInformationFragmentSubcomponent create(EditInformationFragment arg0) {
        ca.g_2.b(arg0);
        return new EditInformationFragmentSubcomponentImpl(arg0);
      }
    }

    /**
     * Update password factory; same two-step shape.
     */
    private final class UpdatePasswordFragmentSubcomponentFactory implements UpdatePasswordFragmentSubcomponent.Factory {
      @Override
      public UpdatePasswordFragmentSubcomponent create(UpdatePasswordFragment arg0) {
        ca.g_2.b(arg0);
        return new UpdatePasswordFragmentSubcomponentImpl(arg0);
      }
    }

    /**
     * My account factory; same two-step shape.
     */
    private final class MyAccountFragmentSubcomponentFactory implements MyAccountFragmentSubcomponent.Factory {
      @Override
      public MyAccountFragmentSubcomponent create(MyAccountFragment arg0) {
        ca.g_2.b(arg0);
        return new MyAccountFragmentSubcomponentImpl(arg0);
      }
    }

    /**
     * My trips factory; same two-step shape.
     */
    private final class MyTripsFragmentSubcomponentFactory implements MyTripsFragmentSubcomponent.Factory {
      @Override
      public MyTripsFragmentSubcomponent create(MyTripsFragment arg0) {
        ca.g_2.b(arg0);
        return new MyTripsFragmentSubcomponentImpl(arg0);
      }
    }

    /**
     * Support factory; same two-step shape.
     */
    private final class SupportFragmentSubcomponentFactory implements SupportFragmentSubcomponent.Factory {
      @Override
      public SupportFragmentSubcomponent create(SupportFragment arg0) {
        ca.g_2.b(arg0);
        return new SupportFragmentSubcomponentImpl(arg0);
      }
    }

    /**
     * More-screen factory; same two-step shape.
     */
    private final class MoreFragmentSubcomponentFactory implements MoreFragmentSubcomponent.Factory {
      @Override
      public MoreFragmentSubcomponent create(MoreFragment arg0) {
        ca.g_2.b(arg0);
        return new MoreFragmentSubcomponentImpl(arg0);
      }
    }

    /**
     * Home factory; same two-step shape.
     */
    private final class HomeFragmentSubcomponentFactory implements HomeFragmentSubcomponent.Factory {
      @Override
      public HomeFragmentSubcomponent create(HomeFragment arg0) {
        ca.g_2.b(arg0);
        return new HomeFragmentSubcomponentImpl(arg0);
      }
    }

    /**
     * Welcome factory; same two-step shape.
     */
    private final class WelcomeFragmentSubcomponentFactory implements WelcomeFragmentSubcomponent.Factory {
      @Override
      public WelcomeFragmentSubcomponent create(WelcomeFragment arg0) {
        ca.g_2.b(arg0);
        return new WelcomeFragmentSubcomponentImpl(arg0);
      }
    }

    /**
     * Stateless subcomponent; like every main-activity fragment subcomponent, it reads the
     * enclosing main subcomponent and the outer component only when inject runs.
     */
    private final class WelcomeFragmentSubcomponentImpl implements WelcomeFragmentSubcomponent {
      @SuppressWarnings("unchecked")
      private WelcomeFragmentSubcomponentImpl(WelcomeFragment arg0) {


      }

      @Override
      public void inject(WelcomeFragment arg0) {
        injectWelcomeFragment(arg0);
      }

      private WelcomeFragment injectWelcomeFragment(WelcomeFragment instance) {
        // Fragment path over the twenty-seven main entries.
        ba.h_2.a(instance, dispatchingFragmentInjector());
        BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class HomeFragmentSubcomponentImpl implements HomeFragmentSubcomponent {
      @SuppressWarnings("unchecked")
      private HomeFragmentSubcomponentImpl(HomeFragment arg0) {


      }

      @Override
      public void inject(HomeFragment arg0) {
        injectHomeFragment(arg0);
      }

      private HomeFragment injectHomeFragment(HomeFragment instance) {
        // Fragment path over the twenty-seven main entries.
        ba.h_2.a(instance, dispatchingFragmentInjector());
        BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class MoreFragmentSubcomponentImpl implements MoreFragmentSubcomponent {
      @SuppressWarnings("unchecked")
      private MoreFragmentSubcomponentImpl(MoreFragment arg0) {


      }

      @Override
      public void inject(MoreFragment arg0) {
        injectMoreFragment(arg0);
      }

      private MoreFragment injectMoreFragment(MoreFragment instance) {
        // Fragment path over the main map.
        ba.h_2.a(instance, dispatchingFragmentInjector());
        BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class SupportFragmentSubcomponentImpl implements SupportFragmentSubcomponent {
      @SuppressWarnings("unchecked")
      private SupportFragmentSubcomponentImpl(SupportFragment arg0) {


      }

      @Override
      public void inject(SupportFragment arg0) {
        injectSupportFragment(arg0);
      }

      private SupportFragment injectSupportFragment(SupportFragment instance) {
        // Fragment path over the main map.
        ba.h_2.a(instance, dispatchingFragmentInjector());
        BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class MyTripsFragmentSubcomponentImpl implements MyTripsFragmentSubcomponent {
      @SuppressWarnings("unchecked")
      private MyTripsFragmentSubcomponentImpl(MyTripsFragment arg0) {


      }

      @Override
      public void inject(MyTripsFragment arg0) {
        injectMyTripsFragment(arg0);
      }

      private MyTripsFragment injectMyTripsFragment(MyTripsFragment instance) {
        // Fragment path over the main map.
        ba.h_2.a(instance, dispatchingFragmentInjector());
        BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class MyAccountFragmentSubcomponentImpl implements MyAccountFragmentSubcomponent {
      @SuppressWarnings("unchecked")
      private MyAccountFragmentSubcomponentImpl(MyAccountFragment arg0) {


      }

      @Override
      public void inject(MyAccountFragment arg0) {
        injectMyAccountFragment(arg0);
      }

      private MyAccountFragment injectMyAccountFragment(MyAccountFragment instance) {
        // Fragment path over the main map.
        ba.h_2.a(instance, dispatchingFragmentInjector());
        BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class UpdatePasswordFragmentSubcomponentImpl implements UpdatePasswordFragmentSubcomponent {
      @SuppressWarnings("unchecked")
      private UpdatePasswordFragmentSubcomponentImpl(UpdatePasswordFragment arg0) {


      }

      @Override
      public void inject(UpdatePasswordFragment arg0) {
        injectUpdatePasswordFragment(arg0);
      }

      private UpdatePasswordFragment injectUpdatePasswordFragment(UpdatePasswordFragment instance) {
        // Fragment path over the main map.
        ba.h_2.a(instance, dispatchingFragmentInjector());
        BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class EditInformationFragmentSubcomponentImpl implements EditInformationFragmentSubcomponent {
      @SuppressWarnings("unchecked")
      private EditInformationFragmentSubcomponentImpl(EditInformationFragment arg0) {


      }

      @Override
      public void inject(EditInformationFragment arg0) {
        injectEditInformationFragment(arg0);
      }

      private EditInformationFragment injectEditInformationFragment(
          EditInformationFragment instance) {
        // Fragment path over the main map.
        ba.h_2.a(instance, dispatchingFragmentInjector());
        BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class AccountLoginFragmentSubcomponentImpl implements AccountLoginFragmentSubcomponent {
      @SuppressWarnings("unchecked")
      private AccountLoginFragmentSubcomponentImpl(account.LoginFragment arg0) {


      }

      @Override
      public void inject(account.LoginFragment arg0) {
        injectLoginFragment(arg0);
      }

      private account.LoginFragment injectLoginFragment(account.LoginFragment instance) {
        // Fragment path; this is the account LoginFragment, resolved through the
        // account.LoginFragment key.
        ba.h_2.a(instance, dispatchingFragmentInjector());
        BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class TravellerProfilesFragmentSubcomponentImpl implements TravellerProfilesFragmentSubcomponent {
      @SuppressWarnings("unchecked")
      private TravellerProfilesFragmentSubcomponentImpl(TravellerProfilesFragment arg0) {


      }

      @Override
      public void inject(TravellerProfilesFragment arg0) {
        injectTravellerProfilesFragment(arg0);
      }

      private TravellerProfilesFragment injectTravellerProfilesFragment(
          TravellerProfilesFragment instance) {
        // Fragment path over the main map.
        ba.h_2.a(instance, dispatchingFragmentInjector());
        BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class EditInformationFragment2SubcomponentImpl implements EditInformationFragment2Subcomponent {
      @SuppressWarnings("unchecked")
      private EditInformationFragment2SubcomponentImpl(EditInformationFragment2 arg0) {


      }

      @Override
      public void inject(EditInformationFragment2 arg0) {
        injectEditInformationFragment2(arg0);
      }

      private EditInformationFragment2 injectEditInformationFragment2(
          EditInformationFragment2 instance) {
        // Fragment path over the main map.
        ba.h_2.a(instance, dispatchingFragmentInjector());
        BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class RetrieveBookingFragmentSubcomponentImpl implements RetrieveBookingFragmentSubcomponent {
      @SuppressWarnings("unchecked")
      private RetrieveBookingFragmentSubcomponentImpl(RetrieveBookingFragment arg0) {


      }

      @Override
      public void inject(RetrieveBookingFragment arg0) {
        injectRetrieveBookingFragment(arg0);
      }

      private RetrieveBookingFragment injectRetrieveBookingFragment(
          RetrieveBookingFragment instance) {
        // RetrieveBookingFragment takes the dialog pair, ba.e_2.a with BaseDialogFragmentInjector,
        // despite the Fragment in its name; swapping in the fragment pair would change which base
        // injector it goes through.
        ba.e_2.a(instance, dispatchingFragmentInjector());
        BaseDialogFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class ForgetPasswordDialogSubcomponentImpl implements ForgetPasswordDialogSubcomponent {
      @SuppressWarnings("unchecked")
      private ForgetPasswordDialogSubcomponentImpl(ForgetPasswordDialog arg0) {


      }

      @Override
      public void inject(ForgetPasswordDialog arg0) {
        injectForgetPasswordDialog(arg0);
      }

      private ForgetPasswordDialog injectForgetPasswordDialog(ForgetPasswordDialog instance) {
        // Dialog path, same as the login activity's version of this dialog but fed by the main
        // activity's injector.
        ba.e_2.a(instance, dispatchingFragmentInjector());
        BaseDialogFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class ForgetMembershipFragmentSubcomponentImpl implements ForgetMembershipFragmentSubcomponent {
      @SuppressWarnings("unchecked")
      private ForgetMembershipFragmentSubcomponentImpl(ForgetMembershipFragment arg0) {


      }

      @Override
      public void inject(ForgetMembershipFragment arg0) {
        injectForgetMembershipFragment(arg0);
      }

      private ForgetMembershipFragment injectForgetMembershipFragment(
          ForgetMembershipFragment instance) {
        // ForgetMembershipFragment also takes the dialog pair, like RetrieveBookingFragment.
        ba.e_2.a(instance, dispatchingFragmentInjector());
        BaseDialogFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class MainFlightDetailsFragmentSubcomponentImpl implements MainFlightDetailsFragmentSubcomponent {
      @SuppressWarnings("unchecked")
      private MainFlightDetailsFragmentSubcomponentImpl(FlightDetailsFragment arg0) {


      }

      @Override
      public void inject(FlightDetailsFragment arg0) {
        injectFlightDetailsFragment(arg0);
      }

      private FlightDetailsFragment injectFlightDetailsFragment(FlightDetailsFragment instance) {
        // Fragment path; FlightDetailsFragment gets the main activity's injector when resolved
        // through this subcomponent.
        ba.h_2.a(instance, dispatchingFragmentInjector());
        BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class MainBoardingPassDialogSubcomponentImpl implements MainBoardingPassDialogSubcomponent {
      @SuppressWarnings("unchecked")
      private MainBoardingPassDialogSubcomponentImpl(BoardingPassDialog arg0) {


      }

      @Override
      public void inject(BoardingPassDialog arg0) {
        injectBoardingPassDialog(arg0);
      }

      private BoardingPassDialog injectBoardingPassDialog(BoardingPassDialog instance) {
        // Dialog path over the main map.
        ba.e_2.a(instance, dispatchingFragmentInjector());
        BaseDialogFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class MainFareRulesDialogSubcomponentImpl implements MainFareRulesDialogSubcomponent {
      @SuppressWarnings("unchecked")
      private MainFareRulesDialogSubcomponentImpl(FareRulesDialog arg0) {


      }

      @Override
      public void inject(FareRulesDialog arg0) {
        injectFareRulesDialog(arg0);
      }

      private FareRulesDialog injectFareRulesDialog(FareRulesDialog instance) {
        // Dialog path over the main map.
        ba.e_2.a(instance, dispatchingFragmentInjector());
        BaseDialogFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class PromotionDialogSubcomponentImpl implements PromotionDialogSubcomponent {
      @SuppressWarnings("unchecked")
      private PromotionDialogSubcomponentImpl(PromotionDialog arg0) {


      }

      @Override
      public void inject(PromotionDialog arg0) {
        injectPromotionDialog(arg0);
      }

      private PromotionDialog injectPromotionDialog(PromotionDialog instance) {
        // Dialog path over the main map.
        ba.e_2.a(instance, dispatchingFragmentInjector());
        BaseDialogFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  /**
   * Subcomponent for one onboarding activity; a single page-fragment factory provider gives it a
   * ten-entry map.
   */
  private final class OnBoardingActivitySubcomponentImpl implements OnBoardingActivitySubcomponent {
    private Provider<OnBoardingPageFragmentSubcomponent.Factory> onBoardingPageFragmentSubcomponentFactoryProvider;

    private OnBoardingActivitySubcomponentImpl(OnBoardingActivity arg0) {


      // Assigns the page-fragment provider through initialize before any map is built.
      initialize(arg0);

    }

    @SuppressWarnings("unchecked")
    private void initialize(OnBoardingActivity arg0) {
      onBoardingPageFragmentSubcomponentFactoryProvider = new Provider<OnBoardingPageFragmentSubcomponent.Factory>() {
        @Override
        public OnBoardingPageFragmentSubcomponent.Factory get() {
          return new OnBoardingPageFragmentSubcomponentFactory();
        }};
    }

    private DispatchingAndroidInjector<Object> dispatchingFragmentInjector() {
      // Fresh injector per call over the ten onboarding entries.
      return DispatchingAndroidInjector_Factory.a(fragmentInjectorMap(), t6.j_2.l());
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentInjectorMap() {
      // Ten entries: nine activity keys plus OnBoardingPageFragment, equal to the 10 passed to
      // a(...).
      return t6.j_2.<Class<?>, Provider<AndroidInjector.Factory<?>>>a(10).c(LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider)
          .c(RegisterActivity.class, (Provider) registerActivitySubcomponentFactoryProvider).c(BookingActivity.class, (Provider) bookingActivitySubcomponentFactoryProvider)
          .c(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).c(OnBoardingActivity.class, (Provider) onBoardingActivitySubcomponentFactoryProvider)
          .c(ResetPasswordActivity.class, (Provider) resetPasswordActivitySubcomponentFactoryProvider).c(StationsActivity.class, (Provider) stationsActivitySubcomponentFactoryProvider)
          .c(BookingDetailsActivity.class, (Provider) bookingDetailsActivitySubcomponentFactoryProvider).c(PaymentWebViewActivity.class, (Provider) paymentWebViewActivitySubcomponentFactoryProvider)
          .c(OnBoardingPageFragment.class, (Provider) onBoardingPageFragmentSubcomponentFactoryProvider).a();
    }

    @Override
    public void inject(OnBoardingActivity arg0) {
      injectOnBoardingActivity(arg0);
    }

    private OnBoardingActivity injectOnBoardingActivity(OnBoardingActivity instance) {
      // The usual three activity steps come first; the extra BookingPrefs step follows them.
      ba.c_2.a(instance, dispatchingFragmentInjector());
      BaseActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      ConnectivityActivityInjector.injectConnectivityLiveData(instance, connectivityLiveDataProvider.get());
      // OnBoardingActivity is the only activity that also receives the BookingPrefs. It comes from
      // the field named networkInterceptorProvider, which is typed Provider<BookingPrefs>.
      OnBoardingActivityInjector.injectBookingPrefs(instance, networkInterceptorProvider.get());
      return instance;
    }

    private final class OnBoardingPageFragmentSubcomponentFactory implements OnBoardingPageFragmentSubcomponent.Factory {
      @Override
      public OnBoardingPageFragmentSubcomponent create(OnBoardingPageFragment arg0) {
        // Same ca.g_2.b-then-construct shape as every factory here.
        ca.g_2.b(arg0);
        return new OnBoardingPageFragmentSubcomponentImpl(arg0);
      }
    }

    private final class OnBoardingPageFragmentSubcomponentImpl implements OnBoardingPageFragmentSubcomponent {
      @SuppressWarnings("unchecked")
      private OnBoardingPageFragmentSubcomponentImpl(OnBoardingPageFragment arg0) {


      }

      @Override
      public void inject(OnBoardingPageFragment arg0) {
        injectOnBoardingPageFragment(arg0);
      }

      private OnBoardingPageFragment injectOnBoardingPageFragment(OnBoardingPageFragment instance) {
        // Fragment path over the ten onboarding entries.
        ba.h_2.a(instance, dispatchingFragmentInjector());
        BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  /**
   * Subcomponent for one reset-password activity; one fragment factory provider, ten-entry map.
   */
  private final class ResetPasswordActivitySubcomponentImpl implements ResetPasswordActivitySubcomponent {
    private Provider<ResetPasswordFragmentSubcomponent.Factory> resetPasswordFragmentSubcomponentFactoryProvider;

    private ResetPasswordActivitySubcomponentImpl(ResetPasswordActivity arg0) {


      initialize(arg0);

    }

    @SuppressWarnings("unchecked")
    private void initialize(ResetPasswordActivity arg0) {
      resetPasswordFragmentSubcomponentFactoryProvider = new Provider<ResetPasswordFragmentSubcomponent.Factory>() {
        @Override
        public ResetPasswordFragmentSubcomponent.Factory get() {
          return new ResetPasswordFragmentSubcomponentFactory();
        }};
    }

    private DispatchingAndroidInjector<Object> dispatchingFragmentInjector() {
      // Fresh injector per call over the ten reset-password entries.
      return DispatchingAndroidInjector_Factory.a(fragmentInjectorMap(), t6.j_2.l());
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentInjectorMap() {
      // Ten entries: nine activity keys plus ResetPasswordFragment, equal to the 10 passed to
      // a(...).
      return t6.j_2.<Class<?>, Provider<AndroidInjector.Factory<?>>>a(10).c(LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider)
          .c(RegisterActivity.class, (Provider) registerActivitySubcomponentFactoryProvider).c(BookingActivity.class, (Provider) bookingActivitySubcomponentFactoryProvider)
          .c(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).c(OnBoardingActivity.class, (Provider) onBoardingActivitySubcomponentFactoryProvider)
          .c(ResetPasswordActivity.class, (Provider) resetPasswordActivitySubcomponentFactoryProvider).c(StationsActivity.class, (Provider) stationsActivitySubcomponentFactoryProvider)
          .c(BookingDetailsActivity.class, (Provider) bookingDetailsActivitySubcomponentFactoryProvider).c(PaymentWebViewActivity.class, (Provider) paymentWebViewActivitySubcomponentFactoryProvider)
          .c(ResetPasswordFragment.class, (Provider) resetPasswordFragmentSubcomponentFactoryProvider).a();
    }

    @Override
    public void inject(ResetPasswordActivity arg0) {
      injectResetPasswordActivity(arg0);
    }

    private ResetPasswordActivity injectResetPasswordActivity(ResetPasswordActivity instance) {
      // Same three-step activity injection, with the reset-password injector.
      ba.c_2.a(instance, dispatchingFragmentInjector());
      BaseActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      ConnectivityActivityInjector.injectConnectivityLiveData(instance, connectivityLiveDataProvider.get());
      return instance;
    }

    private final class ResetPasswordFragmentSubcomponentFactory implements ResetPasswordFragmentSubcomponent.Factory {
      @Override
      public ResetPasswordFragmentSubcomponent create(ResetPasswordFragment arg0) {
        ca.g_2.b(arg0);
        return new ResetPasswordFragmentSubcomponentImpl(arg0);
      }
    }

    private final class ResetPasswordFragmentSubcomponentImpl implements ResetPasswordFragmentSubcomponent {
      @SuppressWarnings("unchecked")
      private ResetPasswordFragmentSubcomponentImpl(ResetPasswordFragment arg0) {


      }

      @Override
      public void inject(ResetPasswordFragment arg0) {
        injectResetPasswordFragment(arg0);
      }

      private ResetPasswordFragment injectResetPasswordFragment(ResetPasswordFragment instance) {
        // Fragment path over the reset-password map.
        ba.h_2.a(instance, dispatchingFragmentInjector());
        BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  /**
   * Subcomponent for one stations activity; one station-picker factory provider, ten-entry map.
   */
  private final class StationsActivitySubcomponentImpl implements StationsActivitySubcomponent {
    private Provider<StationPickerFragmentSubcomponent.Factory> stationPickerFragmentSubcomponentFactoryProvider;

    private StationsActivitySubcomponentImpl(StationsActivity arg0) {


      initialize(arg0);

    }

    @SuppressWarnings("unchecked")
    private void initialize(StationsActivity arg0) {
      stationPickerFragmentSubcomponentFactoryProvider = new Provider<StationPickerFragmentSubcomponent.Factory>() {
        @Override
        public StationPickerFragmentSubcomponent.Factory get() {
          return new StationPickerFragmentSubcomponentFactory();
        }};
    }

    private DispatchingAndroidInjector<Object> dispatchingFragmentInjector() {
      // Fresh injector per call; within this subcomponent only the activity's own injection calls
      // it, since the station picker's injector skips it.
      return DispatchingAndroidInjector_Factory.a(fragmentInjectorMap(), t6.j_2.l());
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentInjectorMap() {
      // Ten entries: nine activity keys plus StationPickerFragment, equal to the 10 passed to
      // a(...).
      return t6.j_2.<Class<?>, Provider<AndroidInjector.Factory<?>>>a(10).c(LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider)
          .c(RegisterActivity.class, (Provider) registerActivitySubcomponentFactoryProvider).c(BookingActivity.class, (Provider) bookingActivitySubcomponentFactoryProvider)
          .c(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).c(OnBoardingActivity.class, (Provider) onBoardingActivitySubcomponentFactoryProvider)
          .c(ResetPasswordActivity.class, (Provider) resetPasswordActivitySubcomponentFactoryProvider).c(StationsActivity.class, (Provider) stationsActivitySubcomponentFactoryProvider)
          .c(BookingDetailsActivity.class, (Provider) bookingDetailsActivitySubcomponentFactoryProvider).c(PaymentWebViewActivity.class, (Provider) paymentWebViewActivitySubcomponentFactoryProvider)
          .c(StationPickerFragment.class, (Provider) stationPickerFragmentSubcomponentFactoryProvider).a();
    }

    @Override
    public void inject(StationsActivity arg0) {
      injectStationsActivity(arg0);
    }

    private StationsActivity injectStationsActivity(StationsActivity instance) {
      // Same three-step activity injection, with the stations injector.
      ba.c_2.a(instance, dispatchingFragmentInjector());
      BaseActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      ConnectivityActivityInjector.injectConnectivityLiveData(instance, connectivityLiveDataProvider.get());
      return instance;
    }

    private final class StationPickerFragmentSubcomponentFactory implements StationPickerFragmentSubcomponent.Factory {
      @Override
      public StationPickerFragmentSubcomponent create(StationPickerFragment arg0) {
        ca.g_2.b(arg0);
        return new StationPickerFragmentSubcomponentImpl(arg0);
      }
    }

    private final class StationPickerFragmentSubcomponentImpl implements StationPickerFragmentSubcomponent {
      @SuppressWarnings("unchecked")
      private StationPickerFragmentSubcomponentImpl(StationPickerFragment arg0) {


      }

      @Override
      public void inject(StationPickerFragment arg0) {
        injectStationPickerFragment(arg0);
      }

      // The station picker (a BaseFragment) reads the view model factory
      private StationPickerFragment injectStationPickerFragment(StationPickerFragment instance) {
        // The only fragment injection here with no ba.h_2.a step, so the station picker receives
        // the ViewModelFactory and no dispatching injector.
        BaseFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  /**
   * Keeps no fields and has no initialize; the constructor body is empty.
   */
  private final class PaymentWebViewActivitySubcomponentImpl implements PaymentWebViewActivitySubcomponent {
    private PaymentWebViewActivitySubcomponentImpl(PaymentWebViewActivity arg0) {


    }

    @Override
    public void inject(PaymentWebViewActivity arg0) {
      injectPaymentWebViewActivity(arg0);
    }

    private PaymentWebViewActivity injectPaymentWebViewActivity(PaymentWebViewActivity instance) {
      // Uses the outer dispatchingActivityInjector() rather than a fragment map, so ba.c_2.a
      // receives an injector over the nine activity keys only.
      ba.c_2.a(instance, dispatchingActivityInjector());
      BaseActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      ConnectivityActivityInjector.injectConnectivityLiveData(instance, connectivityLiveDataProvider.get());
      return instance;
    }
  }

  /**
   * Static nested class, so unlike the subcomponents it cannot read the component's fields; it
   * only collects the application and calls the private constructor.
   */
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    @Override
    public AppComponent build() {
      // ca.g_2.a is given the stored application and Application.class before any module is
      // created.
      ca.g_2.a(application, Application.class);
      // Each build() creates new AppModule, DatabaseModule and NetworkModule instances and a new
      // component, so two builds share none of the providers set in initialize.
      return new AppComponentImpl(new AppModule(), new DatabaseModule(), new NetworkModule(), application);
    }

    @Override
    public Builder application(Application application) {
      // The argument goes through ca.g_2.b before it is stored, and the builder returns itself so
      // calls can chain into build().
      this.application = ca.g_2.b(application);
      return this;
    }
  }

  /**
   * Set from ca.e_2.a in initialize; read by the four factories that need the application.
   */
  private Provider<Application> applicationProvider;

  /**
   * First URL string, read by BookingPrefsFactory and RetrofitBuilderFactory.
   */
  private Provider<String> apiBaseUrlProvider;

  /**
   * Declared type is BookingPrefs; read by five view-model factories and the onboarding activity
   * injector.
   */
  private Provider<BookingPrefs> networkInterceptorProvider;

  /**
   * Declared type is TokenStorage; read by the HTTP chain and by the user, travel and alerts
   * repository factories.
   */
  private Provider<TokenStorage> retrofitBuilderProvider;

  /**
   * Declared type is AuthInterceptor; built from the TokenStorage provider and read by
   * RetrofitFactory.
   */
  private Provider<AuthInterceptor> okHttpClientProvider;

  /**
   * Built from the AuthInterceptor provider and read by ApiServiceFactory.
   */
  private Provider<ec.z_2> retrofitProvider;

  /**
   * Second URL string from AppModule, used only for the BookingApi. apiBaseUrlProvider,
   * baseUrlProvider and userAgentProvider share the type Provider<String>, so swapping any two of
   * them in a create(...) call still compiles.
   */
  private Provider<String> baseUrlProvider;

  /**
   * Read by ApiServiceFactory only.
   */
  private Provider<w8.f_2> gsonProvider;

  /**
   * Declared type is BookingApi; read by the user and travel repository factories.
   */
  private Provider<BookingApi> sessionManagerProvider;

  /**
   * Third String, read only by DatabaseFactory; shares its type with the two URL providers.
   */
  private Provider<String> userAgentProvider;

  /**
   * Read by every DAO factory in initialize.
   */
  private Provider<AmadeusDatabase> amadeusDatabaseProvider;

  /**
   * Declared type is UserDao; read only by SessionRepositoryFactory.
   */
  private Provider<UserDao> loginRepositoryProvider;

  /**
   * Declared type is ProfileDao; read by both the user and travel repository factories.
   */
  private Provider<ProfileDao> tripRepositoryProvider;

  /**
   * Declared type is UserRepository; read by all six view-model factories.
   */
  private Provider<UserRepository> sessionRepositoryProvider;

  /**
   * Declared type is LoginViewModel; key LoginViewModel.class in viewModelProviders.
   */
  private Provider<LoginViewModel> userViewModelProvider;

  /**
   * Key RegisterViewModel.class in viewModelProviders.
   */
  private Provider<RegisterViewModel> registerViewModelProvider;

  /**
   * Declared type is StationDao; read only by TravelRepositoryFactory.
   */
  private Provider<StationDao> localDataSourceProvider;

  /**
   * Read only by TravelRepositoryFactory, as are the next six DAO provider fields.
   */
  private Provider<SsrGroupDao> ssrGroupDaoProvider;

  private Provider<SearchFlightDao> searchFlightDaoProvider;

  private Provider<BookingDao> bookingDaoProvider;

  private Provider<CarrierDao> carrierDaoProvider;

  private Provider<AircraftDao> aircraftDaoProvider;

  private Provider<FareInfoDao> fareInfoDaoProvider;

  private Provider<BoardingPassDao> boardingPassDaoProvider;

  /**
   * Read by the traveller, flight booking and payment view-model factories.
   */
  private Provider<TravelRepository> travelRepositoryProvider;

  /**
   * Read only by TravellerViewModelFactory.
   */
  private Provider<AlertsRepository> alertsRepositoryProvider;

  /**
   * Key FlightBookingViewModel.class in viewModelProviders.
   */
  private Provider<FlightBookingViewModel> flightBookingViewModelProvider;

  /**
   * Key PasswordViewModel.class in viewModelProviders.
   */
  private Provider<PasswordViewModel> passwordViewModelProvider;

  /**
   * Key PaymentViewModel.class in viewModelProviders.
   */
  private Provider<PaymentViewModel> paymentViewModelProvider;

  /**
   * One ViewModelFactory provider serves every activity, fragment and dialog injected in this
   * file.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Private, so components come only from Builder.build(); it runs initialize, so every provider
   * field is set before the instance is returned.
   */
  private AppComponentImpl(AppModule appModuleParam, DatabaseModule databaseModuleParam,
      NetworkModule networkModuleParam, Application applicationParam) {


    initialize(appModuleParam, databaseModuleParam, networkModuleParam, applicationParam);

  }

  /**
   * The component's entry point for the application object; forwards to injectBraApplication and
   * drops its return value.
   */
  @Override
  public void inject(BraApplication arg0) {
    injectBraApplication(arg0);
  }
}
