// Stand-in for the NetEase IM SDK (the real one cannot be had here): a small local IM, see NimServer.
package com.netease.nimlib.sdk.avsignalling.model;

import java.io.Serializable;

/** A signalling channel as created (the code only passes it on). */
public class ChannelBaseInfo implements Serializable {
}
