/*
 * Glide helpers that put an image into an ImageView, either from the app's assets folder or from a
 * drawable resource that is cropped and given rounded corners.
 */
package com.ixreno.lib_base.utils.img;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * 图片类
 */
public class ImgUtils {

    public static void loadAssets(ImageView imageView, String fileName) {
        Glide.with(imageView.getContext())
                .load("file:///android_asset/" + fileName)
                .into(imageView);
    }

    /**
     * CenterCrop runs before GlideRoundTransform, so the corners of the given radius are cut from
     * the already cropped bitmap that fills the view.
     */
    public static void loadRound(ImageView imageView, int img_res, int radius) {
        Glide.with(imageView.getContext())
                .load(img_res)
                .transform(new BitmapTransformation[]{
                        new CenterCrop(imageView.getContext()),
                        new GlideRoundTransform(imageView.getContext(), radius)})
                .into(imageView);
    }
}
