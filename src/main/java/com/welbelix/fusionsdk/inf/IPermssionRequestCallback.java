package com.welbelix.fusionsdk.inf;

public interface IPermssionRequestCallback {

    void onGranted();

    void onRefused();
}
