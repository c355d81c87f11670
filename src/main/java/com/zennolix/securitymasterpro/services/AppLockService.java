/*
 * Polls usage events once a second on the main looper and shows the lock view for any locked
 * package that moves to the foreground and is not in the unlocked set. Unlocks are added through
 * addPackageUnlock. Screen-off clears them all, and relock type 0 also drops each one after three
 * minutes. onCreate starts the poll, and onDestroy stops it along with any pending relock.
 */
package com.zennolix.securitymasterpro.services;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.zennolix.securitymasterpro.utils.ShareUtils;
import com.zennolix.securitymasterpro.widgets.appslock.AppsLockFunction;

import java.util.HashSet;
import java.util.Set;

/**
 * Shows the lock screen over each locked app that comes to the foreground and is not unlocked.
 */
public class AppLockService extends Service {

    private static final long CHECK_INTERVAL = 1000;
    /**
     * 3 × 60 × 1000 = 180000 ms, the wait used for relock type 0.
     */
    private static final long RELOCK_DELAY = 3 * 60 * 1000;

    /**
     * The poll and the relock timers run on the main thread, as does the screen-off receiver
     * registered without a handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Set<String> mPackagesUnlock = new HashSet<>();
    private AppsLockFunction mAppsLockFunction;
    private ShareUtils mShareUtils;
    private UsageStatsManager mUsageStatsManager;
    private long mLastCheck;

    private final Runnable mCheckForeground = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            // Each window runs from the previous poll's end to now, and the next window starts at
            // this now, so each event is read once. queryEvents excludes the end time, which
            // leaves an event stamped exactly now for the next poll.
            UsageEvents events = mUsageStatsManager.queryEvents(mLastCheck, now);
            mLastCheck = now;
            UsageEvents.Event event = new UsageEvents.Event();
            while (events.getNextEvent(event)) {
                String packageName = event.getPackageName();
                // Locked apps are reread on every event, so a change in settings applies without
                // restarting the service.
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND
                        && mShareUtils.getLockedApps().contains(packageName)
                        && !mPackagesUnlock.contains(packageName)) {
                    try {
                        mAppsLockFunction.showView(packageName,
                                getPackageManager().getApplicationIcon(packageName));
                    } catch (PackageManager.NameNotFoundException e) {
                        // uninstalled since
                    }
                }
            }
            // Rescheduling at the end keeps the poll going until onDestroy removes it.
            mHandler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    private final BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mPackagesUnlock.clear();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mAppsLockFunction = AppsLockFunction.getInstance(this, this);
        mShareUtils = new ShareUtils(this);
        mUsageStatsManager = (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);
        mLastCheck = System.currentTimeMillis();
        registerReceiver(mScreenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        mHandler.post(mCheckForeground);
    }

    public void addPackageUnlock(final String packageName) {
        mPackagesUnlock.add(packageName);
        // Only type 0 schedules a removal; for other types the package stays unlocked until screen
        // off clears the set.
        if (mShareUtils.getTypeRelock() == 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPackagesUnlock.remove(packageName);
                }
            }, RELOCK_DELAY);
        }
    }

    @Override
    public void onDestroy() {
        // Null removes every callback, the poll and any pending relock timers alike.
        mHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(mScreenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
