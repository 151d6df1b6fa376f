package api.response

/**
 * The answer to a registration step (or a new OTP): the same fields as a [TokenResponse], with
 * remainingTime the seconds before another OTP can be asked for.
 */
class RegisterResponse : TokenResponse()
