package com.calravo.huanletao.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * It is use to operator sdcard file,include if sdcard is available,
 * create dir from sdcard,delete files from dir and so on.
 */
public class SDCardUtils {
	public static final String TAG = "sdcardutils";
	/**
	 * Writable only when the state is exactly MEDIA_MOUNTED.
	 */
	public static boolean isSDCardWritable(){
		boolean writable = true;
		String state = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(state)) {
			writable = false;
			LogUtil.i(TAG,"sdcard unwritable!!!");
		} 
		return writable;
	}
		
	public static boolean isSDCardReadable(){
		boolean readable = true;
		String state = Environment.getExternalStorageState();
		// A read-only mount also counts as readable.
		if (!Environment.MEDIA_MOUNTED.equals(state) && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			readable = false;
			LogUtil.i(TAG,"sdcard unreadable!!!");
           }
		return readable;
	}
	
	/**
	 * create a dir in the sdcard root.
	 */
	public static File createDirInSDCard(String dir){
		return createDirInSDCarder(Environment.getExternalStorageDirectory(),dir);
	}
	/**
	 * mkdir creates one level only, so parent must already exist. The File is returned even when
	 * creation failed, or when a plain file already has that name, so callers should check
	 * isDirectory.
	 */
	public static File createDirInSDCarder(File parent,String dir){
		File file = new File(parent, dir);
		if(!(file.exists() && file.isFile())){
		  boolean isCreated = file.mkdir();
             if(isCreated || file.isDirectory() ){
		    LogUtil.i(TAG, dir+" create successfully!!!");
             }
         }
		return file;
	}
	
	/**
	 * to check if the dir is exists.
	 */
	public static boolean isDiretoryExists(File fileDir){
		if(fileDir.exists() && fileDir.isDirectory()){
			return true;
		}
		return false;
	}
	
	/**
	 * Deletes direct children only. A subdirectory that is not empty fails to delete and stays.
	 * listFiles returns null on an I/O error.
	 */
	public static void deleteFileFromDir(File fileDir){
		if(isDiretoryExists(fileDir)){
			File[] files = fileDir.listFiles();
			if(files == null){
				return;
			}
			for(File file : files){
				file.delete();
			}
		}
	}
	
	/**
	 * create a dir under parent and set its permission to 771.
	 */
	public static File changeFileFolderPermission(File parent,String dir){
		File file = createDirInSDCarder(parent,dir);
		// 771 is octal: read, write and execute for owner and group, and execute only for others.
		ApkUtil.chmod("771", file.getAbsolutePath());
		return file;
	}

    public static File getInterCacheDir(Context context) {
        // Lies in app-private internal storage. The directory is not created here.
        return new File(context.getFilesDir(), "horoscope");
    }
}
