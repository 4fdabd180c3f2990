/*
 * Loads images into ImageViews with Glide. Each method skips loading when context is null. The
 * methods differ only in the source type, the placeholder and whether caching is used.
 * loadDefaultImage and loadImage apply the same default placeholder. loadAvatar uses the avatar
 * placeholder. loadImageNoCache turns off both memory and disk caching.
 */
package com.lorvomex.insurance.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorvomex.insurance.R;

public class ImageLoaderUtil {

    /**
     * loading to the Imageview
     *
     * @param url       id of the res image
     * @param imageView the imageview who called
     */
    public static void loadResImage(Context context, int url, ImageView imageView) {
        if (context != null) {
            // url here is a drawable resource id, not an address, and no placeholder is applied.
            Glide.with(context)
                    .load(url)
                    .into(imageView);
        }
    }

    /**
     * loading to image view with the default placeholder
     *
     * @param context   context
     * @param url       url
     * @param imageView imageview
     */
    public static void loadDefaultImage(Context context, String url, ImageView imageView) {
        if (context != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.default_img);
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * 加载头像
     *
     * @param context   上下文
     * @param url       图片地址
     * @param imageView imageview
     */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        if (context != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.setting_avatar_img);
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * 加载图片不缓存
     *
     * @param context   上下文
     * @param url       图片地址
     * @param imageView imageview
     */
    public static void loadImageNoCache(Context context, String url, ImageView imageView) {
        if (context != null) {
            // Skipping both caches makes Glide fetch the image again on every call. This suits an
            // image whose content can change at the same address.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.default_img)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(context)
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    /**
     * 加载图片
     *
     * @param context   上下文
     * @param url       地址
     * @param imageView imageview
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        if (context != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.default_img);
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }
}
