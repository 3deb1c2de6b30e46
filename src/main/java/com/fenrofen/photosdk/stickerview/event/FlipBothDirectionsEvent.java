package com.fenrofen.photosdk.stickerview.event;

/**
 Gira la pegatina en direccion horizontal y vertical**/
public class FlipBothDirectionsEvent extends AbstractFlipEvent {

    @Override
    protected int getFlipDirection() {
        // 3 equals 1 | 2, the values the horizontal and vertical events return.
        return 3;
    }

}
