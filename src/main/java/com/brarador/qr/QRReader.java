/*
 * Annotation kept at runtime and allowed only on fields; it carries two strings, a tag and its
 * parent tag, for reflection to read.
 */
package com.brarador.qr;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface QRReader {

    public String tag();
    public String tagParent();
}
