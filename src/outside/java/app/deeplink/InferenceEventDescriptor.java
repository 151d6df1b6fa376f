/*
 * Exposes one shared ValueEncoder and, in its static block, chains three FieldBuilder objects
 * through BundleUtils. Each builder is finished with its numbered FieldTag as the next field's
 * builder is started, and the last builder is closed with finish.
 */
package app.deeplink;

import app.util4.StringUtils;
import com.google.android.gms.internal.vision.FieldBuilder;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import org.spongycastle.jcajce.provider.digest.BundleUtils;

public final class InferenceEventDescriptor implements ValueEncoder {
    /**
     * Initialized inline, which runs before the static block below because static initializers
     * execute in textual order.
     */
    public static final InferenceEventDescriptor INSTANCE = new InferenceEventDescriptor();

    static {
        // Field descriptors tagged 1 to 3 in declaration order.
        FieldBuilder inferenceCommonLogEventField = new FieldBuilder("inferenceCommonLogEvent");
        FieldTag inferenceCommonLogEventTag = new FieldTag();
        inferenceCommonLogEventTag.tag = 1;
        FieldBuilder optionsField = BundleUtils.finishAndStart(inferenceCommonLogEventTag, inferenceCommonLogEventField, "options");
        FieldTag optionsTag = new FieldTag();
        optionsTag.tag = 2;
        FieldBuilder imageInfoField = BundleUtils.finishAndStart(optionsTag, optionsField, "imageInfo");
        FieldTag imageInfoTag = new FieldTag();
        imageInfoTag.tag = 3;
        BundleUtils.finish(imageInfoTag, imageInfoField);
    }

    @Override
    public void encode(Object obj, Object context) {
        StringUtils.assertNullObject(obj);
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
