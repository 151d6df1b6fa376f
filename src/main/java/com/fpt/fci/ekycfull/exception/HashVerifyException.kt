package com.fpt.fci.ekycfull.exception

/**
 * A data group read from the identity card's chip whose hash is not the one the chip's security
 * object (EF.SOD) signs for it: the chip's data can't be trusted.
 */
class HashVerifyException(val dataGroup: Int) :
    Exception("Hash of DG$dataGroup does not match the security object")
