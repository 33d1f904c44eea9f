/*
 * Singleton uncaught-exception handler: init installs it as the process default, remembers the
 * handler it replaces and stores the appContext that writeDeviceInfo reads. On a crash it calls
 * reset() on each item of resettables when that list is non-null. It then writes a report with the
 * time, app version and device details to a new text file under logDir if external storage is
 * mounted. Finally it passes the exception to the remembered handler, or kills the process when
 * there was none.
 */
package com.torsanor.tydgeflow.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;
    private List<Resettable> resettables;
    private static CrashHandler INSTANCE = new CrashHandler();
	private static final String logDir = Environment
        .getExternalStorageDirectory().getPath() + "/sampleapp/log/";
    private Context appContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Only IOException is caught here; after one, the stack trace is still printed and the
        // exception is still passed on below.
        try {
            if (resettables != null) {
                for (Resettable resettable : resettables) {
                    resettable.reset();
                }
            }
            dumpCrash(ex);
            onDumpFinished();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ex.printStackTrace();

        // Delegating keeps whatever crash handling the replaced default performed; with no
        // previous handler, the process is ended here instead.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * 初始化
     *
     */
    public void init(Context context) {
        // Must be read before the set call below; reading it afterwards, or calling init a second
        // time, would store this handler as its own predecessor.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // The application context is stored instead of the passed one, so the handler does not
        // keep the caller's context reachable.
        appContext = context.getApplicationContext();
    }

    /**
     * 转储当前的异常信息
     */
    private void dumpCrash(Throwable ex) throws IOException {
        final String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(logDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // 获取系统时间
            long nowTime = System.currentTimeMillis();
            // File names are crash, then this yyyy-MM-dd HH:mm:ss string, then .txt, and
            // FileWriter truncates, so two crashes in the same second share one file.
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(nowTime));
            File file = new File(logDir + "crash" + date + ".txt");
            // Any exception while writing, including NameNotFoundException from writeDeviceInfo,
            // is only logged, so a failed write does not stop the delegation step.
            try {
                PrintWriter out = new PrintWriter(new BufferedWriter
                    (new FileWriter(file)));
                out.println(date);
                writeDeviceInfo(out);
                out.println();
                ex.printStackTrace(out);
                out.close();

            } catch (Exception e) {
                Log.e("CrashHandler", "dump crash info failed");
            }
        } else {
            Log.w("CrashHandler", "sdcard unmounted,skip dump exception");
        }
    }

    /**
     * Writes one line each for versionName_versionCode, OS release_SDK level, manufacturer, model
     * and CPU_ABI.
     */
    private void writeDeviceInfo(PrintWriter out)
        throws PackageManager.NameNotFoundException {
        PackageManager pm = appContext.getPackageManager();
        // 获取应用的包信息
        PackageInfo packageInfo = pm.getPackageInfo(appContext.getPackageName(),
            PackageManager.GET_ACTIVITIES);
        // 应用版本信息
        out.print("App Version: ");
        out.print(packageInfo.versionName);
        out.print('_');
        out.println(packageInfo.versionCode);
        // 操作系统信息
        out.print("OS Version: ");
        out.print(Build.VERSION.RELEASE);
        out.print("_");
        out.println(Build.VERSION.SDK_INT);
        out.print("Vendor: ");
        out.println(Build.MANUFACTURER);
        // 手机型号
        out.print("Model: ");
        out.println(Build.MODEL);

        out.print("CPU ABI: ");
        out.println(Build.CPU_ABI);
    }

    private void onDumpFinished() {}

    public interface Resettable {
        void reset();
    }
}
