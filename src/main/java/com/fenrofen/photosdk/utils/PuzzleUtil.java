/*
 * Collects every puzzle layout for a given photo count into one new list, with slant layouts first
 * and straight ones after. The private constructor keeps the class static-only.
 */
package com.fenrofen.photosdk.utils;

import com.fenrofen.photosdk.features.puzzle.PuzzleLayout;
import com.fenrofen.photosdk.features.puzzle.layout.slant.SlantLayoutHelper;
import com.fenrofen.photosdk.features.puzzle.layout.straight.StraightLayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class PuzzleUtil {

    public static List<PuzzleLayout> getPuzzleLayouts(int size) {
        List<PuzzleLayout> layouts = new ArrayList<>();
        layouts.addAll(SlantLayoutHelper.getAllThemeLayout(size));
        layouts.addAll(StraightLayoutHelper.getAllThemeLayout(size));
        return layouts;
    }

    private PuzzleUtil() {
    }
}
