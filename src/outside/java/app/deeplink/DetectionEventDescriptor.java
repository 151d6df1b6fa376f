/*
 * Exposes one shared ValueEncoder and, while the class initializes, builds descriptors for five
 * fields by chaining FieldBuilder objects. Each FieldTag gets its number before it is passed to
 * BundleUtils.finishAndStart together with the builder it labels. That call also returns the
 * builder for the next field name, and the last builder is closed with BundleUtils.finish. The
 * builders and tags exist only as locals inside the static block.
 */
package app.deeplink;

import app.util4.StringUtils;
import com.google.android.gms.internal.vision.FieldBuilder;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import org.spongycastle.jcajce.provider.digest.BundleUtils;

public final class DetectionEventDescriptor implements ValueEncoder {
    public static final DetectionEventDescriptor INSTANCE;

    static {
        INSTANCE = new DetectionEventDescriptor();
        // Field descriptors tagged 1 to 5 in declaration order.
        FieldBuilder errorCodeField = new FieldBuilder("errorCode");
        FieldTag errorCodeTag = new FieldTag();
        errorCodeTag.tag = 1;
        // Order matters here: the tag must carry its number before this call consumes it along
        // with the builder it labels.
        FieldBuilder hasResultField = BundleUtils.finishAndStart(errorCodeTag, errorCodeField, "hasResult");
        FieldTag hasResultTag = new FieldTag();
        hasResultTag.tag = 2;
        FieldBuilder isColdCallField = BundleUtils.finishAndStart(hasResultTag, hasResultField, "isColdCall");
        FieldTag isColdCallTag = new FieldTag();
        isColdCallTag.tag = 3;
        FieldBuilder imageInfoField = BundleUtils.finishAndStart(isColdCallTag, isColdCallField, "imageInfo");
        FieldTag imageInfoTag = new FieldTag();
        imageInfoTag.tag = 4;
        FieldBuilder recognizerOptionsField = BundleUtils.finishAndStart(imageInfoTag, imageInfoField, "recognizerOptions");
        FieldTag recognizerOptionsTag = new FieldTag();
        recognizerOptionsTag.tag = 5;
        // recognizerOptions has no field after it, so it is only finished and no new builder is
        // started.
        BundleUtils.finish(recognizerOptionsTag, recognizerOptionsField);

    }

    @Override
    public void encode(Object obj, Object context) {
        StringUtils.assertNullObject(obj);
        // A context of any other type fails this cast with a ClassCastException.
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
