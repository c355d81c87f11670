/*
 * Places a lock view over other apps through the window manager and reacts to that view's
 * callbacks. The service gets a new instance from getInstance each time, then calls showView with
 * the package to guard; the view is added only when hidden, and later calls just swap the icon, as
 * tracked by currentState. A correct entry removes the overlay and, for relock types -1 or 0, asks
 * the service to record the package as unlocked. Three wrong entries, or back, send the user home;
 * forgot-password removes the overlay and opens the recovery activity.
 */
package com.zennolix.securitymasterpro.widgets.appslock;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.zennolix.securitymasterpro.ForgetPasscodeActivity;
import com.zennolix.securitymasterpro.R;
import com.zennolix.securitymasterpro.services.AppLockService;
import com.zennolix.securitymasterpro.utils.KeyAction;
import com.zennolix.securitymasterpro.utils.ShareUtils;
import com.zennolix.securitymasterpro.widgets.MyToast;

public class AppsLockFunction implements AppsLockView.OnActionAppsLockListener {

    public static final int STATE_HIDE = 0;
    public static final int STATE_SHOW = 1;
    /**
     * Static, so every instance shares one set of params, and each call to createFunctionView
     * replaces them.
     */
    private static LayoutParams mParams;
    private WindowManager mWindowManager;
    private AppsLockView appsLockView;
    private int currentState = STATE_HIDE; // biến báo trạng thái AppLock

    private AppLockService appLockService;
    private Context mContext;
    private int countIncorrect = 0;
    /**
     * Package most recently passed to showView; onCorrect records this one as unlocked, and it
     * stays empty until the first showView.
     */
    private String currentPackageName = "";
    /**
     * Wrong entries since the view was last shown; showView resets it, and so does reaching 3.
     */
    private int countFail = 0;
    private ShareUtils shareUtils;

    /* Constructor method */
    public AppsLockFunction(Context context, AppLockService service) {
        appLockService = service;
        this.mContext = context;

        shareUtils = new ShareUtils(context);
        // The view is built here, so showView's null check normally passes straight through.
        createFunctionView();

        countFail = 0;

    }

    public static AppsLockFunction getInstance(Context context, AppLockService service) {
        return new AppsLockFunction(context, service);
    }

    public void showView(String packageName, Drawable icon) {
        currentPackageName = packageName;
        countFail = 0;

        if (appsLockView == null) {
            createFunctionView();
        }
        // The window manager rejects adding a view that is already added, so only the hidden state
        // adds it.
        if (currentState == STATE_HIDE) {
            appsLockView.setData(icon);

            appsLockView.setFocusable(true);
            appsLockView.setFocusableInTouchMode(true);
            mWindowManager.addView(appsLockView, mParams);
            currentState = STATE_SHOW;
        } else {
            appsLockView.setData(icon);
        }

    }

    public AppsLockView getLockScreenView() {
        return appsLockView;
    }

    public void hideView() {
        // Every hide while showing bumps the stored count, including hides from back and
        // forgot-password; once it reaches 10 it is reset.
        if (currentState == STATE_SHOW) {

            // count correct and set countCorrect = 0 when count to 10
            shareUtils.addCountCorrect();
            if (shareUtils.getCountCorrect() >= 10) {
                shareUtils.resetCountCorrect();
            }

            mWindowManager.removeView(appsLockView);
            currentState = STATE_HIDE;

        }
    }

    /*
     * Inflate phần giao diện của khóa lock theo dạng WindowsManager mà hệ
     * thống hỗ trợ
     */
    private void createFunctionView() {

        // Each call makes a fresh view and replaces the static mParams that every instance later
        // passes to addView.
        appsLockView = new AppsLockView(mContext);
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        mParams = new LayoutParams();
        // TYPE_SYSTEM_ALERT draws above other apps. FLAG_NOT_FOCUSABLE keeps key focus away from
        // the window, and FLAG_WATCH_OUTSIDE_TOUCH reports touches outside it as ACTION_OUTSIDE.
        mParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
        mParams.format = PixelFormat.RGBA_8888;
        mParams.flags = LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | LayoutParams.FLAG_NOT_FOCUSABLE;

        appsLockView.setOnActionAppsLockListener(this);

        appsLockView.setFocusable(true);
        appsLockView.setFocusableInTouchMode(true);
    }

    public int getCurrentState() {
        return currentState;
    }

    @Override
    public void onCorrect() {
        // The overlay is removed before anything else, so it is gone whatever the relock type.
        hideView();

        if (shareUtils.getTypeRelock() == -1 || shareUtils.getTypeRelock() == 0) {
            appLockService.addPackageUnlock(currentPackageName);
            // No hint is shown when the locked package is this app itself.
            if (!currentPackageName.equals(mContext.getPackageName())) {
                // hint user
                if (shareUtils.isShowHint()) {
                    // Type -1 gets the after-screen-lock message and type 0 gets the three-minute
                    // message.
                    if (shareUtils.getTypeRelock() == -1) {// message after lock
                        // screen
                        MyToast.showToast(mContext,
                                mContext.getString(R.string.msg_after_screen_is_locked));
                    } else
                        // message after 3 minute
                        MyToast.showToast(mContext,
                                mContext.getString(R.string.msg_after_3_minute));
                }

            }

        }

    }

    // when input incorrect
    @Override
    public void onInCorrect() {
        countFail++;
        // The counts run 1, 2, 3; the third wrong entry sends the user home, and counting starts
        // again from 0.
        if (countFail >= 3) {
            KeyAction.doHomeAction(mContext);
            countFail = 0;
        }

    }

    // when click button forget password
    @Override
    public void onForgotPassword() {


        Intent intent = new Intent(mContext,
                ForgetPasscodeActivity.class);
        // NEW_TASK is needed to start an activity from a non-activity context such as a service.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The overlay is hidden first so that it does not cover the recovery screen.
        hideView();
        mContext.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // go to HomeScreen
        hideView();
        // Back does not unlock: the overlay is removed and the user is sent home.
        KeyAction.doHomeAction(mContext);

    }

}
