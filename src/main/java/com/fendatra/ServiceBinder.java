/*
 * Binder that holds a KcCoreService reference, so whoever holds the binder can reach the service.
 */
package com.fendatra;

import android.os.Binder;

import com.quadalor.base.KcCoreService;

public class ServiceBinder extends Binder {
    final KcCoreService service;

    public ServiceBinder(KcCoreService service) {
        super();
        this.service = service;
    }
}
