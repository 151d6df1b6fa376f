/*
 * Pairs an ImageView with a text view in two final fields that the constructor sets once, with no
 * lookup or checks.
 */
package app.ui.binding;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

public final class ImageTextBinding {
    public final ImageView image;

    public final AppCompatTextView text;

    public ImageTextBinding(ImageView image, AppCompatTextView text) {
        this.image = image;
        this.text = text;
    }
}
