/*
 * Serves both as a typed view holder for three layouts and as the mutable builder behind
 * AudioSpec.newBuilder. Each static bind or inflate method looks up four children and stops at the
 * first one missing, throwing with its resource name; otherwise it fills the five untyped slots.
 * The builder path fills the same slots with two Range values and three Integer boxes, and build
 * checks them for null before making an AudioSpecValue.
 */
package audio;

import android.util.Range;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlaria.foxpay.R;
import com.makeramen.roundedimageview.RoundedImageView;

import views.ViewFinder;

/**
 * One holder for several roles. The meaning of the five Object slots depends on layoutId. View
 * bindings (1, 6, 8) keep the root view in bitrate. layoutId 0 is the AudioSpec builder. (The
 * crash reporter, layoutId 25, that the shrinker had merged in is now crash.CrashReporter.)
 */
public final class MerchantItemBinding {
    public Object bitrate;
    /**
     * Builder Integer; in bindings it holds the rounded image, the item-name text or the dialog
     * title.
     */
    public Object channelCount;
    // Tells which kind of holder this instance is (view binding or builder).
    public final int layoutId;
    /**
     * Builder Range; in bindings it holds the frame layout, the avatar image or the action button.
     */
    public Object sampleRate;
    /**
     * Builder Integer; in bindings it holds the delete image, the item-detail text or the content
     * text.
     */
    public Object source;
    /**
     * Builder Integer; in bindings it holds the capture image, the next-right image or the
     * challenge text.
     */
    public Object sourceFormat;

    /**
     * Arguments go to the slots in the order bitrate, sampleRate, sourceFormat, source,
     * channelCount, which differs from the field order; the bind methods depend on this order.
     */
    public MerchantItemBinding(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        this.layoutId = i;
        this.bitrate = obj;
        this.sampleRate = obj2;
        this.sourceFormat = obj3;
        this.source = obj4;
        this.channelCount = obj5;
    }

    /**
     * Leaves all five slots null, and build then names every slot that is still unset.
     */
    public MerchantItemBinding(int i) {
        this.layoutId = i;
    }

    /**
     * Looks up the children in a fixed order. i always holds the last looked-up ID, so the first
     * null result makes the exception name that view.
     */
    public static MerchantItemBinding bindImageItem(View view) {
        int i = R.id.frameImage;
        FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildView(view, i);
        if (frameLayout != null) {
            i = R.id.imvCaptureImage;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildView(view, i);
            if (appCompatImageView != null) {
                i = R.id.imvDeleteImage;
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewFinder.findChildView(view, i);
                if (appCompatImageView2 != null) {
                    i = R.id.imvImage;
                    RoundedImageView roundedImageView = (RoundedImageView) ViewFinder.findChildView(view, i);
                    if (roundedImageView != null) {
                        // The root must itself be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        return new MerchantItemBinding((ConstraintLayout) view, frameLayout, appCompatImageView, appCompatImageView2, roundedImageView, 6);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Follows the same lookup pattern as bindImageItem for the merchant row.
     */
    public static MerchantItemBinding bindMerchantItem(View view) {
        int i = R.id.imvAvatarMerchant;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildView(view, i);
        if (appCompatImageView != null) {
            i = R.id.imvNextRight;
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewFinder.findChildView(view, i);
            if (appCompatImageView2 != null) {
                i = R.id.txtItemDetail;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findChildView(view, i);
                if (appCompatTextView != null) {
                    i = R.id.txtItemNameMerchant;
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewFinder.findChildView(view, i);
                    if (appCompatTextView2 != null) {
                        return new MerchantItemBinding((ConstraintLayout) view, appCompatImageView, appCompatImageView2, appCompatTextView, appCompatTextView2, 8);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static MerchantItemBinding inflateActionDialog(LayoutInflater layoutInflater) {
        // With a null parent and attachToRoot false, the returned root is unattached, so the
        // caller must add it to a hierarchy.
        View inflate = layoutInflater.inflate(R.layout.dialog_action_vcb, null, false);
        int i = R.id.btAction;
        Button button = (Button) ViewFinder.findChildView(inflate, i);
        if (button != null) {
            i = R.id.tvChallenge;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findChildView(inflate, i);
            if (appCompatTextView != null) {
                i = R.id.tvContent;
                TextView textView = (TextView) ViewFinder.findChildView(inflate, i);
                if (textView != null) {
                    i = R.id.tvTitle;
                    TextView textView2 = (TextView) ViewFinder.findChildView(inflate, i);
                    if (textView2 != null) {
                        return new MerchantItemBinding((LinearLayout) inflate, button, appCompatTextView, textView, textView2, 1);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    public final LinearLayout getLinearRoot() {
        // Every branch, default included, makes the same cast, so layoutId does not change the
        // result. The cast throws ClassCastException whenever bitrate holds something else, such
        // as a builder's Range.
        switch (this.layoutId) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 10:
                return (LinearLayout) this.bitrate;
            default:
                return (LinearLayout) this.bitrate;
        }
    }

    public final ConstraintLayout getConstraintRoot() {
        // As in getLinearRoot, the listed cases and default share one cast.
        switch (this.layoutId) {
            case 3:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 22:
                return (ConstraintLayout) this.bitrate;
            default:
                return (ConstraintLayout) this.bitrate;
        }
    }

    /**
     * Ignores layoutId; it needs only the five slots to be non-null and to hold the builder types.
     */
    public final AudioSpecValue build() {
        String str;
        String str2;
        // Each missing slot appends a space and its name; with sourceFormat and channelCount null,
        // the message reads "Missing required properties: sourceFormat channelCount".
        if (this.bitrate == null) {
            str2 = " bitrate";
        } else {
            str2 = "";
        }
        if (this.sourceFormat == null) {
            str = str2.concat(" sourceFormat");
        } else {
            str = str2;
        }
        if (this.source == null) {
            str = str.concat(" source");
        }
        if (this.sampleRate == null) {
            str = str.concat(" sampleRate");
        }
        if (this.channelCount == null) {
            str = str.concat(" channelCount");
        }
        // An empty list means all five slots are set. The -1 defaults from newBuilder count as set
        // and pass through.
        if (str.isEmpty()) {
            // A slot that holds another type throws ClassCastException at these casts.
            return new AudioSpecValue((Range) this.bitrate, (Integer) this.sourceFormat, (Integer) this.source, (Range) this.sampleRate, (Integer) this.channelCount);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }
}
