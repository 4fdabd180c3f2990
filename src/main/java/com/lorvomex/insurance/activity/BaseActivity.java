/*
 * Base for the app's activities. On creation it makes the status bar transparent. Each
 * setContentView(int) binds the Butter Knife views, and onDestroy releases them. A press outside
 * the focused EditText hides the soft keyboard, and the back and home keys get custom handling.
 * Subclasses must set their layout through setContentView(int), or their bound fields are never
 * filled.
 */
package com.lorvomex.insurance.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvomex.insurance.fragment.BaseLayoutFragment;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.LogUtil;
import com.lorvomex.insurance.utils.StatusBarUtil;

import java.util.ArrayList;

public class BaseActivity extends AppCompatActivity {

    /**
     * Set by setContentView(int). It stays null if a subclass never calls that method, which is
     * why onDestroy checks it before unbinding.
     */
    public Unbinder unbinder;

    /**
     * Removes every listed fragment in one transaction, and a null list returns without touching
     * the manager. It uses commit(), so it must run before the activity saves its state.
     */
    public void removeFragments(ArrayList<BaseLayoutFragment> fragments) {
        if (fragments == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            fragmentTransaction.remove(fragments.get(i));
        }
        fragmentTransaction.commit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard closes once per gesture and the event still
        // reaches super unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                CommonUtil.closeSoftKeyboard(BaseActivity.this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Back finishes with the exit animation but still falls through to super.onKeyDown.
            // Home sends the task to the background and consumes the key.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                CommonUtil.overrideExitAnim(this);
            } else if (keyCode == KeyEvent.KEYCODE_HOME) {
                moveTaskToBack(true);
                return true;
            }
        } catch (Exception e) {
            LogUtil.e(getClass(), "onKeyDown(int keyCode, KeyEvent event)", e);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparentStatusBar(this, true, false);
        StatusBarUtil.applyStatusBarMode(true, this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding follows inflation so that the views exist when Butter Knife looks them up.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside.
            // Example: an EditText at (100,200) sized 300x50 spans x 100–400 and y 200–250, so a
            // touch at (150,220) returns false and one at (50,220) returns true.
            return !((event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event.getY() < bottom));
        }
        return false;
    }
}
