package com.fendatra;

import android.content.Context;

import com.quadalor.base.KcCoreService;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 号码类型判断和归属地查询
 * 归属地数据为AppConfig.dataDirectory下的PhoneNumberQuery.dat(每行"号段=归属地",号段为手机号前7位或区号)
 */
public class PhoneChecker {
	private static Properties areas;

	// 以0开头的区号加7到8位本地号码(可带分机号)为固定电话
	public static boolean isFixedPhone(String phone) {
		return phone.matches("^0[1-9][0-9]{1,2}[0-9]{7,8}[0-9]{0,4}$");
	}

	// 查询号码归属地,查不到时返回空串;reload为true或数据文件尚未读到(还未下载)时重新读取数据文件
	public static synchronized String lookupLocalName(String number, boolean reload, Context context) {
		if (areas == null || areas.isEmpty() || reload) {
			areas = new Properties();
			File file = new File(AppConfig.dataDirectory + "PhoneNumberQuery.dat");
			if (file.exists()) {
				try {
					InputStreamReader reader = new InputStreamReader(new FileInputStream(file), "utf-8");
					areas.load(reader);
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		String phone = KcCoreService.normalizePhoneNumber(number);
		if (phone == null) {
			return "";
		}
		if (KcCoreService.isMobileNumber(phone)) {
			return areas.getProperty(phone.substring(0, 7), "");
		}
		if (phone.startsWith("0") && phone.length() > 4) {
			return areas.getProperty(phone.substring(0, 3), areas.getProperty(phone.substring(0, 4), ""));
		}
		return "";
	}
}
