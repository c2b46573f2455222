package com.fendatra;

import android.util.Log;

public	class	LogUtil {
	
	 public	static  boolean		enabled					=	true;
	

	public	static	void		info(String		k,String		s) {
		if (s	!=	null&&enabled)
			Log.i(k,s);
	}

	public	static	void		error(String		k,String		s) {
		if (s	!=	null&&enabled)
			Log.e(k,s);
	}

	public	static	void		logException(String		k,String		s, Throwable e) {
		if (s	!=	null&&enabled)
			Log.e(k,s,e);
	}

	public	static	void		log(String		k,String		s) {
		if (s	!=	null&&enabled)
			Log.d(k,s);
	}

	public	static	void		verbose(String		k,String		s) {
		if (s	!=	null&&enabled)
			Log.v(k,s);
	}
    
    public	static	void		setEnabled(boolean		flag) {
        enabled	 = flag;
    }
}
