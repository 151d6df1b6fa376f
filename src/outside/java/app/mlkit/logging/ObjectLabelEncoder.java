/*
 * Encoder singleton whose static block chains descriptors for category, classificationConfidence,
 * trackingId and labelCount, tagged 1 through 4 in that order.
 */
package app.mlkit.logging;

import com.google.android.gms.internal.vision.d1_2;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import org.spongycastle.jcajce.provider.digest.a_2;
import app.util4.StringUtils;

public final class ObjectLabelEncoder implements ValueEncoder {
   public static final ObjectLabelEncoder INSTANCE = new ObjectLabelEncoder();

   // Each field descriptor is derived from the previous one together with its tag.
   static {
      d1_2 categoryField = new d1_2("category");
      FieldTagBuilder categoryTag = new FieldTagBuilder();
      categoryTag.tag = 1;
      // Tag 1 is set before this call, which pairs it with category and names
      // classificationConfidence next, so moving a tag assignment would shift it to another field.
      d1_2 confidenceField = a_2.g(categoryTag, categoryField, "classificationConfidence");
      FieldTagBuilder confidenceTag = new FieldTagBuilder();
      confidenceTag.tag = 2;
      d1_2 trackingIdField = a_2.g(confidenceTag, confidenceField, "trackingId");
      FieldTagBuilder trackingIdTag = new FieldTagBuilder();
      trackingIdTag.tag = 3;
      // trackingId with tag 3 leads on to labelCount, the last field.
      d1_2 labelCountField = a_2.g(trackingIdTag, trackingIdField, "labelCount");
      FieldTagBuilder labelCountTag = new FieldTagBuilder();
      labelCountTag.tag = 4;
      // labelCount with tag 4 closes the chain, so this final call takes no further name.
      a_2.A(labelCountTag, labelCountField);
   }

   @Override
   public final void encode(Object value, Object context) {
      StringUtils.assertNullObject(value);
      EncoderContext encoderContext = (EncoderContext)context;
      throw null;
   }
}
