/*
 * Static helpers that query ActivityManager for tasks, services and processes, read a system
 * property by reflection to spot a Flyme build, and convert between millisecond durations and
 * "hh:mm:ss" or "mm:ss" strings. The one-argument formatTime picks a pattern from the number of
 * colon-separated fields and parses with the two-string overload.
 */
package cn.sollarix.utils;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

public class SystemUtils {
    public static boolean isStackResumed(Context context){
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo task = runningTaskInfo.get(0);
        // True when the top task, the single entry requested, holds more than one activity.
        return task.numActivities>1;
    }

    public static boolean isServiceRunning(Context context,Class<? extends Service> servicename){
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service; each service component's class name is
        // compared with the fully qualified class name.
        List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(Integer.MAX_VALUE);
        for(ActivityManager.RunningServiceInfo runningServiceInfo:serviceList){
            if(servicename.getName().equals(runningServiceInfo.service.getClassName())){
                return true;
            }
        }
        return false;
    }

    /** 进程 packageName 是否在运行 */
    public static boolean isAppAlive(Context context, String packageName){
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if(processInfos == null) return false;
        for(ActivityManager.RunningAppProcessInfo info:processInfos){
            // The process name must equal the package name exactly, so a process named with a
            // suffix after the package does not match.
            if(packageName.equals(info.processName)){
                return true;
            }
        }
        return false;
    }

    public static boolean isFlyme() {
        String pattern = "ro.build.display.id";
        String displayId = getSystemProperty(pattern);
        // A null from a failed lookup or an empty value counts as not Flyme; case is ignored
        // through toLowerCase.
        return !TextUtils.isEmpty(displayId) && displayId.toLowerCase().contains("flyme");
    }

    private static String getSystemProperty(String propName) {
        Class<?> cl;
        try {
            cl = Class.forName("android.os.SystemProperties");
            // The hidden class is reached by reflection; any Throwable is printed and gives a null
            // return.
            Method method = cl.getDeclaredMethod("get", String.class);
            return (String)method.invoke(cl, propName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;

    }


    public static String formatTime(String pattern, long intTime){
        // Only these two exact patterns are handled; any other returns the empty string.
        switch (pattern){
            case "hh:mm:ss":
                // Integer division drops partial units: 3725000 ms gives 1, 2 and 5, so
                // "01:02:05".
                int hh = (int) (intTime/1000/60/60);
                int mm = (int) (intTime /1000/60 % 60);
                int s = (int) (intTime /1000 % 60);

                String hours = String.format(Locale.getDefault(),"%02d",hh);
                String minutes = String.format(Locale.getDefault(),"%02d",mm);
                String seconds = String.format(Locale.getDefault(),"%02d",s);

                    return pattern.replace("hh",hours).replace("mm",minutes).replace("ss",seconds);
            case "mm:ss":
                // Minutes are not wrapped at 60 here, so 3725000 ms gives "62:05".
                mm = (int) (intTime /1000/60);
                s = (int) (intTime /1000 % 60);
                minutes = String.format(Locale.getDefault(),"%02d",mm);
                seconds = String.format(Locale.getDefault(),"%02d",s);
                return pattern.replace("mm",minutes).replace("ss",seconds);
        }

        return "";
    }

    public static long formatTime(String time){
        // Strings with at most one colon, such as "62:03" or "100:00", are read as mm:ss. Others
        // are read as hh:mm:ss.
        if(time.split(":").length<=2){
            return formatTime("mm:ss",time);
        }else{
            return formatTime("hh:mm:ss",time);
        }
    }

    public static long formatTime(String pattern, String time){
        long result = 0;
        switch (pattern){
            case "hh:mm:ss":
                String[] times = time.split(":");
                // Each field is parsed as an int and scaled by a long factor: "01:02:05" gives
                // 3600000 + 120000 + 5000 = 3725000. Any other pattern returns 0.
                long hh = Integer.valueOf(times[0]) * 1000L * 60 * 60;
                long mm = Integer.valueOf(times[1]) * 1000L * 60;
                long s = Integer.valueOf(times[2]) * 1000L;
                result = hh + mm + s;
                break;
            case "mm:ss":
                times = time.split(":");
                mm = Integer.valueOf(times[0]) * 1000L * 60;
                s = Integer.valueOf(times[1]) * 1000L;
                result = mm + s;
                break;
        }

        return result;
    }

}
