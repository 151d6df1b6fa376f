/*
 * Holds the error fields shared by server answers, with JavaBean accessors for Gson and callers,
 * short alias getters and a success test. It also defines a parcel layout that subclasses can
 * write, then read back through readCommon.
 */
package app.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * What every wallet-server answer carries besides its own fields: the error (for example
 * "invalid_token"), the error code and its text (none when the call went through), the error key
 * that names the failure for the screens (for example "account_locked"), the message to show,
 * and for locks how many seconds they last. Gson also reads a bare error answer into this class.
 *
 * Responses that go into bundles write their own fields in writeToParcel; one that does not
 * writes these common fields.
 */
public class BaseResponse implements Parcelable {
    @SerializedName("error")
    private String error;

    @SerializedName("error_code")
    private String errorCode;

    @SerializedName("error_message")
    private String errorMessage;

    @SerializedName("error_key")
    private String errorKey;

    @SerializedName("message")
    private String message;

    @SerializedName("lock_duration")
    private Long lockDuration;

    public BaseResponse() {
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Alias of getErrorCode, reading the same field; errorMessage() and message() follow the same
     * pattern.
     */
    public String errorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String errorMessage() {
        return errorMessage;
    }

    public String getErrorKey() {
        return errorKey;
    }

    public void setErrorKey(String errorKey) {
        this.errorKey = errorKey;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String message() {
        return message;
    }

    public Long getLockDuration() {
        return lockDuration;
    }

    public void setLockDuration(Long lockDuration) {
        this.lockDuration = lockDuration;
    }

    /** True when the server reported no error. */
    public boolean isSuccessful() {
        // Success needs both error and errorCode to be null or empty; errorKey, message and
        // lockDuration are ignored. Example: errorCode "" with error null is a success, while any
        // non-empty errorCode is not.
        return (errorCode == null || errorCode.isEmpty()) && (error == null || error.isEmpty());
    }

    @Override
    public int describeContents() {
        // Nothing in the parcel needs special handling, so no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order is the layout readCommon expects; changing one means changing the other.
        parcel.writeString(error);
        parcel.writeString(errorCode);
        parcel.writeString(errorMessage);
        parcel.writeString(errorKey);
        parcel.writeString(message);
        // writeValue stores a type tag with the value, so a null lock duration survives the round
        // trip, which writeLong could not do.
        parcel.writeValue(lockDuration);
    }

    /** Reads back what {@link #writeToParcel} of this class wrote. */
    protected void readCommon(Parcel parcel) {
        error = parcel.readString();
        errorCode = parcel.readString();
        errorMessage = parcel.readString();
        errorKey = parcel.readString();
        message = parcel.readString();
        // Reads the tagged value back, giving null when null was written.
        lockDuration = (Long) parcel.readValue(Long.class.getClassLoader());
    }
}
