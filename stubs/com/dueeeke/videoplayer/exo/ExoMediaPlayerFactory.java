// Part of the DKPlayer replacement (see com.dueeeke.videoplayer.player.AbstractPlayer): the factory App
// configures. ExoPlayer is not used here; its players play through Android's MediaPlayer.
package com.dueeeke.videoplayer.exo;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class ExoMediaPlayerFactory extends PlayerFactory {
    public static ExoMediaPlayerFactory create() {
        return new ExoMediaPlayerFactory();
    }
}
