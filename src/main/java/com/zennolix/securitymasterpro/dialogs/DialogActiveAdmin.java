/*
 * Shows a one-button dialog built from the dialog_active_admin layout. When the button is tapped,
 * the dialog passes the tap to a listener the caller supplies and then closes itself. The caller
 * creates it, registers an OnActiveAdminListener, then shows it. onGoActive runs before dismiss,
 * so anything it starts begins while the dialog is still open.
 */
package com.zennolix.securitymasterpro.dialogs;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.zennolix.securitymasterpro.R;
import com.zennolix.securitymasterpro.utils.UtilDialog;

public class DialogActiveAdmin extends Dialog {

    private Button mButtonOK;
    private Context mContext;
    private OnActiveAdminListener mOnActiveAdminListener;

    public interface OnActiveAdminListener{
        void onGoActive();
    }

    /**
     * Call this before the OK button can be tapped, because the click handler calls the listener
     * without a null check.
     */
    public void setOnActiveAdminListener(OnActiveAdminListener onActiveAdminListener) {
        mOnActiveAdminListener = onActiveAdminListener;
    }

    private ComponentName mComponentName;

    public DialogActiveAdmin(Context context, ComponentName componentName) {
        super(context);
        UtilDialog.init(this);
        this.mContext = context;
        this.mComponentName = componentName;
        setContentView(R.layout.dialog_active_admin);
        mButtonOK = findViewById(R.id.btn_ok);
        mButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnActiveAdminListener.onGoActive();
                dismiss();
            }
        });
    }
}
