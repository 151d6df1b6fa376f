/*
 * Holds the sixteen views of the ui_choose_card_lending layout, including a nested ToolbarBinding
 * for the included toolbar, so the screen can fill and react to both card blocks through fields.
 * inflate turns the layout into a view tree and hands it to bind, which checks every id in
 * declaration order and builds the instance only when none is absent. The fields come in two
 * parallel groups: the first card block and the VPB-suffixed second block each have a container, a
 * layout, an image, a name, a limit and a detail view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.common.view.TextViewShowMoney;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Choosing the card of an approved loan (ui_choose_card_lending): the pre-approved limit and the
 * two card types offered, each with its picture, name, limit and a link to its detail.
 */
public final class ChooseCardBinding {
  public final LinearLayout rootView;
  /**
   * Not a view but a binding of its own, built from the subtree found under R.id.toolbar.
   */
  public final ToolbarBinding toolbar;
  public final TextViewShowMoney tvPreLimitRate;
  public final LinearLayout ctrCardOne;
  public final LinearLayout layoutCard;
  public final AppCompatImageView imvCard;
  public final AppCompatTextView tvCardName;
  public final AppCompatTextView tvCardLimit;
  public final AppCompatTextView txtDetailCard;
  public final LinearLayout ctrCardTwo;
  public final LinearLayout layoutCardVPB;
  public final AppCompatImageView imvCardVPB;
  public final AppCompatTextView tvCardNameVPB;
  public final AppCompatTextView tvCardLimitVPB;
  public final AppCompatTextView txtDetailCardVPB;
  public final AppCompatButton btnContinue;

  /**
   * Assigns the references without checks; only bind guarantees they are non-null and all come
   * from one tree.
   */
  public ChooseCardBinding(LinearLayout rootView,
      ToolbarBinding toolbar,
      TextViewShowMoney tvPreLimitRate,
      LinearLayout ctrCardOne,
      LinearLayout layoutCard,
      AppCompatImageView imvCard,
      AppCompatTextView tvCardName,
      AppCompatTextView tvCardLimit,
      AppCompatTextView txtDetailCard,
      LinearLayout ctrCardTwo,
      LinearLayout layoutCardVPB,
      AppCompatImageView imvCardVPB,
      AppCompatTextView tvCardNameVPB,
      AppCompatTextView tvCardLimitVPB,
      AppCompatTextView txtDetailCardVPB,
      AppCompatButton btnContinue) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvPreLimitRate = tvPreLimitRate;
    this.ctrCardOne = ctrCardOne;
    this.layoutCard = layoutCard;
    this.imvCard = imvCard;
    this.tvCardName = tvCardName;
    this.tvCardLimit = tvCardLimit;
    this.txtDetailCard = txtDetailCard;
    this.ctrCardTwo = ctrCardTwo;
    this.layoutCardVPB = layoutCardVPB;
    this.imvCardVPB = imvCardVPB;
    this.tvCardNameVPB = tvCardNameVPB;
    this.tvCardLimitVPB = tvCardLimitVPB;
    this.txtDetailCardVPB = txtDetailCardVPB;
    this.btnContinue = btnContinue;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ChooseCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params during inflation, and attaching is done separately
   * afterwards; passing attachToParent true with a null parent fails at addView.
   */
  public static ChooseCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_choose_card_lending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChooseCardBinding bind(View root) {
    // Each step writes the id before its lookup, so a break carries out the id of the first view
    // that is absent.
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbarView = ViewFinder.findChildViewById(root, id);
      if (toolbarView == null) {
        break missingId;
      }
      // The outer check confirms only that the toolbar include exists; binding its children is
      // delegated to ToolbarBinding.bind, which runs before any later view is looked up, so
      // anything it raises surfaces ahead of an absent tvPreLimitRate.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
      id = R.id.tvPreLimitRate;
      TextViewShowMoney tvPreLimitRate = ViewFinder.findChildViewById(root, id);
      if (tvPreLimitRate == null) {
        break missingId;
      }
      id = R.id.ctrCardOne;
      LinearLayout ctrCardOne = ViewFinder.findChildViewById(root, id);
      if (ctrCardOne == null) {
        break missingId;
      }
      id = R.id.layoutCard;
      LinearLayout layoutCard = ViewFinder.findChildViewById(root, id);
      if (layoutCard == null) {
        break missingId;
      }
      id = R.id.imvCard;
      AppCompatImageView imvCard = ViewFinder.findChildViewById(root, id);
      if (imvCard == null) {
        break missingId;
      }
      id = R.id.tvCardName;
      AppCompatTextView tvCardName = ViewFinder.findChildViewById(root, id);
      if (tvCardName == null) {
        break missingId;
      }
      id = R.id.tvCardLimit;
      AppCompatTextView tvCardLimit = ViewFinder.findChildViewById(root, id);
      if (tvCardLimit == null) {
        break missingId;
      }
      id = R.id.txtDetailCard;
      AppCompatTextView txtDetailCard = ViewFinder.findChildViewById(root, id);
      if (txtDetailCard == null) {
        break missingId;
      }
      // The second card block is looked up in the same order as the first: outer container,
      // layout, image, name, limit, then the detail view.
      id = R.id.ctrCardTwo;
      LinearLayout ctrCardTwo = ViewFinder.findChildViewById(root, id);
      if (ctrCardTwo == null) {
        break missingId;
      }
      id = R.id.layoutCardVPB;
      LinearLayout layoutCardVPB = ViewFinder.findChildViewById(root, id);
      if (layoutCardVPB == null) {
        break missingId;
      }
      id = R.id.imvCardVPB;
      AppCompatImageView imvCardVPB = ViewFinder.findChildViewById(root, id);
      if (imvCardVPB == null) {
        break missingId;
      }
      id = R.id.tvCardNameVPB;
      AppCompatTextView tvCardNameVPB = ViewFinder.findChildViewById(root, id);
      if (tvCardNameVPB == null) {
        break missingId;
      }
      id = R.id.tvCardLimitVPB;
      AppCompatTextView tvCardLimitVPB = ViewFinder.findChildViewById(root, id);
      if (tvCardLimitVPB == null) {
        break missingId;
      }
      id = R.id.txtDetailCardVPB;
      AppCompatTextView txtDetailCardVPB = ViewFinder.findChildViewById(root, id);
      if (txtDetailCardVPB == null) {
        break missingId;
      }
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewFinder.findChildViewById(root, id);
      if (btnContinue == null) {
        break missingId;
      }
      // The cast requires the layout's root element to be a LinearLayout; any other type throws
      // ClassCastException instead of the missing-view error.
      return new ChooseCardBinding((LinearLayout) root, toolbar, tvPreLimitRate, ctrCardOne, layoutCard, imvCard, tvCardName, tvCardLimit, txtDetailCard, ctrCardTwo, layoutCardVPB, imvCardVPB, tvCardNameVPB, tvCardLimitVPB, txtDetailCardVPB, btnContinue);
    }
    // The local shares its spelling with the block label without clashing, because Java keeps
    // labels and variables in separate namespaces; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
