/*
 * Controls the status bar: reads its height, makes it transparent, and switches its icons between
 * dark and light. Dark icons go through the first route that matches. A Build class with a
 * hasSmartBar method leads to a reflective window flag, MIUI system properties lead to the
 * window's setExtraFlags, and any other device gets the standard light-status-bar flag on API 23
 * and up. Reflection failures are caught and printed, leaving the bar as it was. statusBarOffset
 * is shared mutable state, read only by the standard route.
 */
package com.lorvomex.insurance.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lorvomex.insurance.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {
    /**
     * Bottom padding in pixels that applyStatusBarMode's standard route puts on the content view.
     * It stays 0 unless other code changes it.
     */
    public static int statusBarOffset = 0;

    /**
     * Reads the internal status_bar_height dimension id by reflection and converts it to pixels.
     * Returns 0 when the class, the field or the resource can't be read.
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int resourceId = 0, height = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            resourceId = Integer.parseInt(field.get(obj).toString());
            height = context.getResources().getDimensionPixelSize(resourceId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    // 透明状态栏
    public static void setTransparentStatusBar(Activity activity, boolean hasActionBar, boolean isDarkFont) {
        // From API 21 the layout extends under the status bar with stable insets. The bar is
        // coloured white when there is an action bar and left transparent when there isn't.
        if (Build.VERSION.SDK_INT >= 21) {
            // 5.0以上修改状态栏
            View decorView = activity.getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);

            if (hasActionBar) {
                activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.white));
            } else {
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else if (Build.VERSION.SDK_INT >= 19) {
            // 19~21 之间,设置透明状态栏,这时候不支持修改状态栏文字颜色
            WindowManager.LayoutParams localLayoutParams = activity.getWindow().getAttributes();
            // On API 19 and 20 only the translucent-status flag is ORed into the window
            // attributes, and the text colour can't change there.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and up the visibility flags are replaced rather than added to, so
            // LAYOUT_STABLE set above is dropped in favour of LIGHT_STATUS_BAR plus
            // LAYOUT_FULLSCREEN.
            if (isDarkFont) {
                // 设置状态栏字体为深色
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    // 设置透明状态栏后, 可以调用此方法, 使用深色字体或者浅色字体
    public static void applyStatusBarMode(boolean isDarkIcon, Activity activity) {
        // The vendor routes return without applying statusBarOffset. Only the standard route pads
        // the content view.
        if (hasSmartBar()) {
            setMeizuDarkIcon(isDarkIcon, activity);
        } else if (isMiuiRom()) {
            setMiuiDarkIcon(isDarkIcon, activity);
        } else {
            if (isDarkIcon) {
                // Below API 23 a dark request changes nothing on this route, but the padding below
                // is still applied.
                if (Build.VERSION.SDK_INT >= 23) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            } else {
                // Setting the flags without LIGHT_STATUS_BAR clears it, which gives light icons.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            activity.getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, 0, 0, statusBarOffset);
        }
    }

    /**
     * True when any of the three MIUI properties is present. False when none is, or when reading
     * them throws IOException.
     */
    public static boolean isMiuiRom() {
        try {
            SystemPropertyReader reader = SystemPropertyReader.load();
            if (reader.getProperty("ro.miui.ui.version.code", null) == null
                    && reader.getProperty("ro.miui.ui.version.name", null) == null
                    && reader.getProperty("ro.miui.internal.storage", null) == null) {
                return false;
            } else {
                return true;
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reads the flag constant from the layout params, sets or clears that bit in the hidden
     * meizuFlags field, and reapplies the params. With flags 5 and a bit value of 2, dark gives 7,
     * and light turns 7 back into 5. Where these fields don't exist the lookup throws and nothing
     * changes.
     */
    private static void setMeizuDarkIcon(boolean newDarkMode, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        Class clazz = null;
        try {
            clazz = Class.forName("android.view.WindowManager$LayoutParams");
            Field darkFlag = clazz.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            int darkFlagValue = darkFlag.getInt(lp);
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            meizuFlags.setAccessible(true);
            int originMeizuFlags = meizuFlags.getInt(lp);
            if (newDarkMode) {
                meizuFlags.set(lp, originMeizuFlags | darkFlagValue);
            } else {
                meizuFlags.set(lp, (~darkFlagValue) & originMeizuFlags);
            }
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only checks that Build declares a public hasSmartBar method, without invoking it. getMethod
     * throws when the method is absent, which gives false, so the null check always passes.
     */
    public static boolean hasSmartBar() {
        try {
            Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
            return method != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * setExtraFlags takes a value and a mask. Passing the dark flag as the mask, with either the
     * flag or 0 as the value, sets or clears just that bit.
     */
    private static void setMiuiDarkIcon(boolean darkTheme, Activity activity) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), darkTheme ? darkModeFlag : 0,
                    darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
