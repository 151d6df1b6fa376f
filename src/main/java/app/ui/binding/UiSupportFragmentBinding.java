package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Customer support's requests (ui_support_fragment): the tab to send a request (the transaction
 * chosen, the service, the description and photos) and the tab of past requests with their
 * filter. SupportFragment finds the views itself and builds this holder from them.
 */
public final class UiSupportFragmentBinding {
  public final ConstraintLayout rootView;
  public final ConstraintLayout btnHistorySupport;
  public final AppCompatButton btnSendRequest;
  public final ConstraintLayout btnShimmer;
  public final AppCompatButton btnTabHistory;
  public final AppCompatButton btnTabRequest;
  public final ConstraintLayout btnbutton;
  public final CardView cardView;
  public final ConstraintLayout ctlRequest;
  public final AppCompatEditText edtDescribe;
  public final AppCompatTextView edtService;
  public final FrameLayout frameImageCapture;
  public final Group groupCapture;
  public final AppCompatImageView imvCaptureImage;
  public final RoundedImageView imvImage;
  public final AppCompatImageView imvStage;
  public final LinearLayout llChooseTransaction;
  public final NestedScrollView nestedScrollView;
  public final ConstraintLayout nestedScrollView2;
  public final ProgressBar prbLoading;
  public final RecyclerView rcvHistorySupport;
  public final RecyclerView rcvImageSupport;
  public final SwipeRefreshLayout refreshHistorySupport;
  public final NestedScrollView scrollViewSupport;
  public final ShimmerFrameLayout smContainerSupport;
  public final ToolbarBinding toolbar;
  public final AppCompatTextView ttImage;
  public final AppCompatTextView ttService;
  public final AppCompatTextView ttTotalText;
  public final AppCompatTextView ttTransaction;
  public final AppCompatTextView vlChooseTransaction;
  public final TextView vlHistoryNoData;
  public final AppCompatTextView vlTransactionCode;

  public UiSupportFragmentBinding(ConstraintLayout rootView,
      ConstraintLayout btnHistorySupport,
      AppCompatButton btnSendRequest,
      ConstraintLayout btnShimmer,
      AppCompatButton btnTabHistory,
      AppCompatButton btnTabRequest,
      ConstraintLayout btnbutton,
      CardView cardView,
      ConstraintLayout ctlRequest,
      AppCompatEditText edtDescribe,
      AppCompatTextView edtService,
      FrameLayout frameImageCapture,
      Group groupCapture,
      AppCompatImageView imvCaptureImage,
      RoundedImageView imvImage,
      AppCompatImageView imvStage,
      LinearLayout llChooseTransaction,
      NestedScrollView nestedScrollView,
      ConstraintLayout nestedScrollView2,
      ProgressBar prbLoading,
      RecyclerView rcvHistorySupport,
      RecyclerView rcvImageSupport,
      SwipeRefreshLayout refreshHistorySupport,
      NestedScrollView scrollViewSupport,
      ShimmerFrameLayout smContainerSupport,
      ToolbarBinding toolbar,
      AppCompatTextView ttImage,
      AppCompatTextView ttService,
      AppCompatTextView ttTotalText,
      AppCompatTextView ttTransaction,
      AppCompatTextView vlChooseTransaction,
      TextView vlHistoryNoData,
      AppCompatTextView vlTransactionCode) {
    this.rootView = rootView;
    this.btnHistorySupport = btnHistorySupport;
    this.btnSendRequest = btnSendRequest;
    this.btnShimmer = btnShimmer;
    this.btnTabHistory = btnTabHistory;
    this.btnTabRequest = btnTabRequest;
    this.btnbutton = btnbutton;
    this.cardView = cardView;
    this.ctlRequest = ctlRequest;
    this.edtDescribe = edtDescribe;
    this.edtService = edtService;
    this.frameImageCapture = frameImageCapture;
    this.groupCapture = groupCapture;
    this.imvCaptureImage = imvCaptureImage;
    this.imvImage = imvImage;
    this.imvStage = imvStage;
    this.llChooseTransaction = llChooseTransaction;
    this.nestedScrollView = nestedScrollView;
    this.nestedScrollView2 = nestedScrollView2;
    this.prbLoading = prbLoading;
    this.rcvHistorySupport = rcvHistorySupport;
    this.rcvImageSupport = rcvImageSupport;
    this.refreshHistorySupport = refreshHistorySupport;
    this.scrollViewSupport = scrollViewSupport;
    this.smContainerSupport = smContainerSupport;
    this.toolbar = toolbar;
    this.ttImage = ttImage;
    this.ttService = ttService;
    this.ttTotalText = ttTotalText;
    this.ttTransaction = ttTransaction;
    this.vlChooseTransaction = vlChooseTransaction;
    this.vlHistoryNoData = vlHistoryNoData;
    this.vlTransactionCode = vlTransactionCode;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
