// Stand-in for the NetEase IM SDK (the real one cannot be had here): a small local IM, see NimServer.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** Turns the JSON of a custom attachment back into the app's attachment type. */
public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String json);
}
