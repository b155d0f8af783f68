package com.tallavia.ccgamelibs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import cn.tallavia.flycannon.mi.R;

/**
 * Lazily created singleton that shows the game's About panel.
 */
public class PrivacyManager {
    private static PrivacyManager instance;

    protected PrivacyManager() {

    }

    // The panel reads everything from the activity it is shown on, so the context is not kept.
    public static PrivacyManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrivacyManager();
        }
        return instance;
    }

    // 关于面板：游戏名、版本、适龄提示和传入的文字
    public void showAboutPanel(Activity activity, String text) {
        // Stays empty, and the panel shows a blank version, if the package lookup fails.
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The OK button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(PlatformHandler.getGameTitleStr())
                .setMessage("版本：" + version + "\n适龄：" + PlatformHandler.getGameAgeStr() + "\n" + text)
                .setPositiveButton(R.string.str_ok, null)
                .create().show();
    }
}
