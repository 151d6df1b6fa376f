/*
 * Binds the views of layout_info_ellaza, whose root is a LinearLayout of identity fields, into one
 * object with a final field per view. inflate creates the layout and passes its root to bind, and
 * bind may also be given a view inflated elsewhere. Unlike the other bindings here, bind uses one
 * labelled block. Each lookup first records its id in a shared local, and any null lookup breaks
 * out to a single throw that reads that id. The only normal exit is the return inside the block,
 * so reaching the code after it always means a view was missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * The user's identity sent to open the partner bank account (layout_info_ellaza): name, birth,
 * gender, nationality, the identity card or passport with its issue and expiry, birthplace,
 * home town and residence, and the button to confirm them.
 */
public final class LayoutInfoEllaZaBinding {
  /**
   * Named rootView here, while getRoot keeps the same accessor name as the other bindings.
   */
  public final LinearLayout rootView;
  public final ToolbarBinding toolbar;
  public final LinearLayout ctData;
  public final AppCompatEditText edtFullName;
  public final AppCompatEditText edtDateOfBirth;
  public final LinearLayout llGender;
  public final AppCompatEditText edtGender;
  public final AppCompatEditText edtNational;
  public final AppCompatTextView ttIdentityNumber;
  public final AppCompatEditText edtIdentityCard;
  public final AppCompatTextView ttPassportNumber;
  public final AppCompatEditText edtPassportNumber;
  public final LinearLayout llIdentityPlace;
  public final LinearLayout llPassportPlace;
  public final AppCompatEditText edtPlaceReleased;
  public final AppCompatEditText edtDateReleased;
  public final LinearLayout llOutOfDate;
  public final AppCompatEditText edtOutOfDate;
  public final AppCompatEditText edtPlaceOfBirth;
  public final AppCompatEditText edtDomicile;
  public final AppCompatEditText edtPlaceResidence;
  public final AppCompatButton btnConfirm;

  /**
   * Takes the views in field order with no checks, and the new call in bind must keep that order.
   * Many parameters share the type AppCompatEditText, so two of them swapped by mistake would
   * still compile and bind the wrong fields.
   */
  public LayoutInfoEllaZaBinding(LinearLayout rootView,
      ToolbarBinding toolbar,
      LinearLayout ctData,
      AppCompatEditText edtFullName,
      AppCompatEditText edtDateOfBirth,
      LinearLayout llGender,
      AppCompatEditText edtGender,
      AppCompatEditText edtNational,
      AppCompatTextView ttIdentityNumber,
      AppCompatEditText edtIdentityCard,
      AppCompatTextView ttPassportNumber,
      AppCompatEditText edtPassportNumber,
      LinearLayout llIdentityPlace,
      LinearLayout llPassportPlace,
      AppCompatEditText edtPlaceReleased,
      AppCompatEditText edtDateReleased,
      LinearLayout llOutOfDate,
      AppCompatEditText edtOutOfDate,
      AppCompatEditText edtPlaceOfBirth,
      AppCompatEditText edtDomicile,
      AppCompatEditText edtPlaceResidence,
      AppCompatButton btnConfirm) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.ctData = ctData;
    this.edtFullName = edtFullName;
    this.edtDateOfBirth = edtDateOfBirth;
    this.llGender = llGender;
    this.edtGender = edtGender;
    this.edtNational = edtNational;
    this.ttIdentityNumber = ttIdentityNumber;
    this.edtIdentityCard = edtIdentityCard;
    this.ttPassportNumber = ttPassportNumber;
    this.edtPassportNumber = edtPassportNumber;
    this.llIdentityPlace = llIdentityPlace;
    this.llPassportPlace = llPassportPlace;
    this.edtPlaceReleased = edtPlaceReleased;
    this.edtDateReleased = edtDateReleased;
    this.llOutOfDate = llOutOfDate;
    this.edtOutOfDate = edtOutOfDate;
    this.edtPlaceOfBirth = edtPlaceOfBirth;
    this.edtDomicile = edtDomicile;
    this.edtPlaceResidence = edtPlaceResidence;
    this.btnConfirm = btnConfirm;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutInfoEllaZaBinding inflate(LayoutInflater inflater) {
    // No parent, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static LayoutInfoEllaZaBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root for bind; the parent only
    // supplies layout params. addView attaches afterwards and throws if parent is null.
    View root = inflater.inflate(R.layout.layout_info_ellaza, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutInfoEllaZaBinding bind(View root) {
    // Left unassigned here. Every break happens after id is set, so the compiler accepts reading
    // it after the block, and it always holds the id of the failed lookup. For example, if
    // edtGender is absent, id was last set to R.id.edtGender before the break, so the message
    // names that view.
    int id;
    // break missingId jumps to the first statement after this block. The label can share its name
    // with the String local below because labels and variables are in separate namespaces.
    missingId: {
      id = R.id.toolbar;
      View toolbarView = ViewFinder.findChildViewById(root, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Wrapped before ctData is looked up, so anything ToolbarBinding.bind throws happens before
      // the later checks run.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
      id = R.id.ctData;
      LinearLayout ctData = ViewFinder.findChildViewById(root, id);
      if (ctData == null) {
        break missingId;
      }
      id = R.id.edtFullName;
      AppCompatEditText edtFullName = ViewFinder.findChildViewById(root, id);
      if (edtFullName == null) {
        break missingId;
      }
      id = R.id.edtDateOfBirth;
      AppCompatEditText edtDateOfBirth = ViewFinder.findChildViewById(root, id);
      if (edtDateOfBirth == null) {
        break missingId;
      }
      id = R.id.llGender;
      LinearLayout llGender = ViewFinder.findChildViewById(root, id);
      if (llGender == null) {
        break missingId;
      }
      id = R.id.edtGender;
      AppCompatEditText edtGender = ViewFinder.findChildViewById(root, id);
      if (edtGender == null) {
        break missingId;
      }
      id = R.id.edtNational;
      AppCompatEditText edtNational = ViewFinder.findChildViewById(root, id);
      if (edtNational == null) {
        break missingId;
      }
      id = R.id.ttIdentityNumber;
      AppCompatTextView ttIdentityNumber = ViewFinder.findChildViewById(root, id);
      if (ttIdentityNumber == null) {
        break missingId;
      }
      id = R.id.edtIdentityCard;
      AppCompatEditText edtIdentityCard = ViewFinder.findChildViewById(root, id);
      if (edtIdentityCard == null) {
        break missingId;
      }
      id = R.id.ttPassportNumber;
      AppCompatTextView ttPassportNumber = ViewFinder.findChildViewById(root, id);
      if (ttPassportNumber == null) {
        break missingId;
      }
      id = R.id.edtPassportNumber;
      AppCompatEditText edtPassportNumber = ViewFinder.findChildViewById(root, id);
      if (edtPassportNumber == null) {
        break missingId;
      }
      id = R.id.llIdentityPlace;
      LinearLayout llIdentityPlace = ViewFinder.findChildViewById(root, id);
      if (llIdentityPlace == null) {
        break missingId;
      }
      id = R.id.llPassportPlace;
      LinearLayout llPassportPlace = ViewFinder.findChildViewById(root, id);
      if (llPassportPlace == null) {
        break missingId;
      }
      id = R.id.edtPlaceReleased;
      AppCompatEditText edtPlaceReleased = ViewFinder.findChildViewById(root, id);
      if (edtPlaceReleased == null) {
        break missingId;
      }
      id = R.id.edtDateReleased;
      AppCompatEditText edtDateReleased = ViewFinder.findChildViewById(root, id);
      if (edtDateReleased == null) {
        break missingId;
      }
      id = R.id.llOutOfDate;
      LinearLayout llOutOfDate = ViewFinder.findChildViewById(root, id);
      if (llOutOfDate == null) {
        break missingId;
      }
      id = R.id.edtOutOfDate;
      AppCompatEditText edtOutOfDate = ViewFinder.findChildViewById(root, id);
      if (edtOutOfDate == null) {
        break missingId;
      }
      id = R.id.edtPlaceOfBirth;
      AppCompatEditText edtPlaceOfBirth = ViewFinder.findChildViewById(root, id);
      if (edtPlaceOfBirth == null) {
        break missingId;
      }
      id = R.id.edtDomicile;
      AppCompatEditText edtDomicile = ViewFinder.findChildViewById(root, id);
      if (edtDomicile == null) {
        break missingId;
      }
      id = R.id.edtPlaceResidence;
      AppCompatEditText edtPlaceResidence = ViewFinder.findChildViewById(root, id);
      if (edtPlaceResidence == null) {
        break missingId;
      }
      // Any lookup added to this chain must set id before its null check; otherwise a failure
      // would report the previous view's name.
      id = R.id.btnConfirm;
      AppCompatButton btnConfirm = ViewFinder.findChildViewById(root, id);
      if (btnConfirm == null) {
        break missingId;
      }
      // Reached only when all lookups succeed; the root cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new LayoutInfoEllaZaBinding((LinearLayout) root, toolbar, ctData, edtFullName, edtDateOfBirth, llGender, edtGender, edtNational, ttIdentityNumber, edtIdentityCard, ttPassportNumber, edtPassportNumber, llIdentityPlace, llPassportPlace, edtPlaceReleased, edtDateReleased, llOutOfDate, edtOutOfDate, edtPlaceOfBirth, edtDomicile, edtPlaceResidence, btnConfirm);
    }
    // getResourceName turns the recorded id into its full resource name, which concat then appends
    // to the fixed message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
