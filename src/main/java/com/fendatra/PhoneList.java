package com.fendatra;

import java.util.ArrayList;

public class PhoneList {
	public	ArrayList	phones;

	public String toString() {
		StringBuffer	buf	=	new	StringBuffer();
		for	(int	i=0;i<phones.size();i++) {
			buf.append(((PhoneEntry)phones.get(i)).number+",");
		}

		return	buf.toString();
 	}
}
