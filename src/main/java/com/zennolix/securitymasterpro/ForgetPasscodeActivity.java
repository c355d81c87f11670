/*
 * Offers a way out when the passcode is forgotten: a single button sends the user to this app's
 * page in system settings.
 */
package com.zennolix.securitymasterpro;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

public class ForgetPasscodeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_passcode);
        findViewById(R.id.btn_open_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package: URI picks this app's own details page, and getPackageName keeps it
                // right under any application id.
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + getPackageName())));
            }
        });
    }
}
