/*
 * Requests Android runtime permissions that are not yet granted, at most once per 24 hours, using
 * a timestamp kept in SharedPreferences across launches. The single instance loads the stored time
 * lazily on its first check and rewrites it each time a request is actually made.
 */
package cn.tallavia.ccgamelibs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    /**
     * Lazily created singleton shared by all callers.
     */
    private static PermissionManager instance = null;

    private final String file_permission = "permission_check";
    private final String data_last_check_time = "dahklfdhjakjtime";

    /**
     * The stored time is read from preferences only once per instance.
     */
    private boolean bIsReadData = false;
    /**
     * 86 400 000 ms, or 24 hours, between permission requests.
     */
    private final int COOL_TIME = 86400000;
    private long mLastCheckTime;

    protected PermissionManager() {
        mLastCheckTime = 0;
    }

    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * Returns early inside the cooldown window; otherwise it collects the ungranted permissions
     * and requests them with code 1024.
     */
    public void checkAndRequestPermission(Activity activity, String... permissions) {
        if(!bIsReadData) {
            readData(activity);
        }

        long curTime = System.currentTimeMillis();

        if(curTime - mLastCheckTime < COOL_TIME)
        {
            Log.e("PermissionManager", "checkAndRequestPermission---->时间未到");
            return;
        }

        List<String> permission_need_request = new ArrayList<>();
        for (String permission : permissions) {
            // Granted permissions are filtered out, so a fully granted list makes no request.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permission_need_request.add(permission);
                Log.e("PermissionManager", "checkAndRequestPermission---->"+permission);
            }
        }
        if (permission_need_request.size() != 0) {
            String[] pers = new String[permission_need_request.size()];
            permission_need_request.toArray(pers);
            activity.requestPermissions(pers, 1024);
            // The time is saved only when a request was made, so an all-granted check does not
            // start the cooldown.
            saveData(activity);
        }

    }

    private void readData(Activity activity)
    {
        SharedPreferences prefs = activity.getSharedPreferences(file_permission,  Context.MODE_PRIVATE);
        mLastCheckTime = prefs.getLong(data_last_check_time, 0);
        bIsReadData = true;
    }

    private void saveData(Activity activity)
    {
        mLastCheckTime = System.currentTimeMillis();
        SharedPreferences prefs = activity.getSharedPreferences(file_permission,  Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(data_last_check_time, mLastCheckTime);
        // apply writes asynchronously, while mLastCheckTime is already updated in memory.
        editor.apply();
    }

}
