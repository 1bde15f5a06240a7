/*
 * Declares the backend HTTP endpoints as a Retrofit service. Each method's annotation gives the
 * verb and a path relative to the service base URL, @Path arguments fill the braces, @Body objects
 * are serialized as the request body, and each call returns an RxJava Observable that emits the
 * parsed response. Endpoints typed Observable<Void> yield no usable body, so subscribers learn
 * only whether the call succeeded or failed.
 */
package br.com.normevia.data.remote;

import br.com.normevia.data.remote.model.AcceptanceTermsModel;
import br.com.normevia.data.remote.model.AuthRequest;
import br.com.normevia.data.remote.model.ChangePasswordDTO;
import br.com.normevia.data.remote.model.Device;
import br.com.normevia.data.remote.model.Gender;
import br.com.normevia.data.remote.model.Measurement;
import br.com.normevia.data.remote.model.MeasurementType;
import br.com.normevia.data.remote.model.SessionRequest;
import br.com.normevia.data.remote.model.User;
import br.com.normevia.data.remote.model.UserMeasurementType;
import br.com.normevia.data.remote.model.response.DeleteDeviceResponse;
import br.com.normevia.data.remote.model.response.PhotoResponse;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Interface with the allowed methods to communicate with the backend.
 */
public interface AppApi {

    @GET("Domain/Gender")
    Observable<List<Gender>> getGenders();

    @POST("User")
    Observable<String> newUser(@Body User user);

    @POST("Device")
    Observable<String> addDevice(@Body Device device);

    /**
     * Multipart upload: the caller builds the photo part, including its content type and file
     * name, and userId fills the path.
     */
    @Multipart
    @POST("User/{userId}/Photo")
    Observable<PhotoResponse> saveUserPhoto(@Path("userId") String userId, @Part MultipartBody.Part photo);

    @Multipart
    @POST("Measurement/{measurementId}/Photo")
    Observable<PhotoResponse> saveMeasurementPhoto(@Path("measurementId") String measurementId, @Part MultipartBody.Part photo);

    /**
     * Sent as a POST with no body; the user id travels only in the path.
     */
    @POST("Device/User/{id}")
    Observable<List<Device>> getDevices(@Path("id") String userId);

    @GET("Device/UserMeasurementType/{userMeasurementTypeId}")
    Observable<Device> getDeviceByType(@Path("userMeasurementTypeId") String userMeasurementTypeId);

    /**
     * Both ids go in the path, the device first and then the user.
     */
    @DELETE("Device/{id}/User/{userId}")
    Observable<DeleteDeviceResponse> deleteDevice(@Path("id") String deviceId, @Path("userId") String userId);

    @GET("Measurement")
    Observable<List<Measurement>> getMeasurements();

    /**
     * measurementTypeId is a plain int; for example, the 5 returned by
     * MeasurementTypesEnum.BLOOD_PRESSURE.getId() yields the path
     * Measurement/Patient/{patientId}/Type/5.
     */
    @GET("Measurement/Patient/{patientId}/Type/{measurementTypeId}")
    Observable<List<Measurement>> getMeasurementsByPatientAndType(@Path("patientId") String patientId, @Path("measurementTypeId") int measurementTypeId);

    @POST("Measurement")
    Observable<String> saveMeasurement(@Body Measurement measurement);

    @POST("Token/sms/validate")
    Observable<User> getSession(@Body SessionRequest sessionRequest);

    @POST("User/login")
    Observable<User> authUser(@Body AuthRequest authRequest);

    @POST("Token/sms")
    Observable<Void> getToken(@Body SessionRequest sessionRequest);

    @PUT("User/{userId}")
    Observable<Void> updateUser(@Path("userId") String userId, @Body User user);

    @GET("User/{userId}")
    Observable<User> getUserData(@Path("userId") String userId);

    @PUT("User/ResetPassword")
    Observable<Void> passwordRecovery(@Body User user);

    @PUT("User/ChangePassword")
    Observable<Void> updatePassword(@Body ChangePasswordDTO userDTO);

    /**
     * Posts the whole list as one body; the GET below reads the user's measurement types back from
     * the same path.
     */
    @POST("UserMeasurementType/User/{id}")
    Observable<Void> attachMeasurementTypeTo(@Path("id") String userId, @Body List<MeasurementType> measurementTypes);

    @GET("UserMeasurementType/User/{id}")
    Observable<List<UserMeasurementType>> getUserMeasurementTypesFrom(@Path("id") String userId);

    @GET("Domain/Termo/{type}/Url")
    Observable<AcceptanceTermsModel> getTerms(@Path("type") String type);
}
