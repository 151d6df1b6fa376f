/*
 * Binds the soft token challenge scanner screen: the toolbar's left image and title, the camera
 * scanner view and the gallery picker image. The toolbar views are looked up directly in this
 * layout rather than through a nested binding. bind, reached from both inflate overloads, checks
 * each id in order and throws a NullPointerException naming the first view it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.R;
import com.budiyev.android.codescanner.CodeScannerView;

import views.ViewFinder;

/**
 * Scanning a soft token challenge (fragment_scan_qr_challenge): the toolbar, the camera scanner and
 * the button that picks a QR image from the gallery.
 */
public final class ScanQrChallengeBinding {
  public final LinearLayout root;
  public final AppCompatImageView imvToolbarLeft;
  public final AppCompatTextView tvToolbarTitle;
  public final CodeScannerView scannerView;
  public final AppCompatImageView llDownQr;

  public ScanQrChallengeBinding(LinearLayout root,
      AppCompatImageView imvToolbarLeft,
      AppCompatTextView tvToolbarTitle,
      CodeScannerView scannerView,
      AppCompatImageView llDownQr) {
    this.root = root;
    this.imvToolbarLeft = imvToolbarLeft;
    this.tvToolbarTitle = tvToolbarTitle;
    this.scannerView = scannerView;
    this.llDownQr = llDownQr;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static ScanQrChallengeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScanQrChallengeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, so parent only supplies layout params. Attaching happens below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_scan_qr_challenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScanQrChallengeBinding bind(View root) {
    int id;
    // id is set before every lookup, so a break out of this block leaves it on the missing view's
    // id for the message below.
    missingId: {
      id = R.id.imvToolbarLeft;
      AppCompatImageView imvToolbarLeft = ViewFinder.findChildViewById(root, id);
      if (imvToolbarLeft == null) {
        break missingId;
      }
      id = R.id.tvToolbarTitle;
      AppCompatTextView tvToolbarTitle = ViewFinder.findChildViewById(root, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }
      id = R.id.scannerView;
      CodeScannerView scannerView = ViewFinder.findChildViewById(root, id);
      if (scannerView == null) {
        break missingId;
      }
      id = R.id.llDownQr;
      AppCompatImageView llDownQr = ViewFinder.findChildViewById(root, id);
      if (llDownQr == null) {
        break missingId;
      }
      // A root that is not a LinearLayout passes every lookup and then fails at this cast with a
      // ClassCastException.
      return new ScanQrChallengeBinding((LinearLayout) root, imvToolbarLeft, tvToolbarTitle, scannerView, llDownQr);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
