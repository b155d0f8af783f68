// Stand-in for the Xiaomi game-center SDK (a service not rebuilt here): a plain exit dialog whose
// confirm answers 10001 and whose cancel answers another code.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;

public class MiCommplatform {
    private static final int EXIT_CONFIRMED = 10001;
    private static final int EXIT_CANCELLED = 10003;

    private static MiCommplatform instance;

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit?")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onExit(EXIT_CONFIRMED))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onExit(EXIT_CANCELLED))
                .create().show();
    }
}
