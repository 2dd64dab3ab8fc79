// Part of the DKPlayer replacement (see AbstractPlayer): makes the player of each VideoView.
package com.dueeeke.videoplayer.player;

public class PlayerFactory {
    public AbstractPlayer createPlayer(VideoView<?> view) {
        return new AbstractPlayer(view);
    }
}
