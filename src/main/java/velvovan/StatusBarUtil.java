/*
 * Handles the status bar across Android versions and vendor ROMs. setFakeStatusBarColor makes the
 * system bar transparent or translucent, adds or reuses a colored view as tall as the bar in the
 * decor view, then makes the content fit system windows so it sits below the view.
 * setStatusBarDarkMode picks a dark-icon method by SDK level and ROM: reflection on MIUI or Flyme
 * fields, or the light-status-bar flag on Android M and above. setTranslucentStatus instead lets
 * the content draw under a transparent bar.
 */
package velvovan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lz.aiwan.littlegame.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏辅助类
 * 1. 状态栏亮色模式，全屏模式
 */
public class StatusBarUtil {

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // 获得状态栏高度
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is absent, and the height is then 0.
        int statusBarHeight = resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
        // On Flyme 4 the resource value is doubled; for example, 24px becomes 48px.
        return isFlyme4() ? statusBarHeight * 2 : statusBarHeight;
    }

    public static void setFakeStatusBarColor(Activity activity, String color) {
        Window window;
        // From Lollipop, the system bar is made transparent so the colored view below shows
        // through. On KitKat it is made translucent instead. On older versions no flag is set, but
        // the view is still added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // 生成一个状态栏大小的矩形
        // 添加 statusBarView 到布局中
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // 先查找是否已经添加过状态栏View
        View statusBarView = decorView.findViewById(R.id.statusbarutil_fake_status_bar_view);
        // Reusing the view found by its ID keeps repeated calls from stacking bars. An unparseable
        // color is logged, and the previous color stays.
        if (statusBarView != null) {
            if (statusBarView.getVisibility() == View.GONE) {
                statusBarView.setVisibility(View.VISIBLE);
            }
            try {
                statusBarView.setBackgroundColor(Color.parseColor(color));
            } catch (Exception e) {
                LittleGameLog.error("设置颜色异常：color：" + color + "    e:" + e.getMessage());
            }
        } else {
            decorView.addView(createStatusBarView(activity, color));
        }

        // 设置根布局的参数
        adjustContentPadding(activity);
    }

    /**
     * Passing false returns at once; no dark-icon flag is cleared.
     */
    public static void setStatusBarDarkMode(Activity activity, boolean darkMode) {
        if (!darkMode) {
            return;
        }
        // On M and above, MIUI also gets the system-bar background flags, and every ROM then uses
        // the standard flag. Below M, only MIUI and Flyme get a vendor method; other ROMs are left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (RomUtils.isMiui()) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            setStatusBarDarkModeByType(activity, 2);
        } else {
            if (RomUtils.isMiui()) {
                setStatusBarDarkModeByType(activity, 0);
            } else if (RomUtils.isFlyme()) {
                setStatusBarDarkModeByType(activity, 1);
            }
        }
    }

    public static void setStatusBarDarkModeByType(Activity activity, int type) {
        // Types other than 0, 1 and 2 do nothing.
        switch (type) {
            case 0:
                setMiuiStatusBarDarkMode(activity, true);
                break;
            case 1:
                setFlymeStatusBarDarkMode(activity, true);
                break;
            case 2:
                setMarshmallowStatusBarDarkMode(activity);
                break;
        }
    }

    /**
     * Reads MIUI's dark-mode flag through reflection and sets or clears it with
     * setExtraFlags(value, mask). On a ROM without these classes or methods, the exception is
     * printed and nothing changes.
     */
    public static void setMiuiStatusBarDarkMode(Activity activity, boolean darkMode) {
        try {
            Window window = activity.getWindow();
            Class windowClass = activity.getWindow().getClass();
            Class layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field darkModeField = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is not used.
            int darkModeFlag = darkModeField.getInt(layoutParamsClass);
            Method setExtraFlags = windowClass.getMethod("setExtraFlags", int.class, int.class);
            if (darkMode) {
                //状态栏黑色字体
                setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);
            } else {
                //清除黑色字体
                setExtraFlags.invoke(window, 0, darkModeFlag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isFlyme4() {
        // The device must report release 4.4.4. The Flyme 4 marker is then looked for in
        // INCREMENTAL, or in DISPLAY when INCREMENTAL is empty.
        return "4.4.4".equals(Build.VERSION.RELEASE) && (!TextUtils.isEmpty(Build.VERSION.INCREMENTAL) ? Build.VERSION.INCREMENTAL.contains("Flyme_OS_4") : Build.DISPLAY.contains("Flyme OS 4"));
    }

    public static void setMarshmallowStatusBarDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces all flags previously set on the decor view with these
            // two: layout under the bar, and dark icons.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void setFlymeStatusBarDarkMode(Activity activity, boolean darkMode) {
        try {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            //获取lp的MEIZU_FLAG_DARK_STATUS_BAR_ICON字段
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            //获取lp的meizuFlags字段
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag field is static, so it is read with a null object; meizuFlags is read from
            // this window's attributes.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (darkMode) {
                // Dark mode ORs the bit in, and otherwise ANDs it out, leaving the other bits
                // unchanged.
                meizuFlags.setInt(lp, value | bit);
            } else {
                meizuFlags.setInt(lp, value & ~bit);
            }
            // The edited attributes take effect only once they are set back on the window.
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 生成一个和状态栏大小相同的矩形条
     *
     * @param activity   需要设置的activity
     * @param colorValue 状态栏颜色值
     * @return 状态栏矩形条
     */
    public static View createStatusBarView(Activity activity, String colorValue) {
        // 绘制一个和状态栏一样高的矩形
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        statusBarView.setLayoutParams(layoutParams);
        try {
            statusBarView.setBackgroundColor(Color.parseColor(colorValue));
        } catch (Exception e) {
            LittleGameLog.error("设置颜色异常：color：" + colorValue + "    e:" + e.getMessage());
        }
        // This ID lets setFakeStatusBarColor find the view again on later calls.
        statusBarView.setId(R.id.statusbarutil_fake_status_bar_view);
        return statusBarView;
    }

    /**
     * 设置根布局参数
     */
    public static void adjustContentPadding(Activity activity) {
        // Each ViewGroup child of the content frame is told to fit system windows, so its padding
        // moves it below the bar.
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        final int childCount = contentView.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View child = contentView.getChildAt(i);
            if (child instanceof ViewGroup) {
                child.setFitsSystemWindows(true);
                ((ViewGroup) child).setClipToPadding(true);
            }
        }
    }

    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        // On KitKat only the translucent flag gives a see-through bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // >= 4.4 && < 5.0
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 改变状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
            // From Lollipop the bar is transparent and the layout extends beneath it.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            ViewGroup contentView = window.findViewById(android.R.id.content);
            View contentChild = contentView.getChildAt(0);

            // Only the first content child is changed. Turning fitsSystemWindows off there lets it
            // draw under the bar, which is the opposite of adjustContentPadding.
            if (contentChild != null) {
                ViewCompat.setFitsSystemWindows(contentChild, false);
                ViewCompat.requestApplyInsets(contentChild);
            }
        }
    }
}
