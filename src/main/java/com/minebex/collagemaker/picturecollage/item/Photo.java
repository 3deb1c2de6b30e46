/*
 * Holds one picture's identity (id, display name, content Uri, pick count and a timeMf value)
 * together with the data for placing it in a collage: point lists, bounding rectangles, path
 * placement flags, scale ratios, and shrink and corner method codes. All four constructors set the
 * same placement defaults before filling their own identity fields, so every instance starts with
 * scale ratios of 1.0, method codes of 0 and false flags. Instances travel as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order, and any field that is
 * not written comes back at its default.
 */
package com.minebex.collagemaker.picturecollage.item;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class Photo implements Parcelable {
    /**
     * Codes stored in cornerMethod, where 0 is the default every constructor sets. The parcel
     * carries the int unchanged, so any value survives a round trip, not only these codes.
     */
    public static final int CORNER_METHOD_3_13 = 2;
    public static final int CORNER_METHOD_3_6 = 1;
    private static final int CORNER_METHOD_DEFAULT = 0;
    /**
     * Codes stored in shrinkMethod, with 0 as the constructor default. Like cornerMethod, the
     * value is parcelled as a plain int.
     */
    public static final int SHRINK_METHOD_3_3 = 1;
    public static final int SHRINK_METHOD_3_6 = 3;
    public static final int SHRINK_METHOD_3_8 = 4;
    public static final int SHRINK_METHOD_COMMON = 5;
    private static final int SHRINK_METHOD_DEFAULT = 0;
    public static final int SHRINK_METHOD_USING_MAP = 2;
    /**
     * Never initialised here, so it stays null until assigned. writeTypedList and
     * createTypedArrayList carry a null list through as null.
     */
    public ArrayList<PointF> clearAreaPoints;
    /**
     * Every new instance starts with an empty list, and the Parcel constructor replaces it with
     * the list read back.
     */
    public ArrayList<PointF> pointList = new ArrayList<>();
    public String maskPath;
    public String template;
    public HashMap<PointF, PointF> shrinkMap;
    /**
     * Starts as an empty rectangle. After unparcelling it holds whatever was written, which is
     * null if it had been set to null.
     */
    public RectF bound = new RectF();
    public Path path = null;
    public Path clearPath;
    public RectF pathRatioBound = null;
    public RectF clearPathRatioBound;
    public boolean pathInCenterHorizontal;
    public boolean pathInCenterVertical;
    public boolean clearPathInCenterHorizontal;
    public boolean clearPathInCenterVertical;
    public boolean fitBound;
    public float pathScaleRatio;
    public float clearPathScaleRatio;
    public float x = 0f;
    public float y = 0f;
    public boolean pathAlignParentRight;

    public boolean hasBackground;
    public int shrinkMethod;
    public int cornerMethod;
    public boolean disableShrink;
    public boolean centerInClearBound;
    /**
     * Boxed so that it can be absent. writeToParcel records presence with a leading flag byte.
     */
    private Long id;
    private String displayName;
    private Uri contentUri;
    private Date dateAdded;
    private int timesPick;
    private long timeMf;

    /**
     * Sets only placement defaults: contentUri, id, displayName and dateAdded stay null, and
     * timesPick stays 0.
     */
    public Photo(){
        this.pathInCenterHorizontal = false;
        this.pathInCenterVertical = false;
        this.pathAlignParentRight = false;
        this.pathScaleRatio = 1.0f;
        this.fitBound = false;
        this.hasBackground = false;
        this.shrinkMethod = SHRINK_METHOD_DEFAULT;
        this.cornerMethod = CORNER_METHOD_DEFAULT;
        this.disableShrink = false;
        this.clearPath = null;
        this.clearPathRatioBound = null;
        this.clearPathInCenterHorizontal = false;
        this.clearPathInCenterVertical = false;
        this.clearPathScaleRatio = 1.0f;
        this.centerInClearBound = false;
    }

    /**
     * Parses the string with Uri.parse and delegates, so this constructor sets no placement
     * defaults itself.
     */
    public Photo(String uri, int times){
        this(Uri.parse(uri), times);
    }

    public Photo(Uri contentUri, int timesPick){
        this.pathInCenterHorizontal = false;
        this.pathInCenterVertical = false;
        this.pathAlignParentRight = false;
        this.pathScaleRatio = 1.0f;
        this.fitBound = false;
        this.hasBackground = false;
        this.shrinkMethod = SHRINK_METHOD_DEFAULT;
        this.cornerMethod = CORNER_METHOD_DEFAULT;
        this.disableShrink = false;
        this.clearPath = null;
        this.clearPathRatioBound = null;
        this.clearPathInCenterHorizontal = false;
        this.clearPathInCenterVertical = false;
        this.clearPathScaleRatio = 1.0f;
        this.centerInClearBound = false;

        this.contentUri = contentUri;
        this.timesPick = timesPick;
    }

    /**
     * Empties the existing list in place instead of replacing it, so any other holder of the same
     * list sees it empty. The guard skips a list that was set to null.
     */
    public void clearPoint(){
        if (pointList != null && pointList.size() > 0){
            pointList.clear();
        }
    }

    /**
     * Fills only the identity fields. timesPick and timeMf stay 0 until their setters are called.
     */
    public Photo(Long id, String displayName, Date dateAdded, Uri contentUri){
        this.pathInCenterHorizontal = false;
        this.pathInCenterVertical = false;
        this.pathAlignParentRight = false;
        this.pathScaleRatio = 1.0f;
        this.fitBound = false;
        this.hasBackground = false;
        this.shrinkMethod = SHRINK_METHOD_DEFAULT;
        this.cornerMethod = CORNER_METHOD_DEFAULT;
        this.disableShrink = false;
        this.clearPath = null;
        this.clearPathRatioBound = null;
        this.clearPathInCenterHorizontal = false;
        this.clearPathInCenterVertical = false;
        this.clearPathScaleRatio = 1.0f;
        this.centerInClearBound = false;

        this.id = id;
        this.displayName = displayName;
        this.dateAdded = dateAdded;
        this.contentUri = contentUri;
    }

    public Uri getContentUri() {
        return contentUri;
    }

    public Date getDateAdded() {
        return dateAdded;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Long getId() {
        return id;
    }

    public long getTimeMf() {
        return timeMf;
    }

    public int getTimesPick() {
        return timesPick;
    }

    public void setContentUri(Uri contentUri) {
        this.contentUri = contentUri;
    }

    public void setDateAdded(Date dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTimeMf(long timeMf) {
        this.timeMf = timeMf;
    }

    public void setTimesPick(int timesPick) {
        this.timesPick = timesPick;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one for one. Adding or
     * reordering a write without the matching read shifts every later value. Each boolean goes as
     * one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A flag byte comes before id: 0 means null with no long after it, and 1 means a long
        // follows. For example, id 42 is written as byte 1 then long 42.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(displayName);
        dest.writeParcelable(contentUri, flags);
        dest.writeInt(timesPick);
        dest.writeLong(timeMf);
        dest.writeString(maskPath);
        dest.writeString(template);
        dest.writeFloat(x);
        dest.writeFloat(y);
        // A null list or rectangle is written as null and reads back as null, not as an empty
        // value.
        dest.writeTypedList(pointList);
        dest.writeParcelable(bound, flags);
        dest.writeParcelable(pathRatioBound, flags);
        dest.writeByte((byte) (pathInCenterHorizontal ? 1 : 0));
        dest.writeByte((byte) (pathInCenterVertical ? 1 : 0));
        dest.writeByte((byte) (pathAlignParentRight ? 1 : 0));
        dest.writeFloat(pathScaleRatio);
        dest.writeByte((byte) (fitBound ? 1 : 0));
        dest.writeByte((byte) (hasBackground ? 1 : 0));
        dest.writeInt(shrinkMethod);
        dest.writeInt(cornerMethod);
        dest.writeByte((byte) (disableShrink ? 1 : 0));
        dest.writeTypedList(clearAreaPoints);
        dest.writeParcelable(clearPathRatioBound, flags);
        dest.writeByte((byte) (clearPathInCenterHorizontal ? 1 : 0));
        dest.writeByte((byte) (clearPathInCenterVertical ? 1 : 0));
        dest.writeFloat(clearPathScaleRatio);
        dest.writeByte((byte) (centerInClearBound ? 1 : 0));
    }

    /**
     * Sets the same defaults as the other constructors, then overwrites the parcelled fields in
     * write order. dateAdded, shrinkMap, path and clearPath are never read, so they stay null.
     */
    protected Photo(Parcel in) {
        this.pathInCenterHorizontal = false;
        this.pathInCenterVertical = false;
        this.pathAlignParentRight = false;
        this.pathScaleRatio = 1.0f;
        this.fitBound = false;
        this.hasBackground = false;
        this.shrinkMethod = SHRINK_METHOD_DEFAULT;
        this.cornerMethod = CORNER_METHOD_DEFAULT;
        this.disableShrink = false;
        this.clearPath = null;
        this.clearPathRatioBound = null;
        this.clearPathInCenterHorizontal = false;
        this.clearPathInCenterVertical = false;
        this.clearPathScaleRatio = 1.0f;
        this.centerInClearBound = false;

        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        displayName = in.readString();
        contentUri = in.readParcelable(Uri.class.getClassLoader());
        timesPick = in.readInt();
        timeMf = in.readLong();
        maskPath = in.readString();
        template = in.readString();
        x = in.readFloat();
        y = in.readFloat();
        pointList = in.createTypedArrayList(PointF.CREATOR);
        bound = in.readParcelable(RectF.class.getClassLoader());
        pathRatioBound = in.readParcelable(RectF.class.getClassLoader());
        pathInCenterHorizontal = in.readByte() != 0;
        pathInCenterVertical = in.readByte() != 0;
        pathAlignParentRight = in.readByte() != 0;
        pathScaleRatio = in.readFloat();
        fitBound = in.readByte() != 0;
        hasBackground = in.readByte() != 0;
        shrinkMethod = in.readInt();
        cornerMethod = in.readInt();
        disableShrink = in.readByte() != 0;
        clearAreaPoints = in.createTypedArrayList(PointF.CREATOR);
        clearPathRatioBound = in.readParcelable(RectF.class.getClassLoader());
        clearPathInCenterHorizontal = in.readByte() != 0;
        clearPathInCenterVertical = in.readByte() != 0;
        clearPathScaleRatio = in.readFloat();
        centerInClearBound = in.readByte() != 0;
    }

    /**
     * Android unparcels through this public static field, which must be named CREATOR.
     * createFromParcel delegates to the protected constructor, and newArray only allocates null
     * slots.
     */
    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
