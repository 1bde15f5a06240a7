/*
 * Holds a JSON response body with a result object, an id, a status code and several boolean flags,
 * mapped by Gson through the @SerializedName keys. Every field is a boxed or Object type, so a key
 * absent from the JSON leaves its field null rather than zero or false. Every field carries
 * @Expose, so none is dropped when Gson excludes unexposed fields.
 */
package br.com.normevia.data.remote.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class DeleteDeviceResponse {

    /**
     * Result declares no fields, so Gson turns any JSON object here into an empty Result and
     * discards its contents.
     */
    @SerializedName(value = "result")
    @Expose
    private Result result;
    @SerializedName(value = "id")
    @Expose
    private Integer id;
    /**
     * Typed as Object, so Gson fills it with whatever generic structure the JSON holds, such as a
     * map, list, string, number or null; asyncState behaves the same way.
     */
    @SerializedName(value = "exception")
    @Expose
    private Object exception;
    @SerializedName(value = "status")
    @Expose
    private Integer status;
    @SerializedName(value = "isCanceled")
    @Expose
    private Boolean isCanceled;
    @SerializedName(value = "isCompleted")
    @Expose
    private Boolean isCompleted;
    @SerializedName(value = "creationOptions")
    @Expose
    private Integer creationOptions;
    @SerializedName(value = "asyncState")
    @Expose
    private Object asyncState;
    @SerializedName(value = "isFaulted")
    @Expose
    private Boolean isFaulted;

    public final Result getResult() {
        return result;
    }

    public final void setResult(final Result result) {
        this.result = result;
    }

    public final Integer getId() {
        return id;
    }

    public final void setId(final Integer id) {
        this.id = id;
    }

    public final Object getException() {
        return exception;
    }

    public final void setException(final Object exception) {
        this.exception = exception;
    }

    public final Integer getStatus() {
        return status;
    }

    public final void setStatus(final Integer status) {
        this.status = status;
    }

    /**
     * The Boolean getters return the boxed value, so unboxing a missing flag in a condition throws
     * NullPointerException.
     */
    public final Boolean isCanceled() {
        return isCanceled;
    }

    public final void setCanceled(final Boolean isCanceled) {
        this.isCanceled = isCanceled;
    }

    public final Boolean isCompleted() {
        return isCompleted;
    }

    public final void setCompleted(final Boolean isCompleted) {
        this.isCompleted = isCompleted;
    }

    public final Integer getCreationOptions() {
        return creationOptions;
    }

    public final void setCreationOptions(final Integer creationOptions) {
        this.creationOptions = creationOptions;
    }

    public final Object getAsyncState() {
        return asyncState;
    }

    public final void setAsyncState(final Object asyncState) {
        this.asyncState = asyncState;
    }

    public final Boolean isFaulted() {
        return isFaulted;
    }

    public final void setFaulted(final Boolean isFaulted) {
        this.isFaulted = isFaulted;
    }

}
