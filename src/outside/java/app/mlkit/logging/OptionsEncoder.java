/*
 * Singleton encoder describing options with tag 1, eventType with tag 2 and errorCode with tag 3.
 * Its encode method never returns normally.
 */
package app.mlkit.logging;

import com.google.android.gms.internal.vision.d1_2;
import org.spongycastle.jcajce.provider.digest.a_2;

import app.util4.StringUtils;
import encoders.EncoderContext;
import encoders.ValueEncoder;

public final class OptionsEncoder implements ValueEncoder {
    public static final OptionsEncoder INSTANCE = new OptionsEncoder();

    // Field descriptors with their proto tags.
    static {
        d1_2 optionsField = new d1_2("options");
        FieldTag optionsTag = new FieldTag();
        optionsTag.number = 1;
        // a_2.g turns the previous tag and descriptor plus a field name into the next descriptor,
        // and a_2.A takes the final pair.
        d1_2 eventTypeField = a_2.g(optionsTag, optionsField, "eventType");
        FieldTag eventTypeTag = new FieldTag();
        eventTypeTag.number = 2;
        d1_2 errorCodeField = a_2.g(eventTypeTag, eventTypeField, "errorCode");
        FieldTag errorCodeTag = new FieldTag();
        errorCodeTag.number = 3;
        a_2.A(errorCodeTag, errorCodeField);
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Regardless of its inputs, the method finishes with throw null, which raises
        // NullPointerException.
        StringUtils.assertNullObject(obj);
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
