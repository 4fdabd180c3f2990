/*
 * Shows short centred toasts through one shared Toast, created from the first caller's context and
 * reused after that. A different message replaces the text of that toast before it is shown. A
 * repeat of the last message is shown again once the clock has moved past the recorded time.
 */
package com.lorvomex.insurance.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Static, so it lives as long as the class and keeps the first call's context.
     */
    protected static Toast toast = null;

    private static long currentTime;
    private static long lastShowTime;
    private static String lastMessage;

    public static void showToast(Context context, String message) {
        // 如果toast为空, 则创建一个对象
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            lastShowTime = System.currentTimeMillis();
        } else {
            // 获取当前的系统时间(毫秒值)
            currentTime = System.currentTimeMillis();

            // 如果toast相同
            if (message.equals(lastMessage)) {

                // 时间差大于0时再次显示
                if (currentTime - lastShowTime > 0) {
                    // 显示出来
                    toast.show();
                }

            } else {
                // 替换旧消息
                lastMessage = message;
                // 设置
                toast.setText(message);
                // 显示出来
                toast.show();
            }
        }
        // 将显示的时间, 赋值给上一次显示的时间
        lastShowTime = currentTime;
    }



}
