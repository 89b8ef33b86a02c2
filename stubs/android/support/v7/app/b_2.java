// Stand-in for the support library's AlertDialog, under the short names of the shrunk build: its
// builder a_2 keeps the dialog's parts in the field a, and b() builds and shows the dialog.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class b_2 extends AlertDialog {

    b_2(Context context) {
        super(context);
    }

    /** The dialog's parts as the builder's caller sets them. */
    public static class AlertParams {
        public final Context a;
        public int c;
        public CharSequence f;
        public CharSequence h;
        public CharSequence i;
        public DialogInterface.OnClickListener k;
        public boolean r = true;

        AlertParams(Context context) {
            a = context;
        }
    }

    public static class a_2 {
        public final AlertParams a;

        public a_2(Context context) {
            a = new AlertParams(context);
        }

        /** Sets the title. */
        public a_2 a(CharSequence title) {
            a.f = title;
            return this;
        }

        /** Builds the dialog from the parts, shows it and returns it. */
        public b_2 b() {
            b_2 dialog = new b_2(a.a);
            dialog.setTitle(a.f);
            dialog.setMessage(a.h);
            dialog.setIcon(a.c);
            if (a.i != null) {
                dialog.setButton(BUTTON_POSITIVE, a.i, a.k);
            }
            dialog.setCancelable(a.r);
            dialog.show();
            return dialog;
        }
    }
}
