/*
 * Asks the Bmob backend, asynchronously, whether any BmobAutoBack row exists for this app with the
 * flag set, and reports only a positive answer to the caller's onBack listener.
 */
package com.ixreno.lib_base.bmob;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CountListener;

import com.ixreno.lib_base.LibBaseApp;

public class BmobAutoBackUtil {




    public static void check(onBack listener){

        BmobQuery<BmobAutoBack> query = new BmobQuery<>();
        query.addWhereEqualTo("appName", LibBaseApp.getAppName());
        query.addWhereEqualTo("isBack",true);

        // isBack(true) fires only with no error and a count above zero; zero matches, an error or
        // a null listener produce no call, and isBack(false) is never sent.
        query.count(BmobAutoBack.class, new CountListener() {
            @Override
            public void done(Integer count, BmobException e) {
                if(e==null) {

                    if(count>0){
                        if(listener!=null){
                            listener.isBack(true);

                        }

                    }
                }



            }
        });

    }


    public interface onBack{

        void isBack(boolean back);

    }


}
