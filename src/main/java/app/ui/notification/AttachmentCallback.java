/*
 * Callback handed a file message along with its filename, a stat string and the File.
 */
package app.ui.notification;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public interface AttachmentCallback  {
    void onFileReady(
            IMMessage fileMsg,
            String filename,
            String stat,
            File file);
}
