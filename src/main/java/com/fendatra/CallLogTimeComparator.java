package com.fendatra;

import java.util.Comparator;

public class CallLogTimeComparator implements Comparator {
    public int compareCallTime(CallLogItem cl1, CallLogItem cl2) {
        int i1 = 0;
        if (cl1.callTimestamp > cl2.callTimestamp) {
            i1 = -1;
        } else if (cl1.callTimestamp < cl2.callTimestamp) {
            i1 = 1;
        }
        return i1;
    }

    public int compare(Object o1, Object o2) {
		return compareCallTime((CallLogItem)o1, (CallLogItem)o2);
	}
}
