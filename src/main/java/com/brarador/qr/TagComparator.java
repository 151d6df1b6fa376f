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
        // Unannotated fields sort after annotated ones. The stable sort keeps unannotated fields in
        // their original order relative to each other.
        if (lhRef != null && rhRef != null) {
            return lhRef.tag().compareTo(rhRef.tag());
        }
        if (lhRef != null) {
            return -1;
        }
        if (rhRef != null) {
            return 1;
        }

        return 0;
    }
}
