/*
 * A title/message dialog with one or two text buttons. Setters can run before `onCreate` inflates
 * the layout, so each one either updates the live view or stores the value in a field that
 * `onCreate` applies later. A button listener equal to the dialog itself means dismiss only,
 * through `onClick`. Cancelling goes through `DialogCancelListener` to `dispatchClick`, which
 * fires a button listener only after `setListenersEnabled(true)`. `showMessage`, `showDialog` and
 * both `setMessage` methods show the dialog when it is not already showing.
 */
package com.brarador.qr;

import com.renlaria.foxpay.R;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class NoticeDialog extends Dialog implements android.view.View.OnClickListener {


    private String title;
    private String message;
    private TextView titleView;
    private TextView rightButton;
    private TextView leftButton;
    /**
     * The value `this` stands for the default dismiss action, and `reset` restores it.
     */
    private View.OnClickListener rightListener;
    private View.OnClickListener leftListener;
    private String rightText;
    private String leftText;
    /**
     * Starts false, so cancelling only closes the dialog until `setListenersEnabled(true)` is
     * called. `reset` and `disableListeners` turn it off again.
     */
    private boolean listenersEnabled;
    private TextView messageView;
    private Context context;

    /**
     * `requestWindowFeature` must run before any content is set, and the transparent background
     * lets the layout's own shape show.
     */
    public NoticeDialog(Context ctx) {
        super(ctx);
        context = ctx;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Static entry point used by `DialogCancelListener`, which holds the dialog rather than the
     * interface it is handed.
     */
    public static void dispatchCancel(NoticeDialog dialog) {
        dialog.dispatchClick();
    }

    private void dispatchClick() {
        if (listenersEnabled) {
            if (this.rightListener != null) {
                // A custom left listener is preferred, so after `showDialog` with a non-null left
                // listener, a cancel fires that listener with `leftButton`. If there is no left
                // listener, or it is the dialog itself, the right listener fires. With no right
                // listener at all, nothing fires.
                if (this.leftListener != null && !(this.leftListener instanceof NoticeDialog)) {
                    this.leftListener.onClick(leftButton);
                } else {
                    this.rightListener.onClick(rightButton);
                }
            }
        }
    }

    /**
     * One flag controls both the back key and outside touches.
     */
    public void setDismissible(boolean show) {
        setCancelable(show);
        setCanceledOnTouchOutside(show);
    }

    /**
     * Before inflation the text is only stored. After inflation the right button is also reset to
     * dismiss, replacing any custom listener.
     */
    public void showMessage(String message1) {
        if (messageView == null) {
            message = message1;
        } else {
            messageView.setText(message1);
            this.rightButton.setOnClickListener(this);
        }
        setDismissible(true);
        if (!isShowing()) show();
    }

    /**
     * The default action for any button still wired to the dialog is to dismiss it.
     */
    @Override
    public void onClick(View v) {
        this.dismiss();
    }

    /**
     * Applies the stored state to the views. With `leftText` set, both buttons show. Without it,
     * the left button is hidden and only the right one is wired. The right label is applied only
     * when both texts exist, or when only `rightText` exists; otherwise the layout's own text
     * stays.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice);
        titleView = (TextView) findViewById(R.id.tv_title);
        messageView = (TextView) findViewById(R.id.tv_content);
        rightButton = (TextView) findViewById(R.id.bt_right);
        leftButton = (TextView) findViewById(R.id.bt_left);
        if (leftText != null) {
            if (leftText != null && rightText != null) rightButton.setText(this.rightText);
            rightButton.setOnClickListener(rightListener == null ? this : rightListener);
            if (leftButton.getVisibility() != View.VISIBLE) {
                leftButton.setVisibility(View.VISIBLE);
            }
            this.leftButton.setOnClickListener(leftListener == null ? this : leftListener);
            this.leftButton.setText(leftText);
        } else {
            leftButton.setVisibility(View.GONE);
            rightButton.setOnClickListener(rightListener == null ? this : rightListener);
            if (rightText != null) {
                rightButton.setText(rightText);
            }
        }
        if (title != null) {
            titleView.setText(title);
        }
        if (message != null) {
            messageView.setText(message);
        }
        this.setDismissible(true);
        // The cancel listener is installed on every creation, so cancel dispatch always goes
        // through `dispatchClick`.
        this.setOnCancelListener(new DialogCancelListener(this));
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    /**
     * `button1` and `connectListener` configure the left button, and `button2` and `close`
     * configure the right one. A null listener becomes dismiss. Exceptions thrown anywhere in the
     * body are caught and ignored.
     */
    public void showDialog(String title, String message, String button1, String button2, View.OnClickListener connectListener, View.OnClickListener close) {

        try {
            if (this.titleView == null) {
                this.title = title;
            } else {
                titleView.setText(title);
            }
            if (this.messageView == null) {
                this.message = message;
            } else {
                messageView.setText(message);

            }
            if (rightText == null) rightText = getContext().getString(R.string.agree);
            this.leftText = button1;
            this.rightText = button2;
            this.leftListener = connectListener == null ? this : connectListener;
            this.rightListener = close == null ? this : close;
            if (this.rightButton != null) {
                // A null `button1` hides the left button, and the right label is then set only
                // when `button2` is non-null.
                if (leftText != null) {
                    rightButton.setText(this.rightText);
                    rightButton.setOnClickListener(this.rightListener == null ? this : this.rightListener);
                    if (leftButton.getVisibility() != View.VISIBLE) {
                        leftButton.setVisibility(View.VISIBLE);
                    }
                    this.leftButton.setOnClickListener(this.leftListener == null ? this : this.leftListener);
                    this.leftButton.setText(leftText);
                } else {
                    leftButton.setVisibility(View.GONE);
                    rightButton.setOnClickListener(this.rightListener == null ? this : this.rightListener);
                    if (this.rightText != null) {
                        rightButton.setText(this.rightText);
                    }
                }
            }
            setDismissible(true);
            if (!isShowing()) show();
        } catch (Exception ex) {

        }
    }

    /**
     * Shows the dialog at once, which triggers `onCreate`. Later setters therefore find the views
     * and update them directly. Unlike `showMessage`, this does not change dismissibility.
     */
    public NoticeDialog setMessage(String message) {
        if (messageView == null) {
            this.message = message;
        } else {
            messageView.setText(message);
        }
        if (!isShowing()) show();
        return this;
    }

    /**
     * Only stores or sets the title and never shows the dialog.
     */
    public NoticeDialog setTitle(String title) {
        if (titleView == null) {
            this.title = title;
        } else {
            titleView.setText(title);
        }
        return this;
    }


    /**
     * The label is always the agree string, which replaces any custom right text set earlier.
     */
    public NoticeDialog setRightListener(View.OnClickListener right) {
        this.rightListener = right == null ? this : right;
        if (rightButton != null) {
            rightButton.setOnClickListener(this.rightListener);
            rightButton.setText(R.string.agree);
        } else {
            this.rightText = getContext().getString(R.string.agree);
        }
        return this;
    }

    /**
     * Resolves the resource first, so the stored message is kept even after the view exists.
     */
    public NoticeDialog setMessage(int message) {
        this.message = getContext().getString(message);
        if (messageView != null) messageView.setText(this.message);
        if (!isShowing()) show();
        return this;
    }


    public NoticeDialog setRightButton(int text, View.OnClickListener listener) {
        this.setRightButton(getContext().getString(text), listener);
        return this;
    }
    /**
     * With no listener, the right button dismisses the dialog.
     */
    public NoticeDialog setRightButton(int text) {
        this.setRightButton(getContext().getString(text), null);
        return this;
    }
    public NoticeDialog setRightButton(String text, View.OnClickListener listener) {
        this.rightListener = listener == null ? this : listener;
        if (rightButton != null) {
            rightButton.setOnClickListener(this.rightListener);
            rightButton.setText(text);
        } else {
            this.rightText = text;
        }
        return this;
    }

    public void disableListeners() {
        listenersEnabled = false;
    }

    public void setListenersEnabled(boolean enabled) {
        listenersEnabled = enabled;
    }

    /**
     * Restores a single agree button that dismisses, disables cancel dispatch and stores the
     * notice title. The message is left unchanged.
     */
    public NoticeDialog reset() {
        if (leftButton != null) {
            leftButton.setVisibility(View.GONE);
            leftButton.setOnClickListener(this);
        }
        listenersEnabled = false;
        this.leftListener = null;
        this.rightListener = this;
        this.leftText = null;
        this.rightText = getContext().getString(R.string.agree);
        this.title = getContext().getString(R.string.notice);
        if (rightButton != null) {
            rightButton.setOnClickListener(rightListener);
            rightButton.setText(this.rightText);
        }
        return this;
    }

    public NoticeDialog setLeftButton(int text) {
        return setLeftButton(getContext().getString(text));
    }

    /**
     * The label is always the disagree string, whatever text was set before.
     */
    public NoticeDialog setLeftListener(View.OnClickListener listener) {
        this.leftListener = listener == null ? this : listener;
        if (leftButton != null) {
            leftButton.setOnClickListener(this.leftListener);
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(getContext().getString(R.string.disagree));
        } else {
            this.leftText = getContext().getString(R.string.disagree);
            this.leftListener = listener == null ? this : listener;
        }
        return this;
    }

    /**
     * Resets the left listener to dismiss, dropping any custom left action.
     */
    public NoticeDialog setLeftButton(String text) {
        this.leftListener = this;
        if (leftButton != null) {
            leftButton.setOnClickListener(this);
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(text);
        } else {
            this.leftText = text;
        }
        return this;
    }

    public NoticeDialog setLeftButton(int text, View.OnClickListener listener) {
        this.setLeftButton(getContext().getString(text), listener);
        return this;
    }

    /**
     * A null listener makes the left button dismiss. The button becomes visible as soon as the
     * views exist.
     */
    public NoticeDialog setLeftButton(String text, View.OnClickListener listener) {
        this.leftListener = listener == null ? this : listener;
        if (leftButton != null) {
            leftButton.setOnClickListener(leftListener);
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(text);
        } else {
            this.leftText = text;
        }
        return this;
    }
}
