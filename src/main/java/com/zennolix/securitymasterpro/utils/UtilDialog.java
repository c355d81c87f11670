package com.zennolix.securitymasterpro.utils;

import android.app.Dialog;
import android.view.Window;

public class UtilDialog {

    // no title bar; called before setContentView
    public static void init(Dialog dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
