package com.welbelix.fusionsdk.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * The channel's login result (accountName, accountID, token ...), sent to the fusion server.
 */
public class ApiLoginAccount {
    public Map accountDetail;

    public ApiLoginAccount() {
        // The default map is empty and mutable, so adapters can fill it after construction.
        this(new HashMap());
    }

    public ApiLoginAccount(Map accountDetail) {
        this.accountDetail = accountDetail;
    }
}
