/*
 * Declares, as nested interfaces, the contracts for the measurements, login, shared-preferences,
 * device, gender and profile-editing data sources that the injection factories hand out. Most
 * operations return an rx.Observable, so callers subscribe to receive a result or an error rather
 * than blocking. The exceptions are the synchronous SharedPreferencesDataSource methods and the
 * two LoginDataSource getters.
 */
package br.com.normevia.data;

import br.com.normevia.data.remote.model.AcceptanceTermsEnum;
import br.com.normevia.data.remote.model.AcceptanceTermsModel;
import br.com.normevia.data.remote.model.AuthRequest;
import br.com.normevia.data.remote.model.ChangePasswordDTO;
import br.com.normevia.data.remote.model.Device;
import br.com.normevia.data.remote.model.Gender;
import br.com.normevia.data.remote.model.Measurement;
import br.com.normevia.data.remote.model.MeasurementType;
import br.com.normevia.data.remote.model.MeasurementValue;
import br.com.normevia.data.remote.model.SessionRequest;
import br.com.normevia.data.remote.model.User;
import br.com.normevia.data.remote.model.UserMeasurementType;
import br.com.normevia.data.remote.model.response.DeleteDeviceResponse;
import br.com.normevia.data.remote.model.response.PhotoResponse;

import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;

public interface DataSource {

  public interface MeasurementsDataSource {

    Observable<List<UserMeasurementType>> getUserMeasurementTypes(String userId);

    Observable<List<Measurement>> getMeasurements(String patientId, int measurementTypeId);

    Observable<List<Measurement>> getMeasurementsByDevices(List<Device> devices);

    /**
     * Emits a list of MeasurementValue rather than Void, so the caller receives values back from
     * the sync instead of only a completion signal.
     */
    Observable<List<MeasurementValue>> syncMeasurementValues(List<MeasurementValue> measurementValues);

    /**
     * Void means any emitted item carries no data; success or failure is read from completion or
     * from the error callback.
     */
    Observable<Void> saveMeasurementTypes(String userId, List<MeasurementType> measurementTypes);

    Observable<String> saveMeasurement(Measurement measurement);

    Observable<PhotoResponse> uploadPhoto(String uuid, String filePath);
  }

  public interface LoginDataSource {

    Observable<User> login(AuthRequest authRequest);

    Observable<String> registerUser(User user);

    Observable<User> validateToken(SessionRequest sessionRequest);

    Observable<Void> recoverPassword(User user);

    Observable<Void> requestToken(SessionRequest sessionRequest);

    Observable<AcceptanceTermsModel> getTerms(AcceptanceTermsEnum termsType);

    /**
     * Unlike the other login methods, getCurrentUser and getAuthToken return plain values
     * directly, so they can be called without subscribing.
     */
    User getCurrentUser();

    String getAuthToken();
  }

  public interface SharedPreferencesDataSource {

    /**
     * Keys are an enum, so callers cannot pass arbitrary strings. The interface does not tie a key
     * to a value type, so the same key can be given to both the string and the boolean accessors.
     */
    enum Key {
      USER_ID,
      MOBILE_PHONE,
      EMAIL,
      AUTH_TOKEN,
      RECOVERING_LOGIN,
      USER,
      ON_BOARDING
    }

    void putString(Key key, String value);

    void putBoolean(Key key, boolean value);

    String getString(Key key);

    /**
     * Returns a primitive boolean, so an absent entry cannot show up as null; contains is the way
     * to tell a missing key from a stored false.
     */
    boolean getBoolean(Key key);

    void remove(Key key);

    void clear();

    boolean contains(Key key);
  }

  public interface DeviceDataSource {

    Observable<Device> getDeviceForMeasurementType(UserMeasurementType userMeasurementType);

    /**
     * Batch form of getDeviceForMeasurementType: it makes one list emission for several
     * measurement types instead of one Device per call.
     */
    Observable<List<Device>> getDevicesForMeasurementTypes(List<UserMeasurementType> userMeasurementTypeList);

    Observable<Device> saveDevice(Device device);

    /**
     * Needs the user id as well as the device, and emits a DeleteDeviceResponse rather than Void,
     * so callers can inspect the outcome of the deletion.
     */
    Observable<DeleteDeviceResponse> deleteDevice(Device device, String userId);
  }

  public interface GenderDataSource {

    Observable<List<Gender>> getGenders();
  }

  public interface EditProfileDataSource {

    Observable<User> getUserProfile(String userId);

    Observable<Void> updateProfile(String userId, User user);

    Observable<Void> changePassword(ChangePasswordDTO changePasswordRequest);

    /**
     * Takes a ready OkHttp multipart part, unlike MeasurementsDataSource.uploadPhoto, which takes
     * a file path; callers here must build the request part themselves.
     */
    Observable<PhotoResponse> uploadProfilePhoto(String userId, MultipartBody.Part image);
  }
}
