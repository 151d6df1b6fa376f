/*
 * Holds a shared encoder instance and, at class load, builds one descriptor for the field name
 * errorCode and passes it with a tag numbered 1 to a_2.B. encode checks its first argument through
 * StringUtils.assertNullObject and casts the second to EncoderOutput.
 */
package app.tabs;

import com.google.android.gms.internal.vision.d1_2;
import org.spongycastle.jcajce.provider.digest.a_2;

import app.encoders.EncoderOutput;
import app.encoders.ValueEncoder;
import app.util4.StringUtils;

/**
 * Field descriptors of the error event; encoding it always fails.
 */
public final class ErrorEventSchema implements ValueEncoder {
  public static final ErrorEventSchema INSTANCE = new ErrorEventSchema();

  static {
    d1_2 errorCodeField = new d1_2("errorCode");
    ProtoTag errorCodeTag = new ProtoTag();
    errorCodeTag.tag = 1;
    a_2.B(errorCodeTag, errorCodeField);
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    StringUtils.assertNullObject(obj);
    EncoderOutput output = (EncoderOutput) obj2;
    throw null;
  }
}
