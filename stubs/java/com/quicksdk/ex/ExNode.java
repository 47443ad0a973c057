// Stand-in for the host SDK's error-report step names (not on Maven Central), written from its callers.
package com.quicksdk.ex;

public enum ExNode {
    INIT, LOGIN, LOGOUT, PAY, EXIT
}
