// Stand-in for the support library's AlertDialog: its Builder keeps the dialog's parts in the
// field P, and show() builds and shows the dialog.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Extends the framework's AlertDialog, whereas the library's extends AppCompatDialog.
 */
public class AlertDialog extends android.app.AlertDialog {

    AlertDialog(Context context) {
        super(context);
    }

    /** The dialog's parts as the builder's caller sets them. */
    public static class AlertParams {
        public final Context mContext;
        public int mIconId;
        public CharSequence mTitle;
        public CharSequence mMessage;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public boolean mCancelable = true;

        AlertParams(Context context) {
            mContext = context;
        }
    }

    /**
     * Offers only setTitle, whereas the library's builder has a setter for each part.
     */
    public static class Builder {
        public final AlertParams P;

        public Builder(Context context) {
            P = new AlertParams(context);
        }

        public Builder setTitle(CharSequence title) {
            P.mTitle = title;
            return this;
        }

        /** Builds the dialog from the parts, shows it and returns it. */
        public AlertDialog show() {
            AlertDialog dialog = new AlertDialog(P.mContext);
            dialog.setTitle(P.mTitle);
            dialog.setMessage(P.mMessage);
            dialog.setIcon(P.mIconId);
            if (P.mPositiveButtonText != null) {
                dialog.setButton(BUTTON_POSITIVE, P.mPositiveButtonText, P.mPositiveButtonListener);
            }
            dialog.setCancelable(P.mCancelable);
            dialog.show();
            return dialog;
        }
    }
}
