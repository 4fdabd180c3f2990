/*
 * Captures a handwritten signature: each finger-down starts a new Path in a list, moves extend the
 * latest path, and onDraw strokes every path with one rounded Paint. The signed flag becomes true
 * on the first move and returns to false in clear(), which also empties the paths. getImage
 * renders the background, or white, plus the strokes into a bitmap, and saveSignImage writes that
 * bitmap to a fixed file under FilePaths.INSURANCE_DIR and records its path in signFileUri. The
 * view must be laid out before saving, since the bitmap takes the view's current width and height.
 */
package com.lorvomex.insurance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.http.FilePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SignView extends View {

    private final int defaultLineWidth = 5;
    private Paint paint;
    private int lineColor = Color.BLACK;
    private float lineWidth = 5;
    private ArrayList<Path> paths;
    /**
     * Path count as of the last ACTION_DOWN; moves extend the path at index pathCount - 1.
     */
    private int pathCount;
    public boolean signed = false;
    public String signFileUri;

    public SignView(Context context) {
        super(context);
        initPaths();
        initPaint();
    }

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SignView);
            // Attributes are read before initPaint so that the paint starts with the XML color and
            // width.
            readAttributes(array);
        }
        initPaths();
        initPaint();
    }

    public SignView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SignView);
            readAttributes(array);
        }
        initPaths();
        initPaint();
    }

    private void readAttributes(TypedArray array) {
        // The current field values are the defaults when an attribute is absent.
        lineColor = array.getColor(R.styleable.SignView_lineColor, lineColor);
        lineWidth = array.getDimension(R.styleable.SignView_lineWidth, lineWidth);
        // Recycling returns the TypedArray to the system pool, so the array can't be used after
        // this.
        array.recycle();
    }

    private void initPaths() {
        paths = new ArrayList<Path>();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Rounds the joins between segments with a 50 px radius, smoothing the short straight
        // pieces that finger moves produce.
        paint.setPathEffect(new CornerPathEffect(50));
        paint.setStyle(Paint.Style.STROKE);
    }

    public void clear(){
        signed = false;
        // Removing the list from itself empties it. pathCount is set again on the next
        // ACTION_DOWN; until then moves draw nothing.
        paths.removeAll(paths);
        invalidate();
    }

    public boolean isSigned() {
        return signed;
    }

    public boolean saveSignImage(){
        try {
            File dir = new File(FilePaths.INSURANCE_DIR);
            if (!dir.exists()) dir.mkdirs();
            File file = new File(dir,"user_sign_photo.jpg");
            // Removing any earlier file means each save overwrites the same file name.
            if (file.exists()) file.delete();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 is ignored by this format.
            getImage().compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // This stores the plain absolute file path from the file Uri, not a URI string.
            signFileUri = Uri.fromFile(file).getPath();
            return true;
        } catch (IOException e){
            e.printStackTrace();
        }
        return false;
    }
    
    public Bitmap getImage() {
        // RGB_565 has no alpha channel, so an opaque base is painted first.
        Bitmap bmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        Drawable bgDrawable = getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        }
        else {
            canvas.drawColor(Color.WHITE);
        }
        // draw() renders the view's background and then onDraw's strokes on top of that base.
        draw(canvas);
        return bmp;
    }

    public String getSignFileUri() {
        return signFileUri;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(paths!=null&&paths.size()>0){
            for (Path p : paths) {
                canvas.drawPath(p, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            Path path = new Path();
            path.moveTo(event.getX(), event.getY());
            paths.add(path);
            pathCount = paths.size();
        }else if(event.getAction() == MotionEvent.ACTION_MOVE && pathCount <= paths.size()){
            signed = true;
            Path path = paths.get(pathCount-1);
            path.lineTo(event.getX(), event.getY());
            invalidate();
        }
        // Returning true claims the gesture, so the later MOVE events keep arriving at this view.
        return true;
    }

    /**
     * The shared Paint changes, so the next redraw shows every existing stroke in the new color,
     * not only new strokes.
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        paint.setColor(lineColor);
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        paint.setStrokeWidth(lineWidth);
    }
}
