/*
 * Converts hex text to bytes through BigInteger, and also holds a table of powers of ten.
 */
package app.deeplink;

import com.fpt.fci.ekycfull.data.remote.CommonUtils;

import java.math.BigInteger;

public abstract class HexUtils
{
  public static final int[] powersOfTen = { 1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000 };
  public static byte[] hexToBytes(String paramString)
  {
    // Prefixing "10" keeps the value positive and keeps leading zero bytes; "00ff" yields
    // {0x10,0x00,0xff}, and the copy below drops that first 0x10.
    BigInteger bigInteger = new BigInteger(CommonUtils.concat("10", paramString), 16);
    byte[] bytes = bigInteger.toByteArray();
    byte[] arrayOfByte = new byte[bytes.length - 1];
    System.arraycopy(bytes, 1, arrayOfByte, 0, bytes.length - 1);
    return arrayOfByte;
  }
}
