/*
 * Builds a view holding a round progress bar sized from the screen width and forwards progress
 * values to it. createView must run before setProgress has any effect.
 */
package com.lorvomex.insurance.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.view.XCRoundProgressBar;

public class UploadProgressHelper {
    private Context context;
    private int size;
    private XCRoundProgressBar progressBar;

    public UploadProgressHelper(Context context) {
        this.context = context;
        size = CommonUtil.getScreenWidth(context);
    }

    public View createView() {
        View root = LayoutInflater.from(context).inflate(R.layout.upload_progress_view, null);
        progressBar = (XCRoundProgressBar) root.findViewById(R.id.upload_progressbar);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)progressBar.getLayoutParams();
        // The bar is square at one fifth of the screen width, e.g. 216px on a 1080px screen. The
        // cast assumes its parent in the layout is a LinearLayout.
        params.width = size / 5;
        params.height = size / 5;
        progressBar.setLayoutParams(params);

        return root;
    }

    public void setProgress(int per) {
        // Ignored until createView has created the bar.
        if (progressBar != null) {
            progressBar.setProgress(per);
        }
    }
}
