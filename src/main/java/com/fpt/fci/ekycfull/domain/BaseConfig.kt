/*
 * Has no state or methods of its own and serves only as a namespace for nested enums. The enums
 * name document types, liveness modes, environments, parameter keys, bank operation kinds and the
 * keys of returned results. Code elsewhere refers to these constants through BaseConfig, for
 * example BaseConfig.ParamType.UUID.
 */
package com.fpt.fci.ekycfull.domain

abstract class BaseConfig {
    enum class DocumentType {
        IDENTITY_CARD,
        DRIVER_LICENSE,
        PASSPORT,
        KYB
    }

    enum class LivenessType {
        PHOTO,
        VIDEO,
        ACTIVE_VIDEO,
        RANDOM,
        MORE_PHOTO
    }

    enum class EnvironmentType {
        PROD,
        DEV,
        STAGING
    }

    /**
     * An enum constant's ordinal comes from its declaration position. Inserting or reordering
     * entries here changes the ordinal of every constant after that point, and renaming one
     * changes its name.
     */
    enum class ParamType {
        UUID,
        CASE,
        API_KEY,
        PRIVATE_KEY,
        LIVENESS_TYPE,
        DOCUMENT_TYPE,
        SHOW_RESULT,
        LIMIT,
        NOT_SHOW,
        SCAN_MRZ,
        SCAN_QRCODE,
        NFC_ONLY, //Chỉ scan NFC
        NFC_WITH_LIVE, //Scan NFC + scan Liveness
        LIVENESS_ONLY, //Scan Liveness only
        DOCUMENT_ONLY, //Scan document only
        BREAK_FLOW,
        NFC_SKIP, //skip NFC
        LANG, //Tùy chọn ngôn ngữ
        COUNTRY, //Quốc gia
        ENVIRONMENT, //Môi trường
        COLOR,
        SUBMIT_RESULT,
        SESSION_ID,
        FULL_FLOW,
        LIVENESS_WITHOUT_BE,
        ANIMATION_SWITCH,
        SHOW_LOADING_LOGO,
        SHOW_SWITCH_BUTTON,
        FONT_BOLD_PATH, //set custom font
        FONT_REGULAR_PATH,
        AUTO_CAPTURE,
        FRONT_PATH,
        BACK_PATH
    }

    enum class BankType {
        UPDATE_INFO,
        TRANSFER
    }

    /**
     * These constants label result values, while ParamType labels input parameters; the two enums
     * are separate.
     */
    enum class ReturnParamType {
        OCR_RESULT,
        VIDEO_CHECK_LIVE_RESULT,
        URL_RESULT,
        FRONT_FILE_PATH,
        BACK_FILE_PATH,
        SELFIE_FILE_PATH,
        VIDEO_FILE_PATH,
        ERROR_MESSAGE,
        TYPE,
        VIDEO_HASH,
        IMAGE_HASH
    }
}
