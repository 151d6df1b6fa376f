/*
 * Holds a card's details as optional strings. fromMap fills them from a parser's key/value map,
 * together with the face photo and raw files given alongside, and Gson writes and reads them under
 * the SerializedName keys. As a data class it compares, hashes and copies by all eighteen
 * properties. RawData is a plain class, so two cards holding separate but equal RawData objects
 * are not equal.
 */
package com.fpt.fci.ekycfull.domain.model

import com.google.gson.annotations.SerializedName

/**
 * What the identity card's chip holds: the holder's details (from DG13, under the keys TlvParser
 * gives, or DG1/DG11 for a passport), the face photo from DG2 (Base64 JPEG) and the raw files.
 */
data class IdentifyCard(
    @SerializedName("number") var number: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("dateOfBirth") var dateOfBirth: String? = null,
    @SerializedName("sex") var sex: String? = null,
    @SerializedName("nationality") var nationality: String? = null,
    @SerializedName("nation") var nation: String? = null,
    @SerializedName("religion") var religion: String? = null,
    @SerializedName("hometown") var hometown: String? = null,
    @SerializedName("address") var address: String? = null,
    @SerializedName("character") var character: String? = null,
    @SerializedName("issueDate") var issueDate: String? = null,
    @SerializedName("expiredDate") var expiredDate: String? = null,
    @SerializedName("fatherName") var fatherName: String? = null,
    @SerializedName("motherName") var motherName: String? = null,
    @SerializedName("partnerName") var partnerName: String? = null,
    @SerializedName("previousNumber") var previousNumber: String? = null,
    @SerializedName("faceImage") var faceImage: String? = null,
    @SerializedName("rawData") var rawData: RawData? = null
) {
    /**
     * fromMap reads the map only by these keys: any other key is ignored, and a missing key or a
     * null value leaves the property null. Each value goes through toString, so "number" mapped to
     * the Int 123456789 gives "123456789".
     */
    companion object {
        /** Builds the card from the key/value map the chip parsers (TlvParser, PassportDetailsExtractor) give. */
        fun fromMap(map: Map<String, Any?>, faceImage: String?, rawData: RawData?) = IdentifyCard(
            number = map["number"]?.toString(),
            name = map["name"]?.toString(),
            dateOfBirth = map["dateOfBirth"]?.toString(),
            sex = map["sex"]?.toString(),
            nationality = map["nationality"]?.toString(),
            nation = map["nation"]?.toString(),
            religion = map["religion"]?.toString(),
            hometown = map["hometown"]?.toString(),
            address = map["address"]?.toString(),
            character = map["character"]?.toString(),
            issueDate = map["issueDate"]?.toString(),
            expiredDate = map["expiredDate"]?.toString(),
            fatherName = map["fatherName"]?.toString(),
            motherName = map["motherName"]?.toString(),
            partnerName = map["partnerName"]?.toString(),
            previousNumber = map["previousNumber"]?.toString(),
            faceImage = faceImage,
            rawData = rawData
        )
    }
}
