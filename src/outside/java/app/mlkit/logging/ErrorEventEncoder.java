/*
 * Encoder singleton whose static block chains five field descriptors (errorCode, hasResult,
 * isColdCall, imageInfo and recognizerOptions), tagged 1 through 5 in that order.
 */
package app.mlkit.logging;

import com.google.android.gms.internal.vision.d1_2;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import org.spongycastle.jcajce.provider.digest.a_2;
import app.util4.StringUtils;

public final class ErrorEventEncoder implements ValueEncoder {
   public static final ErrorEventEncoder INSTANCE = new ErrorEventEncoder();

   // Each field descriptor is derived from the previous one together with its tag.
   static {
      d1_2 errorCodeField = new d1_2("errorCode");
      FieldTagBuilder errorCodeTag = new FieldTagBuilder();
      // Each tag is set on its builder before the builder goes to the call that names the next
      // field, so reordering these steps would put tags on the wrong fields.
      errorCodeTag.tag = 1;
      d1_2 hasResultField = a_2.g(errorCodeTag, errorCodeField, "hasResult");
      FieldTagBuilder hasResultTag = new FieldTagBuilder();
      hasResultTag.tag = 2;
      d1_2 coldCallField = a_2.g(hasResultTag, hasResultField, "isColdCall");
      FieldTagBuilder coldCallTag = new FieldTagBuilder();
      coldCallTag.tag = 3;
      d1_2 imageInfoField = a_2.g(coldCallTag, coldCallField, "imageInfo");
      FieldTagBuilder imageInfoTag = new FieldTagBuilder();
      imageInfoTag.tag = 4;
      // imageInfo carries tag 4 and leads to recognizerOptions, the last field.
      d1_2 recognizerOptionsField = a_2.g(imageInfoTag, imageInfoField, "recognizerOptions");
      FieldTagBuilder recognizerOptionsTag = new FieldTagBuilder();
      recognizerOptionsTag.tag = 5;
      // recognizerOptions with tag 5 ends the chain, so this final call takes no further name.
      a_2.A(recognizerOptionsTag, recognizerOptionsField);
   }

   @Override
   public final void encode(Object value, Object context) {
      StringUtils.assertNullObject(value);
      EncoderContext encoderContext = (EncoderContext)context;
      throw null;
   }
}
