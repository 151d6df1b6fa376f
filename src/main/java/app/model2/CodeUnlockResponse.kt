package app.model2

import com.google.gson.annotations.SerializedName

/**
 * The answer the receiver picker waits for on FriendViewModel.unlockResponse: errorCode 200 when
 * the request went through, and in [result] whether a code goes with it.
 */
class CodeUnlockResponse(
    @SerializedName("errorCode") val errorCode: Int? = null,
    @SerializedName("result") val result: CodeUnlockResult = CodeUnlockResult()
)

/** Whether the unlocked request carries a code (handed back to the caller as "IS_CODE"). */
class CodeUnlockResult(
    @SerializedName("isCode") val isCode: Boolean = false
)
