/*
 * Exposes one shared ValueEncoder and, during class initialization, chains three FieldBuilder
 * objects through BundleUtils, finishing each builder with its numbered FieldTag while starting
 * the next field's builder.
 */
package app.deeplink;

import app.util4.StringUtils;
import com.google.android.gms.internal.vision.FieldBuilder;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import org.spongycastle.jcajce.provider.digest.BundleUtils;

public final class ErrorLogDescriptor implements ValueEncoder {
    public static final ErrorLogDescriptor INSTANCE;

    static {
        INSTANCE = new ErrorLogDescriptor();

        // Field descriptors "options", "errorCode" and "durationMs", tagged 1 to 3.
        FieldBuilder optionsField = new FieldBuilder("options");
        FieldTag optionsTag = new FieldTag();
        optionsTag.tag = 1;
        FieldBuilder errorCodeField = BundleUtils.finishAndStart(optionsTag, optionsField, "errorCode");
        FieldTag errorCodeTag = new FieldTag();
        errorCodeTag.tag = 2;
        FieldBuilder durationMsField = BundleUtils.finishAndStart(errorCodeTag, errorCodeField, "durationMs");
        FieldTag durationMsTag = new FieldTag();
        durationMsTag.tag = 3;
        // durationMs is the last field, so it is closed with finish and no further builder is
        // started.
        BundleUtils.finish(durationMsTag, durationMsField);
    }

    @Override
    public void encode(Object obj, Object context) {
        StringUtils.assertNullObject(obj);
        // Any context that is not an EncoderContext fails this cast with a ClassCastException.
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
