/*
 * Carries the server's answer to an image upload, which Gson fills from the keyed fields. It also
 * holds screen-side values that Gson skips because they are transient. Those values start null and
 * change only through their setters.
 */
package app.model3

import app.base.BaseResponse
import com.google.gson.annotations.SerializedName
import ekyc.model2.ImageType

/**
 * The answer to an image upload: the HTTP-like code (200 when stored), the picture's address
 * (url), its path on the server and the uploaded data's id. The screen notes which of the face
 * pictures (stepKyc) the upload was.
 */
class ImageResponse(
    @SerializedName("code")
    var code: Int? = null,
    @SerializedName("success")
    var success: Boolean? = null,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("full_path")
    private var fullPath: String? = null,
    @SerializedName("data")
    private var data: String? = null,
    /** What a list row of this picture is: SupportImageAdapter.IMAGE_VIEW_TYPE is the "add" cell. */
    @Transient
    var type: String? = null,
    @Transient
    var viewType: Int? = null
) : BaseResponse() {
    /**
     * Transient, like type and viewType, so a parsed answer has it null until setStepKyc is
     * called.
     */
    @Transient
    private var stepKyc: ImageType? = null

    /** Which document side the upload was for ("national_front", "national_back", "passport"). */
    @Transient
    private var typeUploadImage: String? = null

    /**
     * fullPath and data are private and have no setters here, so after parsing these getters
     * return them as the server sent them.
     */
    fun getFullPath(): String? = fullPath

    fun getData(): String? = data

    fun getStepKyc(): ImageType? = stepKyc

    fun setStepKyc(step: ImageType?) {
        stepKyc = step
    }

    fun getTypeUploadImage(): String? = typeUploadImage

    fun setTypeUploadImage(type: String?) {
        typeUploadImage = type
    }
}
