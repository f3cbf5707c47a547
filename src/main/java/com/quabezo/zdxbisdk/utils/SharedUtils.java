/*
 * Static wrapper around one SharedPreferences file named "biConfig", opened in multi-process mode
 * and cached in the public fields shared and edit. init opens both eagerly. Otherwise getSP and
 * getET open the file on first use, with whichever Context arrives first. Every setter and remove
 * commits synchronously through the single cached Editor.
 */
package com.quabezo.zdxbisdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharedUtils {

	private static String APP_SAVE = "biConfig";
	public static SharedPreferences shared = null;
    public static Editor edit = null;

    /**
	 * 初始化
	 */
	public static void init(Context context){
		shared = context.getSharedPreferences(APP_SAVE,Context.MODE_MULTI_PROCESS);
		edit = shared.edit();
	}

	private static SharedPreferences getSP(Context context){
		if (shared == null){
			shared = context.getSharedPreferences(APP_SAVE,Context.MODE_MULTI_PROCESS);
		}
		return shared;
	}

	/**
	 * Also creates the Editor when shared was opened by getSP without one, so a read that comes
	 * before any write still leaves a usable editor for later writes.
	 */
	private static Editor getET(Context context){
		if (shared == null){
			shared = context.getSharedPreferences(APP_SAVE,Context.MODE_MULTI_PROCESS);
			edit = shared.edit();
		}else if (edit == null){
            edit = shared.edit();
        }
		return edit;
	}

	public static void setBoolean(Context context,String key,boolean value){
		getET(context).putBoolean(key, value).commit();
	}

	public static void setString(Context context,String key,String value){
		// Null and empty are both stored as "", so getString then returns "" for that key rather
		// than its default.
		if(value==null||value.equals("")){
			value = "";
		}
		getET(context).putString(key, value).commit();
	}

	public static void setInt(Context context,String key,int value){
		getET(context).putInt(key, value).commit();
	}

	public static void setLong(Context context,String key,long value){
		getET(context).putLong(key, value).commit();
	}

	public static String getString(Context context,String key){
		// A missing key gives null here. The int and long overloads without a default give -1, and
		// the boolean one gives false.
		return getSP(context).getString(key, null);
	}

	public static String getString(Context context,String key,String defVal){
		return getSP(context).getString(key, defVal);
	}

	public static int getInt(Context context,String key){
		return getSP(context).getInt(key, -1);
	}

	public static int getInt(Context context,String key, int defVal){
		return getSP(context).getInt(key, defVal);
	}

	public static long getLong(Context context,String key){
		return getSP(context).getLong(key, -1);
	}

	public static long getLong(Context context,String key, long defVal){
		return getSP(context).getLong(key, defVal);
	}

	public static boolean getBoolean(Context context,String key){
		return getSP(context).getBoolean(key, false);
	}

	public static boolean getBoolean(Context context,String key,boolean defValue){
		return getSP(context).getBoolean(key, defValue);
	}

	public static void remove(Context context,String key){
		getET(context).remove(key).commit();
	}


}
