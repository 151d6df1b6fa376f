/*
 * Holds a shared encoder instance and, at class load, chains four field names (errorCode,
 * imageInfo, isColdCall, detectorOptions) through a_2 calls with tags numbered 1 to 4 in that
 * order. Each a_2.h call receives the previous tag and descriptor plus the next name and returns
 * the descriptor used in the next step, and a_2.B takes the last pair. encode checks its first
 * argument through StringUtils.assertNullObject and casts the second to EncoderOutput.
 */
package app.tabs;

import com.google.android.gms.internal.vision.d1_2;
import org.spongycastle.jcajce.provider.digest.a_2;

import app.encoders.EncoderOutput;
import app.encoders.ValueEncoder;
import app.util4.StringUtils;

/**
 * Field descriptors of the image info event; encoding it always fails.
 */
public final class ImageInfoEventSchema implements ValueEncoder {
  public static final ImageInfoEventSchema INSTANCE = new ImageInfoEventSchema();

  static {
    d1_2 errorCodeField = new d1_2("errorCode");
    ProtoTag errorCodeTag = new ProtoTag();
    errorCodeTag.tag = 1;
    d1_2 imageInfoField = a_2.h(errorCodeTag, errorCodeField, "imageInfo");
    ProtoTag imageInfoTag = new ProtoTag();
    imageInfoTag.tag = 2;
    d1_2 isColdCallField = a_2.h(imageInfoTag, imageInfoField, "isColdCall");
    ProtoTag isColdCallTag = new ProtoTag();
    isColdCallTag.tag = 3;
    d1_2 detectorOptionsField = a_2.h(isColdCallTag, isColdCallField, "detectorOptions");
    ProtoTag detectorOptionsTag = new ProtoTag();
    detectorOptionsTag.tag = 4;
    a_2.B(detectorOptionsTag, detectorOptionsField);
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    StringUtils.assertNullObject(obj);
    EncoderOutput output = (EncoderOutput) obj2;
    throw null;
  }
}
