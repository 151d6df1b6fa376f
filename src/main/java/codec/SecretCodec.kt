/*
 * Converts hex to bytes through OtpUtils; a null secret is passed on as an empty string.
 */
package codec

import otp.OtpUtils

/**
 * Decodes the soft token's stored secret: the key ActivationKeyDeriver derives, kept as hex (as
 * the advanced code's OCRA also reads it).
 */
class SecretCodec {

    fun decode(secret: String?): ByteArray = OtpUtils.hexToBytes(secret.orEmpty())
}
