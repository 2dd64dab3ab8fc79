/*
 * Two ways to finish sending a held message, each given the converted text.
 */
package app.audio.headset.transform;

/**
 * What to do with a held message once its voice-to-text result is in: send it as it is, or send
 * it with the converted text added.
 */
public interface SendAction {
    /**
     * The converted text is passed in even though this path sends the message without it.
     */
    void sendMessage(String voiceToText);

    void sendWithTransform(String voiceToText);
}
