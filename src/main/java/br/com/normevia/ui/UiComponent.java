/*
 * Declares a Dagger subcomponent, backed by PresenterModule, whose methods fill the injected
 * fields of the app's activities and fragments. Callers obtain an instance from a parent component
 * and call the matching inject during the screen's setup, before any injected presenter is used.
 */
package br.com.normevia.ui;

import br.com.normevia.ui.addalerts.AddAlertFragment1;
import br.com.normevia.ui.addalerts.AddAlertFragment2;
import br.com.normevia.ui.confirmation.ConfirmationActivity;
import br.com.normevia.ui.dashboard.DashboardActivity;
import br.com.normevia.ui.listalerts.ListAlertsActivity;
import br.com.normevia.ui.login.LoginActivity;
import br.com.normevia.ui.login.corporate.LoginCorporateFragment;
import br.com.normevia.ui.login.passwdrecover.PasswordRecoverActivity;
import br.com.normevia.ui.login.token.LoginCorporateTokenFragment;
import br.com.normevia.ui.login.users.LoginFragment;
import br.com.normevia.ui.measurements.MeasurementsActivity;
import br.com.normevia.ui.measurements.automatic.AutomaticMeasurementsActivity;
import br.com.normevia.ui.measurements.manual.ManualMeasurementsActivity;
import br.com.normevia.ui.measurements.manual.ManualMeasurementsCameraActivity;
import br.com.normevia.ui.profile.EditProfileActivity;
import br.com.normevia.ui.profile.EditProfileCameraActivity;
import br.com.normevia.ui.profile.ProfileActivity;
import br.com.normevia.ui.profile.edit.EditProfileFragment;
import br.com.normevia.ui.profile.personal.PersonalDataFragment;
import br.com.normevia.ui.register.RegisterActivity;
import br.com.normevia.ui.register.birth.BirthFragment;
import br.com.normevia.ui.register.email.EmailFragment;
import br.com.normevia.ui.register.gender.GenderFragment;
import br.com.normevia.ui.register.name.NameFragment;
import br.com.normevia.ui.register.passwd.PasswordFragment;
import br.com.normevia.ui.register.phone.MobilePhoneFragment;
import br.com.normevia.ui.syncdevice.WizardActivity;
import br.com.normevia.ui.syncdevice.finddevice.FindDeviceActivity;

import dagger.Subcomponent;

/**
 * As a subcomponent, it relies on its parent for any bindings beyond PresenterModule, such as the
 * data sources the presenter factories ask for.
 */
@Subcomponent(modules = {PresenterModule.class})
public interface UiComponent {

    // Each overload takes one screen and fills its injected members. Dagger chooses the overload
    // by the argument's static type, so passing a subclass typed as its parent injects only the
    // parent's members.
    void inject(AddAlertFragment1 addAlertFragment1);

    void inject(AddAlertFragment2 addAlertFragment2);

    void inject(ConfirmationActivity confirmationActivity);

    void inject(DashboardActivity dashboardActivity);

    void inject(ListAlertsActivity listAlertsActivity);

    void inject(LoginActivity loginActivity);

    void inject(LoginCorporateFragment loginCorporateFragment);

    void inject(PasswordRecoverActivity passwordRecoverActivity);

    void inject(LoginCorporateTokenFragment loginCorporateTokenFragment);

    void inject(LoginFragment loginFragment);

    void inject(MeasurementsActivity measurementsActivity);

    void inject(AutomaticMeasurementsActivity automaticMeasurementsActivity);

    void inject(ManualMeasurementsActivity manualMeasurementsActivity);

    void inject(ManualMeasurementsCameraActivity manualMeasurementsCameraActivity);

    void inject(EditProfileActivity editProfileActivity);

    void inject(EditProfileCameraActivity editProfileCameraActivity);

    void inject(ProfileActivity profileActivity);

    void inject(EditProfileFragment editProfileFragment);

    void inject(PersonalDataFragment personalDataFragment);

    // The registration flow's fragments below each have their own overload and are injected
    // separately from their host activity.
    void inject(RegisterActivity registerActivity);

    void inject(BirthFragment birthFragment);

    void inject(EmailFragment emailFragment);

    void inject(GenderFragment genderFragment);

    void inject(NameFragment nameFragment);

    void inject(PasswordFragment passwordFragment);

    void inject(MobilePhoneFragment mobilePhoneFragment);

    void inject(WizardActivity wizardActivity);

    // A new screen needs a new overload here; without one, that screen's injected fields are never
    // set.
    void inject(FindDeviceActivity findDeviceActivity);
}
