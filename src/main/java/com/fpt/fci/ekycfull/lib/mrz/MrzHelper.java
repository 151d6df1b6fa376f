/*
 * Final class with no fields or methods; only its implicit constructor exists.
 */
package com.fpt.fci.ekycfull.lib.mrz;

public final class MrzHelper
{
}
