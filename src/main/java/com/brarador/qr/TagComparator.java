package com.brarador.qr;

import java.lang.reflect.Field;
import java.util.Comparator;

/**
 * Orders fields by QRReader tag string. Two-digit tags therefore sort numerically, for example
 * "07" before "26".
 */
class TagComparator implements Comparator<Field> {
    final QRPayload owner;

    public TagComparator(QRPayload qrPayload) {
        owner = qrPayload;
    }

    @Override
    public int compare(Field lhs, Field rhs) {
        QRReader lhRef = QRTagHelper.getInstance().findQRReader(lhs.getDeclaredAnnotations());
        QRReader rhRef = QRTagHelper.getInstance().findQRReader(rhs.getDeclaredAnnotations());
        // When either field is unannotated, the result is 0. This keeps unannotated fields in
        // place relative to the stable sort.
        if (lhRef != null && rhRef != null) {
            return lhRef.tag().compareTo(rhRef.tag());
        }

        return 0;
    }
}
