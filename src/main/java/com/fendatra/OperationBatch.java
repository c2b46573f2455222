package com.fendatra;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;

import java.util.ArrayList;

/**
 * 一批写入通讯录的操作
 */
public class OperationBatch {
	private final ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

	public void add(ContentProviderOperation operation) {
		operations.add(operation);
	}

	public int size() {
		return operations.size();
	}

	/** 提交并清空 */
	public void apply(Context context) throws Exception {
		if (operations.size() > 0) {
			context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
		}
		operations.clear();
	}
}
