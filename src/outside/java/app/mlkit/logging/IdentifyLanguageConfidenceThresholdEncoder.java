/*
 * Singleton encoder describing three threshold fields. These are
 * identifyLanguageConfidenceThreshold with tag 1, identifyAllLanguagesConfidenceThreshold with tag
 * 2 and confidenceThreshold with tag 3. Its encode method never returns normally.
 */
package app.mlkit.logging;

import com.google.android.gms.internal.vision.d1_2;
import org.spongycastle.jcajce.provider.digest.a_2;

import app.util4.StringUtils;
import encoders.EncoderContext;
import encoders.ValueEncoder;

public final class IdentifyLanguageConfidenceThresholdEncoder implements ValueEncoder {
    public static final IdentifyLanguageConfidenceThresholdEncoder INSTANCE = new IdentifyLanguageConfidenceThresholdEncoder();

    // Field descriptors with their proto tags.
    static {
        d1_2 languageThresholdField = new d1_2("identifyLanguageConfidenceThreshold");
        FieldTag languageThresholdTag = new FieldTag();
        languageThresholdTag.number = 1;
        // Each a_2.g step takes the prior tag and descriptor and yields the descriptor for the
        // named next field. Tags must stay distinct within this message.
        d1_2 allLanguagesThresholdField = a_2.g(languageThresholdTag, languageThresholdField,
                "identifyAllLanguagesConfidenceThreshold");
        FieldTag allLanguagesThresholdTag = new FieldTag();
        allLanguagesThresholdTag.number = 2;
        d1_2 thresholdField = a_2.g(allLanguagesThresholdTag, allLanguagesThresholdField, "confidenceThreshold");
        FieldTag thresholdTag = new FieldTag();
        thresholdTag.number = 3;
        a_2.A(thresholdTag, thresholdField);
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // obj2 must be an EncoderContext or the cast throws; in every case the method finishes
        // with throw null, a NullPointerException.
        StringUtils.assertNullObject(obj);
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
