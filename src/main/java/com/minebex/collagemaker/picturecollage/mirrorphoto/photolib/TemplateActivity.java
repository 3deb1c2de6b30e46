/*
 * Chooses which collage activity opens for a chosen template shape. A ShapeRenderer gets the
 * layout-based MineBexSBaseActivity. Any other shape, null included since instanceof fails on
 * null, gets the grid-based MineBexBaseActivity. onCreate and onDestroy just call the base.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib;

import android.os.Bundle;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.Shape;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path.ShapeRenderer;

public class TemplateActivity extends com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.TemplateActivity {
   @Override
   public Class resolveActivityClass(Shape shape) {
      Class defaultClass = MineBexBaseActivity.class;
      Class activityClass = defaultClass;
      if(shape instanceof ShapeRenderer) {
         activityClass = MineBexSBaseActivity.class;
      }

      return activityClass;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }
}
