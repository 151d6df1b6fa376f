package model

import com.google.gson.annotations.SerializedName

/**
 * The partner service a transaction paid for: its image, name and description.
 */
class TransactionServiceInfo(
    @SerializedName("image") var image: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("description") var description: String? = null
)
