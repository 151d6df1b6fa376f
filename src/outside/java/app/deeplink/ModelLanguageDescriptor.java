/*
 * Exposes one shared ValueEncoder and, when the class loads, builds a descriptor for its single
 * field, modelLanguage, tagged 1.
 */
package app.deeplink;

import app.util4.StringUtils;
import com.google.android.gms.internal.vision.FieldBuilder;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import org.spongycastle.jcajce.provider.digest.BundleUtils;

public final class ModelLanguageDescriptor implements ValueEncoder {
    public static final ModelLanguageDescriptor INSTANCE;

    static {
        INSTANCE = new ModelLanguageDescriptor();
        FieldBuilder modelLanguageField = new FieldBuilder("modelLanguage");
        FieldTag modelLanguageTag = new FieldTag();
        modelLanguageTag.tag = 1;
        // With only one field, the builder is closed directly by finish, with no finishAndStart
        // chaining.
        BundleUtils.finish(modelLanguageTag, modelLanguageField);
    }

    @Override
    public void encode(Object obj, Object context) {
        StringUtils.assertNullObject(obj);
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
