/*
 * Holds a shared encoder instance and, at class load, chains three field names
 * (inferenceCommonLogEvent, options, imageInfo) through a_2 calls with tags numbered 1 to 3. Each
 * a_2.h call takes the previous tag and descriptor plus the next name and returns the descriptor
 * used next, and a_2.B takes the final pair. encode checks its first argument through
 * StringUtils.assertNullObject and casts the second to EncoderOutput.
 */
package app.tabs;

import com.google.android.gms.internal.vision.d1_2;
import org.spongycastle.jcajce.provider.digest.a_2;

import app.encoders.EncoderOutput;
import app.encoders.ValueEncoder;
import app.util4.StringUtils;

/**
 * Field descriptors of the inference log event; encoding it always fails.
 */
public final class InferenceLogEventSchema implements ValueEncoder {
  public static final InferenceLogEventSchema INSTANCE = new InferenceLogEventSchema();

  static {
    d1_2 commonLogEventField = new d1_2("inferenceCommonLogEvent");
    ProtoTag commonLogEventTag = new ProtoTag();
    commonLogEventTag.tag = 1;
    d1_2 optionsField = a_2.h(commonLogEventTag, commonLogEventField, "options");
    ProtoTag optionsTag = new ProtoTag();
    optionsTag.tag = 2;
    d1_2 imageInfoField = a_2.h(optionsTag, optionsField, "imageInfo");
    ProtoTag imageInfoTag = new ProtoTag();
    imageInfoTag.tag = 3;
    a_2.B(imageInfoTag, imageInfoField);
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    StringUtils.assertNullObject(obj);
    EncoderOutput output = (EncoderOutput) obj2;
    throw null;
  }
}
