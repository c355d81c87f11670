/*
 * Shows a long-duration toast at the bottom of the screen whose content is an inflated custom
 * layout, with the given message put into its tv_message text view.
 */
package com.zennolix.securitymasterpro.widgets;

import android.app.Service;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolix.securitymasterpro.R;

public class MyToast {
    public static void showToast(Context context, String msg) {
        Toast mToast = Toast.makeText(context, R.string.app_name, Toast.LENGTH_LONG); // Khởi tạo đối tượng Toast
        mToast.setGravity(Gravity.BOTTOM, 0, 0);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);

		/* Sử dụng layout của toast */
        View toastView = li.inflate(R.layout.layout_toast_display_hint, null);
        TextView tvMsg = toastView.findViewById(R.id.tv_message);
        tvMsg.setText(msg);
        // The custom view replaces the default one built by makeText, so msg is what appears
        // rather than the app_name string passed there.
        mToast.setView(toastView);
        mToast.show();
    }

}
