/*
 * Static bridge between the native game layer and Android: game code calls these static methods to
 * show toasts, exit prompts, ads, store pages and share sheets, and ad results come back through
 * rewardHandle, interstitialReady and rewardReady, which re-post onto the GL thread before calling
 * the native methods. All state lives in the two static fields, so init must run before anything
 * else and initAds after it. Many entry points quietly do nothing while no activity is set, and UI
 * work is pushed onto the UI thread with runOnUiThread.
 */
package com.tallavia.ccgamelibs;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.widget.Toast;

import cn.tallavia.flycannon.mi.AppActivity;
import cn.tallavia.flycannon.mi.R;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;

public class PlatformHandler {

    /**
     * Activity stored by init and used by every Android call here; stays null until init runs.
     */
    private static AppActivity mActivity = null;
    /**
     * Created only by initAds, so every ad method is a no-op until then.
     */
    private static MiAdHelper mAdHelper = null;


    /**
     * Must be called before initAds, because the ad helper is built from the activity stored here.
     */
    public static void init( AppActivity activity ){
        mActivity = activity;
    }

    // 初始化广告服务
    public static void initAds(){
        mAdHelper = new MiAdHelper(mActivity);
    }


    // 按下标查询开关，开启返回 1，否则返回 0
    public static int decodeInteger( int iKey ){
        // Position is the key: 0 and 2 are off, 1 and 4 are on, and 3 follows isShowMoreGameBtn.
        boolean [] switches = new boolean[]{
                false,
                true,
                false,
                isShowMoreGameBtn(),
                true,
        };

        // Out-of-range keys count as off: decodeInteger(3) gives 1, while decodeInteger(5) or
        // decodeInteger(-1) give 0.
        if( iKey >= 0 && iKey < switches.length && switches[iKey] ){
            return 1;
        }else{
            return 0;
        }

    }


    // 展示出口 Dialog
    public static void showExitView(){
        // The SDK exit flow is started only once an activity is set.
        if( mActivity == null ) return;
        showXMExitView();
    }

    // 获取是否是刘海屏
    public static boolean isBangsScreen(){
        // Display-cutout insets exist only from API 28 (P), so older devices always report no
        // notch.
        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.P ) return false;
        return mActivity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() != null;
    }

    // 决定是否是能容得下banner
    public static boolean isCanHoldBanner(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int iWidth = displayMetrics.widthPixels;
        int iHeight = displayMetrics.heightPixels;

        return false;
    }

    public static void rateGame(){
        if( mActivity == null ) return;
        // The package name is read back through PackageManager; if the lookup throws, it stays
        // empty and no store page is opened.
        final PackageManager pm = mActivity.getPackageManager();
        String packageName = "";
        try {
            PackageInfo info = pm.getPackageInfo(mActivity.getPackageName(), 0);
            packageName = info.packageName;
        } catch ( PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if( packageName != null && !packageName.isEmpty() ){
            final String tempPackage = packageName;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Opens the app's store listing by market URI; when no installed app handles
                    // it, the ActivityNotFoundException is caught and only logged.
                    Uri uri = Uri.parse("market://details?id=" + tempPackage);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        // mActivity is checked again because the Runnable runs later on the UI
                        // thread.
                        if (mActivity != null) {
                            mActivity.startActivity(intent);
                        }
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    public static void showAbout(){
        if( mActivity == null ) return ;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PrivacyManager.getInstance(mActivity).showAboutPanel(mActivity, "");
            }
        });

    }


    public static void showToast( final String msg ){
        if( mActivity == null ) return ;
        // Null or empty messages are dropped before any work is posted to the UI thread.
        if( msg == null || msg.isEmpty() ) return ;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
            }
        });
    }


    public static void shareGame( String url ){
            if( mActivity == null ) return;
            // Hands the given text, usually a link, to the system share chooser as plain text.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, url);
            sendIntent.setType("text/plain");
            mActivity.startActivity(sendIntent);
    }


    public static void loadInterstitialAd(){
        // Ad calls made before initAds are ignored instead of failing.
        if( mAdHelper != null ){
            mAdHelper.loadInterstitialAd();
        }
    }

    public static void showInterstitialAd(){
        if( mAdHelper != null ){
            mAdHelper.showInterstitialAd();
        }
    }


    public static void loadRewardAd(){
        if( mAdHelper != null ){
            mAdHelper.loadRewardAd();
        }
    }

    public static void showRewardAd(){
        if( mAdHelper != null ){
            mAdHelper.showRewardAd();
        }
    }

    public static void setBannerAdVisible( final boolean isVisible ){

        // The banner is toggled only when isCanHoldBanner reports room for it; otherwise the
        // request is dropped.
        if( !isCanHoldBanner() ) return ;

        if( mAdHelper != null ){
            mAdHelper.setBannerVisible( isVisible );
        }
    }

    // 在 GL 线程回调 rewardAdHandle
    public static void rewardHandle( final boolean isSuccess ){
        if( mActivity != null ){
            // The native callback has to run on the GL thread, so the result is posted there; if
            // no activity is set the result is lost.
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    rewardAdHandle( isSuccess );
                }
            });
        }
    }

    // 在 GL 线程回调 interstitialAdReady
    public static void interstitialReady( final boolean isReady ){
        if( mActivity != null ){
            // Same GL-thread handoff as rewardHandle, carrying whether an interstitial is loaded.
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    interstitialAdReady( isReady );
                }
            });
        }
    }
    // 在 GL 线程回调 rewardAdReady
    public static void rewardReady( final boolean isReady ){
        if( mActivity != null ){
            // Same GL-thread handoff, carrying whether a reward ad is loaded.
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    rewardAdReady( isReady );
                }
            });
        }
    }


    // 显示退出界面
    private static void showFFExitView(){
        if( mActivity == null ) return;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(mActivity)
                        .setIcon(R.mipmap.ic_launcher)
                        .setTitle(R.string.app_name)
                        .setMessage(R.string.quit_msg)
                        .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                mActivity.finish();
                                System.exit(0);
                            }
                        })
                        .setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .create().show();
            }
        });
    }

    private static void showVivoExitView(){
    }

    public static String getGameTitleStr(){
        return "飞行炮台";
    }

    private static void oppoMoreGame(){

    }

    private static void googleMoreGame(){
        // The Runnable checks mActivity again because it runs later on the UI thread.
        if( mActivity == null ) return;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens a developer page on the store; if nothing can view the URL, the exception
                // is caught and only logged.
                Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    if (mActivity != null) {
                        mActivity.startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public static boolean isShowMoreGameBtn(){
        return true;
    }

    public static String getGameAgeStr(){
        return "8+";
    }

    // 原生层回调
    public static native void rewardAdHandle( boolean rewardVerify );
    /**
     * Implemented in the native library; Java calls these only from the GL-thread Runnables above.
     */
    public static native void rewardAdReady( boolean isload );
    public static native void interstitialAdReady( boolean isload );


    /**
     * The more-games button opens the store developer page through googleMoreGame.
     */
    public static void showMoreGame(){
            if( mActivity == null ) return ;
            googleMoreGame();
    }

    private static void showOppoExitView(){
    }

    private static   void showXMExitView(){
        // The SDK exit dialog is shown from the UI thread, and the result arrives through
        // OnExitListner.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner(){
                    @Override
                    public void onExit(int code) {
                        // Only code 10001 ends the app by killing its own process; any other code
                        // leaves it running.
                        if (code == 10001) {
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }});


            }
        });


    }



}
