/*
 * Encoder singleton whose static block chains descriptors for inferenceCommonLogEvent,
 * detectorOptions and imageInfo under tags 1, 2 and 3.
 */
package app.mlkit.logging;

import com.google.android.gms.internal.vision.d1_2;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import org.spongycastle.jcajce.provider.digest.a_2;
import app.util4.StringUtils;

public final class InferenceEventEncoder implements ValueEncoder {
   public static final InferenceEventEncoder INSTANCE = new InferenceEventEncoder();

   // Each field descriptor is derived from the previous one together with its tag.
   static {
      d1_2 commonEventField = new d1_2("inferenceCommonLogEvent");
      FieldTagBuilder commonEventTag = new FieldTagBuilder();
      commonEventTag.tag = 1;
      // Tag 1 is set before this call, which pairs it with inferenceCommonLogEvent and moves on to
      // detectorOptions, so the call order fixes the numbering.
      d1_2 detectorOptionsField = a_2.g(commonEventTag, commonEventField, "detectorOptions");
      FieldTagBuilder detectorOptionsTag = new FieldTagBuilder();
      detectorOptionsTag.tag = 2;
      d1_2 imageInfoField = a_2.g(detectorOptionsTag, detectorOptionsField, "imageInfo");
      FieldTagBuilder imageInfoTag = new FieldTagBuilder();
      imageInfoTag.tag = 3;
      // imageInfo with tag 3 ends the chain, so this final call takes no further field name.
      a_2.A(imageInfoTag, imageInfoField);
   }

   @Override
   public final void encode(Object value, Object context) {
      StringUtils.assertNullObject(value);
      EncoderContext encoderContext = (EncoderContext)context;
      throw null;
   }
}
