/*
 * Follows at most one hop from the guide. If the guide both started something and finished, that
 * intent is built as an activity; otherwise the guide itself is printed. The print walks the decor
 * view depth first, with two more spaces of indent per level.
 */
package com.lorvomex.insurance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvomex.insurance.activity.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start: starts the server stand-in, launches the launcher activity under Robolectric,
 * follows the screen that it opens at once, and prints what the screen shows. Left out of the test
 * run; run it with -Dtest=Start.
 */
public class Start extends AppTest {

    @Test
    public void start() {
        Activity activity = Robolectric.setupActivity(GuideActivity.class);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A started intent alone is not enough: a guide that stays open is the screen that gets
        // printed.
        if (next != null && activity.isFinishing()) {
            activity = Robolectric.buildActivity(classOf(next), next).setup().get();
        }
        settle();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView(), "");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The class is loaded by its name, so the intent must carry a component. An unknown
            // class name becomes an IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view, String indent) {
        // Invisible and gone views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        // Any TextView gets quoted text, even when the text is empty, so every visible TextView is
        // printed.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Other views are printed only if they have an id or are ImageViews. Unnamed layouts are
        // not printed, but their children are still walked.
        if (!id.isEmpty() || !text.isEmpty() || view instanceof ImageView) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
