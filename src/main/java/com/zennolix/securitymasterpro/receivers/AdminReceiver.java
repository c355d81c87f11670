/*
 * Device-admin receiver with no overrides; MainActivity asks the user to activate it.
 */
package com.zennolix.securitymasterpro.receivers;

import android.app.admin.DeviceAdminReceiver;

public class AdminReceiver extends DeviceAdminReceiver {
}
