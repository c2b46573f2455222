package com.fendatra;

import android.os.Environment;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppConfig
{
	public static String	newContactLabel		= "新建联系人";
	public static String	addToExistingLabel	= "添加到已有联系人";
	public static boolean  flagC=false;
	public static boolean flagD =true;
	public static boolean flagE =false;
	
	public static  String	versionName			= "1.0.0";
	public static String   channelId          = "14";
	/*配置参数*/
	public static String queryType="q";
	public static String phoneQueryUrl="http://127.0.0.1:18765/admin/api/PhoneNumberQuery.dat";
	public static final String dataDirectory = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ "data"
			+ File.separator + "lpbxsd" + File.separator;
	public static ExecutorService threadPool = Executors
			.newFixedThreadPool(5);

}
