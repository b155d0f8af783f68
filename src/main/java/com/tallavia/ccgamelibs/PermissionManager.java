/*
 * Asks the user for whichever of the given runtime permissions are not yet granted, at most once
 * per 24 hours, through a process-wide singleton. The time of the last request is stored in
 * SharedPreferences and read lazily on the first call, so the limit also holds across app
 * restarts.
 */
package com.tallavia.ccgamelibs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    private static PermissionManager instance;

    private final String file_permission = "permission_check";
    private final String data_last_check_time = "dahklfdhjakjtime";

    private boolean bIsReadData = false;

    // 每天检测一次权限
    private final int COOL_TIME = 24 * 60 * 60 * 1000;

    private long mLastCheckTime = 0;

    protected PermissionManager() {

    }

    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public void checkAndRequestPermission(Activity activity, String... perms) {
        if (!bIsReadData) {
            readData(activity);
        }
        // Until the stored time has been read, mLastCheckTime is 0, so a first-ever call always
        // passes this check.
        if (System.currentTimeMillis() - mLastCheckTime < COOL_TIME) {
            Log.e("PermissionManager", "checkAndRequestPermission---->时间未到");
            return;
        }
        List<String> needPerm = new ArrayList<>();
        for (String perm : perms) {
            if (activity.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                needPerm.add(perm);
                Log.e("PermissionManager", "checkAndRequestPermission---->" + perm);
            }
        }
        // The time is saved only when a request is actually made. If everything is already
        // granted, the next call checks again.
        if (needPerm.size() != 0) {
            String[] array = new String[needPerm.size()];
            needPerm.toArray(array);
            // The results arrive at the activity's onRequestPermissionsResult with request code
            // 1024.
            activity.requestPermissions(array, 1024);
            saveData(activity);
        }
    }

    private void readData(Activity activity) {
        SharedPreferences pref = activity.getSharedPreferences(file_permission, Context.MODE_PRIVATE);
        mLastCheckTime = pref.getLong(data_last_check_time, 0);
        bIsReadData = true;
    }

    private void saveData(Activity activity) {
        mLastCheckTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = activity.getSharedPreferences(file_permission, Context.MODE_PRIVATE).edit();
        editor.putLong(data_last_check_time, mLastCheckTime);
        editor.apply();
    }
}
