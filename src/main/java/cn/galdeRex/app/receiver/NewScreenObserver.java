/*
 * Tracks whether the screen is on by listening for screen-on and screen-off broadcasts on the
 * given context. The constructor registers the inner receiver at once. That receiver writes the
 * shared screenFlag, which callers can read or override. receiverFlag records registration, so
 * unRegisterReceiver unregisters only once.
 */
package cn.galdeRex.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import luki.x.base.XLog;

public class NewScreenObserver {

     private Context mContext;
     /**
      * 保存当前屏幕状态标志
      * true: 屏幕亮
      * false: 屏幕暗
      */
     private boolean screenFlag = false;
     /**
      * Set after registering and cleared after unregistering, so a second unRegisterReceiver call
      * does nothing.
      */
     private boolean receiverFlag = false;
    
     private static String TAG = "NewScreenObserver";
     private ScreenBroadcastReceiver sbReceiver;
    
     public NewScreenObserver(Context c){
       this.mContext = c;
      
       sbReceiver = new ScreenBroadcastReceiver();
       
       // screenFlag starts false and changes only on the next screen broadcast, so it does not
       // reflect the screen state at construction.
       registerReceiver();
     }
    
     /**
      * registerReceiver (注册广播接受者)
      */
     public void registerReceiver(){
       IntentFilter filter = new IntentFilter();
       filter.addAction(Intent.ACTION_SCREEN_ON);
       filter.addAction(Intent.ACTION_SCREEN_OFF);
       mContext.registerReceiver(sbReceiver, filter);
       receiverFlag = true;
     }
    
   /**
    * unRegisterReceiver (注销广播接受者)
    */
     public void unRegisterReceiver(){
       if(receiverFlag){
         mContext.unregisterReceiver(sbReceiver);
         receiverFlag = false;
       }
     }
    
     public boolean getScreenFlag(){
       return screenFlag;
     }
     
     /**
      * An override lasts until the next screen broadcast replaces it.
      */
     public void setScreenFlag(boolean flag){
       this.screenFlag = flag;
     }
    
     private class ScreenBroadcastReceiver extends BroadcastReceiver{
       private String action = null;

       @Override
       public void onReceive(Context context, Intent intent) {
         action = intent.getAction();
         if(Intent.ACTION_SCREEN_ON.equals(action)){
          screenFlag = true;
          XLog.e(TAG, "屏幕开启");
         }else if(Intent.ACTION_SCREEN_OFF.equals(action)){
          screenFlag = false;
          XLog.e(TAG, "屏幕关闭");
         }
       }

     }
    
    
}
