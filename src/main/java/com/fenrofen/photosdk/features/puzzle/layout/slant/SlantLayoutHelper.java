package com.fenrofen.photosdk.features.puzzle.layout.slant;

import com.fenrofen.photosdk.features.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

public class SlantLayoutHelper {
    private static final float SLANT = 0.08f;

    /**
     * Columns and rows with leaning dividers; one photo has no divider, so no slant layout.
     */
    public static List<PuzzleLayout> getAllThemeLayout(int pieceCount) {
        List<PuzzleLayout> layouts = new ArrayList<>();
        if (pieceCount >= 2) {
            layouts.add(PuzzleLayout.strips(pieceCount, true, SLANT));
            layouts.add(PuzzleLayout.strips(pieceCount, false, SLANT));
        }
        return layouts;
    }
}
