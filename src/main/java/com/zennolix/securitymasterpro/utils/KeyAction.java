/*
 * Static helper that starts the home launcher.
 */
package com.zennolix.securitymasterpro.utils;

import android.content.Context;
import android.content.Intent;

public class KeyAction {

    // sends the user to the home screen
    public static void doHomeAction(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Required when the context is not an activity, such as the lock service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
