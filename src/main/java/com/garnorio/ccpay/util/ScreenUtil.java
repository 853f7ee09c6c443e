/*
 * Adds display-size helpers to the density utilities. It also saves a PNG capture of a view under
 * external storage, then shows a toast.
 */
package com.garnorio.ccpay.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.solbetix.util.DensityUtil;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.view.ToastMaker;

import java.io.File;
import java.io.FileOutputStream;

public class ScreenUtil extends DensityUtil {

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        // Returned in physical pixels, for the default display's current orientation.
        return getDisplayMetrics(context).widthPixels;
    }

    /**
     * 获取屏幕的高度
     */
    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }


    /**
     * 获取显示测量
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        // Each call builds a fresh metrics object, so the result reflects the current rotation.
        WindowManager windowMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowMgr.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
    public static void saveScreenshot(Activity context, View decorView){
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels,Bitmap.Config.ARGB_8888); 
        // With the drawing cache on, getDrawingCache returns a bitmap of the view as currently
        // drawn. The bitmap created just above is replaced by it.
        decorView.setDrawingCacheEnabled(true);  
        bitmap = decorView.getDrawingCache();
        String sdcardDir = getSdcardDir();
       // Files go in a ccplay folder under the external storage root.
       String  filePath = sdcardDir + File.separator + "ccplay" + File.separator;
        FileOutputStream out;
        try {
            File dirFile = new File(filePath);
            // The current time in milliseconds is the file name, so repeated captures get distinct
            // files.
            File imageFile = new File(filePath + System.currentTimeMillis()
                    + ".png");
            // Creates any missing parent folders before the file is opened.
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            if (!imageFile.exists()) {
                imageFile.createNewFile();
            }
            out = new FileOutputStream(imageFile);  
            if(null != out){
                try {
                    // PNG is lossless, so Bitmap.compress ignores the quality value of 90.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                    out.flush(); 
                } finally {
                    out.close();
                }
                // The toast appears only after a successful write.
                ToastMaker.makeText(context,context.getResources().getString(R.string.cc_filepath),3000).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    public static String getSdcardDir() {
        // Returns null when external storage is not mounted.
        if (Environment.getExternalStorageState().equals(
        		Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        } else {
            return null;
        }
    }
}
