/*
 * Receives the text of a tapped emoji, or "/delete" for the delete cell.
 */
package app.emoji;

public interface EmojiClickListener {
    void onEmojiSelected(String key);
}
