package com.fenrofen.photosdk.features.puzzle;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * A collage layout: areas given as polygons in unit coordinates (x, y pairs from 0 to 1), one
 * photo per area.
 */
public class PuzzleLayout {
    private final List<float[]> areas = new ArrayList<>();

    public void addArea(float... polygon) {
        areas.add(polygon);
    }

    public int getAreaCount() {
        return areas.size();
    }

    public Path getAreaPath(int index, float width, float height) {
        float[] polygon = areas.get(index);
        Path path = new Path();
        path.moveTo(polygon[0] * width, polygon[1] * height);
        for (int i = 2; i < polygon.length; i += 2) {
            path.lineTo(polygon[i] * width, polygon[i + 1] * height);
        }
        path.close();
        return path;
    }

    /**
     * Index of the area holding the unit point (x, y), or -1.
     */
    public int findArea(float x, float y) {
        for (int a = 0; a < areas.size(); a++) {
            float[] p = areas.get(a);
            boolean inside = false;
            for (int i = 0, j = p.length - 2; i < p.length; j = i, i += 2) {
                if ((p[i + 1] > y) != (p[j + 1] > y)
                        && x < (p[j] - p[i]) * (y - p[i + 1]) / (p[j + 1] - p[i + 1]) + p[i]) {
                    inside = !inside;
                }
            }
            if (inside) return a;
        }
        return -1;
    }

    /**
     * count side-by-side strips (columns, or rows when columns is false); each inner divider
     * leans by slant: it runs from offset + slant at one edge to offset - slant at the other.
     */
    public static PuzzleLayout strips(int count, boolean columns, float slant) {
        PuzzleLayout layout = new PuzzleLayout();
        for (int i = 0; i < count; i++) {
            float a = (float) i / count;
            float b = (float) (i + 1) / count;
            float a0 = i == 0 ? 0 : a + slant, a1 = i == 0 ? 0 : a - slant;
            float b0 = i == count - 1 ? 1 : b + slant, b1 = i == count - 1 ? 1 : b - slant;
            layout.addArea(columns
                    ? new float[]{a0, 0, b0, 0, b1, 1, a1, 1}
                    : new float[]{0, a0, 0, b0, 1, b1, 1, a1});
        }
        return layout;
    }
}
