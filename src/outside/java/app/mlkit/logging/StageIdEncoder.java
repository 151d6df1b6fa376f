package app.mlkit.logging;

import com.google.android.gms.internal.vision.d1_2;
import org.spongycastle.jcajce.provider.digest.a_2;

import app.util4.StringUtils;
import encoders.EncoderContext;
import encoders.ValueEncoder;

public final class StageIdEncoder implements ValueEncoder {
    public static final StageIdEncoder INSTANCE = new StageIdEncoder();

    // Field descriptors with their proto tags.
    static {
        // Tags follow declaration order: stageId=1, device=2. Keep the numbers stable, since the
        // tag identifies the field in encoded output.
        d1_2 stageIdField = new d1_2("stageId");
        FieldTag stageIdTag = new FieldTag();
        stageIdTag.number = 1;
        d1_2 deviceField = a_2.g(stageIdTag, stageIdField, "device");
        FieldTag deviceTag = new FieldTag();
        deviceTag.number = 2;
        a_2.A(deviceTag, deviceField);
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // The first argument is checked first. A non-EncoderContext second argument throws
        // ClassCastException.
        StringUtils.assertNullObject(obj);
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
