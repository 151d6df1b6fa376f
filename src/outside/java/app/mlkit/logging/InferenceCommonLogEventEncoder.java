/*
 * Singleton encoder describing inferenceCommonLogEvent with tag 1, options with tag 2 and
 * imageInfo with tag 3. Its encode method never returns normally.
 */
package app.mlkit.logging;

import com.google.android.gms.internal.vision.d1_2;
import org.spongycastle.jcajce.provider.digest.a_2;

import app.util4.StringUtils;
import encoders.EncoderContext;
import encoders.ValueEncoder;

public final class InferenceCommonLogEventEncoder implements ValueEncoder {
    public static final InferenceCommonLogEventEncoder INSTANCE = new InferenceCommonLogEventEncoder();

    // Field descriptors with their proto tags.
    static {
        d1_2 eventField = new d1_2("inferenceCommonLogEvent");
        FieldTag eventTag = new FieldTag();
        eventTag.number = 1;
        // The field descriptors are chained through a_2.g, each step taking the previous tag and
        // descriptor, and the last pair goes to a_2.A.
        d1_2 optionsField = a_2.g(eventTag, eventField, "options");
        FieldTag optionsTag = new FieldTag();
        optionsTag.number = 2;
        d1_2 imageInfoField = a_2.g(optionsTag, optionsField, "imageInfo");
        FieldTag imageInfoTag = new FieldTag();
        imageInfoTag.number = 3;
        a_2.A(imageInfoTag, imageInfoField);
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // After the argument checks, throw null always raises NullPointerException.
        StringUtils.assertNullObject(obj);
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
