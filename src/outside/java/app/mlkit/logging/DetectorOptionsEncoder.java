/*
 * Encoder singleton whose static block builds chained field descriptors for detectorOptions,
 * errorCode and durationMs, tagged 1, 2 and 3 in that order.
 */
package app.mlkit.logging;

import com.google.android.gms.internal.vision.d1_2;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import org.spongycastle.jcajce.provider.digest.a_2;
import app.util4.StringUtils;

public final class DetectorOptionsEncoder implements ValueEncoder {
   /**
    * The class has no instance fields, so one shared instance serves every caller.
    */
   public static final DetectorOptionsEncoder INSTANCE = new DetectorOptionsEncoder();

   // Each field descriptor is derived from the previous one together with its tag.
   static {
      d1_2 detectorOptionsField = new d1_2("detectorOptions");
      FieldTagBuilder detectorOptionsTag = new FieldTagBuilder();
      detectorOptionsTag.tag = 1;
      // The tag is set on its builder before this call, which pairs it with the current descriptor
      // and names the next field, so the call order fixes the numbering.
      d1_2 errorCodeField = a_2.g(detectorOptionsTag, detectorOptionsField, "errorCode");
      FieldTagBuilder errorCodeTag = new FieldTagBuilder();
      errorCodeTag.tag = 2;
      d1_2 durationField = a_2.g(errorCodeTag, errorCodeField, "durationMs");
      FieldTagBuilder durationTag = new FieldTagBuilder();
      durationTag.tag = 3;
      // durationMs with tag 3 closes the chain, so this last call takes no further field name.
      a_2.A(durationTag, durationField);
   }

   @Override
   public final void encode(Object value, Object context) {
      StringUtils.assertNullObject(value);
      EncoderContext encoderContext = (EncoderContext)context;
      throw null;
   }
}
