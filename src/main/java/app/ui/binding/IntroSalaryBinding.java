/*
 * Holds the views of the salary advance introduction layout after a single lookup pass. Either
 * inflate overload builds the tree and passes its root to bind. bind finds the toolbar, the image,
 * seven text views and the continue button by id, and returns a binding only when all of them are
 * present; otherwise it throws, naming the first id not found. The one-argument inflate leaves the
 * view unattached, with no parent to supply layout params.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * The salary advance's introduction (ui_introduction_salary_fragment): what the advance is, who
 * may take it, and the button to register.
 */
public final class IntroSalaryBinding {
  public final LinearLayout rootView;
  public final ToolbarBinding toolbar;
  public final AppCompatImageView imvAdvanceSalary;
  public final AppCompatTextView txtAdvanceSalaryImmediately;
  public final AppCompatTextView txtIntro1;
  public final AppCompatTextView txtIntro2;
  public final AppCompatTextView txtIntro3;
  public final AppCompatTextView txtIntro4;
  public final AppCompatTextView txtCBNV;
  public final AppCompatTextView txtWork;
  public final AppCompatButton btnContinue;

  public IntroSalaryBinding(LinearLayout rootView,
      ToolbarBinding toolbar,
      AppCompatImageView imvAdvanceSalary,
      AppCompatTextView txtAdvanceSalaryImmediately,
      AppCompatTextView txtIntro1,
      AppCompatTextView txtIntro2,
      AppCompatTextView txtIntro3,
      AppCompatTextView txtIntro4,
      AppCompatTextView txtCBNV,
      AppCompatTextView txtWork,
      AppCompatButton btnContinue) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.imvAdvanceSalary = imvAdvanceSalary;
    this.txtAdvanceSalaryImmediately = txtAdvanceSalaryImmediately;
    this.txtIntro1 = txtIntro1;
    this.txtIntro2 = txtIntro2;
    this.txtIntro3 = txtIntro3;
    this.txtIntro4 = txtIntro4;
    this.txtCBNV = txtCBNV;
    this.txtWork = txtWork;
    this.btnContinue = btnContinue;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static IntroSalaryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IntroSalaryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates unattached and adds the view itself. parent may be null only when
    // attachToParent is false, as in the one-argument overload; otherwise addView throws.
    View root = inflater.inflate(R.layout.ui_introduction_salary_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IntroSalaryBinding bind(View root) {
    // Set before each lookup so that, after a break, it holds the id that failed.
    int id;
    // Any break jumps past the return at the end of this block to the throw below it.
    missingId: {
      id = R.id.toolbar;
      View toolbarView = ViewFinder.findChildViewById(root, id);
      if (toolbarView == null) {
        break missingId;
      }
      // The toolbar is wrapped in its own ToolbarBinding right after it is found, before the
      // remaining lookups run.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
      id = R.id.imvAdvanceSalary;
      AppCompatImageView imvAdvanceSalary = ViewFinder.findChildViewById(root, id);
      if (imvAdvanceSalary == null) {
        break missingId;
      }
      id = R.id.txt_advance_salary_immediately;
      AppCompatTextView txtAdvanceSalaryImmediately = ViewFinder.findChildViewById(root, id);
      if (txtAdvanceSalaryImmediately == null) {
        break missingId;
      }
      id = R.id.txtIntro1;
      AppCompatTextView txtIntro1 = ViewFinder.findChildViewById(root, id);
      if (txtIntro1 == null) {
        break missingId;
      }
      id = R.id.txtIntro2;
      AppCompatTextView txtIntro2 = ViewFinder.findChildViewById(root, id);
      if (txtIntro2 == null) {
        break missingId;
      }
      id = R.id.txtIntro3;
      AppCompatTextView txtIntro3 = ViewFinder.findChildViewById(root, id);
      if (txtIntro3 == null) {
        break missingId;
      }
      id = R.id.txtIntro4;
      AppCompatTextView txtIntro4 = ViewFinder.findChildViewById(root, id);
      if (txtIntro4 == null) {
        break missingId;
      }
      id = R.id.txtCBNV;
      AppCompatTextView txtCBNV = ViewFinder.findChildViewById(root, id);
      if (txtCBNV == null) {
        break missingId;
      }
      id = R.id.txtWork;
      AppCompatTextView txtWork = ViewFinder.findChildViewById(root, id);
      if (txtWork == null) {
        break missingId;
      }
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewFinder.findChildViewById(root, id);
      if (btnContinue == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a LinearLayout; a different root type throws
      // ClassCastException even when every child was found.
      return new IntroSalaryBinding((LinearLayout) root, toolbar, imvAdvanceSalary, txtAdvanceSalaryImmediately, txtIntro1, txtIntro2, txtIntro3, txtIntro4, txtCBNV, txtWork, btnContinue);
    }
    // For example, if txtIntro3 is absent, id still equals R.id.txtIntro3, and the message ends
    // with that id's name in the package:type/entry form that getResourceName returns.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
