/*
 * Static helpers used with the host Activity: opening this game's Play Store page with a toast
 * when that fails, copying text to the clipboard, ending every app task and then the process, and
 * reading the Android ID.
 */
package com.velsatec.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.velsatec.mohe.R;

import java.util.List;

/**
 * MARK: 常用工具
 */
public class CommonTools {

  // 是否是模拟器
  public static boolean isEmulator(Context context) {
    return Build.FINGERPRINT.startsWith("generic")
        || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
        || Build.PRODUCT.contains("sdk") || Build.MODEL.contains("Emulator");
  }

  public static void openAppStory(Context context) {
    try {
      Uri uri = Uri.parse("market://details?id=com.hy.wosg.qilin.quick");
      Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
      // Limits the intent to the Play Store app. If it is missing, startActivity throws, and the
      // catch shows the failure toast.
      goToMarket.setPackage("com.android.vending");
      // NEW_TASK lets a context that is not an Activity start the store screen.
      goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(goToMarket);
    } catch (Exception e) {
      e.printStackTrace();
      Toast.makeText(context, context.getString(R.string.open_app_story_failure), Toast.LENGTH_SHORT)
          .show();
    }
  }

  /**
   * 复制到剪贴板
   */
  public static void copy(Context context, String text) {

    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

    // "Label" is only the clip's description; the copied content is text.
    ClipData clip = ClipData.newPlainText("Label", text);
    clipboard.setPrimaryClip(clip);
  }

  /**
   * 退出游戏
   */
  public static void exitApp(Activity activity) {
    // If the manager is null, no task is finished and only System.exit runs.
    ActivityManager manager = (ActivityManager) activity.getBaseContext().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
    // 获取当前app上的所有task
    if (manager != null) {
      List<ActivityManager.AppTask> taskList = manager.getAppTasks();
      // 遍历关闭task
      for (ActivityManager.AppTask task : taskList) {
        task.finishAndRemoveTask();
      }
    }
    // Ends the process even after the tasks are removed.
    System.exit(0);
  }

  /**
   * 获取Android Id
   */
  public static String getAndroidId(Activity context){

     return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

}
