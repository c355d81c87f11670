/*
 * Settings screen that fills the locked-apps picker with every launcher app and, on each resume,
 * walks the user through the permissions the lock service needs before starting that service.
 * onCreate builds the preference list and the two dialogs. onResume checks usage access first and
 * asks for device admin only once that access is granted, so it shows at most one dialog per
 * resume.
 */
package com.zennolix.securitymasterpro;

import android.app.AppOpsManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Process;
import android.preference.MultiSelectListPreference;
import android.preference.PreferenceActivity;

import com.zennolix.securitymasterpro.dialogs.DialogActiveAdmin;
import com.zennolix.securitymasterpro.dialogs.DialogEnableUsageStats;
import com.zennolix.securitymasterpro.receivers.AdminReceiver;
import com.zennolix.securitymasterpro.services.AppLockService;

import java.util.List;

/**
 * The settings that ShareUtils reads.
 */
public class MainActivity extends PreferenceActivity {

    private DialogEnableUsageStats mDialogEnableUsageStats;
    private DialogActiveAdmin mDialogActiveAdmin;
    private ComponentName mAdminComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);

        // Each launcher activity found yields one entry. Labels and package names sit in parallel
        // arrays at the same index, so a picked label stores its package name.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = getPackageManager().queryIntentActivities(launcher, 0);
        CharSequence[] labels = new CharSequence[apps.size()];
        CharSequence[] packageNames = new CharSequence[apps.size()];
        for (int i = 0; i < apps.size(); i++) {
            labels[i] = apps.get(i).loadLabel(getPackageManager());
            packageNames[i] = apps.get(i).activityInfo.packageName;
        }
        // The key must be locked_apps, the one ShareUtils.getLockedApps reads, and the cast needs
        // that preference declared as a multi-select list in the settings XML.
        MultiSelectListPreference lockedApps = (MultiSelectListPreference) findPreference("locked_apps");
        lockedApps.setEntries(labels);
        lockedApps.setEntryValues(packageNames);

        mDialogEnableUsageStats = new DialogEnableUsageStats(this);
        mAdminComponent = new ComponentName(this, AdminReceiver.class);
        mDialogActiveAdmin = new DialogActiveAdmin(this, mAdminComponent);
        // Pressing OK on the admin dialog lands here and opens the system prompt that activates
        // AdminReceiver as device admin.
        mDialogActiveAdmin.setOnActiveAdminListener(new DialogActiveAdmin.OnActiveAdminListener() {
            @Override
            public void onGoActive() {
                Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mAdminComponent);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppOpsManager appOps = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
        if (appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), getPackageName())
                != AppOpsManager.MODE_ALLOWED) {
            mDialogEnableUsageStats.show();
        } else if (!((DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE))
                .isAdminActive(mAdminComponent)) {
            mDialogActiveAdmin.show();
        }
        // Called on every resume whatever the permissions. Starting a service that already runs
        // does not create it again, so this only makes sure it is up.
        startService(new Intent(this, AppLockService.class));
    }
}
