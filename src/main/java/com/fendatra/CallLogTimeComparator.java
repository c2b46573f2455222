package com.fendatra;

import java.util.Comparator;

public class CallLogTimeComparator implements Comparator {
    public int compareCallTime(CallLogItem cl1, CallLogItem cl2) {
        int result = 0;
        if (cl1.callTimestamp > cl2.callTimestamp) {
            result = -1;
        } else if (cl1.callTimestamp < cl2.callTimestamp) {
            result = 1;
        }
        return result;
    }

    public int compare(Object o1, Object o2) {
		return compareCallTime((CallLogItem)o1, (CallLogItem)o2);
	}
}
