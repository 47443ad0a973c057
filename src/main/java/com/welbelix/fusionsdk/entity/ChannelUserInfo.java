package com.welbelix.fusionsdk.entity;

/**
 * Channel user details; adapters that have them return one from getChannelUserInfo.
 */
public class ChannelUserInfo {
}
