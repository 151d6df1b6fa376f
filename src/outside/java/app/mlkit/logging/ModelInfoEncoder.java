/*
 * Encoder singleton whose static block chains descriptors for modelType, isSuccessful and
 * modelName under tags 1, 2 and 3.
 */
package app.mlkit.logging;

import com.google.android.gms.internal.vision.d1_2;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import org.spongycastle.jcajce.provider.digest.a_2;
import app.util4.StringUtils;

public final class ModelInfoEncoder implements ValueEncoder {
   public static final ModelInfoEncoder INSTANCE = new ModelInfoEncoder();

   // Each field descriptor is derived from the previous one together with its tag.
   static {
      d1_2 modelTypeField = new d1_2("modelType");
      FieldTagBuilder modelTypeTag = new FieldTagBuilder();
      modelTypeTag.tag = 1;
      // Tag 1 is set before this call, which pairs it with modelType and names isSuccessful next,
      // so the order of these steps decides which tag each field gets.
      d1_2 successfulField = a_2.g(modelTypeTag, modelTypeField, "isSuccessful");
      FieldTagBuilder successfulTag = new FieldTagBuilder();
      successfulTag.tag = 2;
      d1_2 modelNameField = a_2.g(successfulTag, successfulField, "modelName");
      FieldTagBuilder modelNameTag = new FieldTagBuilder();
      modelNameTag.tag = 3;
      // modelName with tag 3 closes the chain, so this final call takes no further field name.
      a_2.A(modelNameTag, modelNameField);
   }

   @Override
   public final void encode(Object value, Object context) {
      StringUtils.assertNullObject(value);
      EncoderContext encoderContext = (EncoderContext)context;
      throw null;
   }
}
