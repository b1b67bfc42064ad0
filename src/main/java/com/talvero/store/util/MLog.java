/*
 * Holds process-wide switches for logging, remote data and the server connection, all set together
 * from one debug mode. The static initializer picks Mode_Online, so logging starts off until
 * setDebugMode is called with another mode. The log methods pass messages to android Log only
 * while logEnabled is true.
 */
package com.talvero.store.util;

import android.util.Log;

public class MLog {

    public static boolean remoteEnabled ; // 是否开启data Remote部分

    public static boolean serverEnabled ;// 是否开启连接server功能

    public static boolean logEnabled ; // 是否开启log 打入功能

    public static DebugControl debugMode ;
    public static void logError(String msg) {
        if(logEnabled)
            Log.e("TalveroStoreApp", msg);
    }

    public static void logErrorWithTag(String tag, String msg) {
        if(logEnabled)
            Log.e(tag, msg);
    }

    public static void logInfoWithTag(String tag, String msg) {
        if(logEnabled)
            Log.i(tag, msg);
    }

    //线上调试模式
    public enum DebugControl {
        Mode_Online_Test ,
        Mode_Online ,
        Mode_OffLine
    }

    /**
     * Each mode sets all three flags at once, e.g. Mode_OffLine turns logging on and both remote
     * and server off.
     */
    public static void setDebugMode (DebugControl mode) {

        debugMode = mode ;

        switch (mode) {

            case Mode_Online_Test : {
                logEnabled  = true ;
                remoteEnabled = false ;
                serverEnabled = true ;
            }
                break ;
            case Mode_Online : {
                logEnabled  = false ;
                remoteEnabled = true ;
                serverEnabled = true ;
            }
                break ;
            case Mode_OffLine :{
                logEnabled  = true ;
                remoteEnabled = false ;
                serverEnabled = false ;
            }
                break ;
        }
    }

    static {
        // Runs on first use of the class, so flags read before any explicit setDebugMode call show
        // the online settings: log off, remote and server on.
        setDebugMode(DebugControl.Mode_Online);
    }

}
