/*
 * Wires the app's object graph with Dagger. Builder collects three modules, and initialize turns
 * each module factory into a provider that caches its value. Screens and the sync service then
 * receive their dependencies through the inject methods. Values flow from Gson, Context and
 * preferences into the HTTP client and AppApi, then into the data sources, and last into
 * presenters built by a UI subcomponent. App-level providers keep one instance for the component's
 * lifetime, while each createUiComponent call makes a new subcomponent with its own cached
 * presenters that still reads the parent's providers. Callers go through builder(), must supply an
 * ApplicationModule, and need a UiComponent before injecting any screen.
 */
package br.com.normevia;

import android.content.Context;

import br.com.normevia.data.ApiModule;
import br.com.normevia.data.ApiModule_ProvidesAppApiFactory;
import br.com.normevia.data.ApiModule_ProvidesGsonFactory;
import br.com.normevia.data.ApiModule_ProvidesOkHttpClientFactory;
import br.com.normevia.data.DataModule;
import br.com.normevia.data.DataModule_ProvidesAlertDataSourceFactory;
import br.com.normevia.data.DataModule_ProvidesDeviceDataSourceFactory;
import br.com.normevia.data.DataModule_ProvidesEditProfileDataSourceFactory;
import br.com.normevia.data.DataModule_ProvidesGenderDataSourceFactory;
import br.com.normevia.data.DataModule_ProvidesLocalDeviceDataSourceFactory;
import br.com.normevia.data.DataModule_ProvidesLocalMeasurementsDataSourceFactory;
import br.com.normevia.data.DataModule_ProvidesLoginDataSourceFactory;
import br.com.normevia.data.DataModule_ProvidesMeasurementssDataSourceFactory;
import br.com.normevia.data.DataSource;
import br.com.normevia.data.local.LocalAlertDataSource;
import br.com.normevia.data.local.LocalDeviceDataSource;
import br.com.normevia.data.local.LocalMeasurementsDataSource;
import br.com.normevia.data.remote.AppApi;
import br.com.normevia.data.remote.model.User;
import br.com.normevia.data.remote.model.UserMeasurementType;
import br.com.normevia.sync.SyncService;
import br.com.normevia.sync.SyncService_MembersInjector;
import br.com.normevia.ui.PresenterModule;
import br.com.normevia.ui.PresenterModule_ProvidesAddAlertPresenterFactory;
import br.com.normevia.ui.PresenterModule_ProvidesAutomaticMeasurementPresenterFactory;
import br.com.normevia.ui.PresenterModule_ProvidesConfirmationPresenterFactory;
import br.com.normevia.ui.PresenterModule_ProvidesCorporateLoginPresenterFactory;
import br.com.normevia.ui.PresenterModule_ProvidesCorporateLoginTokenPresenterFactory;
import br.com.normevia.ui.PresenterModule_ProvidesDashboardPresenterFactory;
import br.com.normevia.ui.PresenterModule_ProvidesDevicesPresenterFactory;
import br.com.normevia.ui.PresenterModule_ProvidesEditProfilePresenterFactory;
import br.com.normevia.ui.PresenterModule_ProvidesEditProgileCameraPresenterFactory;
import br.com.normevia.ui.PresenterModule_ProvidesGenderPresenterFactory;
import br.com.normevia.ui.PresenterModule_ProvidesListAlertPresenterFactory;
import br.com.normevia.ui.PresenterModule_ProvidesLoginPresenterFactory;
import br.com.normevia.ui.PresenterModule_ProvidesManualMeasurementCameraPresenterFactory;
import br.com.normevia.ui.PresenterModule_ProvidesManualMeasurementPresenterFactory;
import br.com.normevia.ui.PresenterModule_ProvidesMeasurementsPresenterFactory;
import br.com.normevia.ui.PresenterModule_ProvidesPasswordRecoverPresenterFactory;
import br.com.normevia.ui.PresenterModule_ProvidesPersonalDataPresenterFactory;
import br.com.normevia.ui.PresenterModule_ProvidesProfilePresenterFactory;
import br.com.normevia.ui.PresenterModule_ProvidesRegisterPresenterFactory;
import br.com.normevia.ui.UiComponent;
import br.com.normevia.ui.addalerts.AddAlertContract;
import br.com.normevia.ui.addalerts.AddAlertFragment1;
import br.com.normevia.ui.addalerts.AddAlertFragment2;
import br.com.normevia.ui.addalerts.AddAlertFragment2_MembersInjector;
import br.com.normevia.ui.confirmation.ConfirmationActivity;
import br.com.normevia.ui.confirmation.ConfirmationActivity_MembersInjector;
import br.com.normevia.ui.confirmation.ConfirmationContract;
import br.com.normevia.ui.dashboard.DashboardActivity;
import br.com.normevia.ui.dashboard.DashboardActivity_MembersInjector;
import br.com.normevia.ui.dashboard.DashboardContract;
import br.com.normevia.ui.listalerts.ListAlertsActivity;
import br.com.normevia.ui.listalerts.ListAlertsActivity_MembersInjector;
import br.com.normevia.ui.listalerts.ListAlertsContract;
import br.com.normevia.ui.login.LoginActivity;
import br.com.normevia.ui.login.LoginActivity_MembersInjector;
import br.com.normevia.ui.login.LoginContract;
import br.com.normevia.ui.login.corporate.LoginCorporateContract;
import br.com.normevia.ui.login.corporate.LoginCorporateFragment;
import br.com.normevia.ui.login.corporate.LoginCorporateFragment_MembersInjector;
import br.com.normevia.ui.login.passwdrecover.PasswordRecoverActivity;
import br.com.normevia.ui.login.passwdrecover.PasswordRecoverActivity_MembersInjector;
import br.com.normevia.ui.login.passwdrecover.PasswordRecoverContract;
import br.com.normevia.ui.login.token.LoginCorporateTokenContract;
import br.com.normevia.ui.login.token.LoginCorporateTokenFragment;
import br.com.normevia.ui.login.token.LoginCorporateTokenFragment_MembersInjector;
import br.com.normevia.ui.login.users.LoginFragment;
import br.com.normevia.ui.login.users.LoginFragment_MembersInjector;
import br.com.normevia.ui.measurements.MeasurementsActivity;
import br.com.normevia.ui.measurements.MeasurementsActivity_MembersInjector;
import br.com.normevia.ui.measurements.MeasurementsContract;
import br.com.normevia.ui.measurements.automatic.AutomaticMeasurementsActivity;
import br.com.normevia.ui.measurements.automatic.AutomaticMeasurementsActivity_MembersInjector;
import br.com.normevia.ui.measurements.automatic.AutomaticMeasurementsContract;
import br.com.normevia.ui.measurements.manual.ManualMeasurementsActivity;
import br.com.normevia.ui.measurements.manual.ManualMeasurementsActivity_MembersInjector;
import br.com.normevia.ui.measurements.manual.ManualMeasurementsCameraActivity;
import br.com.normevia.ui.measurements.manual.ManualMeasurementsCameraActivity_MembersInjector;
import br.com.normevia.ui.measurements.manual.ManualMeasurementsCameraContract;
import br.com.normevia.ui.measurements.manual.ManualMeasurementsContract;
import br.com.normevia.ui.profile.EditProfileActivity;
import br.com.normevia.ui.profile.EditProfileActivity_MembersInjector;
import br.com.normevia.ui.profile.EditProfileCameraActivity;
import br.com.normevia.ui.profile.EditProfileCameraActivity_MembersInjector;
import br.com.normevia.ui.profile.ProfileActivity;
import br.com.normevia.ui.profile.ProfileActivity_MembersInjector;
import br.com.normevia.ui.profile.ProfileContract;
import br.com.normevia.ui.profile.edit.EditProfileCameraContract;
import br.com.normevia.ui.profile.edit.EditProfileContract;
import br.com.normevia.ui.profile.edit.EditProfileFragment;
import br.com.normevia.ui.profile.edit.EditProfileFragment_MembersInjector;
import br.com.normevia.ui.profile.personal.PersonalDataContract;
import br.com.normevia.ui.profile.personal.PersonalDataFragment;
import br.com.normevia.ui.profile.personal.PersonalDataFragment_MembersInjector;
import br.com.normevia.ui.register.RegisterActivity;
import br.com.normevia.ui.register.RegisterActivity_MembersInjector;
import br.com.normevia.ui.register.RegisterContract;
import br.com.normevia.ui.register.birth.BirthFragment;
import br.com.normevia.ui.register.birth.BirthFragment_MembersInjector;
import br.com.normevia.ui.register.email.EmailFragment;
import br.com.normevia.ui.register.email.EmailFragment_MembersInjector;
import br.com.normevia.ui.register.gender.GenderContract;
import br.com.normevia.ui.register.gender.GenderFragment;
import br.com.normevia.ui.register.gender.GenderFragment_MembersInjector;
import br.com.normevia.ui.register.name.NameFragment;
import br.com.normevia.ui.register.name.NameFragment_MembersInjector;
import br.com.normevia.ui.register.passwd.PasswordFragment;
import br.com.normevia.ui.register.passwd.PasswordFragment_MembersInjector;
import br.com.normevia.ui.register.phone.MobilePhoneFragment;
import br.com.normevia.ui.register.phone.MobilePhoneFragment_MembersInjector;
import br.com.normevia.ui.syncdevice.WizardActivity;
import br.com.normevia.ui.syncdevice.finddevice.BluetoothLeHelper;
import br.com.normevia.ui.syncdevice.finddevice.FindDeviceActivity;
import br.com.normevia.ui.syncdevice.finddevice.FindDeviceActivity_MembersInjector;
import br.com.normevia.ui.syncdevice.finddevice.FindDeviceContract;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import rx.subjects.Subject;

/**
 * Holds one provider per app-wide dependency. The fields are assigned once in initialize and never
 * reassigned, so every UiComponentImpl created later reads the same provider objects and, through
 * them, the same cached instances.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Gson> gson;
  private Provider<Context> context;
  /**
   * The preferences data source reaches the OkHttp client, the login data source and many
   * presenters, so every one of them sees the single cached instance this provider holds.
   */
  private Provider<DataSource.SharedPreferencesDataSource> preferencesDataSource;
  private Provider<OkHttpClient> okHttpClient;
  private Provider<AppApi> appApi;
  private Provider<LocalDeviceDataSource> localDeviceDataSource;
  private Provider<DataSource.DeviceDataSource> deviceDataSource;
  private Provider<LocalMeasurementsDataSource> localMeasurementsDataSource;
  private Provider<DataSource.LoginDataSource> loginDataSource;
  private Provider<DataSource.MeasurementsDataSource> measurementsDataSource;
  /**
   * A members injector, not a DoubleCheck provider, because it creates nothing itself. Each call
   * writes values from the device and measurement providers into an existing SyncService.
   */
  private MembersInjector<SyncService> syncServiceInjector;
  private Provider<BluetoothLeHelper> bluetoothLeHelper;
  /**
   * One Subject shared app-wide for passing User values. Because it is wrapped in DoubleCheck at
   * this level, the register fragments, the profile screens and the edit-profile screens all get
   * the identical Subject, even across separate UI components.
   */
  private Provider<Subject<User, User>> userEventBus;
  private Provider<DataSource.GenderDataSource> genderDataSource;
  private Provider<LocalAlertDataSource> localAlertDataSource;
  private Provider<DataSource.EditProfileDataSource> editProfileDataSource;
  /**
   * Second shared Subject, carrying UserMeasurementType values. Only the add-alert fragment and
   * the alert list activity receive it, so both work on the same instance.
   */
  private Provider<Subject<UserMeasurementType, UserMeasurementType>> userMeasurementBus;

  /**
   * Reached only from Builder.build, after build has checked that applicationModule is set and has
   * defaulted the other two modules, so initialize can read all three without null checks.
   */
  private DaggerAppComponent(Builder builder) {
    // This assert runs only when the JVM has assertions enabled; otherwise a null builder would
    // instead fail inside initialize when its module fields are read.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point for building the component. The Builder constructor is private, so this is the
   * only way to get one.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds providers in dependency order. Each factory's create call keeps the provider references
   * it is passed at that moment, so a provider must be assigned before any later factory that
   * takes it. If context were assigned after preferencesDataSource, that factory would hold a null
   * and fail on first get(). DoubleCheck.provider is lazy, so no module method runs here; each
   * runs on the first get() and its result is cached.
   */
  private void initialize(final Builder builder) {
    // Gson needs nothing else from the graph, so it can come first. It is only read later by the
    // AppApi factory.
    this.gson =
        DoubleCheck.provider(ApiModule_ProvidesGsonFactory.create(builder.apiModule));
    // Context comes from the ApplicationModule, which build requires, and feeds the preferences
    // source, the HTTP client, the BLE helper and two presenters.
    this.context =
        DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(builder.applicationModule));
    // Must follow context, since this factory takes the context provider.
    this.preferencesDataSource =
        DoubleCheck.provider(
            ApplicationModule_ProvidesPreferencesDataSourceFactory.create(
                builder.applicationModule, context));
    // Needs both context and preferencesDataSource, so it has to follow them both.
    this.okHttpClient =
        DoubleCheck.provider(
            ApiModule_ProvidesOkHttpClientFactory.create(
                builder.apiModule, context, preferencesDataSource));
    // The API depends on gson and okHttpClient. Calling get() here triggers a chain: the first
    // get() builds the client, which in turn builds preferences and context, each cached
    // afterwards.
    this.appApi =
        DoubleCheck.provider(
            ApiModule_ProvidesAppApiFactory.create(builder.apiModule, gson, okHttpClient));
    // The local device source takes no providers, so its position only has to precede
    // deviceDataSource below.
    this.localDeviceDataSource =
        DoubleCheck.provider(DataModule_ProvidesLocalDeviceDataSourceFactory.create(builder.dataModule));
    // Combines the remote API with the local device source. Both must already be assigned.
    this.deviceDataSource =
        DoubleCheck.provider(
            DataModule_ProvidesDeviceDataSourceFactory.create(
                builder.dataModule, appApi, localDeviceDataSource));
    // Has no provider dependencies, but it must precede measurementsDataSource and the presenters
    // that take it.
    this.localMeasurementsDataSource =
        DoubleCheck.provider(
            DataModule_ProvidesLocalMeasurementsDataSourceFactory.create(builder.dataModule));
    // Login reads the API and preferences. It must come before measurementsDataSource, which takes
    // loginDataSource as an argument.
    this.loginDataSource =
        DoubleCheck.provider(
            DataModule_ProvidesLoginDataSourceFactory.create(
                builder.dataModule, appApi, preferencesDataSource));
    // The last data source in the chain: it needs appApi, localMeasurementsDataSource and
    // loginDataSource, so all three must be set first.
    this.measurementsDataSource =
        DoubleCheck.provider(
            DataModule_ProvidesMeasurementssDataSourceFactory.create(
                builder.dataModule, appApi, localMeasurementsDataSource, loginDataSource));
    // Built after both of its providers exist. It captures the provider objects rather than
    // instances, so the sources themselves are still created lazily when a SyncService is
    // injected.
    this.syncServiceInjector =
        SyncService_MembersInjector.create(deviceDataSource, measurementsDataSource);
    // Cached app-wide, so the dashboard presenter and the manual camera presenter share one helper
    // instance.
    this.bluetoothLeHelper =
        DoubleCheck.provider(
            ApplicationModule_ProvideBlueToothLeFactory.create(builder.applicationModule, context));
    // The factory takes no graph providers. The DoubleCheck wrapper alone is what makes every
    // injected screen share one Subject.
    this.userEventBus =
        DoubleCheck.provider(
            ApplicationModule_ProvidesRxUiEventBusFactory.create(builder.applicationModule));
    // Gender data comes from the API only. The instance is shared by the gender, profile,
    // personal-data and edit-profile presenters.
    this.genderDataSource =
        DoubleCheck.provider(DataModule_ProvidesGenderDataSourceFactory.create(builder.dataModule, appApi));
    // One local alert source serves the automatic-measurement, profile, add-alert and alert-list
    // presenters.
    this.localAlertDataSource =
        DoubleCheck.provider(DataModule_ProvidesAlertDataSourceFactory.create(builder.dataModule));
    // Used by the profile, edit-profile and edit-profile camera presenters. Each of them gets this
    // single cached instance.
    this.editProfileDataSource =
        DoubleCheck.provider(
            DataModule_ProvidesEditProfileDataSourceFactory.create(builder.dataModule, appApi));
    // Same pattern as userEventBus: the factory alone would give a new Subject per get(), while
    // DoubleCheck keeps it to one.
    this.userMeasurementBus =
        DoubleCheck.provider(
            ApplicationModule_ProvidesRxUserMeasurementFactory.create(builder.applicationModule));
  }

  @Override
  public void inject(SyncService syncService) {
    // Writes into the service's injected fields. The service must call this itself before it
    // touches them, since nothing here runs automatically.
    syncServiceInjector.injectMembers(syncService);
  }

  @Override
  public UiComponent createUiComponent(PresenterModule presenterModule) {
    // Each call makes a new subcomponent and runs its initialize. Calling twice yields two
    // separate presenter sets: for example, two UI components mean two login presenters backed by
    // one shared loginDataSource.
    return new UiComponentImpl(presenterModule);
  }

  /**
   * A non-static inner class, so initialize can pass the parent's provider fields such as
   * loginDataSource straight to presenter factories. Its own DoubleCheck presenters are cached per
   * instance, not app-wide.
   */
  private final class UiComponentImpl implements UiComponent {
    private MembersInjector<LoginActivity> loginActivityInjector;

    private MembersInjector<LoginCorporateFragment> corporateLoginInjector;

    private MembersInjector<LoginCorporateTokenFragment> corporateLoginTokenInjector;

    private MembersInjector<DashboardActivity> dashboardInjector;

    private MembersInjector<RegisterActivity> registerInjector;

    private MembersInjector<NameFragment> nameFragmentInjector;

    private MembersInjector<EmailFragment> emailFragmentInjector;

    private MembersInjector<PasswordFragment> passwordFragmentInjector;

    private MembersInjector<BirthFragment> birthFragmentInjector;

    private MembersInjector<GenderFragment> genderFragmentInjector;

    private MembersInjector<ConfirmationActivity> confirmationInjector;

    private MembersInjector<LoginFragment> loginFragmentInjector;

    private MembersInjector<MobilePhoneFragment> mobilePhoneFragmentInjector;

    private MembersInjector<PasswordRecoverActivity> passwordRecoverInjector;

    private MembersInjector<MeasurementsActivity> measurementsInjector;

    private MembersInjector<FindDeviceActivity> findDeviceInjector;

    private MembersInjector<AutomaticMeasurementsActivity> automaticMeasurementsInjector;

    private MembersInjector<ProfileActivity> profileInjector;

    private MembersInjector<PersonalDataFragment> personalDataInjector;

    private MembersInjector<EditProfileFragment> editProfileInjector;

    private MembersInjector<ManualMeasurementsActivity> manualMeasurementsInjector;

    private MembersInjector<ManualMeasurementsCameraActivity> manualMeasurementsCameraInjector;

    /**
     * Declared among the injectors, but like all presenter providers it is assigned in initialize
     * before the injector that uses it.
     */
    private Provider<AddAlertContract.Presenter> addAlertPresenter;

    private MembersInjector<AddAlertFragment2> addAlertInjector;

    private MembersInjector<ListAlertsActivity> listAlertsInjector;

    private MembersInjector<EditProfileActivity> editProfileActivityInjector;

    private MembersInjector<EditProfileCameraActivity> editProfileCameraInjector;

    /**
     * Shared by two injectors, LoginActivity's and LoginFragment's, so both screens in one UI
     * component get the same presenter object.
     */
    private Provider<LoginContract.Presenter> loginPresenter;

    private Provider<LoginCorporateContract.Presenter> corporateLoginPresenter;

    private Provider<LoginCorporateTokenContract.Presenter> corporateLoginTokenPresenter;

    private Provider<DashboardContract.Presenter> dashboardPresenter;

    private Provider<RegisterContract.Presenter> registerPresenter;

    private Provider<GenderContract.Presenter> genderPresenter;

    private Provider<ConfirmationContract.Presenter> confirmationPresenter;

    private Provider<PasswordRecoverContract.Presenter> passwordRecoverPresenter;

    private Provider<MeasurementsContract.Presenter> measurementsPresenter;

    private Provider<FindDeviceContract.Presenter> findDevicePresenter;

    private Provider<AutomaticMeasurementsContract.Presenter> automaticMeasurementsPresenter;

    private Provider<ProfileContract.Presenter> profilePresenter;

    private Provider<PersonalDataContract.Presenter> personalDataPresenter;

    private Provider<EditProfileContract.Presenter> editProfilePresenter;

    private Provider<ManualMeasurementsContract.Presenter> manualMeasurementsPresenter;

    private Provider<ManualMeasurementsCameraContract.Presenter> manualMeasurementsCameraPresenter;

    private Provider<ListAlertsContract.Presenter> listAlertsPresenter;

    private Provider<EditProfileCameraContract.Presenter> editProfileCameraPresenter;

    /**
     * Kept so every presenter factory in initialize can read it. It is fixed at construction.
     */
    private final PresenterModule presenterModule;

    private UiComponentImpl(PresenterModule presenterModule) {
      // checkNotNull throws NullPointerException on null right here, before initialize passes the
      // module to any factory.
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      initialize();
    }

    /**
     * Same ordering rule as the outer initialize: each presenter provider is assigned before the
     * injector that captures it. Later injectors may reuse an earlier presenter, such as
     * loginFragmentInjector with loginPresenter, which only works because loginPresenter is set at
     * the top.
     */
    private void initialize() {
      // The first presenter. It pairs the parent's login source with its preferences and is reused
      // further down for LoginFragment.
      this.loginPresenter =
          DoubleCheck.provider(
              PresenterModule_ProvidesLoginPresenterFactory.create(
                  presenterModule, loginDataSource, preferencesDataSource));
      // Created right after its presenter so the injector captures a non-null provider.
      this.loginActivityInjector = LoginActivity_MembersInjector.create(this.loginPresenter);
      this.corporateLoginPresenter =
          DoubleCheck.provider(
              PresenterModule_ProvidesCorporateLoginPresenterFactory.create(
                  presenterModule, loginDataSource, preferencesDataSource));
      this.corporateLoginInjector =
          LoginCorporateFragment_MembersInjector.create(corporateLoginPresenter);
      this.corporateLoginTokenPresenter =
          DoubleCheck.provider(
              PresenterModule_ProvidesCorporateLoginTokenPresenterFactory.create(
                  presenterModule, loginDataSource, preferencesDataSource));
      this.corporateLoginTokenInjector =
          LoginCorporateTokenFragment_MembersInjector.create(corporateLoginTokenPresenter);
      // The widest presenter dependency set: three data sources, preferences and the BLE helper.
      // All of them are app-wide, so it shares state with every other screen that uses these
      // sources.
      this.dashboardPresenter =
          DoubleCheck.provider(
              PresenterModule_ProvidesDashboardPresenterFactory.create(
                  presenterModule,
                  measurementsDataSource,
                  localMeasurementsDataSource,
                  preferencesDataSource,
                  deviceDataSource,
                  bluetoothLeHelper));
      this.dashboardInjector = DashboardActivity_MembersInjector.create(this.dashboardPresenter);
      this.registerPresenter =
          DoubleCheck.provider(
              PresenterModule_ProvidesRegisterPresenterFactory.create(
                  presenterModule, loginDataSource));
      this.registerInjector = RegisterActivity_MembersInjector.create(this.registerPresenter);
      // Nothing presenter-based is injected into these register step fragments. The name, email,
      // password, birth and phone fragments receive only the shared userEventBus, so they see one
      // Subject.
      this.nameFragmentInjector = NameFragment_MembersInjector.create(userEventBus);
      this.emailFragmentInjector = EmailFragment_MembersInjector.create(userEventBus);
      this.passwordFragmentInjector = PasswordFragment_MembersInjector.create(userEventBus);
      this.birthFragmentInjector = BirthFragment_MembersInjector.create(userEventBus);
      // Assigned before genderFragmentInjector, which takes both this provider and userEventBus.
      this.genderPresenter =
          DoubleCheck.provider(
              PresenterModule_ProvidesGenderPresenterFactory.create(
                  presenterModule, genderDataSource));
      // GenderFragment is the only register step fragment here that gets a presenter as well as
      // the event bus.
      this.genderFragmentInjector =
          GenderFragment_MembersInjector.create(userEventBus, genderPresenter);
      this.confirmationPresenter =
          DoubleCheck.provider(
              PresenterModule_ProvidesConfirmationPresenterFactory.create(
                  presenterModule, loginDataSource, preferencesDataSource));
      this.confirmationInjector =
          ConfirmationActivity_MembersInjector.create(confirmationPresenter);
      // Reuses loginPresenter from the top of this method rather than creating a second one, so
      // LoginActivity and LoginFragment hold the same presenter.
      this.loginFragmentInjector = LoginFragment_MembersInjector.create(loginPresenter);
      this.mobilePhoneFragmentInjector = MobilePhoneFragment_MembersInjector.create(userEventBus);
      this.passwordRecoverPresenter =
          DoubleCheck.provider(
              PresenterModule_ProvidesPasswordRecoverPresenterFactory.create(
                  presenterModule, loginDataSource));
      this.passwordRecoverInjector =
          PasswordRecoverActivity_MembersInjector.create(passwordRecoverPresenter);
      this.measurementsPresenter =
          DoubleCheck.provider(
              PresenterModule_ProvidesMeasurementsPresenterFactory.create(
                  presenterModule,
                  preferencesDataSource,
                  localMeasurementsDataSource,
                  measurementsDataSource));
      // Alongside its presenter this activity also gets the preferences provider directly, which
      // means the same cached instance the presenter uses.
      this.measurementsInjector =
          MeasurementsActivity_MembersInjector.create(
              measurementsPresenter, preferencesDataSource);
      // The factory name says devices, while the field and injector are for FindDevice. Context
      // and deviceDataSource come from the parent component.
      this.findDevicePresenter =
          DoubleCheck.provider(
              PresenterModule_ProvidesDevicesPresenterFactory.create(
                  presenterModule, context, deviceDataSource));
      this.findDeviceInjector = FindDeviceActivity_MembersInjector.create(findDevicePresenter);
      // Takes seven arguments: context plus five data sources, with localAlertDataSource among
      // them, so every source it reads is app-wide and shared with other presenters.
      this.automaticMeasurementsPresenter =
          DoubleCheck.provider(
              PresenterModule_ProvidesAutomaticMeasurementPresenterFactory.create(
                  presenterModule,
                  context,
                  loginDataSource,
                  localMeasurementsDataSource,
                  measurementsDataSource,
                  deviceDataSource,
                  localAlertDataSource));
      this.automaticMeasurementsInjector =
          AutomaticMeasurementsActivity_MembersInjector.create(automaticMeasurementsPresenter);
      // Gathers preferences and five data sources, covering gender, measurements, devices, alerts
      // and edit profile.
      this.profilePresenter =
          DoubleCheck.provider(
              PresenterModule_ProvidesProfilePresenterFactory.create(
                  presenterModule,
                  preferencesDataSource,
                  genderDataSource,
                  localMeasurementsDataSource,
                  localDeviceDataSource,
                  localAlertDataSource,
                  editProfileDataSource));
      // Profile gets both its presenter and the shared user event bus.
      this.profileInjector =
          ProfileActivity_MembersInjector.create(profilePresenter, userEventBus);
      this.personalDataPresenter =
          DoubleCheck.provider(
              PresenterModule_ProvidesPersonalDataPresenterFactory.create(
                  presenterModule, preferencesDataSource, genderDataSource));
      this.personalDataInjector =
          PersonalDataFragment_MembersInjector.create(personalDataPresenter, userEventBus);
      this.editProfilePresenter =
          DoubleCheck.provider(
              PresenterModule_ProvidesEditProfilePresenterFactory.create(
                  presenterModule,
                  genderDataSource,
                  editProfileDataSource,
                  preferencesDataSource));
      this.editProfileInjector =
          EditProfileFragment_MembersInjector.create(editProfilePresenter, userEventBus);
      // The only presenter whose factory takes just the module and no data providers.
      this.manualMeasurementsPresenter =
          DoubleCheck.provider(
              PresenterModule_ProvidesManualMeasurementPresenterFactory.create(presenterModule));
      this.manualMeasurementsInjector =
          ManualMeasurementsActivity_MembersInjector.create(manualMeasurementsPresenter);
      // Shares bluetoothLeHelper with the dashboard presenter, since both read the same app-level
      // provider.
      this.manualMeasurementsCameraPresenter =
          DoubleCheck.provider(
              PresenterModule_ProvidesManualMeasurementCameraPresenterFactory.create(
                  presenterModule,
                  bluetoothLeHelper,
                  measurementsDataSource,
                  loginDataSource,
                  deviceDataSource));
      this.manualMeasurementsCameraInjector =
          ManualMeasurementsCameraActivity_MembersInjector.create(
              manualMeasurementsCameraPresenter);
      // Assigned before addAlertInjector, which captures it.
      this.addAlertPresenter =
          DoubleCheck.provider(
              PresenterModule_ProvidesAddAlertPresenterFactory.create(
                  presenterModule, localAlertDataSource));
      // Add-alert and list-alerts both receive userMeasurementBus, so they hold the same Subject
      // instance.
      this.addAlertInjector =
          AddAlertFragment2_MembersInjector.create(addAlertPresenter, userMeasurementBus);
      // A separate DoubleCheck from addAlertPresenter, so even though both read
      // localAlertDataSource, the two presenters are distinct objects.
      this.listAlertsPresenter =
          DoubleCheck.provider(
              PresenterModule_ProvidesListAlertPresenterFactory.create(
                  presenterModule, localAlertDataSource));
      this.listAlertsInjector =
          ListAlertsActivity_MembersInjector.create(listAlertsPresenter, userMeasurementBus);
      // Reuses editProfilePresenter, so EditProfileActivity and EditProfileFragment in one UI
      // component share one presenter and one event bus.
      this.editProfileActivityInjector =
          EditProfileActivity_MembersInjector.create(editProfilePresenter, userEventBus);
      // The last presenter. It depends only on editProfileDataSource, which is already assigned in
      // the parent component.
      this.editProfileCameraPresenter =
          DoubleCheck.provider(
              PresenterModule_ProvidesEditProgileCameraPresenterFactory.create(
                  presenterModule, editProfileDataSource));
      this.editProfileCameraInjector =
          EditProfileCameraActivity_MembersInjector.create(
              editProfileCameraPresenter, userEventBus);
    }

    /**
     * Each inject below hands the screen to its matching injector, which writes that screen's
     * injected fields. A screen must call the right overload after it has a UiComponent.
     */
    @Override
    public void inject(LoginActivity mainActivity) {
      loginActivityInjector.injectMembers(mainActivity);
    }

    @Override
    public void inject(LoginCorporateFragment corporateFragment) {
      corporateLoginInjector.injectMembers(corporateFragment);
    }

    @Override
    public void inject(
        LoginCorporateTokenFragment corporateTokenFragment) {
      corporateLoginTokenInjector.injectMembers(corporateTokenFragment);
    }

    @Override
    public void inject(DashboardActivity dashboardActivity) {
      dashboardInjector.injectMembers(dashboardActivity);
    }

    @Override
    public void inject(RegisterActivity registerActivity) {
      registerInjector.injectMembers(registerActivity);
    }

    @Override
    public void inject(NameFragment registerFragmentName) {
      nameFragmentInjector.injectMembers(registerFragmentName);
    }

    @Override
    public void inject(EmailFragment registerFragmentEmail) {
      emailFragmentInjector.injectMembers(registerFragmentEmail);
    }

    @Override
    public void inject(PasswordFragment registerFragmentPasswd) {
      passwordFragmentInjector.injectMembers(registerFragmentPasswd);
    }

    @Override
    public void inject(BirthFragment registerFragmentBirth) {
      birthFragmentInjector.injectMembers(registerFragmentBirth);
    }

    @Override
    public void inject(GenderFragment registerFragmentGender) {
      genderFragmentInjector.injectMembers(registerFragmentGender);
    }

    @Override
    public void inject(ConfirmationActivity confirmationActivity) {
      confirmationInjector.injectMembers(confirmationActivity);
    }

    @Override
    public void inject(LoginFragment loginFragment) {
      loginFragmentInjector.injectMembers(loginFragment);
    }

    @Override
    public void inject(MobilePhoneFragment mobilePhoneFragment) {
      mobilePhoneFragmentInjector.injectMembers(mobilePhoneFragment);
    }

    @Override
    public void inject(PasswordRecoverActivity passwordRecoverActivity) {
      passwordRecoverInjector.injectMembers(passwordRecoverActivity);
    }

    @Override
    public void inject(MeasurementsActivity measurementsActivity) {
      measurementsInjector.injectMembers(measurementsActivity);
    }

    @Override
    public void inject(WizardActivity wizardActivity) {
      // Uses Dagger's no-op injector, so nothing is set on WizardActivity; the call has no effect.
      MembersInjectors.<WizardActivity>noOp().injectMembers(wizardActivity);
    }

    @Override
    public void inject(FindDeviceActivity findDeviceActivity) {
      findDeviceInjector.injectMembers(findDeviceActivity);
    }

    @Override
    public void inject(
        AutomaticMeasurementsActivity automaticMeasurementsActivity) {
      automaticMeasurementsInjector.injectMembers(automaticMeasurementsActivity);
    }

    @Override
    public void inject(ProfileActivity profileActivity) {
      profileInjector.injectMembers(profileActivity);
    }

    @Override
    public void inject(PersonalDataFragment personalDataFragment) {
      personalDataInjector.injectMembers(personalDataFragment);
    }

    @Override
    public void inject(EditProfileFragment editProfileFragment) {
      editProfileInjector.injectMembers(editProfileFragment);
    }

    @Override
    public void inject(
        ManualMeasurementsActivity manualMeasurementsActivity) {
      manualMeasurementsInjector.injectMembers(manualMeasurementsActivity);
    }

    @Override
    public void inject(
        ManualMeasurementsCameraActivity cameraActivity) {
      manualMeasurementsCameraInjector.injectMembers(cameraActivity);
    }

    @Override
    public void inject(AddAlertFragment2 alertFragment2) {
      addAlertInjector.injectMembers(alertFragment2);
    }

    @Override
    public void inject(ListAlertsActivity listAlertsActivity) {
      listAlertsInjector.injectMembers(listAlertsActivity);
    }

    @Override
    public void inject(AddAlertFragment1 addAlertFragment1) {
      // Also a no-op: AddAlertFragment1 gets no fields, unlike AddAlertFragment2.
      MembersInjectors.<AddAlertFragment1>noOp().injectMembers(addAlertFragment1);
    }

    @Override
    public void inject(EditProfileActivity editProfileActivity) {
      editProfileActivityInjector.injectMembers(editProfileActivity);
    }

    @Override
    public void inject(
        EditProfileCameraActivity editProfileCameraActivity) {
      editProfileCameraInjector.injectMembers(editProfileCameraActivity);
    }
  }

  /**
   * Collects the modules for build. Only applicationModule and apiModule have setters.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private ApiModule apiModule;

    private DataModule dataModule;

    /**
     * Private, so builder() is the only way in.
     */
    private Builder() {}

    /**
     * Fills in defaults and checks required modules before constructing the component. Calling
     * build again makes a second independent component with its own singletons.
     */
    public AppComponent build() {
      // A missing apiModule is not an error; a default ApiModule is created instead.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      // ApplicationModule has no default, so build throws IllegalStateException when
      // applicationModule(...) was never called. The message uses the module's canonical class
      // name.
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      // Only build assigns dataModule, so it is always a new DataModule().
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Rejects null with NullPointerException at once rather than at build. The method returns this
     * so setters can be chained.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Optional: if this is never called, build creates a default ApiModule. A null argument throws
     * here.
     */
    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
  }
}
