/*
 * Shows a notification banner over the current activity with the EasyFloat library, filled with an
 * image resource, a title and a subtitle. show stores a fresh timestamp tag in a static field, and
 * dismiss closes the float that carries that tag. As a result, dismiss can only reach the banner
 * from the most recent show call. Tapping the banner runs the caller's listener and then dismisses
 * the banner. The registered callbacks only write each lifecycle event to the log.
 */
package com.ixreno.lib_base.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixreno.lib_base.R;
import com.ixreno.lib_base.utils.img.ImgUtils;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;

public class EasyFloatUtils {
    /**
     * Tag of the last banner shown. Every show call overwrites it, and dismiss reads it.
     */
    private static String tag;

    public static void show(final Activity context, final int imgId, final String titleStr, final String subTitleStr, final View.OnClickListener listener) {
        // The current time in milliseconds gives calls made in different milliseconds different
        // tags.
        tag = String.valueOf(System.currentTimeMillis());
        // Builds the float at full width with wrapped height, pinned to the top with a vertical
        // offset of 30. It cannot be dragged and is shown only in this activity.
        EasyFloat.with(context)
                // 设置浮窗xml布局文件
                .setLayout(R.layout.view_notification)
                .setTag(tag)
                .setDragEnable(false)
                // 设置浮窗显示类型
                .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
                .setMatchParent(true, false)
                // 设置浮窗的对齐方式
                .setGravity(Gravity.TOP, 0, 30)
                .invokeView(new OnInvokeView() {
                    @Override
                    public void invoke(View view) {
                        ImageView img = view.findViewById(R.id.id_notification_img);
                        TextView titleTxt = view.findViewById(R.id.id_notification_title);
                        TextView content = view.findViewById(R.id.id_notification_sub_title);

                        // Loads the image resource into the view with rounded corners of radius 8
                        // through ImgUtils.
                        ImgUtils.loadRound(img, imgId, 8);
                        titleTxt.setText(titleStr);
                        content.setText(subTitleStr);

                        view.findViewById(R.id.id_notification_group).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) {
                                    listener.onClick(view);
                                }
                                // The banner closes after the listener runs, whether or not a
                                // listener was given.
                                dismiss(context);
                            }
                        });
                    }
                })
                // 设置浮窗各类型事件回调
                .registerCallbacks(new OnFloatCallbacks() {
                    @Override
                    public void createdResult(boolean isCreated, String msg, View view) {
                        LogUtils.e("EasyFloat--->createdResult");
                    }

                    @Override
                    public void show(View view) {
                        LogUtils.e("EasyFloat--->show");
                    }

                    @Override
                    public void hide(View view) {
                        LogUtils.e("EasyFloat--->hide");
                    }

                    @Override
                    public void dismiss() {
                        LogUtils.e("EasyFloat--->dismiss");
                    }

                    @Override
                    public void touchEvent(View view, MotionEvent event) {
                        LogUtils.e("EasyFloat--->touchEvent");
                    }

                    @Override
                    public void drag(View view, MotionEvent event) {
                        LogUtils.e("EasyFloat--->drag");
                    }

                    @Override
                    public void dragEnd(View view) {
                        LogUtils.e("EasyFloat--->dragEnd");
                    }
                }).show();
    }

    public static void dismiss(final Activity context) {
        // Uses the tag from the latest show call. Before any show call the tag is null.
        EasyFloat.dismiss(context, tag);
    }
}
