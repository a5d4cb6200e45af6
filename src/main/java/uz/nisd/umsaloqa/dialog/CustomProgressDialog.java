package uz.nisd.umsaloqa.dialog;

import android.app.Dialog;
import android.content.Context;

import uz.nisd.umsaloqa.R;

/**
 * Blocking progress indicator shown while the catalogue is checked and downloaded.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_progress);
        setCancelable(false);
    }
}
