package app.api3;

import app.converter.BodyConverter;
import app.converter.BodyConverterFactory;

import app.dispatch3.DispatchHolder;

import app.http.ContentType;
import app.http.ContentTypes;

import app.observer.ApiClient;

import app.receivers.ResponseConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Supplies converters only for String bodies; null for other types lets other factories handle
 * them.
 */
public final class StringConverterFactory extends BodyConverterFactory {
    public static final ContentType TEXT_PLAIN;

    static {
        // Touches ContentType to force its static setup before the media type is built.
        ContentType.FACTORY.getClass();
        TEXT_PLAIN = ContentTypes.of("text/plain");
    }

    @Override
    public final BodyConverter requestBodyConverter(Type type) {
        if (String.class.equals(type)) {
            // Code 22 picks the string behavior of the shared holder class.
            return new DispatchHolder(22, this);
        }
        return null;
    }

    @Override
    public final BodyConverter responseBodyConverter(Type type, Annotation[] annotations, ApiClient client) {
        if (String.class.equals(type)) {
            return new ResponseConverter(22, this);
        }
        return null;
    }
}
