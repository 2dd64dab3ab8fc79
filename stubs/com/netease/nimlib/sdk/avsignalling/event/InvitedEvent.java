// Stand-in for the NetEase IM SDK (the real one cannot be had here): a small local IM, see NimServer.
package com.netease.nimlib.sdk.avsignalling.event;

import java.io.Serializable;

/** An invitation received on a signalling channel (the code only passes it on). */
public class InvitedEvent implements Serializable {
}
