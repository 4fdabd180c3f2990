/*
 * Walks the user through a seven-page guide, swapping the background image as one shared step
 * counter moves. The step index picks an entry from the drawable array and decides which controls
 * show: on the first and last page only the bottom centre button appears, and on the pages between
 * only the back and forward arrows. onCreate must inflate the layout before setupViews runs, since
 * every listener is attached to a view bound from that layout. The close button finishes the
 * activity with an exit animation.
 */
package com.lorvomex.insurance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.StatusBarUtil;

public class NewsGuideActivity extends BaseActivity {
    @BindView(R.id.news_bg_img)
    ImageView news_bg_img;
    @BindView(R.id.news_clean_img)
    ImageView news_clean_img;
    @BindView(R.id.news_up_step_img)
    ImageView news_up_step_img;
    @BindView(R.id.news_next_step_img)
    ImageView news_next_step_img;
    @BindView(R.id.news_bottom_center_img)
    ImageView news_bottom_center_img;
    /**
     * One background per step, indices 0 to 6; the last-page checks below compare against 6, the
     * final index of this array.
     */
    private int[] guideImages = {R.drawable.guide_one_img, R.drawable.guide_two_img,
            R.drawable.guide_three_img, R.drawable.guide_four_img,
            R.drawable.guide_five_img, R.drawable.guide_six_img,R.drawable.guide_seven_img};
    /**
     * Shared by all four click listeners; starting at 0 makes the first guide page the one shown
     * on open.
     */
    private int currentStep = 0;

    private void setupViews() {
        // True on first setup because currentStep starts at 0, so the first page opens with the
        // arrows hidden and only the bottom button visible.
        if(currentStep == 0){
            news_bg_img.setImageResource(guideImages[0]);
            news_up_step_img.setVisibility(View.GONE);
            news_next_step_img.setVisibility(View.GONE);
            news_bottom_center_img.setVisibility(View.VISIBLE);
            news_bottom_center_img.setImageResource(R.drawable.next_step_img);
        }

        news_clean_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Applied right after finish() so the closing transition is the one this helper
                // sets.
                CommonUtil.overrideExitAnim(NewsGuideActivity.this);
            }
        });
        news_up_step_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clamped at 0, so a back tap on the first page keeps index 0 rather than going
                // negative.
                if(currentStep > 0){
                    currentStep--;
                }
                news_bg_img.setImageResource(guideImages[currentStep]);
                // Returning to page 0 hides the arrows and brings the bottom button back as the
                // next-step control, matching the initial layout.
                if(currentStep == 0){
                    news_up_step_img.setVisibility(View.GONE);
                    news_next_step_img.setVisibility(View.GONE);
                    news_bottom_center_img.setVisibility(View.VISIBLE);
                    news_bottom_center_img.setImageResource(R.drawable.next_step_img);
                }else {
                    news_up_step_img.setVisibility(View.VISIBLE);
                    news_next_step_img.setVisibility(View.VISIBLE);
                    news_bottom_center_img.setVisibility(View.GONE);
                }
            }
        });
        news_next_step_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentStep < 7){
                    currentStep++;
                }
                news_bg_img.setImageResource(guideImages[currentStep]);
                // Reaching index 6, for example going from step 5 to 6, hides both arrows and
                // turns the bottom button into the see-again control.
                if(currentStep == 6){
                    news_up_step_img.setVisibility(View.GONE);
                    news_next_step_img.setVisibility(View.GONE);
                    news_bottom_center_img.setVisibility(View.VISIBLE);
                    news_bottom_center_img.setImageResource(R.drawable.see_again_img);
                }else {
                    news_up_step_img.setVisibility(View.VISIBLE);
                    news_next_step_img.setVisibility(View.VISIBLE);
                    news_bottom_center_img.setVisibility(View.GONE);
                }
            }
        });
        news_bottom_center_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom button's role depends on the step: at 0 it starts the walk-through (0
                // becomes 1 and the arrows show); at 6 it restarts at 0 and restores the next-step
                // image.
                if(currentStep == 0){
                    currentStep = currentStep + 1;
                    news_up_step_img.setVisibility(View.VISIBLE);
                    news_next_step_img.setVisibility(View.VISIBLE);
                    news_bottom_center_img.setVisibility(View.GONE);
                }else if(currentStep == 6){
                    currentStep = 0;
                    news_up_step_img.setVisibility(View.GONE);
                    news_next_step_img.setVisibility(View.GONE);
                    news_bottom_center_img.setVisibility(View.VISIBLE);
                    news_bottom_center_img.setImageResource(R.drawable.next_step_img);
                }
                // Runs after either branch so the background always follows the updated step.
                news_bg_img.setImageResource(guideImages[currentStep]);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_guide_activity);
        StatusBarUtil.setTransparentStatusBar(this,false,false);
        setupViews();
    }
}
