/*
 * Draws one editable floor-plan shape as an Android View and lets the user move, resize and rotate
 * it by touch; the shape kind comes from the Schedule's start hour. Geometry is kept twice: live
 * points (corners, edge midpoints, rotate handle and per-kind extra points) and saved snapshots of
 * them. recalcGeometry derives midpoints and extras from the corners, saveState copies live points
 * into the snapshots, and rotateShape rebuilds the live points by rotating the snapshots about
 * center. The Schedule bean persists corners, handle and angles, and the four edge directions
 * written by updateAngles steer the later resize math. Touch handling also writes static selection
 * state on TabularasaActivity and notifies an OpenCloseListener.
 */
package com.caltelix.weddingplanner.tabularasa.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.Schedule;
import com.caltelix.weddingplanner.tabularasa.TabularasaActivity;
import com.caltelix.weddingplanner.tabularasa.TabularasaConstants;
import com.caltelix.weddingplanner.tabularasa.listeners.OpenCloseListener;

public class ShapeEditorView extends View {

    static String TAG = "CustomView";

    /**
     * Position of the active pointer at the previous event; ACTION_MOVE takes the difference to it
     * as a per-event delta, so every drag is applied in small increments rather than relative to
     * the touch-down point.
     */
    private float lastTouchX;
    private float lastTouchY;

    /**
     * ACTION_DOWN clears all drag flags and then sets at most one of them from the hit test. moved
     * records whether any ACTION_MOVE arrived since the last ACTION_DOWN and decides on ACTION_UP
     * whether onClose is sent.
     */
    boolean draggingCornerBottomLeft, draggingCornerBottomRight, draggingCornerTopRight, draggingCornerTopLeft, draggingRotateHandle, draggingBody,
            draggingHandleTop, draggingHandleRight, draggingHandleBottom, draggingHandleLeft, moved;

    boolean rotating;
    private ScaleGestureDetector scaleDetector;
    /**
     * Id of the pointer whose coordinates drive the drag; -1 means no gesture is in progress.
     * ACTION_POINTER_UP hands it to the remaining finger.
     */
    private int activePointerId = -1;
    /**
     * Taken from schedule.getStartHour() and compared with TabularasaConstants kinds; it picks the
     * default size, which extra point arrays exist, the drawn path and which handles respond.
     */
    private int shapeType;

    /**
     * strokePaint draws outlines and handle lines, shaderPaint fills the shape with a gradient,
     * and textPaint draws the number label for circle and table shapes.
     */
    Paint strokePaint = new Paint(), shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG), textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint fillPaint = new Paint();
    Rect textBounds = new Rect();

    Context context;
    /**
     * Pivot for rotateShape and the centre for layoutOnCircle; recalcGeometry moves it to the
     * middle of the top-left to bottom-right diagonal except while the rotate handle is dragged.
     */
    Point center;
    /**
     * dotBitmap and dotDisabledBitmap mark seat dots by their item state; handBitmap is drawn
     * centred on each grab handle while the view is selected.
     */
    Bitmap dotBitmap, dotDisabledBitmap, handBitmap;

    /**
     * Size of the number label measured in onDraw and used to centre it on center.
     */
    int textHeight = 0, textWidth = 0;

    String labelText;

    /**
     * Reused by rotateShape, which resets it with setRotate on each call.
     */
    private Matrix rotateMatrix;

    /**
     * shapeWidth and shapeHeight give the default size used only when the Schedule holds no stored
     * corners; handleOffset is the distance in pixels between the top edge midpoint and the rotate
     * handle. baseAngle is the handle angle at the last saveState, currentAngle the angle being
     * shown.
     */
    private int shapeWidth, shapeHeight, baseAngle, currentAngle, handleOffset = 40;

    /**
     * Multiplies the default size when the first corners are placed.
     */
    float scale = 1f;

    // corner coordinates used for the hit test of the shape body
    float[] cornerXs = new float[4], cornerYs = new float[4];

    /**
     * For KIND_OTHER the label is rendered through its drawing cache and blitted onto the canvas
     * in onDraw.
     */
    TextView labelView;
    Shader gradientShader;
    /**
     * Both paths are rebuilt on every onDraw call.
     */
    Path arrowPath, shapePath;
    /**
     * Receives onOpen when a touch lands on the shape and onClose when that touch ends after
     * moving; it has to be set before the first accepted touch, because ACTION_DOWN calls it
     * directly.
     */
    OpenCloseListener pressListener;

    /**
     * Points without the saved prefix are live positions; savedCorner*, savedInner*, savedOuter*,
     * savedArrow* and rotateHandleOrigin are the snapshots taken by saveState. edgeHandle* hold
     * snapshots of the four edge midpoints and also serve as the touch targets for the edge
     * handles.
     */
    Point rotateHandle, cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight, rotateHandleOrigin, edgeHandleTop, edgeHandleLeft, edgeHandleBottom,
            edgeHandleRight, topEdgeMid, leftEdgeMid, bottomEdgeMid, rightEdgeMid, savedCornerTopLeft, savedCornerTopRight, savedCornerBottomLeft,
            savedCornerBottomRight, innerLeftUpper, innerLeftLower, innerRightUpper, innerRightLower, outerUpperLeft, outerUpperRight, outerLowerLeft,
            outerLowerRight, savedInnerLeftUpper, savedInnerLeftLower, savedInnerRightUpper, savedInnerRightLower, savedOuterUpperLeft, savedOuterUpperRight,
            savedOuterLowerLeft, savedOuterLowerRight, arrowStart, arrowEnd, arrowTip, savedArrowStart, savedArrowEnd, savedArrowTip;

    /**
     * Seat and decoration point arrays, each with a saved twin of the same length: dotsA to dotsD
     * sit along the four edges of a circle-kind shape, curveDots around a table, loopOuter and
     * loopInner shape the light loops.
     */
    Point[] dotsA, dotsB, dotsC, dotsD, savedDotsA, savedDotsB, savedDotsC, savedDotsD, curveDots, savedCurveDots, loopOuter, loopInner, savedLoopOuter,
            savedLoopInner;

    /**
     * The bean that stores this shape's geometry and appearance; reads and writes through it
     * persist the edited state.
     */
    private Schedule schedule;
    /**
     * dotIndex counts seat dots drawn so far in one onDraw pass so that selectDotBitmap can match
     * each dot to the item at the same position.
     */
    Bitmap currentDotBitmap;
    int dotIndex;

    /**
     * Builds the shape at touch position (x, y) for the given Schedule, either from its stored
     * corners or as a new axis-aligned box of default size, and then derives all dependent
     * geometry.
     */
    public ShapeEditorView(Context context, AttributeSet attrs, int defStyle, float x, float y, Schedule table) {
        super(context, attrs, defStyle);

        schedule = table;
        this.context = context;

        // The end hour becomes the view id; onDraw compares end hours to decide whether this view
        // is the selected one, so two shapes with the same end hour would both show handles.
        setId(schedule.getEndHour());
        shapeType = schedule.getStartHour();

        dotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.as_contact);
        dotDisabledBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.as_contact_disabled);

        handBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hand);

        // Default sizes in pixels per kind and screen class; for example a KIND_TRIANGLE on a
        // small screen starts 80 wide and 40 high, and unlisted kinds start at 75 by 75.
        if (TabularasaConstants.largeScreen) {
            if (shapeType == TabularasaConstants.KIND_TRIANGLE) {
                shapeWidth = 100;
                shapeHeight = 50;
            } else if (shapeType == TabularasaConstants.KIND_SEMI_ROUND) {
                shapeWidth = 75;
                shapeHeight = 75;
            } else if (shapeType == TabularasaConstants.KIND_QUARTER_ROUND) {
                shapeWidth = 100;
                shapeHeight = 20;
            } else if (shapeType == TabularasaConstants.KIND_OTHER) {
                shapeWidth = 150;
                shapeHeight = 50;
            } else if (shapeType == TabularasaConstants.KIND_TEXTVIEW) {
                shapeWidth = 50;
                shapeHeight = 50;
            } else {
                shapeWidth = 100;
                shapeHeight = 100;
            }
        } else {
            if (shapeType == TabularasaConstants.KIND_TRIANGLE) {
                shapeWidth = 80;
                shapeHeight = 40;
            } else if (shapeType == TabularasaConstants.KIND_SEMI_ROUND) {
                shapeWidth = 50;
                shapeHeight = 50;
            } else if (shapeType == TabularasaConstants.KIND_QUARTER_ROUND) {
                shapeWidth = 100;
                shapeHeight = 20;
            } else if (shapeType == TabularasaConstants.KIND_OTHER) {
                shapeWidth = 130;
                shapeHeight = 40;
            } else if (shapeType == TabularasaConstants.KIND_TEXTVIEW) {
                shapeWidth = 40;
                shapeHeight = 40;
            } else {
                shapeWidth = 75;
                shapeHeight = 75;
            }
        }

        // Every touch event is passed to this detector first, and ACTION_MOVE ignores the drag
        // while it reports a scale gesture in progress.
        scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this));

        // The fractional part of the touch position is dropped here, while the corners below are
        // rounded.
        center = new Point((int) x, (int) y);
        rotateMatrix = new Matrix();

        labelView = new TextView(context);

        // Both stored values at zero mark a Schedule without saved geometry. Then the corners form
        // a box centred on (x, y); for x 200, y 300 and a 75 by 75 shape, top-left is
        // (round(162.5), round(262.5)) = (163, 263), top-right (238, 263), and the rotate handle
        // origin (200, 300 - 37 - 40) = (200, 223), because shapeHeight / 2 uses integer division.
        if (schedule.getDueDay() == 0 && schedule.getStartMinute() == 0) {
            rotateHandleOrigin = new Point(Math.round(x), Math.round(y - shapeHeight / 2 - handleOffset));
            savedCornerTopLeft = new Point(Math.round(x - (shapeWidth * scale) / 2), Math.round(y - (shapeHeight * scale) / 2));
            savedCornerTopRight = new Point(Math.round((x - (shapeWidth * scale) / 2) + shapeWidth * scale), Math.round(y - (shapeHeight * scale) / 2));
            savedCornerBottomLeft = new Point(Math.round(x - (shapeWidth * scale) / 2), Math.round((y - (shapeHeight * scale) / 2) + shapeHeight * scale));
            savedCornerBottomRight = new Point(Math.round((x - (shapeWidth * scale) / 2) + shapeWidth * scale), Math.round((y - (shapeHeight * scale) / 2)
                    + shapeHeight * scale));

            // The corners and handle are persisted pairwise: top-left in dueDay/dueMonth,
            // top-right in startMinute/endMinute, bottom-right in flags/maxRetries, bottom-left in
            // alertMinutes/snoozeMinutes and the handle in weekday/month. initPoints and ACTION_UP
            // use the same mapping.
            schedule.setDueDay(savedCornerTopLeft.x);
            schedule.setDueMonth(savedCornerTopLeft.y);

            schedule.setStartMinute(savedCornerTopRight.x);
            schedule.setEndMinute(savedCornerTopRight.y);

            schedule.setFlags(savedCornerBottomRight.x);
            schedule.setMaxRetries(savedCornerBottomRight.y);

            schedule.setAlertMinutes(savedCornerBottomLeft.x);
            schedule.setSnoozeMinutes(savedCornerBottomLeft.y);

            schedule.setWeekday(rotateHandleOrigin.x);
            schedule.setMonth(rotateHandleOrigin.y);

            // Edge directions for an unrotated shape, the same values updateAngles produces for
            // angle -90: budget 0 (right), taxRate 90 (down), discount 180 (left), total -90 (up),
            // with y growing downward on screen.
            schedule.setBudget(0d);

            schedule.setTaxRate(90d);
            schedule.setDiscount(180d);
            schedule.setTotal(-90d);

            schedule.setGuestLimit(-90);

            // -90 degrees is the angle from center to a handle straight above it, as saveState
            // would compute with atan2.
            baseAngle = -90;
        } else {
            // Stored shapes restore their corners, handle and angle from the Schedule; the edge
            // directions stay as already stored in the bean.
            rotateHandleOrigin = new Point(schedule.getWeekday(), schedule.getMonth());
            savedCornerTopLeft = new Point(schedule.getDueDay(), schedule.getDueMonth());
            savedCornerTopRight = new Point(schedule.getStartMinute(), schedule.getEndMinute());
            savedCornerBottomLeft = new Point(schedule.getAlertMinutes(), schedule.getSnoozeMinutes());
            savedCornerBottomRight = new Point(schedule.getFlags(), schedule.getMaxRetries());

            baseAngle = schedule.getGuestLimit();
        }

        currentAngle = baseAngle;

        // selectedSchedule has to point at this schedule before initPoints runs, because
        // initPoints reads the corners from the static field and not from the schedule field.
        TabularasaActivity.lastView = this;
        TabularasaActivity.selectedSchedule = schedule;
        TabularasaActivity.pendingName = (String) getTag();

        initPoints();

        // Only the kinds listed here get their extra arrays; KIND_OTHER builds its label after
        // initPoints because the label is measured from the corner distances.
        if (shapeType == TabularasaConstants.KIND_CIRCLE) {
            initShapeArrays();
        } else if (shapeType == TabularasaConstants.KIND_TABLE) {
            initCurveArrays();
        } else if (shapeType == TabularasaConstants.KIND_FLOWER) {
            initStrokePoints();
        } else if (shapeType == TabularasaConstants.KIND_TEXTVIEW) {
            initArrowPoints();
        } else if (shapeType == TabularasaConstants.KIND_LIGHT) {
            initLoopArrays();
        } else if (shapeType == TabularasaConstants.KIND_OTHER) {
            createLabel(context);
        }

        // Derives midpoints and extras, snapshots them and fills the hit-test arrays, so the first
        // ACTION_DOWN already has edge handle targets and a body polygon.
        applyChanges();
    }

    public ShapeEditorView(Context context, float x, float y, Schedule table) {
        this(context, null, 0, x, y, table);
    }

    public void setCustomViewPressedListerner(OpenCloseListener listener) {
        pressListener = listener;
    }

    /**
     * Only schedules a redraw; geometry stays as it is.
     */
    public void refresh() {
        invalidate();
    }

    /**
     * Loads the live corners and handle from the selected Schedule using the same field pairs as
     * the constructor. The edge midpoints start at (0, 0) and get real values from recalcGeometry.
     */
    private void initPoints() {
        rotateHandle = new Point(TabularasaActivity.selectedSchedule.getWeekday(), TabularasaActivity.selectedSchedule.getMonth());
        cornerTopLeft = new Point(TabularasaActivity.selectedSchedule.getDueDay(), TabularasaActivity.selectedSchedule.getDueMonth());
        cornerTopRight = new Point(TabularasaActivity.selectedSchedule.getStartMinute(), TabularasaActivity.selectedSchedule.getEndMinute());
        cornerBottomLeft = new Point(TabularasaActivity.selectedSchedule.getAlertMinutes(), TabularasaActivity.selectedSchedule.getSnoozeMinutes());
        cornerBottomRight = new Point(TabularasaActivity.selectedSchedule.getFlags(), TabularasaActivity.selectedSchedule.getMaxRetries());

        edgeHandleTop = new Point(0, 0);
        edgeHandleLeft = new Point(0, 0);
        edgeHandleBottom = new Point(0, 0);
        edgeHandleRight = new Point(0, 0);

        topEdgeMid = new Point(0, 0);
        leftEdgeMid = new Point(0, 0);
        bottomEdgeMid = new Point(0, 0);
        rightEdgeMid = new Point(0, 0);
    }

    /**
     * Allocates the four per-edge seat arrays for a circle-kind shape, sized by priority,
     * reminderDays, sortOrder and offsetDays of the selected Schedule. A count of 0 leaves that
     * edge without dots; a negative count makes the allocation throw NegativeArraySizeException.
     */
    public void initShapeArrays() {

        savedDotsA = new Point[TabularasaActivity.selectedSchedule.getPriority()];
        dotsA = new Point[TabularasaActivity.selectedSchedule.getPriority()];

        for (int i = 0; i < savedDotsA.length; ++i) {
            savedDotsA[i] = new Point(0, 0);
            dotsA[i] = new Point(0, 0);
        }

        savedDotsB = new Point[TabularasaActivity.selectedSchedule.getReminderDays()];
        dotsB = new Point[TabularasaActivity.selectedSchedule.getReminderDays()];

        for (int i = 0; i < savedDotsB.length; ++i) {
            savedDotsB[i] = new Point(0, 0);
            dotsB[i] = new Point(0, 0);
        }

        savedDotsC = new Point[TabularasaActivity.selectedSchedule.getSortOrder()];
        dotsC = new Point[TabularasaActivity.selectedSchedule.getSortOrder()];

        for (int i = 0; i < savedDotsC.length; ++i) {
            savedDotsC[i] = new Point(0, 0);
            dotsC[i] = new Point(0, 0);
        }

        savedDotsD = new Point[TabularasaActivity.selectedSchedule.getOffsetDays()];
        dotsD = new Point[TabularasaActivity.selectedSchedule.getOffsetDays()];

        for (int i = 0; i < savedDotsD.length; ++i) {
            savedDotsD[i] = new Point(0, 0);
            dotsD[i] = new Point(0, 0);
        }
    }

    /**
     * Allocates repeatCount seat points placed around a table shape by layoutOnCircle.
     */
    public void initCurveArrays() {

        savedCurveDots = new Point[TabularasaActivity.selectedSchedule.getRepeatCount()];
        curveDots = new Point[TabularasaActivity.selectedSchedule.getRepeatCount()];

        for (int i = 0; i < savedCurveDots.length; ++i) {
            savedCurveDots[i] = new Point(0, 0);
            curveDots[i] = new Point(0, 0);
        }
    }

    /**
     * Allocates the eight flower points and their snapshots at (0, 0); recalcGeometry places them.
     */
    private void initStrokePoints() {
        savedInnerLeftUpper = new Point(0, 0);
        savedInnerLeftLower = new Point(0, 0);

        savedInnerRightUpper = new Point(0, 0);
        savedInnerRightLower = new Point(0, 0);

        savedOuterUpperLeft = new Point(0, 0);
        savedOuterUpperRight = new Point(0, 0);

        savedOuterLowerLeft = new Point(0, 0);
        savedOuterLowerRight = new Point(0, 0);

        innerLeftUpper = new Point(0, 0);
        innerLeftLower = new Point(0, 0);

        innerRightUpper = new Point(0, 0);
        innerRightLower = new Point(0, 0);

        outerUpperLeft = new Point(0, 0);
        outerUpperRight = new Point(0, 0);

        outerLowerLeft = new Point(0, 0);
        outerLowerRight = new Point(0, 0);

    }

    /**
     * Allocates the three arrow points and their snapshots; updateArrowPoints places them.
     */
    private void initArrowPoints() {
        savedArrowStart = new Point(0, 0);
        savedArrowEnd = new Point(0, 0);
        savedArrowTip = new Point(0, 0);
        arrowStart = new Point(0, 0);
        arrowEnd = new Point(0, 0);
        arrowTip = new Point(0, 0);
    }

    /**
     * Creates the text label from the note, sequence colour and rating size of the Schedule. The
     * drawing cache lets onDraw blit it as a bitmap, and the exact measure makes it as wide as the
     * top edge and as high as the left edge, so a 130 by 40 box gives a 130 by 40 label.
     */
    public void createLabel(Context context) {

        labelView = new TextView(context);
        labelView.setText(schedule.getNote());
        labelView.setTextColor(schedule.getSequence());
        labelView.setTextSize(schedule.getRating());

        labelView.setDrawingCacheEnabled(true);

        labelView.measure(MeasureSpec.makeMeasureSpec(distance(cornerTopLeft, cornerTopRight), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                distance(cornerTopLeft, cornerBottomLeft), MeasureSpec.EXACTLY));

        labelView.layout(0, 0, labelView.getMeasuredWidth(), labelView.getMeasuredHeight());
    }

    /**
     * Allocates twice sortKey points for the outer and inner loop rings, so a sortKey of 3 gives 6
     * points each; onDraw pairs point i with point i + sortKey.
     */
    public void initLoopArrays() {

        savedLoopInner = new Point[schedule.getSortKey() * 2];
        loopInner = new Point[schedule.getSortKey() * 2];

        savedLoopOuter = new Point[schedule.getSortKey() * 2];
        loopOuter = new Point[schedule.getSortKey() * 2];

        for (int i = 0; i < savedLoopInner.length; ++i) {
            savedLoopInner[i] = new Point(0, 0);
            loopInner[i] = new Point(0, 0);

            savedLoopOuter[i] = new Point(0, 0);
            loopOuter[i] = new Point(0, 0);
        }
    }

    /**
     * recalcGeometry has to run before saveState so that the snapshot and the hit-test arrays take
     * the freshly derived midpoints.
     */
    public void applyChanges() {
        recalcGeometry(true);
        saveState();
        invalidate();
    }

    /**
     * Handles one shape's gestures: ACTION_DOWN picks a handle or the body, ACTION_MOVE applies
     * the drag delta to the chosen part, and ACTION_UP snapshots and persists the result to the
     * Schedule.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x, y;

        scaleDetector.onTouchEvent(event);

        // The mask strips the pointer index so secondary pointer events reach the
        // ACTION_POINTER_UP case.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN: {

            moved = false;
            // The busy flag is raised for every touch-down, including touches that miss the shape
            // and return false below.
            TabularasaActivity.isBusy = true;
            invalidate();

            draggingCornerBottomRight = false;
            draggingCornerBottomLeft = false;
            draggingCornerTopRight = false;
            draggingCornerTopLeft = false;
            draggingRotateHandle = false;
            draggingBody = false;
            draggingHandleRight = false;
            draggingHandleBottom = false;
            draggingHandleLeft = false;
            draggingHandleTop = false;

            x = event.getX();
            y = event.getY();

            lastTouchX = x;
            lastTouchY = y;

            activePointerId = event.getPointerId(0);

            // A quarter-round shape offers only its two end handles within 10 pixels and its body.
            // The other kinds test within 15 pixels in order: rotate handle, corners, edge
            // handles, body, so a touch near several targets takes the first one.
            if (shapeType == TabularasaConstants.KIND_QUARTER_ROUND) {
                if (isNearPoint(edgeHandleRight, x, y, 10)) {
                    draggingHandleRight = true;
                    // For every drag except the rotate handle, currentAngle is reloaded from the
                    // persisted angle, so ACTION_UP writes back the stored rotation unchanged.
                    currentAngle = schedule.getGuestLimit();
                } else if (isNearPoint(edgeHandleLeft, x, y, 10)) {
                    draggingHandleLeft = true;
                    currentAngle = schedule.getGuestLimit();
                } else if (isPointInPolygon(4, cornerXs, cornerYs, x, y)) {
                    draggingBody = true;
                    currentAngle = schedule.getGuestLimit();
                } else {
                    return false;
                }
            } else {

                if (isNearPoint(rotateHandle, x, y, 15)) {
                    draggingRotateHandle = true;
                } else if (isNearPoint(cornerTopLeft, x, y, 15)) {
                    draggingCornerTopLeft = true;
                    currentAngle = schedule.getGuestLimit();
                } else if (isNearPoint(cornerTopRight, x, y, 15)) {
                    draggingCornerTopRight = true;
                    currentAngle = schedule.getGuestLimit();
                } else if (isNearPoint(cornerBottomLeft, x, y, 15)) {
                    draggingCornerBottomLeft = true;
                    currentAngle = schedule.getGuestLimit();
                } else if (isNearPoint(cornerBottomRight, x, y, 15)) {
                    draggingCornerBottomRight = true;
                    currentAngle = schedule.getGuestLimit();
                } else if (isNearPoint(edgeHandleTop, x, y, 15)) {
                    // Tables and lights consume a touch on an edge handle but set no drag flag, so
                    // the gesture only selects the shape.
                    if (shapeType != TabularasaConstants.KIND_TABLE && shapeType != TabularasaConstants.KIND_LIGHT) {
                        draggingHandleTop = true;
                        currentAngle = schedule.getGuestLimit();
                    }
                } else if (isNearPoint(edgeHandleRight, x, y, 15)) {
                    if (shapeType != TabularasaConstants.KIND_TABLE && shapeType != TabularasaConstants.KIND_LIGHT) {
                        draggingHandleRight = true;
                        currentAngle = schedule.getGuestLimit();
                    }
                } else if (isNearPoint(edgeHandleBottom, x, y, 15)) {
                    if (shapeType != TabularasaConstants.KIND_TABLE && shapeType != TabularasaConstants.KIND_LIGHT) {
                        draggingHandleBottom = true;
                        currentAngle = schedule.getGuestLimit();
                    }
                } else if (isNearPoint(edgeHandleLeft, x, y, 15)) {
                    if (shapeType != TabularasaConstants.KIND_TABLE && shapeType != TabularasaConstants.KIND_LIGHT) {
                        draggingHandleLeft = true;
                        currentAngle = schedule.getGuestLimit();
                    }
                } else if (isPointInPolygon(4, cornerXs, cornerYs, x, y)) {
                    draggingBody = true;
                    currentAngle = schedule.getGuestLimit();
                } else {
                    // Returning false on ACTION_DOWN tells Android this view does not want the
                    // gesture, so it gets no further events of that touch.
                    return false;
                }
            }
            // Makes this view and its schedule the current selection for the activity and signals
            // the press.
            TabularasaActivity.lastView = this;
            TabularasaActivity.selectedSchedule = schedule;
            TabularasaActivity.pendingName = (String) getTag();
            pressListener.onOpen();
            invalidate();
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            moved = true;
            // Reads coordinates from the tracked pointer rather than index 0, so a second finger
            // does not make the shape jump.
            final int pointerIndex = event.findPointerIndex(activePointerId);
            x = event.getX(pointerIndex);
            y = event.getY(pointerIndex);

            if (!scaleDetector.isInProgress()) {
                float distX = x - lastTouchX;
                float distY = y - lastTouchY;

                // A body drag shifts the handle and all four corners by the delta. Tables and
                // lights translate their extra points here because recalcGeometry(false) does not
                // lay them out again, whereas flower, circle and arrow points are derived anew
                // from the corners.
                if (draggingBody) {
                    rotateHandle.x = Math.round(rotateHandle.x + distX);
                    rotateHandle.y = Math.round(rotateHandle.y + distY);

                    cornerTopLeft.set(Math.round(cornerTopLeft.x + distX), Math.round(cornerTopLeft.y + distY));
                    cornerTopRight.set(Math.round(cornerTopRight.x + distX), Math.round(cornerTopRight.y + distY));
                    cornerBottomLeft.set(Math.round(cornerBottomLeft.x + distX), Math.round(cornerBottomLeft.y + distY));
                    cornerBottomRight.set(Math.round(cornerBottomRight.x + distX), Math.round(cornerBottomRight.y + distY));

                    if (shapeType == TabularasaConstants.KIND_TABLE) {
                        translatePoints(curveDots, distX, distY);
                    } else if (shapeType == TabularasaConstants.KIND_LIGHT) {
                        translatePoints(loopOuter, distX, distY);
                        translatePoints(loopInner, distX, distY);
                    }

                    recalcGeometry(false);
                    invalidate();
                } else {
                    // Dragging a corner keeps the opposite corner as anchor. Tables and lights use
                    // moveCornerByAngles, which keeps both sides equal, and the other kinds use
                    // resizeCornersByAngles, which changes width and height separately; the four
                    // corner cases differ only in the corner roles and which stored edge
                    // directions are passed.
                    if (draggingCornerTopLeft) {
                        if (shapeType == TabularasaConstants.KIND_TABLE || shapeType == TabularasaConstants.KIND_LIGHT) {
                            moveCornerByAngles(cornerBottomRight, cornerBottomLeft, cornerTopRight, cornerTopLeft, distX, distY, schedule.getBudget(),
                                    schedule.getDiscount(), schedule.getTotal());
                        } else {
                            resizeCornersByAngles(cornerBottomRight, cornerBottomLeft, cornerTopRight, cornerTopLeft, distX, distY, schedule.getBudget(),
                                    schedule.getDiscount(), schedule.getTotal());
                        }

                        // After the corners change, the handle is placed handleOffset pixels from
                        // the new top edge midpoint along the total direction; with total -90 that
                        // is 40 pixels straight above it.
                        recalcGeometry(true);

                        int cx = topEdgeMid.x, cy = topEdgeMid.y;
                        int x1 = (int) (cx + handleOffset * Math.cos(Math.toRadians(schedule.getTotal())));
                        int y1 = (int) (cy + handleOffset * Math.sin(Math.toRadians(schedule.getTotal())));
                        rotateHandle.set(x1, y1);

                        // The label is measured again so it keeps matching the resized top and
                        // left edges.
                        if (shapeType == TabularasaConstants.KIND_OTHER) {
                            updateLabel();
                        }
                    } else if (draggingCornerTopRight) {
                        if (shapeType == TabularasaConstants.KIND_TABLE || shapeType == TabularasaConstants.KIND_LIGHT) {
                            moveCornerByAngles(cornerBottomLeft, cornerTopLeft, cornerBottomRight, cornerTopRight, distX, distY, schedule.getTaxRate(),
                                    schedule.getTotal(), schedule.getBudget());
                        } else {
                            resizeCornersByAngles(cornerBottomLeft, cornerTopLeft, cornerBottomRight, cornerTopRight, distX, distY, schedule.getTaxRate(),
                                    schedule.getTotal(), schedule.getBudget());
                        }
                        recalcGeometry(true);

                        int cx = topEdgeMid.x, cy = topEdgeMid.y;
                        int x1 = (int) (cx + handleOffset * Math.cos(Math.toRadians(schedule.getTotal())));
                        int y1 = (int) (cy + handleOffset * Math.sin(Math.toRadians(schedule.getTotal())));
                        rotateHandle.set(x1, y1);

                        if (shapeType == TabularasaConstants.KIND_OTHER) {
                            updateLabel();
                        }
                    } else if (draggingCornerBottomRight) {
                        if (shapeType == TabularasaConstants.KIND_TABLE || shapeType == TabularasaConstants.KIND_LIGHT) {
                            moveCornerByAngles(cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight, distX, distY, schedule.getDiscount(),
                                    schedule.getBudget(), schedule.getTaxRate());
                        } else {
                            resizeCornersByAngles(cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight, distX, distY,
                                    schedule.getDiscount(), schedule.getBudget(), schedule.getTaxRate());
                        }
                        recalcGeometry(true);

                        int cx = topEdgeMid.x, cy = topEdgeMid.y;
                        int x1 = (int) (cx + handleOffset * Math.cos(Math.toRadians(schedule.getTotal())));
                        int y1 = (int) (cy + handleOffset * Math.sin(Math.toRadians(schedule.getTotal())));
                        rotateHandle.set(x1, y1);

                        if (shapeType == TabularasaConstants.KIND_OTHER) {
                            updateLabel();
                        }
                    } else if (draggingCornerBottomLeft) {
                        if (shapeType == TabularasaConstants.KIND_TABLE || shapeType == TabularasaConstants.KIND_LIGHT) {
                            moveCornerByAngles(cornerTopRight, cornerBottomRight, cornerTopLeft, cornerBottomLeft, distX, distY, schedule.getTotal(),
                                    schedule.getTaxRate(), schedule.getDiscount());
                        } else {
                            resizeCornersByAngles(cornerTopRight, cornerBottomRight, cornerTopLeft, cornerBottomLeft, distX, distY, schedule.getTotal(),
                                    schedule.getTaxRate(), schedule.getDiscount());
                        }
                        recalcGeometry(true);

                        int cx = topEdgeMid.x, cy = topEdgeMid.y;
                        int x1 = (int) (cx + handleOffset * Math.cos(Math.toRadians(schedule.getTotal())));
                        int y1 = (int) (cy + handleOffset * Math.sin(Math.toRadians(schedule.getTotal())));
                        rotateHandle.set(x1, y1);

                        if (shapeType == TabularasaConstants.KIND_OTHER) {
                            updateLabel();
                        }
                    } else if (draggingHandleTop) {
                        moveHandleEdge(cornerBottomLeft, cornerBottomRight, cornerTopLeft, cornerTopRight, schedule.getBudget(), schedule.getTotal(), distX,
                                distY);
                        recalcGeometry(true);

                        int cx = topEdgeMid.x, cy = topEdgeMid.y;
                        int x1 = (int) (cx + handleOffset * Math.cos(Math.toRadians(schedule.getTotal())));
                        int y1 = (int) (cy + handleOffset * Math.sin(Math.toRadians(schedule.getTotal())));
                        rotateHandle.set(x1, y1);

                        if (shapeType == TabularasaConstants.KIND_OTHER) {
                            updateLabel();
                        }
                    } else if (draggingHandleLeft) {
                        // On a quarter-round shape the end point follows the finger directly
                        // without recalcGeometry; saveState rebuilds its corners from the two ends
                        // when the finger lifts.
                        if (shapeType == TabularasaConstants.KIND_QUARTER_ROUND) {
                            leftEdgeMid.x = Math.round(x);
                            leftEdgeMid.y = Math.round(y);
                        } else {
                            // The left handle keeps the right corners fixed and moves the left
                            // ones along the discount direction, changing only the width.
                            moveHandleEdge(cornerBottomRight, cornerTopRight, cornerBottomLeft, cornerTopLeft, schedule.getTotal(), schedule.getDiscount(),
                                    distX, distY);
                            recalcGeometry(true);

                            int cx = topEdgeMid.x, cy = topEdgeMid.y;
                            int x1 = (int) (cx + handleOffset * Math.cos(Math.toRadians(schedule.getTotal())));
                            int y1 = (int) (cy + handleOffset * Math.sin(Math.toRadians(schedule.getTotal())));
                            rotateHandle.set(x1, y1);
                        }

                        if (shapeType == TabularasaConstants.KIND_OTHER) {
                            updateLabel();
                        }
                    } else if (draggingHandleBottom) {
                        moveHandleEdge(cornerTopRight, cornerTopLeft, cornerBottomRight, cornerBottomLeft, schedule.getDiscount(), schedule.getTaxRate(),
                                distX, distY);
                        recalcGeometry(true);

                        if (shapeType == TabularasaConstants.KIND_OTHER) {
                            updateLabel();
                        }
                    } else if (draggingHandleRight) {
                        if (shapeType == TabularasaConstants.KIND_QUARTER_ROUND) {
                            rightEdgeMid.x = Math.round(x);
                            rightEdgeMid.y = Math.round(y);
                        } else {
                            // The right handle keeps the left corners fixed and moves the right
                            // ones along budget, changing only the width.
                            moveHandleEdge(cornerTopLeft, cornerBottomLeft, cornerTopRight, cornerBottomRight, schedule.getTaxRate(), schedule.getBudget(),
                                    distX, distY);
                            recalcGeometry(true);

                            int cx = topEdgeMid.x, cy = topEdgeMid.y;
                            int x1 = (int) (cx + handleOffset * Math.cos(Math.toRadians(schedule.getTotal())));
                            int y1 = (int) (cy + handleOffset * Math.sin(Math.toRadians(schedule.getTotal())));
                            rotateHandle.set(x1, y1);
                        }

                        if (shapeType == TabularasaConstants.KIND_OTHER) {
                            updateLabel();
                        }
                    } else if (draggingRotateHandle) {
                        rotateToTouch(x, y);
                    }
                    invalidate();
                }
            }
            // Stored even when a scale gesture consumed the move, so the next drag delta starts
            // from the current finger position.
            lastTouchX = x;
            lastTouchY = y;
            break;
        }

        case MotionEvent.ACTION_POINTER_UP: {
            // The pointer index sits in the upper bits of the action; mask and shift extract which
            // finger went up.
            final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            final int pointerId = event.getPointerId(pointerIndex);
            if (pointerId == activePointerId) {
                // the active pointer went up, continue with the other one
                final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                lastTouchX = event.getX(newPointerIndex);
                lastTouchY = event.getY(newPointerIndex);
                activePointerId = event.getPointerId(newPointerIndex);
            }
            break;
        }

        // saveState must run before the Schedule writes: it also snapshots the handle angle into
        // baseAngle and, for a quarter-round shape, rebuilds the corners from the two end points
        // before they are persisted.
        case MotionEvent.ACTION_UP: {
            activePointerId = -1;
            saveState();
            schedule.setDueDay(cornerTopLeft.x);
            schedule.setDueMonth(cornerTopLeft.y);
            schedule.setStartMinute(cornerTopRight.x);
            schedule.setEndMinute(cornerTopRight.y);
            schedule.setFlags(cornerBottomRight.x);
            schedule.setMaxRetries(cornerBottomRight.y);
            schedule.setAlertMinutes(cornerBottomLeft.x);
            schedule.setSnoozeMinutes(cornerBottomLeft.y);
            schedule.setWeekday(rotateHandle.x);
            schedule.setMonth(rotateHandle.y);
            // The rotation is persisted only here, while updateAngles already stored the edge
            // directions during the drag.
            schedule.setGuestLimit(currentAngle);

            invalidate();

            // A tap without movement sends only onOpen from ACTION_DOWN.
            if (moved){
                pressListener.onClose();
            }

            break;
        }

        // A cancelled gesture only drops the pointer; the live points keep their dragged positions
        // without being snapshotted or persisted.
        case MotionEvent.ACTION_CANCEL: {
            activePointerId = -1;
            break;
        }
        }
        // Every event that reaches here is consumed, which keeps ACTION_MOVE and ACTION_UP coming
        // for this gesture.
        return true;
    }

    /**
     * Remeasures the label to the current top edge length and left edge length, like createLabel,
     * without rebuilding its text or colours.
     */
    private void updateLabel() {
        labelView.measure(MeasureSpec.makeMeasureSpec(distance(cornerTopLeft, cornerTopRight), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                distance(cornerTopLeft, cornerBottomLeft), MeasureSpec.EXACTLY));

        labelView.layout(0, 0, labelView.getMeasuredWidth(), labelView.getMeasuredHeight());
    }

    /**
     * Moves every point by the delta, rounding each coordinate; a null array or null element would
     * throw.
     */
    private void translatePoints(Point[] points, float x, float y) {
        for (int i = 0; i < points.length; ++i) {
            points[i].x = Math.round(points[i].x + x);
            points[i].y = Math.round(points[i].y + y);
        }
    }

    // places the given number of points evenly on a circle around the center
    public void layoutOnCircle(int elements, int radius, Point[] dots, int dotType) {
        double doublePi = 2 * Math.PI;
        double step = doublePi / elements;

        for (int i = -1; ++i < elements;) {
            if (dotType == TabularasaConstants.SELECTION_NONE) {
                dots[i].set((int) (center.x + radius * Math.sin(step * i)), (int) (center.y + radius * Math.cos(step * i)));
            } else if (dotType == TabularasaConstants.SEAT_LAYOUT_ROUND) {
                dots[i].set((int) (center.x + radius * Math.cos(step * i)), (int) (center.y + radius * Math.sin(step * i)));
            }

        }
    }

    // stores the current geometry as the base for the next rotation
    private void saveState() {
        // The handle angle relative to center becomes the base for the next rotation; a handle at
        // (200, 223) over centre (200, 300) gives atan2(-77, 0) = -90 degrees.
        double dx = rotateHandle.x - center.x;
        double dy = rotateHandle.y - center.y;

        baseAngle = (int) (Math.atan2(dy, dx) * 180 / Math.PI);
        savedCornerTopLeft.set(cornerTopLeft.x, cornerTopLeft.y);
        savedCornerTopRight.set(cornerTopRight.x, cornerTopRight.y);
        savedCornerBottomRight.set(cornerBottomRight.x, cornerBottomRight.y);
        savedCornerBottomLeft.set(cornerBottomLeft.x, cornerBottomLeft.y);
        rotateHandleOrigin.set(rotateHandle.x, rotateHandle.y);
        // The edge handle snapshots double as ACTION_DOWN touch targets, so handle hits follow the
        // geometry only after a saveState.
        edgeHandleTop.set(topEdgeMid.x, topEdgeMid.y);
        edgeHandleRight.set(rightEdgeMid.x, rightEdgeMid.y);
        edgeHandleBottom.set(bottomEdgeMid.x, bottomEdgeMid.y);
        edgeHandleLeft.set(leftEdgeMid.x, leftEdgeMid.y);

        // For a quarter-round shape the corners are rebuilt 10 pixels to either side of each end
        // point, perpendicular to the line between them. With left end (100, 200) and right end
        // (200, 200) the line angle is 180, so top-right lands near (200, 190) and bottom-right
        // near (200, 210).
        if (shapeType == TabularasaConstants.KIND_QUARTER_ROUND) {
            dx = leftEdgeMid.x - rightEdgeMid.x;
            dy = leftEdgeMid.y - rightEdgeMid.y;

            int angle = (int) (Math.atan2(dy, dx) * 180 / Math.PI);

            cornerTopRight.x = (int) (rightEdgeMid.x + 10 * Math.cos(Math.toRadians(angle + 90)));
            cornerTopRight.y = (int) (rightEdgeMid.y + 10 * Math.sin(Math.toRadians(angle + 90)));

            cornerBottomRight.x = (int) (rightEdgeMid.x + (10 * Math.cos(Math.toRadians(angle - 90))));
            cornerBottomRight.y = (int) (rightEdgeMid.y + 10 * Math.sin(Math.toRadians(angle - 90)));

            cornerTopLeft.x = (int) (leftEdgeMid.x + 10 * Math.cos(Math.toRadians(angle + 90)));
            cornerTopLeft.y = (int) (leftEdgeMid.y + 10 * Math.sin(Math.toRadians(angle + 90)));

            cornerBottomLeft.x = (int) (leftEdgeMid.x + 10 * Math.cos(Math.toRadians(angle - 90)));
            cornerBottomLeft.y = (int) (leftEdgeMid.y + 10 * Math.sin(Math.toRadians(angle - 90)));

        } else if (shapeType == TabularasaConstants.KIND_FLOWER) {
            savedOuterUpperLeft.set(outerUpperLeft.x, outerUpperLeft.y);
            savedOuterUpperRight.set(outerUpperRight.x, outerUpperRight.y);
            savedInnerRightUpper.set(innerRightUpper.x, innerRightUpper.y);
            savedInnerRightLower.set(innerRightLower.x, innerRightLower.y);
            savedOuterLowerLeft.set(outerLowerLeft.x, outerLowerLeft.y);
            savedOuterLowerRight.set(outerLowerRight.x, outerLowerRight.y);
            savedInnerLeftUpper.set(innerLeftUpper.x, innerLeftUpper.y);
            savedInnerLeftLower.set(innerLeftLower.x, innerLeftLower.y);
        } else if (shapeType == TabularasaConstants.KIND_CIRCLE) {
            for (int i = 0; i < dotsA.length; ++i) {
                savedDotsA[i] = dotsA[i];
            }

            for (int i = 0; i < dotsB.length; ++i) {
                savedDotsB[i] = dotsB[i];
            }

            for (int i = 0; i < dotsC.length; ++i) {
                savedDotsC[i] = dotsC[i];
            }

            for (int i = 0; i < dotsD.length; ++i) {
                savedDotsD[i] = dotsD[i];
            }
        }

        if (shapeType == TabularasaConstants.KIND_TABLE) {

            for (int i = 0; i < curveDots.length; ++i) {
                savedCurveDots[i] = curveDots[i];
            }
        }

        if (shapeType == TabularasaConstants.KIND_LIGHT) {

            for (int i = 0; i < savedLoopOuter.length; ++i) {
                savedLoopOuter[i] = loopOuter[i];
                savedLoopInner[i] = loopInner[i];
            }
        }

        if (shapeType == TabularasaConstants.KIND_TEXTVIEW) {
            savedArrowStart.set(arrowStart.x, arrowStart.y);
            savedArrowEnd.set(arrowEnd.x, arrowEnd.y);
            savedArrowTip.set(arrowTip.x, arrowTip.y);
        }

        // The corners are stored in order around the outline (top-left, top-right, bottom-right,
        // bottom-left), which the ray-casting test needs; a crossed order would give a bow-tie
        // polygon.
        cornerXs[0] = cornerTopLeft.x;
        cornerXs[1] = cornerTopRight.x;
        cornerXs[2] = cornerBottomRight.x;
        cornerXs[3] = cornerBottomLeft.x;

        cornerYs[0] = cornerTopLeft.y;
        cornerYs[1] = cornerTopRight.y;
        cornerYs[2] = cornerBottomRight.y;
        cornerYs[3] = cornerBottomLeft.y;

    }

    /**
     * True only when the squared distance is strictly below the squared padding, so with padding
     * 15 a touch exactly 15 pixels away misses.
     */
    public boolean isNearPoint(Point point, float x, float y, int padding) {
        if ((Math.pow((point.x - x), 2) + Math.pow((point.y - y), 2)) < (Math.pow(padding, 2))) {
            return true;
        } else {
            return false;
        }
    }

    // ray casting test
    public boolean isPointInPolygon(int sides, float[] xpoints, float[] ypoints, float pX, float pY) {

        boolean inPolygon = false;

        // vj trails vi and starts at the last vertex, so the edges visited are (3,0), (0,1),
        // (1,2), (2,3) for four sides. An edge with both ends on the same side of pY is skipped
        // before the division, which also keeps horizontal edges from dividing by zero.
        for (int temp1 = 0, temp2 = sides - 1; temp1 < sides; temp2 = temp1++) {
            int vi = temp1, vj = temp2;
            if ((ypoints[vi] > pY) != (ypoints[vj] > pY) && (pX < (xpoints[vj] - xpoints[vi]) * (pY - ypoints[vi]) / (ypoints[vj] - ypoints[vi]) + xpoints[vi]))
                inPolygon = !inPolygon;
        }
        return inPolygon;
    }

    /**
     * Resizes a table or light shape uniformly: the dragged component chosen by direction shrinks
     * or grows both sides by the same amount, so the side next to angle1 and the side next to
     * angle2 get the same length. For the top-left corner of an unrotated 75-pixel shape
     * (direction 0), moving down 5 pixels gives length 70, so bottom-left goes 70 left of the
     * anchor, top-right 70 above it, and top-left 70 left of top-right.
     */
    private void moveCornerByAngles(final Point anchor, Point cornerFromAngle1, Point cornerFromAngle2, Point changedCorner, float distX, float distY,
            double direction, double angle1, double angle2) {
        int radius = 0;

        // The edge direction picks the drag component in four 90-degree bands: [-45, 45] uses
        // distY, (45, 135] uses -distX, above 135 or at most -135 uses -distY, and the rest uses
        // distX.
        if (direction <= 45 && direction >= -45) {
            radius = (int) distY;
        } else if (direction > 45 && direction <= 135) {
            radius = -(int) distX;
        } else if (direction > 135 || direction <= -135) {
            radius = -(int) distY;
        } else {
            radius = (int) distX;
        }

        // Both new sides are measured from the length of the angle1 side only, which then sets the
        // size of the whole shape.
        int tmpRadius = distance(anchor, cornerFromAngle1);

        cornerFromAngle1.set((int) (anchor.x + (tmpRadius - radius) * Math.cos(Math.toRadians(angle1))),
                (int) (anchor.y + (tmpRadius - radius) * Math.sin(Math.toRadians(angle1))));

        cornerFromAngle2.set((int) (anchor.x + (tmpRadius - radius) * Math.cos(Math.toRadians(angle2))),
                (int) (anchor.y + (tmpRadius - radius) * Math.sin(Math.toRadians(angle2))));

        changedCorner.set((int) (cornerFromAngle2.x + ((tmpRadius - radius) * Math.cos(Math.toRadians(angle1)))), (int) (cornerFromAngle2.y + ((tmpRadius - radius) * Math
                .sin(Math.toRadians(angle1)))));
    }

    /**
     * Resizes the two sides next to the anchor independently: angle1 carries the side changed by
     * one drag component and angle2 the side changed by the other, with signs chosen by the
     * direction band. For the top-left corner of an unrotated shape, a finger moving 10 pixels
     * left (distX -10) makes a 75-pixel width 85 while the height follows distY alone.
     */
    private void resizeCornersByAngles(final Point anchor, Point cornerFromAngle1, Point cornerFromAngle2, Point changedCorner, float distX, float distY,
            double direction, double angle1, double angle2) {
        int radius = 0;

        if (direction <= 45 && direction >= -45) {
            radius = distance(anchor, cornerFromAngle1);

            cornerFromAngle1.set((int) (anchor.x + (radius - distX) * Math.cos(Math.toRadians(angle1))),
                    (int) (anchor.y + (radius - distX) * Math.sin(Math.toRadians(angle1))));

            radius = distance(anchor, cornerFromAngle2);

            cornerFromAngle2.set((int) (anchor.x + (radius - distY) * Math.cos(Math.toRadians(angle2))),
                    (int) (anchor.y + (radius - distY) * Math.sin(Math.toRadians(angle2))));

            // The length is measured again from the moved corner, so the opposite corner uses the
            // new, truncated width.
            radius = distance(anchor, cornerFromAngle1);
            changedCorner.set((int) (cornerFromAngle2.x + radius * Math.cos(Math.toRadians(angle1))), (int) (cornerFromAngle2.y + radius * Math.sin(Math
                    .toRadians(angle1))));

        } else if (direction > 45 && direction <= 135) {
            radius = distance(anchor, cornerFromAngle1);

            cornerFromAngle1.set((int) (anchor.x + (radius - distY) * Math.cos(Math.toRadians(angle1))),
                    (int) (anchor.y + (radius - distY) * Math.sin(Math.toRadians(angle1))));

            radius = distance(anchor, cornerFromAngle2);

            cornerFromAngle2.set((int) (anchor.x + (radius + distX) * Math.cos(Math.toRadians(angle2))),
                    (int) (anchor.y + (radius + distX) * Math.sin(Math.toRadians(angle2))));

            radius = distance(anchor, cornerFromAngle1);
            changedCorner.set((int) (cornerFromAngle2.x + radius * Math.cos(Math.toRadians(angle1))), (int) (cornerFromAngle2.y + radius * Math.sin(Math
                    .toRadians(angle1))));

        } else if (direction > 135 || direction <= -135) {
            radius = distance(anchor, cornerFromAngle1);

            cornerFromAngle1.set((int) (anchor.x + (radius + distX) * Math.cos(Math.toRadians(angle1))),
                    (int) (anchor.y + (radius + distX) * Math.sin(Math.toRadians(angle1))));

            radius = distance(anchor, cornerFromAngle2);

            cornerFromAngle2.set((int) (anchor.x + (radius + distY) * Math.cos(Math.toRadians(angle2))),
                    (int) (anchor.y + (radius + distY) * Math.sin(Math.toRadians(angle2))));

            radius = distance(anchor, cornerFromAngle1);
            changedCorner.set((int) (cornerFromAngle2.x + radius * Math.cos(Math.toRadians(angle1))), (int) (cornerFromAngle2.y + radius * Math.sin(Math
                    .toRadians(angle1))));

        } else {
            radius = distance(anchor, cornerFromAngle1);

            cornerFromAngle1.set((int) (anchor.x + (radius + distY) * Math.cos(Math.toRadians(angle1))),
                    (int) (anchor.y + (radius + distY) * Math.sin(Math.toRadians(angle1))));

            radius = distance(anchor, cornerFromAngle2);

            cornerFromAngle2.set((int) (anchor.x + (radius - distX) * Math.cos(Math.toRadians(angle2))),
                    (int) (anchor.y + (radius - distX) * Math.sin(Math.toRadians(angle2))));

            radius = distance(anchor, cornerFromAngle1);
            changedCorner.set((int) (cornerFromAngle2.x + radius * Math.cos(Math.toRadians(angle1))), (int) (cornerFromAngle2.y + radius * Math.sin(Math
                    .toRadians(angle1))));
        }
    }

    /**
     * Moves one edge of the shape: movedCorner and changedRotatedCorner are placed from their
     * fixed partners at the new length along angle, so both moved corners stay parallel to the
     * fixed edge. With direction 0, a top handle dragged 10 pixels up (distY -10) makes a 75-pixel
     * height 85.
     */
    public void moveHandleEdge(final Point fixedCorner, Point fixedRotatedCorner, Point movedCorner, Point changedRotatedCorner, double direction, double angle,
            float distX, float distY) {
        int length = 0;
        length = distance(fixedCorner, movedCorner);

        if (direction <= 45 && direction >= -45) {
            movedCorner.set((int) (fixedCorner.x + (length - distY) * Math.cos(Math.toRadians(angle))),
                    (int) (fixedCorner.y + (length - distY) * Math.sin(Math.toRadians(angle))));

            changedRotatedCorner.set((int) (fixedRotatedCorner.x + (length - distY) * Math.cos(Math.toRadians(angle))),
                    (int) (fixedRotatedCorner.y + (length - distY) * Math.sin(Math.toRadians(angle))));

        } else if (direction > 45 && direction <= 135) {
            movedCorner.set((int) (fixedCorner.x + (length + distX) * Math.cos(Math.toRadians(angle))),
                    (int) (fixedCorner.y + (length + distX) * Math.sin(Math.toRadians(angle))));

            changedRotatedCorner.set((int) (fixedRotatedCorner.x + (length + distX) * Math.cos(Math.toRadians(angle))),
                    (int) (fixedRotatedCorner.y + (length + distX) * Math.sin(Math.toRadians(angle))));

        } else if (!(direction > 135) && !(direction <= -135)) {
            movedCorner.set((int) (fixedCorner.x + (length - distX) * Math.cos(Math.toRadians(angle))),
                    (int) (fixedCorner.y + (length - distX) * Math.sin(Math.toRadians(angle))));

            changedRotatedCorner.set((int) (fixedRotatedCorner.x + (length - distX) * Math.cos(Math.toRadians(angle))),
                    (int) (fixedRotatedCorner.y + (length - distX) * Math.sin(Math.toRadians(angle))));

        } else {
            movedCorner.set((int) (fixedCorner.x + (length + distY) * Math.cos(Math.toRadians(angle))),
                    (int) (fixedCorner.y + (length + distY) * Math.sin(Math.toRadians(angle))));

            changedRotatedCorner.set((int) (fixedRotatedCorner.x + (length + distY) * Math.cos(Math.toRadians(angle))),
                    (int) (fixedRotatedCorner.y + (length + distY) * Math.sin(Math.toRadians(angle))));
        }
    }

    /**
     * The result is truncated toward zero: (0, 0) to (3, 4) gives 5, and (0, 0) to (1, 1) gives 1.
     */
    public int distance(Point p1, Point p2) {
        return (int) Math.sqrt(Math.pow((p1.x - p2.x), 2) + Math.pow((p1.y - p2.y), 2));
    }

    // derives edge midpoints and shape specific points from the corners
    public void recalcGeometry(boolean fullRecalc) {
        int dx = 0, dy = 0;

        // The centre stays fixed while the rotate handle is dragged, so the pivot does not drift
        // from truncation during the rotation.
        if (!draggingRotateHandle) {
            center.set(Math.round(cornerTopLeft.x + cornerBottomRight.x) / 2, Math.round(cornerTopLeft.y + cornerBottomRight.y) / 2);
        }

        // Midpoints use integer averages of the adjacent corners, so (0, 0) and (75, 0) give (37,
        // 0).
        dx = (cornerTopLeft.x + cornerTopRight.x) / 2;
        dy = (cornerTopLeft.y + cornerTopRight.y) / 2;

        topEdgeMid.set(dx, dy);

        dx = (cornerTopRight.x + cornerBottomRight.x) / 2;
        dy = (cornerTopRight.y + cornerBottomRight.y) / 2;

        rightEdgeMid.set(dx, dy);

        dx = (cornerBottomRight.x + cornerBottomLeft.x) / 2;
        dy = (cornerBottomRight.y + cornerBottomLeft.y) / 2;

        bottomEdgeMid.set(dx, dy);

        dx = (cornerBottomLeft.x + cornerTopLeft.x) / 2;
        dy = (cornerBottomLeft.y + cornerTopLeft.y) / 2;

        leftEdgeMid.set(dx, dy);

        // The flower points sit halfway between each corner and the neighbouring edge midpoint:
        // inner ones on the left and right edges, outer ones on the top and bottom edges.
        if (shapeType == TabularasaConstants.KIND_FLOWER) {
            dx = (cornerTopLeft.x + leftEdgeMid.x) / 2;
            dy = (cornerTopLeft.y + leftEdgeMid.y) / 2;

            innerLeftUpper.set(dx, dy);

            dx = (cornerBottomLeft.x + leftEdgeMid.x) / 2;
            dy = (cornerBottomLeft.y + leftEdgeMid.y) / 2;

            innerLeftLower.set(dx, dy);

            dx = (cornerTopRight.x + rightEdgeMid.x) / 2;
            dy = (cornerTopRight.y + rightEdgeMid.y) / 2;

            innerRightUpper.set(dx, dy);

            dx = (cornerBottomRight.x + rightEdgeMid.x) / 2;
            dy = (cornerBottomRight.y + rightEdgeMid.y) / 2;

            innerRightLower.set(dx, dy);

            dx = (cornerTopLeft.x + topEdgeMid.x) / 2;
            dy = (cornerTopLeft.y + topEdgeMid.y) / 2;

            outerUpperLeft.set(dx, dy);

            dx = (cornerTopRight.x + topEdgeMid.x) / 2;
            dy = (cornerTopRight.y + topEdgeMid.y) / 2;

            outerUpperRight.set(dx, dy);

            dx = (cornerBottomLeft.x + bottomEdgeMid.x) / 2;
            dy = (cornerBottomLeft.y + bottomEdgeMid.y) / 2;

            outerLowerLeft.set(dx, dy);

            dx = (cornerBottomRight.x + bottomEdgeMid.x) / 2;
            dy = (cornerBottomRight.y + bottomEdgeMid.y) / 2;

            outerLowerRight.set(dx, dy);
        } else if (shapeType == TabularasaConstants.KIND_CIRCLE) {

            double distance = Math.sqrt(Math.pow((cornerTopLeft.x - cornerTopRight.x), 2) + Math.pow((cornerTopLeft.y - cornerTopRight.y), 2));
            int radius = (int) (distance / (savedDotsA.length + 1));

            for (int i = 0; i < dotsA.length; ++i) {
                dx = (int) (cornerTopLeft.x + (i + 1) * radius * Math.cos(Math.toRadians(schedule.getBudget())));
                dy = (int) (cornerTopLeft.y + (i + 1) * radius * Math.sin(Math.toRadians(schedule.getBudget())));

                dotsA[i].set(dx, dy);
            }

            distance = Math.sqrt(Math.pow((cornerTopRight.x - cornerBottomRight.x), 2) + Math.pow((cornerTopRight.y - cornerBottomRight.y), 2));
            radius = (int) (distance / (savedDotsB.length + 1));

            for (int i = 0; i < dotsB.length; ++i) {
                dx = (int) (cornerTopRight.x + (i + 1) * radius * Math.cos(Math.toRadians(schedule.getTaxRate())));
                dy = (int) (cornerTopRight.y + (i + 1) * radius * Math.sin(Math.toRadians(schedule.getTaxRate())));

                dotsB[i].set(dx, dy);
            }

            distance = Math.sqrt(Math.pow((cornerBottomRight.x - cornerBottomLeft.x), 2) + Math.pow((cornerBottomRight.y - cornerBottomLeft.y), 2));
            radius = (int) (distance / (savedDotsC.length + 1));

            for (int i = 0; i < dotsC.length; ++i) {
                dx = (int) (cornerBottomRight.x + (i + 1) * radius * Math.cos(Math.toRadians(schedule.getDiscount())));
                dy = (int) (cornerBottomRight.y + (i + 1) * radius * Math.sin(Math.toRadians(schedule.getDiscount())));

                dotsC[i].set(dx, dy);
            }

            distance = Math.sqrt(Math.pow((cornerBottomLeft.x - cornerTopLeft.x), 2) + Math.pow((cornerBottomLeft.y - cornerTopLeft.y), 2));
            radius = (int) (distance / (savedDotsD.length + 1));

            for (int i = 0; i < dotsD.length; ++i) {
                dx = (int) (cornerBottomLeft.x + (i + 1) * radius * Math.cos(Math.toRadians(schedule.getTotal())));
                dy = (int) (cornerBottomLeft.y + (i + 1) * radius * Math.sin(Math.toRadians(schedule.getTotal())));

                dotsD[i].set(dx, dy);
            }

        } else if (shapeType == TabularasaConstants.KIND_TABLE) {
            // Table seats lie on a circle around center whose radius is half the distance between
            // the left and right edge midpoints.
            if (fullRecalc) {
                layoutOnCircle(TabularasaActivity.selectedSchedule.getRepeatCount(), distance(leftEdgeMid, rightEdgeMid) / 2, curveDots,
                        TabularasaConstants.SEAT_LAYOUT_ROUND);
            }
        } else if (shapeType == TabularasaConstants.KIND_LIGHT) {
            if (fullRecalc) {
                updateDotPositions();
            }
        } else if (shapeType == TabularasaConstants.KIND_TEXTVIEW) {
            updateArrowPoints();
        }

        invalidate();

    }

    /**
     * The finger's angle around center, in truncated degrees on a y-down screen, becomes the
     * shape's rotation: directly right is 0 and directly above is -90. The edge directions go to
     * the Schedule at once through updateAngles, while the angle itself waits for ACTION_UP.
     */
    private void rotateToTouch(float x, float y) {
        double dx = x - center.x;
        double dy = y - center.y;

        currentAngle = (int) (Math.atan2(dy, dx) * 180 / Math.PI);

        rotateShape(currentAngle);

        if (shapeType == TabularasaConstants.KIND_TEXTVIEW) {
            updateArrowPoints();
        }

        invalidate();
        updateAngles();
    }

    /**
     * The outer ring radius is half the top edge, and the inner one is one tenth of that,
     * truncated, times categoryId; a 75-pixel edge gives outer 37 and, with categoryId 5, inner 3
     * * 5 = 15. The inner ring uses the swapped sine and cosine layout.
     */
    public void updateDotPositions() {
        int outerRadius = distance(cornerTopLeft, cornerTopRight) / 2;
        int innerRadius = (outerRadius / 10) * (schedule.getCategoryId());

        layoutOnCircle(schedule.getSortKey() * 2, outerRadius, loopOuter, TabularasaConstants.SEAT_LAYOUT_ROUND);

        layoutOnCircle(schedule.getSortKey() * 2, innerRadius, loopInner, TabularasaConstants.SELECTION_NONE);
    }

    /**
     * The arrow fans out from the top edge midpoint: its two side points lie twice the top edge
     * length away at discount + 45 and discount + 135, and its tip four times away at discount +
     * 90. With discount 180 that is 225, 315 and 270 degrees, so the arrow points up on screen.
     */
    private void updateArrowPoints() {
        int length = distance(cornerTopLeft, cornerTopRight);

        int x1 = (int) (topEdgeMid.x + 2 * length * Math.cos(Math.toRadians(schedule.getDiscount() + 45)));
        int y1 = (int) (topEdgeMid.y + 2 * length * Math.sin(Math.toRadians(schedule.getDiscount() + 45)));

        arrowStart.set(x1, y1);

        x1 = (int) (topEdgeMid.x + 2 * length * Math.cos(Math.toRadians(schedule.getDiscount() + 135)));
        y1 = (int) (topEdgeMid.y + 2 * length * Math.sin(Math.toRadians(schedule.getDiscount() + 135)));

        arrowEnd.set(x1, y1);

        x1 = (int) (topEdgeMid.x + length * 4 * Math.cos(Math.toRadians(schedule.getDiscount() + 90)));
        y1 = (int) (topEdgeMid.y + length * 4 * Math.sin(Math.toRadians(schedule.getDiscount() + 90)));

        arrowTip.set(x1, y1);

    }

    // stores the edge directions derived from the current rotation, wrapped to (-180, 180]
    public void updateAngles() {
        int regulatedAngle = currentAngle + 90;

        if (regulatedAngle > 180) {
            regulatedAngle = -360 + regulatedAngle;
        }

        int regulatedAngle2 = regulatedAngle + 180;

        if (regulatedAngle2 > 180) {
            regulatedAngle2 = -360 + regulatedAngle2;
        }

        int regulatedAngle3 = currentAngle + 180;

        if (regulatedAngle3 > 180) {
            regulatedAngle3 = -360 + regulatedAngle3;
        }

        schedule.setBudget((double) (regulatedAngle));
        schedule.setDiscount((double) (regulatedAngle2));
        schedule.setTotal((double) (currentAngle));
        schedule.setTaxRate((double) (regulatedAngle3));
    }

    // rotates the saved geometry around the center by the difference to the base angle
    public void rotateShape(float angle) {
        rotating = true;
        float[] dst = new float[2];
        angle -= baseAngle;
        rotateMatrix.setRotate(angle, center.x, center.y);

        dst[0] = rotateHandleOrigin.x;
        dst[1] = rotateHandleOrigin.y;
        rotateMatrix.mapPoints(dst);

        rotateHandle = new Point((int) dst[0], (int) dst[1]);

        dst[0] = savedCornerTopLeft.x;
        dst[1] = savedCornerTopLeft.y;
        rotateMatrix.mapPoints(dst);
        cornerTopLeft = new Point((int) dst[0], (int) dst[1]);

        dst[0] = savedCornerTopRight.x;
        dst[1] = savedCornerTopRight.y;
        rotateMatrix.mapPoints(dst);
        cornerTopRight = new Point((int) dst[0], (int) dst[1]);

        dst[0] = savedCornerBottomLeft.x;
        dst[1] = savedCornerBottomLeft.y;
        rotateMatrix.mapPoints(dst);
        cornerBottomLeft = new Point((int) dst[0], (int) dst[1]);

        dst[0] = savedCornerBottomRight.x;
        dst[1] = savedCornerBottomRight.y;
        rotateMatrix.mapPoints(dst);
        cornerBottomRight = new Point((int) dst[0], (int) dst[1]);

        // Edge midpoints are rotated from the edgeHandle snapshots, which saveState filled from
        // the midpoints.
        dst[0] = edgeHandleTop.x;
        dst[1] = edgeHandleTop.y;
        rotateMatrix.mapPoints(dst);
        topEdgeMid = new Point((int) dst[0], (int) dst[1]);

        dst[0] = edgeHandleRight.x;
        dst[1] = edgeHandleRight.y;
        rotateMatrix.mapPoints(dst);
        rightEdgeMid = new Point((int) dst[0], (int) dst[1]);

        dst[0] = edgeHandleBottom.x;
        dst[1] = edgeHandleBottom.y;
        rotateMatrix.mapPoints(dst);
        bottomEdgeMid = new Point((int) dst[0], (int) dst[1]);

        dst[0] = edgeHandleLeft.x;
        dst[1] = edgeHandleLeft.y;
        rotateMatrix.mapPoints(dst);
        leftEdgeMid = new Point((int) dst[0], (int) dst[1]);

        if (shapeType == TabularasaConstants.KIND_FLOWER) {
            dst[0] = savedOuterUpperLeft.x;
            dst[1] = savedOuterUpperLeft.y;
            rotateMatrix.mapPoints(dst);
            outerUpperLeft = new Point((int) dst[0], (int) dst[1]);

            dst[0] = savedOuterUpperRight.x;
            dst[1] = savedOuterUpperRight.y;
            rotateMatrix.mapPoints(dst);
            outerUpperRight = new Point((int) dst[0], (int) dst[1]);

            dst[0] = savedInnerRightUpper.x;
            dst[1] = savedInnerRightUpper.y;
            rotateMatrix.mapPoints(dst);
            innerRightUpper = new Point((int) dst[0], (int) dst[1]);

            dst[0] = savedInnerRightLower.x;
            dst[1] = savedInnerRightLower.y;
            rotateMatrix.mapPoints(dst);
            innerRightLower = new Point((int) dst[0], (int) dst[1]);

            dst[0] = savedOuterLowerLeft.x;
            dst[1] = savedOuterLowerLeft.y;
            rotateMatrix.mapPoints(dst);
            outerLowerLeft = new Point((int) dst[0], (int) dst[1]);

            dst[0] = savedOuterLowerRight.x;
            dst[1] = savedOuterLowerRight.y;
            rotateMatrix.mapPoints(dst);
            outerLowerRight = new Point((int) dst[0], (int) dst[1]);

            dst[0] = savedInnerLeftUpper.x;
            dst[1] = savedInnerLeftUpper.y;
            rotateMatrix.mapPoints(dst);
            innerLeftUpper = new Point((int) dst[0], (int) dst[1]);

            dst[0] = savedInnerLeftLower.x;
            dst[1] = savedInnerLeftLower.y;
            rotateMatrix.mapPoints(dst);
            innerLeftLower = new Point((int) dst[0], (int) dst[1]);
        } else if (shapeType == TabularasaConstants.KIND_CIRCLE) {
            for (int i = 0; i < savedDotsA.length; ++i) {
                dst[0] = savedDotsA[i].x;
                dst[1] = savedDotsA[i].y;
                rotateMatrix.mapPoints(dst);

                dotsA[i] = new Point((int) dst[0], (int) dst[1]);
            }

            for (int i = 0; i < savedDotsB.length; ++i) {
                dst[0] = savedDotsB[i].x;
                dst[1] = savedDotsB[i].y;
                rotateMatrix.mapPoints(dst);

                dotsB[i] = new Point((int) dst[0], (int) dst[1]);
            }

            for (int i = 0; i < savedDotsC.length; ++i) {
                dst[0] = savedDotsC[i].x;
                dst[1] = savedDotsC[i].y;
                rotateMatrix.mapPoints(dst);

                dotsC[i] = new Point((int) dst[0], (int) dst[1]);
            }

            for (int i = 0; i < savedDotsD.length; ++i) {
                dst[0] = savedDotsD[i].x;
                dst[1] = savedDotsD[i].y;
                rotateMatrix.mapPoints(dst);

                dotsD[i] = new Point((int) dst[0], (int) dst[1]);
            }
        } else if (shapeType == TabularasaConstants.KIND_TABLE) {
            for (int i = 0; i < savedCurveDots.length; ++i) {
                dst[0] = savedCurveDots[i].x;
                dst[1] = savedCurveDots[i].y;
                rotateMatrix.mapPoints(dst);

                curveDots[i] = new Point((int) dst[0], (int) dst[1]);
            }
        } else if (shapeType == TabularasaConstants.KIND_LIGHT) {
            for (int i = 0; i < savedLoopOuter.length; ++i) {
                dst[0] = savedLoopOuter[i].x;
                dst[1] = savedLoopOuter[i].y;
                rotateMatrix.mapPoints(dst);

                loopOuter[i] = new Point((int) dst[0], (int) dst[1]);

                dst[0] = savedLoopInner[i].x;
                dst[1] = savedLoopInner[i].y;
                rotateMatrix.mapPoints(dst);

                loopInner[i] = new Point((int) dst[0], (int) dst[1]);
            }
        }
    }

    /**
     * Rebuilds the outline path for the current kind, fills it with a gradient, and, when this
     * shape is selected while busy, draws the grab handles; circle and table kinds add their
     * number label and seat dots.
     */
    @Override
    public void onDraw(Canvas canvas) {
        textPaint.setTextSize(16);

        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint.setColor(Color.BLACK);
        fillPaint.setColor(Color.BLACK);

        strokePaint.setAntiAlias(true);
        fillPaint.setAntiAlias(true);

        shapePath = new Path();

        if (shapeType == TabularasaConstants.KIND_TEXTVIEW) {
            arrowPath = new Path();
        }

        if (shapeType == TabularasaConstants.KIND_TABLE) {

            // Each cubic begins with a control point equal to its start and uses the corner as the
            // second control, rounding every corner while passing through the edge midpoints;
            // KIND_RECTANGLE below uses the same outline.
            shapePath.moveTo(topEdgeMid.x, topEdgeMid.y);
            shapePath.cubicTo(topEdgeMid.x, topEdgeMid.y, cornerTopRight.x, cornerTopRight.y, rightEdgeMid.x, rightEdgeMid.y);
            shapePath.cubicTo(rightEdgeMid.x, rightEdgeMid.y, cornerBottomRight.x, cornerBottomRight.y, bottomEdgeMid.x, bottomEdgeMid.y);
            shapePath.cubicTo(bottomEdgeMid.x, bottomEdgeMid.y, cornerBottomLeft.x, cornerBottomLeft.y, leftEdgeMid.x, leftEdgeMid.y);
            shapePath.cubicTo(leftEdgeMid.x, leftEdgeMid.y, cornerTopLeft.x, cornerTopLeft.y, topEdgeMid.x, topEdgeMid.y);
        } else if (shapeType == TabularasaConstants.KIND_CIRCLE) {
            shapePath.moveTo(cornerTopLeft.x, cornerTopLeft.y);
            shapePath.lineTo(cornerTopRight.x, cornerTopRight.y);
            shapePath.lineTo(cornerBottomRight.x, cornerBottomRight.y);
            shapePath.lineTo(cornerBottomLeft.x, cornerBottomLeft.y);
        } else if (shapeType == TabularasaConstants.KIND_LINE) {
            shapePath.moveTo(cornerTopLeft.x, cornerTopLeft.y);
            shapePath.lineTo(cornerTopRight.x, cornerTopRight.y);
            shapePath.lineTo(cornerBottomRight.x, cornerBottomRight.y);
            shapePath.lineTo(cornerBottomLeft.x, cornerBottomLeft.y);
        } else if (shapeType == TabularasaConstants.KIND_TEXTVIEW) {
            shapePath.moveTo(cornerTopLeft.x, cornerTopLeft.y);
            shapePath.lineTo(cornerTopRight.x, cornerTopRight.y);
            shapePath.lineTo(cornerBottomRight.x, cornerBottomRight.y);
            shapePath.lineTo(cornerBottomLeft.x, cornerBottomLeft.y);

            // The arrow runs from the top edge midpoint to the first side point and bends through
            // the tip to the second side point.
            arrowPath.moveTo(topEdgeMid.x, topEdgeMid.y);
            arrowPath.lineTo(arrowStart.x, arrowStart.y);
            arrowPath.cubicTo(arrowStart.x, arrowStart.y, arrowTip.x, arrowTip.y, arrowEnd.x, arrowEnd.y);

            arrowPath.lineTo(arrowEnd.x, arrowEnd.y);

            // The arrow fades from the sequence colour at the top edge to white at the tip, drawn
            // at alpha 125 so the shape stays visible through it.
            gradientShader = new LinearGradient(topEdgeMid.x, topEdgeMid.y, arrowTip.x, arrowTip.y, new int[] { schedule.getSequence(), Color.WHITE }, null,
                    Shader.TileMode.CLAMP);

            shaderPaint.setShader(gradientShader);
            shaderPaint.setAlpha(125);

            canvas.drawPath(arrowPath, shaderPaint);

        } else if (shapeType == TabularasaConstants.KIND_RECTANGLE) {
            shapePath.moveTo(topEdgeMid.x, topEdgeMid.y);
            shapePath.cubicTo(topEdgeMid.x, topEdgeMid.y, cornerTopRight.x, cornerTopRight.y, rightEdgeMid.x, rightEdgeMid.y);
            shapePath.cubicTo(rightEdgeMid.x, rightEdgeMid.y, cornerBottomRight.x, cornerBottomRight.y, bottomEdgeMid.x, bottomEdgeMid.y);
            shapePath.cubicTo(bottomEdgeMid.x, bottomEdgeMid.y, cornerBottomLeft.x, cornerBottomLeft.y, leftEdgeMid.x, leftEdgeMid.y);
            shapePath.cubicTo(leftEdgeMid.x, leftEdgeMid.y, cornerTopLeft.x, cornerTopLeft.y, topEdgeMid.x, topEdgeMid.y);
        } else if (shapeType == TabularasaConstants.KIND_SEMI_ROUND) {
            shapePath.moveTo(cornerTopLeft.x, cornerTopLeft.y);
            shapePath.cubicTo(cornerTopLeft.x, cornerTopLeft.y, cornerTopRight.x, cornerTopRight.y, cornerBottomRight.x, cornerBottomRight.y);
            shapePath.lineTo(cornerBottomRight.x, cornerBottomRight.y);
            shapePath.lineTo(cornerBottomLeft.x, cornerBottomLeft.y);
        } else if (shapeType == TabularasaConstants.KIND_TRIANGLE) {
            // The curved outline bulges from the bottom-left corner through the top edge midpoint
            // to bottom-right, and the straight line closes the base.
            shapePath.moveTo(cornerBottomLeft.x, cornerBottomLeft.y);
            shapePath.cubicTo(cornerBottomLeft.x, cornerBottomLeft.y, cornerTopLeft.x, cornerTopLeft.y, topEdgeMid.x, topEdgeMid.y);
            shapePath.cubicTo(topEdgeMid.x, topEdgeMid.y, cornerTopRight.x, cornerTopRight.y, cornerBottomRight.x, cornerBottomRight.y);
            shapePath.lineTo(cornerBottomLeft.x, cornerBottomLeft.y);
        } else if (shapeType == TabularasaConstants.KIND_DANCE_FLOOR) {
            shapePath.moveTo(topEdgeMid.x, topEdgeMid.y);
            shapePath.lineTo(cornerBottomRight.x, cornerBottomRight.y);
            shapePath.lineTo(cornerBottomLeft.x, cornerBottomLeft.y);
        } else if (shapeType == TabularasaConstants.KIND_STAR) {
            shapePath.moveTo(cornerTopLeft.x, cornerTopLeft.y);
            shapePath.lineTo(cornerTopRight.x, cornerTopRight.y);
            shapePath.lineTo(cornerBottomRight.x, cornerBottomRight.y);
            shapePath.lineTo(cornerBottomLeft.x, cornerBottomLeft.y);
        } else if (shapeType == TabularasaConstants.KIND_FLOWER) {
            // Two open chevrons: one from the lower inner-left point through the top midpoint, one
            // from the upper inner-left point through the bottom midpoint.
            shapePath.moveTo(innerLeftLower.x, innerLeftLower.y);
            shapePath.lineTo(topEdgeMid.x, topEdgeMid.y);
            shapePath.lineTo(innerRightLower.x, innerRightLower.y);

            shapePath.moveTo(innerLeftUpper.x, innerLeftUpper.y);
            shapePath.lineTo(bottomEdgeMid.x, bottomEdgeMid.y);
            shapePath.lineTo(innerRightUpper.x, innerRightUpper.y);
        } else if (shapeType == TabularasaConstants.KIND_LIGHT) {

            // Each loop joins outer point i to the opposite point i + sortKey and back, bending
            // through inner points. With sortKey 3 there are 6 points; loop 0 bends through inner
            // 0 and 3, and loop 1 through inner 5 and 2.
            int counter = schedule.getSortKey();

            for (int i = 0; i < savedLoopInner.length / 2; ++i) {
                if (i == 0) {
                    shapePath.moveTo(loopOuter[i].x, loopOuter[i].y);
                    shapePath.cubicTo(loopOuter[i].x, loopOuter[i].y, loopInner[i].x, loopInner[i].y, loopOuter[i + counter].x, loopOuter[i + counter].y);
                    shapePath.cubicTo(loopOuter[i + counter].x, loopOuter[i + counter].y, loopInner[i + counter].x, loopInner[i + counter].y, loopOuter[i].x,
                            loopOuter[i].y);
                } else {
                    shapePath.moveTo(loopOuter[i].x, loopOuter[i].y);
                    shapePath.cubicTo(loopOuter[i].x, loopOuter[i].y, loopInner[counter * 2 - i].x, loopInner[counter * 2 - i].y, loopOuter[i + counter].x,
                            loopOuter[i + counter].y);
                    shapePath.cubicTo(loopOuter[i + counter].x, loopOuter[i + counter].y, loopInner[counter * 2 - i - counter].x, loopInner[counter * 2 - i
                            - counter].y, loopOuter[i].x, loopOuter[i].y);
                }

            }

        } else if (shapeType == TabularasaConstants.KIND_OTHER) {
            // The label bitmap is drawn with its origin at the top-left corner and turned by
            // currentAngle + 90, so an unrotated shape at -90 draws it level.
            canvas.save(Canvas.MATRIX_SAVE_FLAG);
            canvas.translate(cornerTopLeft.x, cornerTopLeft.y);
            canvas.rotate(currentAngle + 90);

            if (labelView.getDrawingCache() != null) {
                canvas.drawBitmap(labelView.getDrawingCache(), 0, 0, null);
            }
            canvas.restore();
        }

        if (shapeType == TabularasaConstants.KIND_QUARTER_ROUND) {
            shapePath.moveTo(leftEdgeMid.x, leftEdgeMid.y);
            shapePath.lineTo(rightEdgeMid.x, rightEdgeMid.y);

            // A quarter-round shape is a single stroked line between its two end points, with
            // sortKey as line width.
            strokePaint.setColor(schedule.getSequence());
            strokePaint.setStrokeWidth(schedule.getSortKey());

            canvas.drawPath(shapePath, strokePaint);
        } else if (shapeType == TabularasaConstants.KIND_STAR) {
            // A REPEAT gradient over a 10-pixel diagonal produces repeating stripes between the
            // capacity and tableNumber colours.
            gradientShader = new LinearGradient(cornerTopLeft.x, cornerTopLeft.y, cornerTopLeft.x + 10, cornerTopLeft.y + 10, new int[] { schedule.getCapacity(),
                    schedule.getTableNumber() }, null, Shader.TileMode.REPEAT);

            shaderPaint.setAlpha(255);
            shaderPaint.setShader(gradientShader);
            canvas.drawPath(shapePath, shaderPaint);
        } else {
            // Other kinds get one gradient running along the top edge from the capacity colour to
            // the tableNumber colour.
            gradientShader = new LinearGradient(cornerTopLeft.x, cornerTopLeft.y, cornerTopRight.x, cornerTopRight.y, new int[] { schedule.getCapacity(),
                    schedule.getTableNumber() }, null, Shader.TileMode.CLAMP);

            shaderPaint.setAlpha(255);
            shaderPaint.setShader(gradientShader);
            canvas.drawPath(shapePath, shaderPaint);
        }

        canvas.save();
        canvas.scale(scale, scale);
        canvas.rotate(currentAngle, shapeWidth / 2, shapeHeight / 2);
        canvas.restore();

        // Handles appear only while a touch is active and when this shape's end hour matches the
        // selected schedule's.
        if ((TabularasaActivity.isBusy && TabularasaActivity.selectedSchedule != null)
                && schedule.getEndHour() == TabularasaActivity.selectedSchedule.getEndHour()) {

            // The rotate handle, outline and corner handles are shown for every kind except the
            // quarter-round line.
            if (shapeType != TabularasaConstants.KIND_QUARTER_ROUND) {

                strokePaint.setStrokeWidth(3);
                canvas.drawLine(rotateHandle.x, rotateHandle.y, topEdgeMid.x, topEdgeMid.y, strokePaint);

                fillPaint.setColor(Color.BLACK);

                canvas.drawCircle(rotateHandle.x, rotateHandle.y, 10, fillPaint);

                strokePaint.setStrokeWidth(2);

                canvas.drawLine(cornerTopLeft.x, cornerTopLeft.y, cornerTopRight.x, cornerTopRight.y, strokePaint);
                canvas.drawLine(cornerTopRight.x, cornerTopRight.y, cornerBottomRight.x, cornerBottomRight.y, strokePaint);
                canvas.drawLine(cornerBottomRight.x, cornerBottomRight.y, cornerBottomLeft.x, cornerBottomLeft.y, strokePaint);
                canvas.drawLine(cornerBottomLeft.x, cornerBottomLeft.y, cornerTopLeft.x, cornerTopLeft.y, strokePaint);

                fillPaint.setColor(Color.GREEN);

                canvas.save(Canvas.MATRIX_SAVE_FLAG);
                canvas.translate(cornerTopLeft.x - handBitmap.getWidth() / 2, cornerTopLeft.y - handBitmap.getWidth() / 2);

                canvas.drawBitmap(handBitmap, 0, 0, null);
                canvas.restore();

                canvas.save(Canvas.MATRIX_SAVE_FLAG);
                canvas.translate(cornerTopRight.x - handBitmap.getWidth() / 2, cornerTopRight.y - handBitmap.getWidth() / 2);

                canvas.drawBitmap(handBitmap, 0, 0, null);
                canvas.restore();

                canvas.save(Canvas.MATRIX_SAVE_FLAG);
                canvas.translate(cornerBottomLeft.x - handBitmap.getWidth() / 2, cornerBottomLeft.y - handBitmap.getWidth() / 2);

                canvas.drawBitmap(handBitmap, 0, 0, null);
                canvas.restore();

                canvas.save(Canvas.MATRIX_SAVE_FLAG);
                canvas.translate(cornerBottomRight.x - handBitmap.getWidth() / 2, cornerBottomRight.y - handBitmap.getWidth() / 2);

                canvas.drawBitmap(handBitmap, 0, 0, null);
                canvas.restore();
            }

            // Edge handles are skipped for tables and lights, which ignore edge drags in
            // onTouchEvent; a quarter-round shape shows only its left and right end handles.
            if (shapeType != TabularasaConstants.KIND_TABLE && shapeType != TabularasaConstants.KIND_LIGHT) {
                fillPaint.setColor(Color.GREEN);

                if (shapeType != TabularasaConstants.KIND_QUARTER_ROUND) {
                    canvas.save(Canvas.MATRIX_SAVE_FLAG);
                    canvas.translate(topEdgeMid.x - handBitmap.getWidth() / 2, topEdgeMid.y - handBitmap.getWidth() / 2);

                    canvas.drawBitmap(handBitmap, 0, 0, null);
                    canvas.restore();

                    canvas.save(Canvas.MATRIX_SAVE_FLAG);
                    canvas.translate(bottomEdgeMid.x - handBitmap.getWidth() / 2, bottomEdgeMid.y - handBitmap.getWidth() / 2);

                    canvas.drawBitmap(handBitmap, 0, 0, null);
                    canvas.restore();
                }

                canvas.save(Canvas.MATRIX_SAVE_FLAG);
                canvas.translate(leftEdgeMid.x - handBitmap.getWidth() / 2, leftEdgeMid.y - handBitmap.getWidth() / 2);

                canvas.drawBitmap(handBitmap, 0, 0, null);
                canvas.restore();

                canvas.save(Canvas.MATRIX_SAVE_FLAG);
                canvas.translate(rightEdgeMid.x - handBitmap.getWidth() / 2, rightEdgeMid.y - handBitmap.getWidth() / 2);

                canvas.drawBitmap(handBitmap, 0, 0, null);
                canvas.restore();
            }
        }

        // The schedule index is centred on center, and dotIndex restarts at 0 so the seat states
        // are matched in the order dotsA, dotsB, dotsC, dotsD.
        if (shapeType == TabularasaConstants.KIND_CIRCLE) {
            labelText = "" + schedule.getIndex();
            textPaint.getTextBounds(labelText, 0, labelText.length(), textBounds);
            textHeight = textBounds.height();
            textWidth = textBounds.width();

            canvas.drawText(labelText, center.x - textWidth / 2, center.y + textHeight / 2, textPaint);

            dotIndex = 0;

            strokePaint.setStrokeWidth(1);

            for (Point point : dotsA) {
                selectDotBitmap();

                canvas.save(Canvas.MATRIX_SAVE_FLAG);
                canvas.translate(point.x - currentDotBitmap.getWidth() / 2, point.y - currentDotBitmap.getWidth() / 2);

                canvas.drawBitmap(currentDotBitmap, 0, 0, null);
                canvas.restore();
            }

            for (Point point : dotsB) {
                selectDotBitmap();

                canvas.save(Canvas.MATRIX_SAVE_FLAG);
                canvas.translate(point.x - currentDotBitmap.getWidth() / 2, point.y - currentDotBitmap.getWidth() / 2);

                canvas.drawBitmap(currentDotBitmap, 0, 0, null);
                canvas.restore();
            }

            for (Point point : dotsC) {
                selectDotBitmap();

                canvas.save(Canvas.MATRIX_SAVE_FLAG);
                canvas.translate(point.x - currentDotBitmap.getWidth() / 2, point.y - currentDotBitmap.getWidth() / 2);

                canvas.drawBitmap(currentDotBitmap, 0, 0, null);
                canvas.restore();
            }

            for (Point point : dotsD) {
                selectDotBitmap();

                canvas.save(Canvas.MATRIX_SAVE_FLAG);
                canvas.translate(point.x - currentDotBitmap.getWidth() / 2, point.y - currentDotBitmap.getWidth() / 2);

                canvas.drawBitmap(currentDotBitmap, 0, 0, null);
                canvas.restore();
            }

        } else if (shapeType == TabularasaConstants.KIND_TABLE) {
            // Table seats are matched to items in curveDots order.
            labelText = "" + schedule.getIndex();
            textPaint.getTextBounds(labelText, 0, labelText.length(), textBounds);
            textHeight = textBounds.height();
            textWidth = textBounds.width();

            canvas.drawText(labelText, center.x - textWidth / 2, center.y + textHeight / 2, textPaint);

            dotIndex = 0;

            strokePaint.setStrokeWidth(1);

            for (Point point : curveDots) {
                selectDotBitmap();
                canvas.save(Canvas.MATRIX_SAVE_FLAG);
                canvas.translate(point.x - currentDotBitmap.getWidth() / 2, point.y - currentDotBitmap.getWidth() / 2);

                canvas.drawBitmap(currentDotBitmap, 0, 0, null);
                canvas.restore();
            }
        }
    }

    // picks the disabled bitmap for seats whose item value is 0
    private void selectDotBitmap() {
        if (dotIndex < schedule.getItems().size()) {
            if (((Integer) schedule.getItems().get(dotIndex)) == 0) {
                currentDotBitmap = dotDisabledBitmap;
            } else {
                currentDotBitmap = dotBitmap;
            }
        } else {
            currentDotBitmap = dotBitmap;
        }
        ++dotIndex;

    }

    /**
     * Only passes the new size to View; the shape geometry is unaffected.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

}
