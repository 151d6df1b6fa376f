package app.scan.decode

/** A frame that could not be read as a code for another reason than finding none. */
class DecodeException(cause: Throwable) : Exception(cause)
