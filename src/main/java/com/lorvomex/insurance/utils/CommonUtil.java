/*
 * Static helpers used across the app: screen metrics and view sizing, activity transition
 * animations, the soft keyboard, intents to dial, share or open a market, package version lookup,
 * files in the insurance directory, and checks and formatting of numeric text. Many helpers catch
 * their own exceptions and log them through LogUtil, returning a fallback such as 0, -1, "" or
 * false instead of throwing. The text checks build on isTextNull, and the number helpers also call
 * startsWithDigit before parsing.
 */
package com.lorvomex.insurance.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.http.FilePaths;

import java.io.File;

public class CommonUtil {

    /**
     * Width of the default display in pixels, or 0 if the lookup throws.
     */
    public static int getScreenWidth(Context context) {
        int i = 0;
        try {
            i = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        } catch (Exception e) {
            LogUtil.e(CommonUtil.class, "Util--getScreenWidth(Context context)", e);
        }
        return i;
    }

    /**
     * Adds 0.5 before truncating so the value rounds to the nearest pixel: 16dp at density 2.0
     * gives 32.5 → 32, and 15dp at density 1.5 gives 23.0 → 23.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Measures the view with unconstrained specs, so the result is its preferred width even before
     * layout, or 0 if measuring throws. w first holds a measure spec and is then reused for the
     * result.
     */
    public static int getViewWidth(View v) { // 获取view的宽度
        int w = 0;
        try {
            w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            v.measure(w, h);
            w = v.getMeasuredWidth();
        } catch (Exception e) {
            LogUtil.e(CommonUtil.class, "getViewWidth(View view)", e);
        }
        return w;
    }

    /**
     * Left-in / right-out pair for leaving a screen, the mirror of overrideSkipAnim. It has to
     * follow finish or startActivity directly to take effect.
     */
    public static void overrideExitAnim(Activity context) {
        try {
            context.overridePendingTransition(R.anim.activity_in_from_left,
                    R.anim.activity_out_to_right);
        } catch (Exception e) {
            LogUtil.e(CommonUtil.class, "ActivityExit", e);
        }
    }

    /**
     * Width is the screen width minus 16dp on each side, and height is 0.55 of that width. On a
     * 1080px screen at density 3 the width is 1080 − 96 = 984 and the height is 541.
     */
    public static void setImageRatio(Context context, ImageView imageview) {
        ViewGroup.LayoutParams params = imageview.getLayoutParams();
        params.width = CommonUtil.getScreenWidth(context) - CommonUtil.dp2px(context, 16) * 2;
        params.height = (int) ((CommonUtil.getScreenWidth(context) - CommonUtil.dp2px(context, 16) * 2) * 0.55);
        imageview.setLayoutParams(params);
    }

    /**
     * Same sizing as setImageRatio, but the cast requires the layout's parent to be a
     * LinearLayout. Any other parent throws ClassCastException.
     */
    public static void setLayoutRatio(Context context, RelativeLayout layout) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        params.width = CommonUtil.getScreenWidth(context) - CommonUtil.dp2px(context, 16) * 2;
        params.height = (int) ((CommonUtil.getScreenWidth(context) - CommonUtil.dp2px(context, 16) * 2) * 0.55);
        layout.setLayoutParams(params);
    }

    public static void openAppMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(gotoMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixes the list's height so it can sit inside a scrolling parent: every row when there are
     * fewer than count, otherwise exactly count rows. Returns unchanged when no adapter is set.
     */
    public static void setListViewHeight(ListView listView, int count) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        int totalHeight = 0;
        // 小于count的直接设置高度
        if (listAdapter.getCount() < count) {
            // Each row is built and measured with unspecified specs. The heights are summed and n
            // − 1 dividers are added, so 3 rows of 100px with 2px dividers give 304.
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }
            // listView.getDividerHeight()获取子项间分隔符的高度
            // params.height设置ListView完全显示需要的高度
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        } else {
            // Assumes every row matches the first row's height and allows one divider per visible
            // row. With count 3, 100px rows and 2px dividers the height is 300 + 6 = 306.
            View listItem = listAdapter.getView(0, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight = listItem.getMeasuredHeight();
            params.height = totalHeight * count + (listView.getDividerHeight() * count);

        }
        listView.setLayoutParams(params);
    }

    /**
     * Checks only the shape: 11 characters beginning with '1'. The other characters are not
     * checked to be digits. A null number makes length() throw, which is caught and gives false.
     */
    public static boolean isMobileNumber(String number) {
        boolean isNumber = true;
        try {
            if (number.length() != 11 || !number.startsWith("1")) {
                isNumber = false;
            }
        } catch (Exception e) {
            isNumber = false;
            LogUtil.e(CommonUtil.class, "isMobileNO", e);
        }
        return isNumber;
    }

    /**
     * context must be an Activity, otherwise the cast throws and the error is only logged. Does
     * nothing when no view has focus.
     */
    public static void closeSoftKeyboard(Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive() && ((Activity) context).getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            LogUtil.e(CommonUtil.class, "closeSoftKey()", e);
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but places no call. The forward slide
     * animation follows.
     */
    public static void callPhone(Context context, String phoneNumber) {
        Uri uri = Uri.parse("tel:" + phoneNumber);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        context.startActivity(intent);
        overrideSkipAnim(context);
    }

    /**
     * True for null, an empty string or the literal text "null". Any other text, including
     * whitespace, gives false.
     */
    public static boolean isTextNull(String text) {
        boolean isNull = false;
        try {
            if (TextUtils.isEmpty(text) || text.equals("null")) {
                isNull = true;
            }
        } catch (Exception e) {
            LogUtil.e(CommonUtil.class, "Util--isTextNull(String text)", e);
        }
        return isNull;
    }

    public static String removeBackslash(String str) {
        return str.replace("\\", "");
    }

    /**
     * Right-in / left-out pair for moving forward. A non-Activity context fails the cast and the
     * error is only logged.
     */
    public static void overrideSkipAnim(Context context) {
        try {
            ((Activity) context).overridePendingTransition(
                    R.anim.activity_in_from_right,
                    R.anim.activity_out_to_left);
        } catch (Exception e) {
            LogUtil.e(CommonUtil.class, "ActivitySkip", e);
        }
    }

    /**
     * Shows the system chooser over a plain-text send intent. FLAG_ACTIVITY_NEW_TASK lets it start
     * from a non-Activity context.
     */
    public static void shareText(Context context, String msgText) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");//纯文本
        intent.putExtra(Intent.EXTRA_TEXT, msgText);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "邀请好友"));
    }

    /**
     * Returns "" if the package lookup fails. getVersionCode returns -1 instead, which sits below
     * any real version code.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (Exception e) {
            LogUtil.e(CommonUtil.class, "getVersionName", e);
        }
        return versionName;
    }

    public static int getVersionCode(Context context) {
        int versionCode = -1;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (Exception e) {
            LogUtil.e(CommonUtil.class, "getVersionCode", e);
        }
        return versionCode;
    }

    /**
     * Returns the text between the last '/' and the last '.', so "/sdcard/a/photo.jpg" gives
     * "photo". Returns "" when either character is missing or when the last '.' comes before the
     * name, as in "/a.b/file".
     */
    public static String getFileNameFromPath(String path) {
        if (isTextNull(path)) {
            return "";
        }
        String fileName = "";
        int firstIndex = path.lastIndexOf("/");
        int endIndex = path.lastIndexOf(".");
        if (firstIndex == -1 || endIndex == -1) {
            return fileName;
        }
        // 去掉了/和.
        firstIndex = firstIndex + 1;
        if (firstIndex < endIndex) {
            fileName = path.substring(firstIndex, endIndex);
        }
        return fileName;
    }

    /**
     * Compares the extension-free name of each entry in FilePaths.INSURANCE_DIR with fileName and
     * deletes only the first match. For example, "photo" removes photo.jpg or photo.png, whichever
     * is listed first. Does nothing when the directory is absent, unreadable or empty.
     */
    public static void deleteFileByName(String fileName) {
        if (isTextNull(fileName)) {
            return;
        }
        File dir = new File(FilePaths.INSURANCE_DIR);
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files == null) {
                return;
            }
            if (files.length == 0) {
                return;
            }
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                String path = Uri.fromFile(file).getPath();
                String name = getFileNameFromPath(path);
                if (isTextNull(name)) {
                    continue;
                }
                if (name.equals(fileName)) {
                    file.delete();
                    return;
                }
            }
        }
    }

    /**
     * Requires a leading digit, so "-5" and ".5" give false without parsing. "0.5" and "12" give
     * true, while "0" and "0.0" give false. The whole string must parse as a double, because
     * parseDouble's exception is not caught here.
     */
    public static boolean isPositiveNumber(String str) {
        if (isTextNull(str)) {
            return false;
        }
        if (!startsWithDigit(str)) {
            return false;
        }
        if (Double.parseDouble(str) > 0) {
            return true;
        }
        return false;
    }

    /**
     * Looks only at the first character, so the string must be non-empty. Callers here ensure that
     * by calling isTextNull first.
     */
    public static boolean startsWithDigit(String str) {
        if (!Character.isDigit(str.charAt(0))) {
            return false;
        }
        return true;
    }

    // 大于等于一万时以“万”为单位显示
    public static String formatWan(String number) {
        // Blank text, or text that does not start with a digit, comes back unchanged, and so does
        // any value under 10000. Otherwise "25000" becomes 2.5 and returns "2.5万", and "30000"
        // becomes "3.0", which is trimmed to "3万".
        if (isTextNull(number)) {
            return number;
        }
        if (!startsWithDigit(number)) {
            return number;
        }
        double d = Double.parseDouble(number);
        if (d < 10000) {
            return number;
        } else {
            double dWan = d / 10000;
            String wan = String.valueOf(dWan);
            wan = trimTrailingZeros(wan);
            return wan + "万";
        }
    }

    /**
     * Strips every trailing '0', then at most one trailing '.': "3.0" → "3." → "3", and "2.50" →
     * "2.5". null or empty input gives "0". If every character is removed, as with "000",
     * charAt(-1) throws and "" is returned.
     */
    public static String trimTrailingZeros(String number) {
        if (number == null || number.length() == 0) {
            return "0";
        }
        try {
            while (number.charAt(number.length() - 1) == '0') {
                number = number.substring(0, number.length() - 1);
            }
            if (number.charAt(number.length() - 1) == '.') {
                number = number.substring(0, number.length() - 1);
            }
            return number;
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * True for text that starts with a digit and whose value is exactly zero, such as "0", "00" or
     * "0.000". null, blank, non-digit-first and non-zero values give false.
     */
    public static boolean isZero(String s) {
        if (isTextNull(s)) {
            return false;
        }
        if (!startsWithDigit(s)) {
            return false;
        }
        Double d = Double.valueOf(s);
        if (d > 0 || d < 0) {
            return false;
        }
        return true;
    }


}
