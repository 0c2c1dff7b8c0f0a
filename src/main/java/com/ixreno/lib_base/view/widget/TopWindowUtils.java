/*
 * Shows a full-width notification popup at the top of the activity, with an icon, title and
 * subtitle, and dismisses it three seconds after the last show call. One static PopupWindow is
 * shared by all calls and rebuilt only when the activity changes; the static handler's delayed
 * message closes it.
 */
package com.ixreno.lib_base.view.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixreno.lib_base.R;

public class TopWindowUtils {
    private static PopupWindow popupWindow;
    /**
     * Any message dismisses the current popup; show() sends only message 1, after clearing earlier
     * ones.
     */
    private static Handler handler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            popupWindow.dismiss();
        }
    };

    public static void show(Activity activity, int resId, String title, String subTitle, View.OnClickListener listener){

        // Built with the caller's activity and reused while later calls come from that activity.
        if(popupWindow==null||popupWindow.getContentView().getContext()!=activity){
            // The popup belonging to the previous activity is dismissed before a new one replaces
            // it.
            if(popupWindow!=null) popupWindow.dismiss();
            popupWindow=new PopupWindow();
            //加载布局文件
            LayoutInflater inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);//3.弹窗显示内容
            LinearLayout layout=new LinearLayout(activity);
            View view=inflater.inflate(R.layout.view_notification,layout);
            popupWindow.setContentView(view);//4.设置弹出窗体宽度和高度
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);//6.设置动画
            popupWindow.setAnimationStyle(R.style.PopupTopAnim);
        }

        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP,0,0);

        //设置数据
        ((ImageView)popupWindow.getContentView().findViewById(R.id.id_notification_img)).setImageResource(resId);
        ((TextView)popupWindow.getContentView().findViewById(R.id.id_notification_title)).setText(title);
        ((TextView)popupWindow.getContentView().findViewById(R.id.id_notification_sub_title)).setText(subTitle);


        // The listener replaces any earlier one set on the shared popup.
        popupWindow.getContentView().findViewById(R.id.id_notification_group).setOnClickListener(listener);

        // Clearing pending messages restarts the 3000 ms timer, so repeated calls keep the popup
        // up until three seconds after the last one.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1,3000);


    }


}
