/*
 * Singleton ValueEncoder whose static initializer builds three CardType objects tagged 1, 2 and 3
 * and passes them to helper calls together with the names logEventKey, eventCount and
 * inferenceDurationStats.
 */
package app.deeplink;

import app.util4.StringUtils;
import app.encoding.EncodingContext;
import app.encoding.ValueEncoder;
import com.google.android.gms.internal.vision.d1_2;
import org.spongycastle.jcajce.provider.digest.a_2;

public final class InferenceStatsEncoder implements ValueEncoder {
    /**
     * Shared instance; the class has no instance fields, so one object can serve every caller.
     */
    public static final InferenceStatsEncoder INSTANCE = new InferenceStatsEncoder();

    static {
        d1_2 appCompatCheckBox = new d1_2("logEventKey");
        CardType cardType = new CardType();
        cardType.tag = 1;
        appCompatCheckBox = a_2.f(cardType, appCompatCheckBox, "eventCount");
        cardType = new CardType();
        cardType.tag = 2;
        appCompatCheckBox = a_2.f(cardType, appCompatCheckBox, "inferenceDurationStats");
        cardType = new CardType();
        cardType.tag = 3;
        a_2.z(cardType, appCompatCheckBox);
    }

    @Override
    public final void encode(Object value, Object context) {
      StringUtils.consume(value);
      // The context argument must be an EncodingContext, or the cast throws ClassCastException.
      EncodingContext encodingContext = (EncodingContext)context;
      throw null;
    }
}
