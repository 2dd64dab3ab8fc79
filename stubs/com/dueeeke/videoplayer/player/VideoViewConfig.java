// Part of the DKPlayer replacement (see AbstractPlayer): the player settings App gives VideoViewManager.
package com.dueeeke.videoplayer.player;

public class VideoViewConfig {
    public final PlayerFactory playerFactory;

    public VideoViewConfig(PlayerFactory playerFactory) {
        this.playerFactory = playerFactory;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Keeps only the player factory; DKPlayer's builder has further options.
     */
    public static class Builder {
        public PlayerFactory playerFactory = new PlayerFactory();

        public Builder setPlayerFactory(PlayerFactory playerFactory) {
            this.playerFactory = playerFactory;
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(playerFactory);
        }
    }
}
