/*
 * Builds and animates the editing panels of a LocalizedActivity: horizontal strips of operation
 * thumbnails, a thumbnail grid, list pop-ups, a seek-bar range panel, a text panel, a color picker
 * and a text input dialog. A subclass fills items, menuNames and the three containers, then
 * overrides the empty on… hooks that these views call back on clicks, seeks, colors and text. The
 * most recently shown pop-up panel is kept in currentView, and dismiss slides it away and removes
 * it. selectedIndex drives highlighting in both the strip and the grid, and updateSelection
 * redraws it. The container a show method adds to must be set before that method is called.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import yuku.ambilwarna.AmbilWarnaDialog;
import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.blend.Blender;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.pattern.FilterOperationItem;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.sticker.DualImageOperationItem;
import com.minebex.collagemaker.picturecollage.util.ImageLoader;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.util.Arrays;
import java.util.List;

public abstract class UIHelper {
   protected LocalizedActivity activity;
   protected HorizontalScrollView scrollView;
   protected LinearLayout operationsLayout;
   protected GridView gridView;
   /**
    * Created lazily by the first showGridOperations and reused after that; it reads items and
    * selectedIndex at bind time, so changes appear after notifyDataSetChanged.
    */
   protected BaseAdapter gridAdapter = null;
   protected GradientDrawable panelBackground;
   /**
    * Pop-up panel that dismiss will remove; each show method that adds to container or
    * bottomContainer overwrites it.
    */
   protected View currentView;
   protected String[] menuNames;
   protected LinearLayout.LayoutParams matchWidthParams;
   protected ArrayAdapter adapter;
   /**
    * Every element is cast to Blender when strip or grid rows are built.
    */
   protected List items;
   protected boolean showToggle;
   /**
    * Set by the show methods; wrapWithToggle adds the half/full button only when it equals 1.
    */
   protected int menuType;
   /**
    * Flipped by the toggle button; the new value is passed to onHalfToggled.
    */
   protected boolean halfEffect;
   protected ViewGroup container;
   protected ViewGroup menuContainer;
   protected ViewGroup bottomContainer;
   /**
    * Only read here, so code that changes the selection must set this and then call
    * updateSelection.
    */
   protected int selectedIndex;
   protected int textSize = 32;
   protected int padding = 10;
   /**
    * Seek progress per slot in hundredths: a value of 0.35 is stored as 35.
    */
   protected int[] progressValues;
   /**
    * Slot of progressValues that seek-bar changes write to; showRangeMenu resets it to 0.
    */
   protected int seekIndex;
   /**
    * Forwards the tapped row position of a list pop-up to onListItemSelected.
    */
   private AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView parent, View view, int position, long id) {
         UIHelper.this.onListItemSelected(position);
      }
   };
   /**
    * Forwards the tapped grid cell position to onGridItemClick.
    */
   private AdapterView.OnItemClickListener gridItemClickListener = new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView parent, View view, int position, long id) {
         UIHelper.this.onGridItemClick(position);
      }
   };

   /**
    * The panel background is translucent black with a zero-width stroke, and matchWidthParams is
    * match-parent width by wrap-content height; both are shared by every panel built later.
    */
   public UIHelper(LocalizedActivity activity) {
      this.activity = activity;
      this.panelBackground = new GradientDrawable();
      this.panelBackground.setColor(activity.getResources().getColor(R.color.black_trans));
      this.panelBackground.setStroke(0, activity.getResources().getColor(R.color.white_ff));
      this.matchWidthParams = new LinearLayout.LayoutParams(-1, -2);
   }

   /**
    * Recolors every strip child, which createOperationsView inflates with operation_tv and
    * operation_iv. The selected child gets the selected text and icon colors. Other children get
    * the unselected icon color, with the unselected text color when i is 0 and white otherwise. i
    * is also passed on to MediaUtils.setupImageView.
    */
   private void updateOperationColors(int selected, int i) {
      int count = this.operationsLayout.getChildCount();

      for(int index = 0; index < count; ++index) {
         TextView textView = (TextView)this.operationsLayout.getChildAt(index).findViewById(R.id.operation_tv);
         ImageView imageView = (ImageView)this.operationsLayout.getChildAt(index).findViewById(R.id.operation_iv);
         if(index != selected) {
            textView.setTextColor(this.activity.getResources().getColor(i == 0?this.getUnselectedTextColor():R.color.white_ff));
            MediaUtils.setupImageView(imageView, this.activity.getResources().getColor(this.getUnselectedTextColor()), i);
         } else {
            textView.setTextColor(this.activity.getResources().getColor(this.getSelectedTextColor()));
            MediaUtils.setupImageView(imageView, this.activity.getResources().getColor(this.getSelectedIconColor()), i);
         }
      }

   }

   private ImageButton createHalfToggleButton() {
      final ImageButton button = new ImageButton(this.activity);
      // 45 dp is converted to pixels with rounding: at density 2.0 this is 90.5, which truncates
      // to 90.
      final int size = (int)(this.activity.getResources().getDisplayMetrics().density * 45.0F + 0.5F);
      int iconId;
      if(this.halfEffect) {
         iconId = R.drawable.effect_half;
      } else {
         iconId = R.drawable.effect_full;
      }

      button.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.activity.getResources(), iconId), size, size, true));
      // On click the flag flips first, then the matching icon is decoded and rescaled, and the
      // hook runs after the button already shows the new state.
      button.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            halfEffect = !halfEffect;
            int toggledIconId;
            if(halfEffect) {
               toggledIconId = R.drawable.effect_half;
            } else {
               toggledIconId = R.drawable.effect_full;
            }

            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), toggledIconId);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, size, size, true);
            button.setImageBitmap(scaled);
            UIHelper.this.onHalfToggled(halfEffect);
         }
      });
      return button;
   }

   /**
    * Converts each value to a whole percent and starts the seek bar at the first one, so values
    * needs at least one element. A later progress of 75 is stored at seekIndex and reported to
    * onSeekChanged as 0.75. setProgress runs before the listener is attached, so creating the view
    * fires no callback.
    */
   @SuppressLint({"ClickableViewAccessibility"})
   private View createRangeView(int index, float[] values) {
      View rangeView = this.activity.getLayoutInflater().inflate(R.layout.part_operations_range, (ViewGroup)null);
      this.progressValues = new int[values.length];

      for(int i = 0; i < this.progressValues.length; ++i) {
         this.progressValues[i] = (int)(values[i] * 100.0F);
      }

      SeekBar seekBar = (SeekBar)rangeView.findViewById(R.id.operation_sb);
      seekBar.setProgress(this.progressValues[0]);
      seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
         public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            UIHelper.this.progressValues[UIHelper.this.seekIndex] = progress;
            UIHelper.this.onSeekChanged((float)progress / 100.0F);
         }

         public void onStartTrackingTouch(SeekBar seekBar) {
         }

         public void onStopTrackingTouch(SeekBar seekBar) {
         }
      });
      seekBar.setOnTouchListener(new View.OnTouchListener() {
         public boolean onTouch(View view, MotionEvent event) {
            // Keep the parent from stealing the drag while the seek bar is touched
            if(event.getAction() == 0 || event.getAction() == 2) {
               UIHelper.this.bottomContainer.requestDisallowInterceptTouchEvent(true);
            }

            // Returning false leaves the event to the seek bar itself.
            return false;
         }
      });
      return rangeView;
   }

   /**
    * Starts the view 500 px below its place and animates it up.
    */
   public void slideInFromBottom(View view) {
      this.slideIn(view, 500.0F);
   }

   /**
    * index is the starting vertical offset in pixels; a null view is ignored, and the slide takes
    * 300 ms.
    */
   public void slideIn(View view, float index) {
      if(view != null) {
         view.setTranslationY(index);
         view.animate().setDuration(300L).translationY(0.0F);
      }
   }

   /**
    * Posts to the UI thread, so it can be called from a background thread.
    */
   protected void showProcessing() {
      this.activity.runOnUiThread(new Runnable() {
         public void run() {
            UIHelper.this.activity.findViewById(R.id.process_tv).setVisibility(View.VISIBLE);
         }
      });
   }

   protected void showColorPicker(int defaultColor) {
      this.showColorPicker(defaultColor, false);
   }

   /**
    * Only the OK button reaches onColorPicked; cancel does nothing.
    */
   protected void showColorPicker(int defaultColor, boolean supportsAlpha) {
      (new AmbilWarnaDialog(this.activity, defaultColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
         public void onCancel(AmbilWarnaDialog dialog) {
         }

         public void onOk(AmbilWarnaDialog dialog, int color) {
            UIHelper.this.onColorPicked(color);
         }
      })).show();
   }

   /**
    * Centers the pop-up horizontally and vertically in container (rules 14 and 15); callback is
    * passed on as the value to check.
    */
   protected void showListOptions(List data, String callback, String title) {
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
      params.addRule(14);
      params.addRule(15);
      this.showListOptions(data, callback, title, true, params);
   }

   /**
    * Adds the list to container, makes it currentView and slides it in. A null or empty menuName
    * hides the title. The list uses single-choice mode, and the checked row is the position of
    * selected in data, or the first row when selected is null.
    */
   protected void showListOptions(List data, String selected, String menuName, boolean visible, RelativeLayout.LayoutParams params) {
      View optionsView = this.activity.getLayoutInflater().inflate(R.layout.part_list_options, (ViewGroup)null);
      this.container.addView(optionsView, params);
      this.currentView = optionsView;
      this.slideInFromBottom(optionsView);
      TextView titleView = (TextView)optionsView.findViewById(R.id.options_title_tv);
      if(menuName != null && !"".equals(menuName)) {
         titleView.setText(menuName);
         titleView.setTextColor(-1);
      } else {
         titleView.setVisibility(View.GONE);
      }

      this.adapter = new ArrayAdapter(this.activity, R.layout.item_layout_select_choice, data);
      ListView listView = (ListView)optionsView.findViewById(R.id.options_lv);
      listView.setChoiceMode(1);
      listView.setOnItemClickListener(this.listItemClickListener);
      listView.setAdapter(this.adapter);
      listView.setItemChecked(selected != null ? data.indexOf(selected) : 0, true);
   }

   /**
    * Shows menuNames as a list pinned to the bottom center of container (rules 14 and 12) and
    * records mt so the list-click hook can tell menus apart.
    */
   protected void showMenu(int mt) {
      this.menuType = mt;
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
      params.addRule(14);
      params.addRule(12);
      this.showListOptions(Arrays.asList(this.menuNames), "", this.activity.getString(R.string.title_menu), false, params);
   }

   /**
    * Puts a type 0 strip into menuContainer in place of what it held. It is not stored in
    * currentView, so dismiss leaves it in place.
    */
   protected void showOperationsMenu() {
      View operationsView = this.createOperationsView(0);
      this.menuContainer.setBackgroundColor(this.activity.getResources().getColor(this.getMenuBackgroundColor()));
      this.menuContainer.removeAllViews();
      this.menuContainer.addView(operationsView, this.matchWidthParams);
   }

   /**
    * Adds a 500 px tall grid panel to bottomContainer and scrolls to selectedIndex; grid clicks go
    * to onGridItemClick.
    */
   protected void showGridOperations(int index) {
      this.menuType = index;
      View gridPanel = this.activity.getLayoutInflater().inflate(R.layout.part_grid_operations, (ViewGroup)null);
      gridPanel.setBackgroundDrawable(this.panelBackground);
      gridPanel.setPadding(10, 20, 10, 10);
      this.gridView = (GridView)gridPanel.findViewById(R.id.ops_gv);
      if(this.gridAdapter == null) {
         this.gridAdapter = new BaseAdapter() {
            public int getCount() {
               // A null item list gives an empty grid.
               int count = items == null ? 0 : items.size();
               return count;
            }

            // Clicks use only the position, so no item object is returned.
            public Object getItem(int position) {
               return null;
            }

            public long getItemId(int position) {
               return (long)position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
               Object view = convertView;
               // Recycled cells are reused; part_operation is inflated only when none is given.
               if(convertView == null) {
                  view = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.part_operation, null);
               }

               // A position past the end is mapped to the last item: with 3 items, position 5
               // becomes 2.
               if(position > 0 && position >= items.size()) {
                  position = items.size() - 1;
               }

               Blender operationItem = (Blender)items.get(position);
               ImageView imageView = (ImageView)((View)view).findViewById(R.id.operation_iv);
               if(operationItem.getThumbnailPath() != null) {
                  // A thumbnail path containing "http" is loaded remotely; any other path is read
                  // as an asset through the shared cache.
                  if(operationItem.getThumbnailPath().contains("http")) {
                     ImageLoader.loadWithPlaceholder(operationItem.getThumbnailPath(), imageView);
                  } else {
                     imageView.setImageBitmap(ImageHelper.getCachedInstance().loadAssetBitmap(operationItem.getThumbnailPath()));
                  }
               } else {
                  imageView.setImageBitmap(operationItem.getThumbnail());
               }

               ((TextView)((View)view).findViewById(R.id.operation_tv)).setText(operationItem.getName());
               // The selected cell gets the selected background and text color; the others are
               // reset so recycled cells drop an old highlight.
               if(position == selectedIndex) {
                  imageView.setBackgroundColor(activity.getResources().getColor(getSelectedBackground()));
                  ((TextView)((View)view).findViewById(R.id.operation_tv)).setTextColor(activity.getResources().getColor(getSelectedTextColor()));
               } else {
                  imageView.setBackgroundColor(0);
                  ((TextView)((View)view).findViewById(R.id.operation_tv)).setTextColor(activity.getResources().getColor(R.color.text));
               }

               return (View)view;
            }
         };
      }

      this.gridView.setAdapter(this.gridAdapter);
      this.gridView.setSelection(this.selectedIndex);
      this.gridView.setOnItemClickListener(this.gridItemClickListener);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, 500);
      this.bottomContainer.addView(gridPanel, params);
      this.currentView = gridPanel;
      this.slideInFromBottom(gridPanel);
   }

   /**
    * Shows a type 1 strip, optionally with the half toggle, in bottomContainer. Its clicks go to
    * onGridItemClick, and it slides in from 200 px below.
    */
   protected void showOperationList(int operationId) {
      this.menuType = operationId;
      View operationsView = this.wrapWithToggle(this.createOperationsView(1));
      this.bottomContainer.addView(operationsView, this.matchWidthParams);
      this.currentView = operationsView;
      this.slideIn(operationsView, 200.0F);
   }

   /**
    * Builds the seek-bar panel to fill bottomContainer; seekIndex is set to 0 only after the view
    * exists.
    */
   protected void showRangeMenu(int operationId, int value, float[] values) {
      this.menuType = operationId;
      View rangeView = this.createRangeView(value, values);
      rangeView.setBackgroundDrawable(this.panelBackground);
      rangeView.setPadding(10, 20, 10, 10);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
      this.bottomContainer.addView(rangeView, params);
      this.currentView = rangeView;
      this.slideInFromBottom(rangeView);
      this.seekIndex = 0;
   }

   /**
    * Shows the given string as large centered monospace white text. The second setPadding call
    * replaces the first, so the final padding is 10, 20, 10, 10.
    */
   protected void showTextMenu(String operationId) {
      TextView textView = new TextView(this.activity);
      textView.setText(operationId);
      textView.setTextSize((float)this.textSize);
      int defPadding = this.padding;
      textView.setPadding(defPadding, defPadding * 2, defPadding, defPadding * 2);
      textView.setGravity(Gravity.CENTER);
      textView.setTypeface(Typeface.MONOSPACE);
      textView.setTextColor(-1);
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
      textView.setBackgroundDrawable(this.panelBackground);
      textView.setPadding(10, 20, 10, 10);
      this.bottomContainer.addView(textView, layoutParams);
      this.currentView = textView;
      this.slideInFromBottom(textView);
   }

   /**
    * Only non-empty text reaches onTextEntered; cancel and empty input do nothing.
    */
   protected void showTextInputDialog(String text) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
      builder.setTitle(this.activity.getString(R.string.dialog_title_text));
      final EditText input = new EditText(this.activity);
      input.setText(text);
      builder.setView(input);
      builder.setPositiveButton(this.activity.getString(R.string.dialog_action_ok), new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) {
            String entered = input.getText().toString();
            if(entered != null && !"".equals(entered)) {
               UIHelper.this.onTextEntered(entered);
            }

         }
      });
      builder.setNegativeButton(this.activity.getString(R.string.dialog_action_cancel), new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) {
         }
      });
      builder.show();
   }

   /**
    * Clears the background of the first items.size() strip children, then highlights the child at
    * selectedIndex. When scrollTo is set it centers that child: with a 1080 px screen, a 200 px
    * child and left 900, the scroll x is 900 - (1080 - 200) / 2 = 460. The grid, if shown, is
    * redrawn as well.
    */
   protected void updateSelection(boolean scrollTo) {
      if(this.operationsLayout != null) {
         int count = this.items == null ? 0 : this.items.size();

         int scrollX;
         View child;
         for(int x = 0; x < count; ++x) {
            child = this.operationsLayout.getChildAt(x);
            if(child != null) {
               child.setBackgroundColor(0);
            }
         }

         child = this.operationsLayout.getChildAt(this.selectedIndex);
         if(child != null) {
            int left = child.getLeft();
            int top = child.getTop();
            if(scrollTo) {
               // Centre the selected item on screen
               Display display = this.activity.getWindowManager().getDefaultDisplay();
               Point size = new Point();
               display.getSize(size);
               scrollX = left - (size.x - child.getWidth()) / 2;
               this.scrollView.scrollTo(scrollX, top);
            }

            child.setBackgroundColor(this.activity.getResources().getColor(this.getSelectedBackground()));
         }
      }

      if(this.gridAdapter != null && this.gridView != null) {
         this.gridAdapter.notifyDataSetChanged();
      }

   }

   /**
    * Every call builds a new scroll view and row and replaces the scrollView and operationsLayout
    * fields. Each child has zero width and weight 1, so items share the width when they fit. type
    * 0 sends clicks to onOperationClicked, and type 1 sends them to onGridItemClick.
    */
   protected View createOperationsView(final int type) {
      this.scrollView = new HorizontalScrollView(this.activity);
      this.scrollView.setFillViewport(true);
      this.operationsLayout = new LinearLayout(this.activity);
      this.operationsLayout.setLayoutParams(this.matchWidthParams);
      this.operationsLayout.setGravity(Gravity.CENTER);
      this.scrollView.addView(this.operationsLayout);
      if(this.items != null) {
         int count = this.items.size();

         for(int i = 0; i < count; ++i) {
            LinearLayout itemLayout = (LinearLayout)((LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.part_operation, (ViewGroup)null);
            itemLayout.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0F));
            this.operationsLayout.addView(itemLayout);
            Blender item = (Blender)this.items.get(i);
            ImageView imageView = (ImageView)itemLayout.findViewById(R.id.operation_iv);
            if(item.getThumbnailPath() != null) {
               if(item instanceof FilterOperationItem) {
                  // Filter thumbnails are decoded at quarter size and dual-image thumbnails at
                  // half size.
                  imageView.setImageBitmap(ImageHelper.getCachedInstance().loadAssetBitmapSampled(item.getThumbnailPath(), 4));
               } else if(item instanceof DualImageOperationItem) {
                  if(item.getThumbnailPath().contains("http")) {
                     ImageLoader.loadWithPlaceholder(item.getThumbnailPath(), imageView);
                  } else {
                     imageView.setImageBitmap(ImageHelper.getCachedInstance().loadAssetBitmapSampled(item.getThumbnailPath(), 2));
                  }

                  // The vertex code string is also loaded as an image into the same view after the
                  // thumbnail.
                  ImageLoader.loadWithPlaceholder(item.getVertexCode(), imageView);
               } else if(item.getThumbnailPath().contains("http")) {
                  ImageLoader.loadWithPlaceholder(item.getThumbnailPath(), imageView);
               } else {
                  imageView.setImageBitmap(ImageHelper.getCachedInstance().loadAssetBitmap(item.getThumbnailPath()));
               }
            } else {
               imageView.setImageBitmap(item.getThumbnail());
            }

            ((TextView)itemLayout.findViewById(R.id.operation_tv)).setText(item.getName());
            TextView nameView = (TextView)itemLayout.findViewById(R.id.operation_tv);
            Resources resources = this.activity.getResources();
            int colorRes;
            if(type == 0) {
               colorRes = this.getUnselectedTextColor();
            } else {
               colorRes = R.color.white_ff;
            }

            nameView.setTextColor(resources.getColor(colorRes));
            // The child id equals its index, so click handlers recover the position from the
            // clicked view.
            itemLayout.setId(i);
         }

         LinearLayout layout = this.operationsLayout;
         if(layout != null && layout.getChildCount() > 0) {
            for(int i = 0; i < this.operationsLayout.getChildCount(); ++i) {
               final int position = i;
               // Colors are updated before the hook runs, so the hook sees the new highlight.
               this.operationsLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                  public void onClick(View clicked) {
                     UIHelper.this.updateOperationColors(position, type);
                     if(type == 0) {
                        UIHelper.this.onOperationClicked(clicked.getId());
                     } else if(type == 1) {
                        UIHelper.this.onGridItemClick(clicked.getId());
                     }

                  }
               });
            }
         }
      }

      // Posting waits until layout, so child positions are known when updateSelection centers the
      // selection.
      this.scrollView.post(new Runnable() {
         public void run() {
            UIHelper.this.updateSelection(true);
         }
      });
      return this.scrollView;
   }

   /**
    * For menu type 1 with showToggle, the toggle button and the current scrollView field are put
    * side by side in a new row. The background and padding go on whichever view is returned.
    */
   protected View wrapWithToggle(View view) {
      if(this.menuType == 1 && this.showToggle) {
         LinearLayout wrapper = new LinearLayout(this.activity);
         wrapper.setGravity(Gravity.CENTER);
         wrapper.setOrientation(LinearLayout.HORIZONTAL);
         wrapper.addView(this.createHalfToggleButton());
         wrapper.addView(this.scrollView, this.matchWidthParams);
         view = wrapper;
      }

      view.setBackgroundDrawable(this.panelBackground);
      view.setPadding(10, 20, 10, 10);
      return view;
   }

   /**
    * Dismisses with no listener and the default 200 ms slide.
    */
   public boolean dismiss() {
      return this.dismiss((AnimatorListenerAdapter)null);
   }

   public boolean dismiss(AnimatorListenerAdapter animatorListenerAdapter) {
      return this.dismiss(animatorListenerAdapter, 200);
   }

   /**
    * Returns true when a panel was tracked. With duration 0 the panel is removed at once and the
    * listener gets a null animator. Otherwise it slides 500 px down and is removed when the
    * animation ends. A panel whose parent is gone is just forgotten. With no panel the listener is
    * still called, and false is returned.
    */
   public boolean dismiss(final AnimatorListenerAdapter listener, int duration) {
      if(this.currentView != null) {
         final ViewGroup parent = (ViewGroup)this.currentView.getParent();
         if(parent != null) {
            if(duration == 0) {
               parent.removeView(this.currentView);
               this.currentView = null;
               if(listener != null) {
                  listener.onAnimationEnd((Animator)null);
               }
            } else {
               // Captured because currentView may be replaced by a new panel before the animation
               // ends.
               final View dismissed = this.currentView;
               this.currentView.animate().setDuration((long)duration).translationY(500.0F).setListener(new AnimatorListenerAdapter() {
                  public void onAnimationEnd(Animator animation) {
                     super.onAnimationEnd(animation);
                     parent.removeView(dismissed);
                     // Cleared only if no other panel was shown during the slide, so that newer
                     // panel stays tracked.
                     if(currentView == dismissed) {
                        currentView = null;
                     }
                     if(listener != null) {
                        listener.onAnimationEnd(animation);
                     }

                  }
               });
            }
         } else {
            if(listener != null) {
               listener.onAnimationEnd((Animator)null);
            }

            this.currentView = null;
         }

         return true;
      } else {
         if(listener != null) {
            listener.onAnimationEnd((Animator)null);
         }

         return false;
      }
   }

   /**
    * Posts to the UI thread, so it pairs with showProcessing from any thread.
    */
   protected void hideProcessing() {
      this.activity.runOnUiThread(new Runnable() {
         public void run() {
            UIHelper.this.activity.findViewById(R.id.process_tv).setVisibility(View.GONE);
         }
      });
   }

   /**
    * The hooks below default to doing nothing; a subclass overrides only the ones its panels use.
    */
   protected void onColorPicked(int color) {
   }

   protected void onGridItemClick(int position) {
   }

   protected void onHalfToggled(boolean half) {
   }

   protected void onListItemSelected(int position) {
   }

   /**
    * Color resource id used as the menuContainer background by showOperationsMenu.
    */
   protected abstract int getMenuBackgroundColor();

   protected void onOperationClicked(int position) {
   }

   protected void onSeekChanged(float value) {
   }

   protected void onTextEntered(String input) {
   }

   /**
    * The color getters return resource ids, not colors; callers resolve them through
    * getResources().getColor.
    */
   protected int getSelectedIconColor() {
      return R.color.white_ff;
   }

   protected int getSelectedBackground() {
      return R.color.bottomColor;
   }

   protected int getUnselectedTextColor() {
      return R.color.text;
   }

   protected int getSelectedTextColor() {
      return R.color.white_ff;
   }
}
