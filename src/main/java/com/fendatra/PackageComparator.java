package com.fendatra;

import com.brasanix.recharge.KcRechargeMain;

import java.util.Comparator;

/**
 * 
 * 套餐对比器
 */
public class PackageComparator implements Comparator{

	/** The activity. */
	final KcRechargeMain activity;
	
	/**
	 * Instantiates a new package comparator.
	 * 
	 * @param activity
	 *            the activity
	 */
	public PackageComparator(KcRechargeMain activity) {
		// Stored but not used in ordering.
		this.activity = activity;
	}

	/**
	 * Compare descending.
	 * 
	 * @param o1
	 *            the o1
	 * @param o2
	 *            the o2
	 * @return the int
	 */
	public int compareDescending(ChargePackage o1, ChargePackage o2) {
		// Sorts by sort order, highest first: orders 5 and 2 give 2 - 5 = -3, so 5 comes first.
		return o2.getSortOrder() - o1.getSortOrder();
	}

	/**
	 * Compare.
	 * 
	 * @param o1
	 *            the o1
	 * @param arg1
	 *            the arg1
	 * @return the int
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(Object o1, Object arg1) {
		// Both arguments must be ChargePackage, or the casts throw.
		return compareDescending((ChargePackage) o1,(ChargePackage) arg1);
	}

}
