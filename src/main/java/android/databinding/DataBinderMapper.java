/*
 * Turns layout resource ids into generated binding objects, turns root-view tags back into layout
 * ids, and turns BR variable ids into variable names. getDataBinder sends a layout id to the bind
 * method of the matching binding class. getLayoutId reads the "layout/<name>_0" tag back into that
 * same id. convertBrIdToString reads a fixed name table. All three are stateless lookups. The two
 * layout switches must stay in step, because a layout listed in only one of them can be resolved
 * in one direction but not the other.
 */
package android.databinding;

import android.view.View;

import br.com.normevia.R;

import montreal.databinding.ActivityAlertsBinding;
import montreal.databinding.ActivityAutomaticMeasurementBinding;
import montreal.databinding.ActivityCameraBinding;
import montreal.databinding.ActivityChooseTimeBinding;
import montreal.databinding.ActivityConfirmationBinding;
import montreal.databinding.ActivityDashboardBinding;
import montreal.databinding.ActivityEditProfileBinding;
import montreal.databinding.ActivityHowToCollectMeasurementsBinding;
import montreal.databinding.ActivityListAlertsBinding;
import montreal.databinding.ActivityLoginBinding;
import montreal.databinding.ActivityManualMeasurementBinding;
import montreal.databinding.ActivityMeasurementsBinding;
import montreal.databinding.ActivityPasswordRecoverBinding;
import montreal.databinding.ActivityProfile2Binding;
import montreal.databinding.ActivityProfileBinding;
import montreal.databinding.ActivityRegisterBinding;
import montreal.databinding.ActivitySyncDeviceBinding;
import montreal.databinding.ChangePasswdFormBinding;
import montreal.databinding.DashboardItemBinding;
import montreal.databinding.DeviceItemBinding;
import montreal.databinding.DialogAlertBinding;
import montreal.databinding.FragmentAlerts1Binding;
import montreal.databinding.FragmentAlerts2Binding;
import montreal.databinding.FragmentDeviceFoundBinding;
import montreal.databinding.FragmentHomeBinding;
import montreal.databinding.FragmentLoginBinding;
import montreal.databinding.FragmentLoginCorporateBinding;
import montreal.databinding.FragmentLoginCorporateTokenBinding;
import montreal.databinding.FragmentProfileEditBinding;
import montreal.databinding.FragmentProfilePersonalData2Binding;
import montreal.databinding.FragmentProfilePersonalDataBinding;
import montreal.databinding.FragmentRegisterBirthBinding;
import montreal.databinding.FragmentRegisterEmailBinding;
import montreal.databinding.FragmentRegisterGenderBinding;
import montreal.databinding.FragmentRegisterMobilePhoneBinding;
import montreal.databinding.FragmentRegisterNameBinding;
import montreal.databinding.FragmentRegisterPasswordBinding;
import montreal.databinding.IncludeLoadingBinding;
import montreal.databinding.IncludeToolbarBinding;
import montreal.databinding.ItemAlertBinding;
import montreal.databinding.ItemDividerBinding;
import montreal.databinding.ListItemLoadingBinding;
import montreal.databinding.MeasurementItemBinding;
import montreal.databinding.MeasurementItemHeaderBinding;
import montreal.databinding.StepperBinding;

class DataBinderMapper {
  /**
   * API level 21 is recorded here as the lowest SDK version these bindings target.
   */
  final static int TARGET_MIN_SDK = 21;
  /**
   * Holds no state, so one instance can serve every lookup.
   */
  public DataBinderMapper() {
  }
  /**
   * Binds a single inflated root view. Each case passes the view and the component to the
   * generated class for that layout, which builds and returns its binding. Any layout id not
   * listed falls through to null, for example a layout without a data-binding wrapper, so callers
   * must handle a null result.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Switching on R.layout fields compiles only because they are compile-time constants in this
    // app's R class. A new bound layout needs a case here and a matching tag case in getLayoutId.
    switch(layoutId) {
        case R.layout.activity_alerts:
            return ActivityAlertsBinding.bind(view, bindingComponent);
        case R.layout.activity_automatic_measurement:
            return ActivityAutomaticMeasurementBinding.bind(view, bindingComponent);
        case R.layout.activity_camera:
            return ActivityCameraBinding.bind(view, bindingComponent);
        case R.layout.activity_choose_time:
            return ActivityChooseTimeBinding.bind(view, bindingComponent);
        case R.layout.activity_confirmation:
            return ActivityConfirmationBinding.bind(view, bindingComponent);
        case R.layout.activity_dashboard:
            return ActivityDashboardBinding.bind(view, bindingComponent);
        case R.layout.activity_edit_profile:
            return ActivityEditProfileBinding.bind(view, bindingComponent);
        case R.layout.activity_how_to_collect_measurements:
            return ActivityHowToCollectMeasurementsBinding.bind(view, bindingComponent);
        case R.layout.activity_list_alerts:
            return ActivityListAlertsBinding.bind(view, bindingComponent);
        case R.layout.activity_login:
            return ActivityLoginBinding.bind(view, bindingComponent);
        case R.layout.activity_manual_measurement:
            return ActivityManualMeasurementBinding.bind(view, bindingComponent);
        case R.layout.activity_measurements:
            return ActivityMeasurementsBinding.bind(view, bindingComponent);
        case R.layout.activity_password_recover:
            return ActivityPasswordRecoverBinding.bind(view, bindingComponent);
        case R.layout.activity_profile:
            return ActivityProfileBinding.bind(view, bindingComponent);
        // activity_profile and activity_profile2 are separate layouts with separate binding
        // classes, so keep their cases distinct when adding or renaming layouts.
        case R.layout.activity_profile2:
            return ActivityProfile2Binding.bind(view, bindingComponent);
        case R.layout.activity_register:
            return ActivityRegisterBinding.bind(view, bindingComponent);
        case R.layout.activity_sync_device:
            return ActivitySyncDeviceBinding.bind(view, bindingComponent);
        case R.layout.change_passwd_form:
            return ChangePasswdFormBinding.bind(view, bindingComponent);
        case R.layout.dashboard_item:
            return DashboardItemBinding.bind(view, bindingComponent);
        case R.layout.device_item:
            return DeviceItemBinding.bind(view, bindingComponent);
        case R.layout.dialog_alert:
            return DialogAlertBinding.bind(view, bindingComponent);
        case R.layout.fragment_alerts_1:
            return FragmentAlerts1Binding.bind(view, bindingComponent);
        case R.layout.fragment_alerts_2:
            return FragmentAlerts2Binding.bind(view, bindingComponent);
        case R.layout.fragment_device_found:
            return FragmentDeviceFoundBinding.bind(view, bindingComponent);
        case R.layout.fragment_home:
            return FragmentHomeBinding.bind(view, bindingComponent);
        case R.layout.fragment_login:
            return FragmentLoginBinding.bind(view, bindingComponent);
        case R.layout.fragment_login_corporate:
            return FragmentLoginCorporateBinding.bind(view, bindingComponent);
        case R.layout.fragment_login_corporate_token:
            return FragmentLoginCorporateTokenBinding.bind(view, bindingComponent);
        case R.layout.fragment_profile_edit:
            return FragmentProfileEditBinding.bind(view, bindingComponent);
        case R.layout.fragment_profile_personal_data:
            return FragmentProfilePersonalDataBinding.bind(view, bindingComponent);
        case R.layout.fragment_profile_personal_data2:
            return FragmentProfilePersonalData2Binding.bind(view, bindingComponent);
        case R.layout.fragment_register_birth:
            return FragmentRegisterBirthBinding.bind(view, bindingComponent);
        case R.layout.fragment_register_email:
            return FragmentRegisterEmailBinding.bind(view, bindingComponent);
        case R.layout.fragment_register_gender:
            return FragmentRegisterGenderBinding.bind(view, bindingComponent);
        case R.layout.fragment_register_mobile_phone:
            return FragmentRegisterMobilePhoneBinding.bind(view, bindingComponent);
        case R.layout.fragment_register_name:
            return FragmentRegisterNameBinding.bind(view, bindingComponent);
        case R.layout.fragment_register_password:
            return FragmentRegisterPasswordBinding.bind(view, bindingComponent);
        case R.layout.include_loading:
            return IncludeLoadingBinding.bind(view, bindingComponent);
        case R.layout.include_toolbar:
            return IncludeToolbarBinding.bind(view, bindingComponent);
        case R.layout.item_alert:
            return ItemAlertBinding.bind(view, bindingComponent);
        case R.layout.item_divider:
            return ItemDividerBinding.bind(view, bindingComponent);
        case R.layout.list_item_loading:
            return ListItemLoadingBinding.bind(view, bindingComponent);
        case R.layout.measurement_item:
            return MeasurementItemBinding.bind(view, bindingComponent);
        case R.layout.measurement_item_header:
            return MeasurementItemHeaderBinding.bind(view, bindingComponent);
        case R.layout.stepper:
            return StepperBinding.bind(view, bindingComponent);
    }
    // Reached for any unknown id. Returning null rather than throwing leaves the caller to decide
    // how to treat layouts this mapper does not know.
    return null;
  }
  /**
   * Variant for a layout whose root is several views. No layout is mapped here, so it returns null
   * for every id.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }
  /**
   * Returns the layout id for a bound root's tag ("layout/<name>_0"), or 0 for an unknown tag.
   */
  int getLayoutId(String tag) {
    // A String switch calls hashCode on its subject, so a null tag would throw
    // NullPointerException; a view without a tag is reported as 0 instead.
    if (tag == null) {
      return 0;
    }
    // Matches exactly, suffix and case included: "layout/stepper_0" gives R.layout.stepper, while
    // "layout/stepper" or "layout/Stepper_0" falls through to 0.
    switch (tag) {
        case "layout/activity_alerts_0": return R.layout.activity_alerts;
        case "layout/activity_automatic_measurement_0": return R.layout.activity_automatic_measurement;
        case "layout/activity_camera_0": return R.layout.activity_camera;
        case "layout/activity_choose_time_0": return R.layout.activity_choose_time;
        case "layout/activity_confirmation_0": return R.layout.activity_confirmation;
        case "layout/activity_dashboard_0": return R.layout.activity_dashboard;
        case "layout/activity_edit_profile_0": return R.layout.activity_edit_profile;
        case "layout/activity_how_to_collect_measurements_0": return R.layout.activity_how_to_collect_measurements;
        case "layout/activity_list_alerts_0": return R.layout.activity_list_alerts;
        case "layout/activity_login_0": return R.layout.activity_login;
        case "layout/activity_manual_measurement_0": return R.layout.activity_manual_measurement;
        case "layout/activity_measurements_0": return R.layout.activity_measurements;
        case "layout/activity_password_recover_0": return R.layout.activity_password_recover;
        case "layout/activity_profile_0": return R.layout.activity_profile;
        case "layout/activity_profile2_0": return R.layout.activity_profile2;
        case "layout/activity_register_0": return R.layout.activity_register;
        case "layout/activity_sync_device_0": return R.layout.activity_sync_device;
        case "layout/change_passwd_form_0": return R.layout.change_passwd_form;
        case "layout/dashboard_item_0": return R.layout.dashboard_item;
        case "layout/device_item_0": return R.layout.device_item;
        case "layout/dialog_alert_0": return R.layout.dialog_alert;
        // The tag is the layout name with "_0" appended, so fragment_alerts_1 becomes
        // "layout/fragment_alerts_1_0"; the inner digit belongs to the layout name.
        case "layout/fragment_alerts_1_0": return R.layout.fragment_alerts_1;
        case "layout/fragment_alerts_2_0": return R.layout.fragment_alerts_2;
        case "layout/fragment_device_found_0": return R.layout.fragment_device_found;
        case "layout/fragment_home_0": return R.layout.fragment_home;
        case "layout/fragment_login_0": return R.layout.fragment_login;
        case "layout/fragment_login_corporate_0": return R.layout.fragment_login_corporate;
        case "layout/fragment_login_corporate_token_0": return R.layout.fragment_login_corporate_token;
        case "layout/fragment_profile_edit_0": return R.layout.fragment_profile_edit;
        case "layout/fragment_profile_personal_data_0": return R.layout.fragment_profile_personal_data;
        case "layout/fragment_profile_personal_data2_0": return R.layout.fragment_profile_personal_data2;
        case "layout/fragment_register_birth_0": return R.layout.fragment_register_birth;
        case "layout/fragment_register_email_0": return R.layout.fragment_register_email;
        case "layout/fragment_register_gender_0": return R.layout.fragment_register_gender;
        case "layout/fragment_register_mobile_phone_0": return R.layout.fragment_register_mobile_phone;
        case "layout/fragment_register_name_0": return R.layout.fragment_register_name;
        case "layout/fragment_register_password_0": return R.layout.fragment_register_password;
        case "layout/include_loading_0": return R.layout.include_loading;
        case "layout/include_toolbar_0": return R.layout.include_toolbar;
        case "layout/item_alert_0": return R.layout.item_alert;
        case "layout/item_divider_0": return R.layout.item_divider;
        case "layout/list_item_loading_0": return R.layout.list_item_loading;
        case "layout/measurement_item_0": return R.layout.measurement_item;
        case "layout/measurement_item_header_0": return R.layout.measurement_item_header;
        case "layout/stepper_0": return R.layout.stepper;
    }
    // Android resource ids are never 0, so 0 cannot collide with a real layout and serves as the
    // not-found value.
    return 0;
  }
  /**
   * Returns the variable name of a BR id, or null for an id no variable has.
   */
  String convertBrIdToString(int id) {
    // The table has 18 slots, for ids 0 to 17. A negative id, or an id of 18 or more, returns null
    // instead of throwing ArrayIndexOutOfBoundsException. Because of the short-circuit, a negative
    // id never touches the table at all.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    // An in-range id can still give null, because slots 2, 5 and 8 hold no name. Id 0 gives "_all"
    // and id 17 gives "profileEditFragment".
    return InnerBrLookup.sKeys[id];
  }
  /**
   * Keeps the name table in a nested class so the JVM builds the array only when the class is
   * first used. That happens on the first convertBrIdToString call with a non-negative id, since
   * the length check reads the array.
   */
  private static class InnerBrLookup {
    // Indexed by the ids in BR.
    static String[] sKeys = new String[] {
      "_all", "birthFragment", null, "activity", "corporateLoginFragment", null, "findDeviceActivity", "genderFragment", null, "homeFragment", "loginFragment", "loginTokenFragment", "measurementsActivity", "mobilePhoneFragment", "passwordRecoverActivity", "profileActivity", "syncActivity", "profileEditFragment"};
  }
}
