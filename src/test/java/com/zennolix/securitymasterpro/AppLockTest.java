/*
 * Robolectric tests that run the lock service, lock view, settings screen and permission dialogs
 * together against the real default preferences. setUp stores passcode 42 with one locked package
 * and starts the service. open fakes a foreground event and runs the looper so the poll picks it
 * up, lockScreen finds the view in the shadow window manager, and enter types digits and presses
 * OK. The tests read the outcome from the window list, started activities, the latest toast or the
 * stored counter.
 */
package com.zennolix.securitymasterpro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.MultiSelectListPreference;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolix.securitymasterpro.dialogs.DialogActiveAdmin;
import com.zennolix.securitymasterpro.dialogs.DialogEnableUsageStats;
import com.zennolix.securitymasterpro.receivers.AdminReceiver;
import com.zennolix.securitymasterpro.services.AppLockService;
import com.zennolix.securitymasterpro.utils.ShareUtils;
import com.zennolix.securitymasterpro.widgets.MyToast;
import com.zennolix.securitymasterpro.widgets.appslock.AppsLockView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    /**
     * This package is not installed; setUp only gives it an icon, which is all the service needs.
     */
    private static final String LOCKED = "com.example.locked";
    private static final Drawable ICON = new ColorDrawable();

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(mApp);
    private AppLockService mService;

    @Before
    public void setUp() {
        // Without an icon, getApplicationIcon throws NameNotFoundException and the service skips
        // the lock.
        shadowOf(mApp.getPackageManager()).setApplicationIcon(LOCKED, ICON);
        mPreferences.edit().putString("passcode", "42")
                .putStringSet("locked_apps", Collections.singleton(LOCKED)).commit();
        // Runs onCreate, which sets the poll's start time and posts the first poll.
        mService = Robolectric.setupService(AppLockService.class);
    }

    /** Brings the app to the foreground and returns the lock screen, if it shows. */
    private AppsLockView open(String packageName) {
        long now = System.currentTimeMillis();
        // The event is stamped with the current wall-clock time, no earlier than the end of any
        // earlier poll's window.
        shadowOf((UsageStatsManager) mApp.getSystemService(Context.USAGE_STATS_SERVICE))
                .addEvent(packageName, now, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // the service reads the events before the wall clock's now, which the looper does not move
        while (System.currentTimeMillis() == now) {
            Thread.yield();
        }
        // One second of looper time runs the poll that is due, which reads the event and may add
        // the lock view.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return lockScreen();
    }

    private AppsLockView lockScreen() {
        ShadowWindowManagerImpl windows = Shadow.extract(mService.getSystemService(Context.WINDOW_SERVICE));
        // Null means no lock view is attached; the first window view is taken to be the lock view.
        return windows.getViews().isEmpty() ? null : (AppsLockView) windows.getViews().get(0);
    }

    private void enter(AppsLockView view, String passcode) {
        for (char digit : passcode.toCharArray()) {
            ((ViewGroup) view.findViewById(R.id.layout_digits)).getChildAt(digit - '0').performClick();
        }
        view.findViewById(R.id.btn_ok).performClick();
    }

    private CharSequence hint() {
        // The hint toast carries a custom view with a tv_message text, and only the latest toast
        // is read.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message)).getText();
    }

    private boolean wentHome() {
        // Each call takes the next started activity off the queue, so a later call sees only newer
        // starts.
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        return intent != null && intent.hasCategory(Intent.CATEGORY_HOME);
    }

    @Test
    public void locksOnlyLockedApps() {
        // This package is not in locked_apps, so no lock view appears.
        assertNull(open("com.example.other"));
        assertSame(ICON, ((ImageView) open(LOCKED).findViewById(R.id.iv_icon)).getDrawable());
    }

    @Test
    public void rightPasscodeUnlocksUntilScreenOff() {
        // type_relock is unset here, so the default -1 mode applies.
        enter(open(LOCKED), "42");
        assertNull(lockScreen());
        assertEquals(1, new ShareUtils(mApp).getCountCorrect());
        assertEquals(mApp.getString(R.string.msg_after_screen_is_locked), hint());
        // The package is now in the unlocked set, so its foreground events are ignored.
        assertNull(open(LOCKED));
        // Screen off clears the unlocked set, so the next open locks again.
        mApp.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertNotNull(open(LOCKED));
    }

    @Test
    public void relocksAfterThreeMinutesOrEveryTime() {
        // The counter starts at 9, and after one correct entry the test expects it back at 0, not
        // 10.
        mPreferences.edit().putString("type_relock", "0").putInt("count_correct", 9).commit();
        enter(open(LOCKED), "42");
        assertEquals(0, new ShareUtils(mApp).getCountCorrect());
        assertEquals(mApp.getString(R.string.msg_after_3_minute), hint());
        assertNull(open(LOCKED));
        // Advancing three minutes runs the RELOCK_DELAY timer that drops the package from the
        // unlocked set.
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        // With type 1, the correct entry that follows is expected not to keep the app unlocked, so
        // the next open shows the lock again.
        mPreferences.edit().putString("type_relock", "1").commit();
        enter(open(LOCKED), "42");
        assertNotNull(open(LOCKED));
    }

    @Test
    public void thirdWrongPasscodeGoesHomeAndCountsAgain() {
        AppsLockView view = open(LOCKED);
        // Each enter call is a separate wrong try, one digit against passcode 42.
        enter(view, "4");
        enter(view, "2");
        assertFalse(wentHome());
        // The third wrong try in a row is expected to go home.
        enter(view, "1");
        assertTrue(wentHome());
        // Two more wrong tries do not go home, so the count of wrong tries is expected to restart
        // after the third.
        enter(view, "4");
        enter(view, "2");
        assertFalse(wentHome());
        enter(view, "42");
        assertNull(lockScreen());
    }

    @Test
    public void forgotPasscodeOpensTheAppsSystemPage() {
        open(LOCKED).findViewById(R.id.btn_forgot_passcode).performClick();
        assertNull(lockScreen());
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(ForgetPasscodeActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(ForgetPasscodeActivity.class, intent).setup().get()
                .findViewById(R.id.btn_open_settings).performClick();
        intent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + mApp.getPackageName(), intent.getDataString());
    }

    @Test
    public void backKeyGoesHome() {
        // Only the key-up event triggers onBackPressed in AppsLockView.
        open(LOCKED).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(lockScreen());
        assertTrue(wentHome());
    }

    @Test
    public void hintToastIsLongAtTheBottom() {
        MyToast.showToast(mApp, "hint");
        assertEquals("hint", hint());
        assertEquals(Gravity.BOTTOM, ShadowToast.getLatestToast().getGravity());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    private MainActivity start(int usageAccess) {
        // The usage-stats op mode decides which dialog onResume shows.
        shadowOf((AppOpsManager) mApp.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), mApp.getPackageName(), usageAccess);
        // setupActivity runs through create, start and resume, so the permission checks and the
        // service start have happened by the time it returns.
        return Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void settingsOfferLauncherAppsAndAreReadBack() {
        MainActivity activity = start(AppOpsManager.MODE_ALLOWED);
        // onResume starts the service whatever the permissions, so the start is seen here.
        assertEquals(AppLockService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        MultiSelectListPreference lockedApps = (MultiSelectListPreference) activity.findPreference("locked_apps");
        // this app is the one installed launcher app
        assertArrayEquals(new String[] {mApp.getString(R.string.app_name)}, lockedApps.getEntries());
        assertArrayEquals(new String[] {mApp.getPackageName()}, lockedApps.getEntryValues());

        // Each setter persists to the default preferences, so a new ShareUtils reads the values
        // back.
        lockedApps.setValues(Collections.singleton("com.example.notes"));
        ((EditTextPreference) activity.findPreference("passcode")).setText("1234");
        ((ListPreference) activity.findPreference("type_relock")).setValue("0");
        ((CheckBoxPreference) activity.findPreference("show_hint")).setChecked(false);
        ShareUtils shareUtils = new ShareUtils(mApp);
        assertEquals(Collections.singleton("com.example.notes"), shareUtils.getLockedApps());
        assertEquals("1234", shareUtils.getPasscode());
        assertEquals(0, shareUtils.getTypeRelock());
        assertFalse(shareUtils.isShowHint());
    }

    /** Starts MainActivity and presses OK on the dialog that it shows, of the given class. */
    private Intent pressOk(int usageAccess, Class<? extends Dialog> shown) {
        start(usageAccess);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shown.isInstance(dialog));
        dialog.findViewById(R.id.btn_ok).performClick();
        // OK is expected to close the dialog as well as start the next activity.
        assertFalse(dialog.isShowing());
        return shadowOf(mApp).getNextStartedActivity();
    }

    @Test
    public void asksForUsageAccess() {
        // MODE_IGNORED is not MODE_ALLOWED, so the usage-access dialog shows and its OK opens the
        // usage access settings.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS,
                pressOk(AppOpsManager.MODE_IGNORED, DialogEnableUsageStats.class).getAction());
    }

    @Test
    public void asksForDeviceAdminOnceUsageAccessIsGranted() {
        // With usage access allowed and no admin active, onResume falls through to the admin
        // dialog, whose OK reaches onGoActive.
        Intent intent = pressOk(AppOpsManager.MODE_ALLOWED, DialogActiveAdmin.class);
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, intent.getAction());
        assertEquals(new ComponentName(mApp, AdminReceiver.class),
                intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
    }
}
