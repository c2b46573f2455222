package com.fendatra;

import android.util.Log;

public	class	LogUtil {
	
	 public	static  boolean		enabled					=	true;
	

	public	static	void		info(String		tag,String		msg) {
		if (msg	!=	null&&enabled)
			Log.i(tag,msg);
	}

	public	static	void		error(String		tag,String		msg) {
		if (msg	!=	null&&enabled)
			Log.e(tag,msg);
	}

	public	static	void		logException(String		tag,String		msg, Throwable e) {
		if (msg	!=	null&&enabled)
			Log.e(tag,msg,e);
	}

	public	static	void		log(String		tag,String		msg) {
		if (msg	!=	null&&enabled)
			Log.d(tag,msg);
	}

	public	static	void		verbose(String		tag,String		msg) {
		if (msg	!=	null&&enabled)
			Log.v(tag,msg);
	}
    
    public	static	void		setEnabled(boolean		flag) {
        enabled	 = flag;
    }
}
