/*
 * Exposes one shared ValueEncoder and, as the class loads, builds descriptors for the fields
 * durationMs, handledErrors, partiallyHandledErrors, unhandledErrors and httpResponseCode. Each
 * BundleUtils.finishAndStart call takes the previous builder with its numbered tag and returns the
 * builder for the next name. Because of this, the order of the calls fixes which tag goes with
 * which field, and reordering them would renumber the fields.
 */
package app.deeplink;

import app.util4.StringUtils;
import com.google.android.gms.internal.vision.FieldBuilder;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import org.spongycastle.jcajce.provider.digest.BundleUtils;

public final class ErrorSummaryDescriptor implements ValueEncoder {
    public static final ErrorSummaryDescriptor INSTANCE;

    static {
        INSTANCE = new ErrorSummaryDescriptor();
        // Field descriptors tagged 1 to 5 in declaration order.
        FieldBuilder durationMsField = new FieldBuilder("durationMs");
        FieldTag durationMsTag = new FieldTag();
        durationMsTag.tag = 1;
        FieldBuilder handledErrorsField = BundleUtils.finishAndStart(durationMsTag, durationMsField, "handledErrors");
        FieldTag handledErrorsTag = new FieldTag();
        handledErrorsTag.tag = 2;
        FieldBuilder partiallyHandledErrorsField = BundleUtils.finishAndStart(handledErrorsTag, handledErrorsField, "partiallyHandledErrors");
        FieldTag partiallyHandledErrorsTag = new FieldTag();
        partiallyHandledErrorsTag.tag = 3;
        FieldBuilder unhandledErrorsField = BundleUtils.finishAndStart(partiallyHandledErrorsTag, partiallyHandledErrorsField, "unhandledErrors");
        FieldTag unhandledErrorsTag = new FieldTag();
        unhandledErrorsTag.tag = 4;
        FieldBuilder httpResponseCodeField = BundleUtils.finishAndStart(unhandledErrorsTag, unhandledErrorsField, "httpResponseCode");
        FieldTag httpResponseCodeTag = new FieldTag();
        httpResponseCodeTag.tag = 5;
        // Only httpResponseCode, the final field, is closed with finish, since no further name
        // follows it.
        BundleUtils.finish(httpResponseCodeTag, httpResponseCodeField);
    }

    @Override
    public void encode(Object obj, Object context) {
        StringUtils.assertNullObject(obj);
        // A context of any other type fails this cast with a ClassCastException.
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
