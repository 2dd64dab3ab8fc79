/*
 * Call sound states; AVRingPlayer plays sound only for CONNECTING and RING.
 */
package com.milero.michat.achat.ui.ui;

public enum RingerTypeEnum {
    CONNECTING,  //呼出
    NO_RESPONSE,
    PEER_BUSY,  //对方忙
    PEER_REJECT,
    RING,
}
