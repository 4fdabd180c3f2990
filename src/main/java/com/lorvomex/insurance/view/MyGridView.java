/*
 * A GridView that measures itself tall enough for all its rows rather than to a bounded height.
 */
package com.lorvomex.insurance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView{
    
    public MyGridView(Context context, AttributeSet attrs) {
         super(context, attrs);
    }
    
    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
         super(context, attrs, defStyle);
    }
    
    public MyGridView(Context context) {
         super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
         // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec, whose top two
         // bits hold the mode; with AT_MOST the grid takes its full content height.
         int expandSpec =MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);         
         super.onMeasure(widthMeasureSpec, expandSpec);
// widthMeasureSpec为xml布局文件中该组件所确定的宽度，而expandSpec这里表示是该组件所能确定的高度
    }
}
