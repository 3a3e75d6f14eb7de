/*
 * Network helpers: reading the device's IP address and Base64-encoding text. getIp prefers the
 * Wi-Fi address, which it converts from the platform's packed integer with intToIp. Over mobile
 * data it falls back to scanning network interfaces.
 */
package cn.galdeRex.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Base64;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

@SuppressWarnings("deprecation")
public class NetUitl {
	@SuppressLint("NewApi")
	public static String getIp(Context context){  
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return null;
		}		
		if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null) {
			return null;
		}		
		// 检查是否打开Wifi或GPRS 
		boolean isWifiConnected = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
		boolean isGprsConnected = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
				&& cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED;
        if(isWifiConnected){
        	WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if(!wifiManager.isWifiEnabled()){
            	wifiManager.setWifiEnabled(true);
            }
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            return intToIp(ipAddress);
        }else if (isGprsConnected) {   
            try {
				// 返回第一个非回环地址
				for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();){   
				      NetworkInterface intf = en.nextElement();    
				              for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();){   
				                   InetAddress inetAddress = enumIpAddr.nextElement();   
				                   if (!inetAddress.isLoopbackAddress()){   
				                       // The first non-loopback address of any interface is
				                       // returned, which may be an IPv6 address.
				                       return inetAddress.getHostAddress();   
				                   }    
				              }
				         }
			} catch (SocketException e) {
				return null;
			}
        }

       return null;
}  
	// 小端序 int 转点分十进制 IP
	private static String intToIp(int i) {
        // The low byte comes first: 0x0101A8C0 gives 192.168.1.1. Masking after the shift discards
        // sign extension for addresses whose last octet is 128 or more.
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)+ "." + (i >> 24 & 0xFF);
		
	}
	
    public static String toURLEncoded(String text) // Base64 编码
    {
        // Null and empty input both give an empty string, and an encoding exception also yields an
        // empty string.
        if (text == null || text.equals("")) {
            return "";
        }

        String res = "";
        try {
            // Bytes use the platform default charset. The DEFAULT flag adds line breaks, including
            // one at the end.
            res = Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
        } catch (Exception e) {

        }

        return res;
    }
}
