/*
 * Holds a shared encoder instance and, at class load, builds descriptors for options and
 * errorCode. The options descriptor and tag 1 go into a_2.h with the next name, and its returned
 * descriptor goes with tag 2 into a_2.B. encode checks its first argument through
 * StringUtils.assertNullObject and casts the second to EncoderOutput.
 */
package app.tabs;

import com.google.android.gms.internal.vision.d1_2;
import org.spongycastle.jcajce.provider.digest.a_2;

import app.encoders.EncoderOutput;
import app.encoders.ValueEncoder;
import app.util4.StringUtils;

/**
 * Field descriptors of the options event; encoding it always fails.
 */
public final class OptionsEventSchema implements ValueEncoder {
  public static final OptionsEventSchema INSTANCE = new OptionsEventSchema();

  static {
    d1_2 optionsField = new d1_2("options");
    ProtoTag optionsTag = new ProtoTag();
    optionsTag.tag = 1;
    d1_2 errorCodeField = a_2.h(optionsTag, optionsField, "errorCode");
    ProtoTag errorCodeTag = new ProtoTag();
    errorCodeTag.tag = 2;
    a_2.B(errorCodeTag, errorCodeField);
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    StringUtils.assertNullObject(obj);
    EncoderOutput output = (EncoderOutput) obj2;
    throw null;
  }
}
