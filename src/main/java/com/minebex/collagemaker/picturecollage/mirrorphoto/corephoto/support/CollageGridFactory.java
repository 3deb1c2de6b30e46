package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path.CircleShape;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path.DiamondShape;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path.HexDiagShape;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path.HexPairShape;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path.LeftRightShape;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path.PetalCrossShape;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path.PetalShape;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path.PetalStarShape;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path.QuadStripShape;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path.ShapeRenderer;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path.StarPairShape;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path.TriangleCircleShape;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path.TriangleSplitShape;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path.ZigzagShape;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.layout.fivepiece.FivePieceLayout;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.layout.sixpiece.BottomLeftRight6Layout;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.layout.sixpiece.BottomRightRight6Layout;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.layout.sixpiece.LeftTwoMiddleTwoRightTwoLayout;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.layout.sixpiece.TopLeftRight6Layout;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.layout.sixpiece.TopRightRight6Layout;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.layout.sixpiece.UpTwoMiddleTwoDownTwoLayout;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.collage.layout.split.PresetSplitLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The collage frames offered for a number of photos: shapes (stencil pieces) for the shape
 * collage, the collage camera and the filter collage, and split layouts for the grid collage. Each
 * call builds new objects, since the surfaces size and scale the ones they get.
 */
public class CollageGridFactory {
    private static final int MAX_ROWS = 5;

    // Every shape, by piece count, with its paths built so getPathCount works at once.
    private static List<ShapeRenderer> shapes() {
        ShapeRenderer[] all = {new CircleShape(), new DiamondShape(), new HexDiagShape(), new HexPairShape(),
                new StarPairShape(), new TriangleCircleShape(), new LeftRightShape(), new QuadStripShape(),
                new TriangleSplitShape(), new ZigzagShape(), new PetalShape(), new PetalCrossShape(), new PetalStarShape()};
        List<ShapeRenderer> list = new ArrayList<>();
        for (ShapeRenderer shape : all) {
            shape.setSize(120, 120);
            list.add(shape);
        }
        return list;
    }

    /**
     * The shapes of at most maxPieces pieces.
     */
    public static List createGrids(int maxPieces) {
        List list = new ArrayList();
        for (ShapeRenderer shape : shapes()) {
            if (shape.getPathCount() <= maxPieces) {
                list.add(shape);
            }
        }
        return list;
    }

    /**
     * The shapes with one piece per photo; past five photos, the five-piece shapes.
     */
    public static List getTemplates(int photos) {
        int pieces = Math.max(1, Math.min(photos, 5));
        List list = new ArrayList();
        for (ShapeRenderer shape : shapes()) {
            if (shape.getPathCount() == pieces) {
                list.add(shape);
            }
        }
        return list;
    }

    /**
     * Split layouts with one piece per photo (at least one): the photos spread over 1 to 5 rows,
     * the longer rows first and then last, and the fixed five- and six-piece layouts.
     */
    public static List createNumberedItems(int photos) {
        int n = Math.max(1, photos);
        List list = new ArrayList();
        for (int rowCount = 1; rowCount <= Math.min(n, MAX_ROWS); rowCount++) {
            int extra = n % rowCount;
            int[] longFirst = new int[rowCount];
            int[] longLast = new int[rowCount];
            for (int r = 0; r < rowCount; r++) {
                longFirst[r] = n / rowCount + (r < extra ? 1 : 0);
                longLast[r] = n / rowCount + (r >= rowCount - extra ? 1 : 0);
            }
            list.add(new PresetSplitLayout(longFirst));
            if (extra > 0) {
                list.add(new PresetSplitLayout(longLast));
            }
        }
        if (n == 5) {
            list.add(new FivePieceLayout());
        } else if (n == 6) {
            list.add(new BottomLeftRight6Layout());
            list.add(new BottomRightRight6Layout());
            list.add(new TopLeftRight6Layout());
            list.add(new TopRightRight6Layout());
            list.add(new LeftTwoMiddleTwoRightTwoLayout());
            list.add(new UpTwoMiddleTwoDownTwoLayout());
        }
        return list;
    }
}
