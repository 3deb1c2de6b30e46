/*
 * Builds the axis-aligned collage layouts offered for a given number of photos. There is no layout
 * for zero or fewer, and a single full-frame area for one. Two or three photos get columns and
 * rows, and from four photos a grid is added. Each layout has exactly pieceCount areas.
 */
package com.fenrofen.photosdk.features.puzzle.layout.straight;

import com.fenrofen.photosdk.features.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

public class StraightLayoutHelper {

    /**
     * Columns, rows and, from four photos, a grid whose last row takes what is left.
     */
    public static List<PuzzleLayout> getAllThemeLayout(int pieceCount) {
        List<PuzzleLayout> layouts = new ArrayList<>();
        if (pieceCount < 1) return layouts;
        layouts.add(PuzzleLayout.strips(pieceCount, true, 0));
        if (pieceCount == 1) return layouts;
        layouts.add(PuzzleLayout.strips(pieceCount, false, 0));
        if (pieceCount >= 4) {
            // Columns is the ceiling of the square root, and rows is the ceiling of pieceCount /
            // columns. For 5 photos that gives 3 columns and 2 rows.
            int columns = (int) Math.ceil(Math.sqrt(pieceCount));
            int rows = (pieceCount + columns - 1) / columns;
            PuzzleLayout grid = new PuzzleLayout();
            for (int i = 0; i < pieceCount; i++) {
                int row = i / columns;
                // For 5 photos, the last row has 5 - 3 = 2 areas, each half the width.
                int inRow = row == rows - 1 ? pieceCount - row * columns : columns;
                float l = (float) (i % columns) / inRow, r = (float) (i % columns + 1) / inRow;
                float t = (float) row / rows, b = (float) (row + 1) / rows;
                grid.addArea(l, t, r, t, r, b, l, b);
            }
            layouts.add(grid);
        }
        return layouts;
    }
}
