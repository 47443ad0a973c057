// Stand-in for the host SDK's switch-account notifier (not on Maven Central), written from its callers.
package com.quicksdk.notifier;

/**
 * Answers like the login notifier, so Connect.login serves both.
 */
public interface SwitchAccountNotifier extends LoginNotifier {
}
