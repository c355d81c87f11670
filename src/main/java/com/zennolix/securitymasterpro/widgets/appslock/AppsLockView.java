/*
 * Digit buttons append to a buffer. OK compares the buffer with the stored passcode and reports
 * the result to the listener, and the forgot button and the back key are forwarded to the listener
 * too. The listener must be set before the first click or back key, since each path calls it
 * without a null check.
 */
package com.zennolix.securitymasterpro.widgets.appslock;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zennolix.securitymasterpro.R;
import com.zennolix.securitymasterpro.utils.ShareUtils;

/**
 * The lock screen; its window takes no key focus, so the passcode is entered with buttons.
 */
public class AppsLockView extends FrameLayout implements View.OnClickListener {

    private ImageView mImageIcon;
    /**
     * Holds the digits typed since the last OK and is emptied on every OK press.
     */
    private StringBuilder mPasscode = new StringBuilder();
    private OnActionAppsLockListener mOnActionAppsLockListener;

    public interface OnActionAppsLockListener {
        void onCorrect();

        void onInCorrect();

        void onForgotPassword();

        void onBackPressed();
    }

    public void setOnActionAppsLockListener(OnActionAppsLockListener onActionAppsLockListener) {
        mOnActionAppsLockListener = onActionAppsLockListener;
    }

    public AppsLockView(Context context) {
        super(context);
        inflate(context, R.layout.layout_apps_lock, this);
        mImageIcon = findViewById(R.id.iv_icon);
        ViewGroup digits = findViewById(R.id.layout_digits);
        // The buttons are added in order 0 to 9 after whatever children the layout already holds,
        // each labelled with its loop number.
        for (int i = 0; i < 10; i++) {
            Button digit = new Button(context);
            digit.setText(String.valueOf(i));
            digit.setOnClickListener(this);
            digits.addView(digit);
        }
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_forgot_passcode).setOnClickListener(this);
    }

    public void setData(Drawable icon) {
        mImageIcon.setImageDrawable(icon);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_forgot_passcode) {
            mOnActionAppsLockListener.onForgotPassword();
        } else if (v.getId() == R.id.btn_ok) {
            // A fresh ShareUtils reads the passcode at each OK, so a changed passcode applies at
            // once.
            boolean correct = mPasscode.toString().equals(new ShareUtils(getContext()).getPasscode());
            // The buffer is cleared before the callback, so whatever the outcome the next try
            // starts empty.
            mPasscode.setLength(0);
            if (correct) {
                mOnActionAppsLockListener.onCorrect();
            } else {
                mOnActionAppsLockListener.onInCorrect();
            }
        } else {
            // Any other clicked view is one of the digit buttons, the only other views sharing
            // this listener.
            mPasscode.append(((Button) v).getText());
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-up is handled; the key-down event passes to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            mOnActionAppsLockListener.onBackPressed();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
