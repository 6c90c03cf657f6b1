/*
 * Decides whether the device appears rooted through three static checks that isRooted runs in
 * order, stopping at the first match: an executable su file in fixed system directories, an
 * executable su in any PATH directory, and a known root-management package among installed apps.
 * Each check returns false for a null context and catches its own exceptions, so an exception
 * gives false and is not passed on.
 */
package velvovan;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class RootChecker {
    /**
     * 手机是否已root
     *
     * @param context Context
     * @return true root ，false 未root
     */
    public static boolean isRooted(Context context) {
        if (context == null) {
            return false;
        }
        try {
            //1.通过su命令检测root状态
            if (hasSuBinary(context)) {
                return true;
            }

            //2.检测系统的环境变量中是否有su
            if (hasSuInPath(context)) {
                return true;
            }

            //3.检测是否安装super user
            return hasRootApps(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 根据是否存在su命令，检测是否已经root
     *
     * @param context Context
     * @return true root ，false 未root
     */
    public static boolean hasSuBinary(Context context) {
        if (context == null) {
            return false;
        }
        // Each entry ends in a slash because the path is built by plain string concatenation, so
        // "/sbin/" + "su" gives /sbin/su. The file must both exist and be executable.
        String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        try {
            for (String path : paths) {
                File su = new File(path + "su");
                if (su.exists() && su.canExecute()) {
                    return true;
                }
            }
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * 根据系统的环境变量中是否能够查找su命令，检测是否已经root
     *
     * @param context Context
     * @return true root ，false 未root
     */
    public static boolean hasSuInPath(Context context) {
        if (context == null) {
            return false;
        }

        // A null list means PATH could not be read, for example when it is unset and split is
        // called on null.
        List<String> sysPaths = getPathDirs();
        if (sysPaths == null || sysPaths.size() == 0) {
            return false;
        }

        try {
            for (int i = 0; i < sysPaths.size(); i++) {
                File su = new File(sysPaths.get(i), "su");
                if (su.exists() && su.canExecute()) {
                    return true;
                }
            }
        } catch (Exception ignored) {

        }

        return false;
    }

    /**
     * 是否安装常用类似获取root的软件
     *
     * @param context Context
     * @return true 已安装，false未安装
     */
    public static boolean hasRootApps(Context context) {
        if (context == null) {
            return false;
        }
        try {
            String[] rootApks = {
                    "com.qihoo.permmgr",
                    "com.noshufou.android.su",
                    "eu.chainfire.supersu",
                    "com.kingroot.kinguser",
                    "com.kingouser.com",
                    "com.koushikdutta.superuser",
                    "com.dianxinos.superuser",
                    "com.lbe.security.shuame",
                    "com.geohot.towelroot",
                    "com.baidu.easyroot",
                    "com.shuame.rootgenius",
            };
            PackageManager packageManager = context.getPackageManager();

            //获取所有已安装程序的包信息
            List<PackageInfo> installedPackages = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
            for (PackageInfo packageInfo : installedPackages) {
                String packageName = packageInfo.packageName;
                //判断已知安装列表里面是否存在常用root的应用
                for (int i = 0; i < rootApks.length; i++) {
                    // Matching ignores case, and the first installed package equal to any listed
                    // name ends the scan with true.
                    if (rootApks[i].equalsIgnoreCase(packageName)) {
                        return true;
                    }
                }
            }

            // The array is never empty here, so this branch always returns. It asks for the first
            // listed name directly; a missing package throws, the exception is caught, superuser
            // stays null, and the result is false.
            if (rootApks.length > 0) {
                PackageInfo superuser = null;
                try {
                    superuser = packageManager.getPackageInfo(rootApks[0], 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //能找到对应的应用，可以判定被root了
                return superuser != null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取系统的环境变量列表
     *
     * @return List
     */
    public static List<String> getPathDirs() {
        try {
            // If PATH is unset, getenv returns null and split throws; the exception is caught and
            // the method returns null. Otherwise the value splits on colons, so
            // "/sbin:/system/bin" gives two directories.
            String path = System.getenv("PATH");
            return Arrays.asList(path.split(":"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
