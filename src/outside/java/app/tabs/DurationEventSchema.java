/*
 * Holds a shared encoder instance and, at class load, builds descriptors for the field names
 * errorCode and durationMs. The errorCode descriptor and tag 1 go into a_2.h with the next name,
 * and the descriptor it returns goes with tag 2 into a_2.B. encode checks its first argument
 * through StringUtils.assertNullObject and casts the second to EncoderOutput.
 */
package app.tabs;

import com.google.android.gms.internal.vision.d1_2;
import org.spongycastle.jcajce.provider.digest.a_2;

import app.encoders.EncoderOutput;
import app.encoders.ValueEncoder;
import app.util4.StringUtils;

/**
 * Field descriptors of the duration event; encoding it always fails.
 */
public final class DurationEventSchema implements ValueEncoder {
  public static final DurationEventSchema INSTANCE = new DurationEventSchema();

  static {
    d1_2 errorCodeField = new d1_2("errorCode");
    ProtoTag errorCodeTag = new ProtoTag();
    errorCodeTag.tag = 1;
    d1_2 durationField = a_2.h(errorCodeTag, errorCodeField, "durationMs");
    ProtoTag durationTag = new ProtoTag();
    durationTag.tag = 2;
    a_2.B(durationTag, durationField);
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    StringUtils.assertNullObject(obj);
    EncoderOutput output = (EncoderOutput) obj2;
    throw null;
  }
}
