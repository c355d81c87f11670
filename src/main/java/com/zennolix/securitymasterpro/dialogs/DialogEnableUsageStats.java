/*
 * Shows a one-button dialog from the dialog_enable_usage_stats layout. Its OK button opens the
 * system Usage Access settings screen and then dismisses the dialog.
 */
package com.zennolix.securitymasterpro.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.zennolix.securitymasterpro.R;
import com.zennolix.securitymasterpro.utils.UtilDialog;

public class DialogEnableUsageStats extends Dialog {

    private Button mButtonOK;

    public DialogEnableUsageStats(Context context) {
        super(context);
        UtilDialog.init(this);
        setContentView(R.layout.dialog_enable_usage_stats);
        mButtonOK = findViewById(R.id.btn_ok);
        mButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started from the dialog's own context, so the caller has no
                // listener to register; showing the dialog is enough.
                getContext().startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                dismiss();
            }
        });
    }
}
