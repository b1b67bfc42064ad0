/*
 * Reports whether external storage is currently mounted by comparing the platform state string
 * case-insensitively.
 */
package app.util;

import android.os.Environment;

public class StorageUtils {
	
	/** 
	 * 检查SDCard是否已挂载
	 */  
    public static boolean isExternalStorageMounted(){  
        String sdcardState = Environment.getExternalStorageState() ;  
        return sdcardState.equalsIgnoreCase(Environment.MEDIA_MOUNTED) ;  
    }  

}
