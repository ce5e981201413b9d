/*
 * Runs the seating-plan editor screen. It loads attendee names and seated state from AttendeesDao,
 * and restores the shapes (Schedule objects), their drawing order, visibility and group collapse
 * state from serialized files in the cache directory. It then adds one ShapeEditorView per shape
 * to drawingLayout and builds flat seat lists for tables and circles. groupTableIds,
 * groupSeatCounts and groupTitles hold one entry per seating group, and seatAssignments holds
 * every group's seats back to back in that order, so toSeatIndex, countSeatsUpTo, removeTable and
 * both exports find a seat by summing earlier groups' counts. Listener and runnable objects built
 * with this activity drive edits through the package-visible fields and methods, static fields
 * share the shape list, selection and names, pushHistory snapshots each edit into one of five
 * rotating slot files, and undo and redo clear every list and view and rebuild them from a slot.
 */
package com.caltelix.weddingplanner.tabularasa;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.attendees.AttendeesDao;
import com.caltelix.weddingplanner.beans.Schedule;
import com.caltelix.weddingplanner.beans.SeatingBean;
import com.caltelix.weddingplanner.beans.SeatingEntry;
import com.caltelix.weddingplanner.prefs.WeddingInfoPrefs;
import com.caltelix.weddingplanner.tabularasa.DragListener;
import com.caltelix.weddingplanner.tabularasa.listeners.ItemActionListener;
import com.caltelix.weddingplanner.tabularasa.listeners.OpenCloseListener;
import com.caltelix.weddingplanner.tabularasa.listeners.MarkerListener;
import com.caltelix.weddingplanner.tabularasa.listeners.RangeChangeListener;
import com.caltelix.weddingplanner.tabularasa.views.ColorPickerDialog;
import com.caltelix.weddingplanner.tabularasa.views.EditTableDialog;
import com.caltelix.weddingplanner.tabularasa.views.Panel;
import com.caltelix.weddingplanner.tabularasa.views.SeatCountDialog;
import com.caltelix.weddingplanner.tabularasa.views.ShapeEditorView;
import com.caltelix.weddingplanner.util.AppUtils;
import com.google.analytics.tracking.android.EasyTracker;

import au.com.bytecode.opencsv.CSVWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;

public class TabularasaActivity extends Activity
{
    /**
     * Every shape on the canvas; listItemIds and the drag list refer to it by 1-based position
     * (value - 1 is the index here). loadFromFile replaces this field with a freshly read list
     * object, so code holding an older reference keeps seeing the previous list.
     */
    public static ArrayList<Schedule> schedules;
    /**
     * Shape the property panel and the shape-editing helpers act on. Most methods that read it
     * dereference it without checking, so it must be set before they run. loadData, undo and redo
     * leave it at the last shape built unless a saved selection is restored.
     */
    public static Schedule selectedSchedule;
    /**
     * Maps an attendee meal id to a display name. loadData also maps 0 to an empty string, so an
     * empty seat (id 0) looks up as blank.
     */
    public static HashMap<Integer, String> nameById;
    public static View lastView;
    public static int selectedPosition;
    public static String pendingName;
    /**
     * Highest getIndex among shapes. buildListLabels only raises it and only for tables and
     * circles, while recomputeMaxIndex rebuilds it from every shape.
     */
    public static int maxSeatIndex;
    /**
     * Set to true by selectGroup, and back to false at creation and before a PDF export.
     */
    public static boolean isBusy;

    ExpandableListView seatedExpandableListView;
    LinearLayout expandableListViewLayout;
    ListView unSeatedListView;
    LinearLayout listViewLayout;

    private TextView unSeatedCounts;
    private TextView seatedCounts;

    /**
     * Drag-list row labels, built by buildListLabels, one per listItemIds entry in the same order.
     */
    ArrayList<String> listLabels;

    /**
     * Drawing order of the shapes. Entry i holds the 1-based schedules position of the shape in
     * row i of the drag list, and views are added to drawingLayout in this order.
     */
    ArrayList<Integer> listItemIds;
    DragNDropListView dragListView;
    private DragNDropAdapter dragAdapter;

    ImageView pointerImage;
    private ImageView tableCircleImage;
    private ImageView tableRectangleImage;
    private ImageView lineImage;
    private ImageView circleImage;
    private ImageView rectangleImage;
    private ImageView semicircleImage;
    private ImageView quarterCircleImage;
    private ImageView triangleImage;
    private ImageView danceFloorImage;
    private ImageView starImage;
    private ImageView flowerImage;
    private ImageView lightImage;
    private ImageView textViewToolImage;
    private ImageView deleteAllImage;
    private ImageView undoImage;
    private ImageView redoImage;
    private RelativeLayout renameLayout;
    TextView renameText;
    TextView renameIdText;
    private RelativeLayout leftColorLayout;
    private TextView textColorText;
    TextView textViewText;
    private RelativeLayout rightColorLayout;
    private RelativeLayout textColorLayout;

    private RelativeLayout seatLayout;
    TextView seatCountText;

    private RelativeLayout textViewLayout;

    private RelativeLayout sizeLayout;
    TextView sizeText;
    TextView sizeLabel;

    private RelativeLayout radiusLayout;
    TextView radiusText;
    private TextView radiusLabel;

    View leftColorView;
    View rightColorView;
    View textColorView;
    View selectedToolView;

    int disabledColor;
    private Panel rightPanel;
    private GroupedContactsAdapter groupedAdapter;
    ArrayList<Integer> seats;

    /**
     * Flat seat list: the seats of each seating group back to back in groupTableIds order, each
     * holding an attendee id or 0 for an empty seat. Example: groups with 8 and 4 seats use
     * indices 0..7 and 8..11.
     */
    ArrayList<Integer> seatAssignments;
    private DragDropListener dragDropListener = new DragDropListener(this);

    /**
     * Last bitmap produced by captureView.
     */
    public Bitmap capturedBitmap;
    FrameLayout drawingLayout;
    /**
     * groupTableIds, groupSeatCounts and groupTitles run parallel, one entry per table or circle,
     * holding the shape's endHour, its seat count and its 'title index' label.
     */
    ArrayList<Integer> groupTableIds;
    ArrayList<Integer> groupSeatCounts;
    ArrayList<String> groupTitles;
    /**
     * Collapsed flag per seating group. It is saved and restored with each history step and
     * reapplied by refreshSeatAdapter.
     */
    ArrayList<Boolean> groupCollapsed;
    /**
     * Visibility flag per shape, indexed by 0-based schedules position (listItemIds value - 1). A
     * false entry hides that shape's view.
     */
    ArrayList<Boolean> itemVisible;
    /**
     * Attendee ids with no seat, shown by the unseated list. removeTable and
     * removeSeatPlaceholders return displaced attendees here.
     */
    ArrayList<Integer> unseatedIds;
    /**
     * endHour of the selection read from a history slot file; findBeanIndex turns it back into a
     * shape.
     */
    private int savedSelection;
    /**
     * Drag source positions. unseatedPosition is the row removed from unseatedIds when an unseated
     * attendee gets a seat, and groupPosition/childPosition are the group and seat that a moved
     * attendee leaves in assignSeat.
     */
    int unseatedPosition = 0;
    int childPosition = 0;
    int groupPosition = 0;
    /**
     * These flags pick the branch of assignSeat: isRemoveMode seats an attendee taken from the
     * unseated list, and isMoveMode moves or swaps one already seated.
     */
    boolean isRemoveMode = false;
    boolean isMoveMode = false;
    View selectedView;
    /**
     * History state. historyCounter counts pushed steps, redoBase is the step shown after undos,
     * undoBase is the one shown after redos, and historySlot is the file slot last read or
     * written.
     */
    private boolean canUndo;
    private boolean canRedo;
    private boolean isUndoing;
    private boolean isRedoing;
    private int undoBase;
    private int redoBase;
    private int historyCounter = 0;
    private int historySlot = 0;
    /**
     * Deepest undo below historyCounter. With five rotating slots, a step this far back has not
     * yet been overwritten. Example: step 7 lives in slot 2 and step 3 in slot 3.
     */
    private int maxHistorySteps = 4;
    int defaultSeatCountA = 2;
    int defaultSeatCountB = 2;
    int defaultSeatCountC = 2;
    int defaultSeatCountD = 2;
    int maxLeafCount = 4;
    int maxRadius = 8;
    int maxFontSize = 5;
    int maxStrokeWidth = 3;
    float defaultFontSize = 15f;
    /**
     * Default fill colors per shape kind at two levels; setKindColor replaces them.
     */
    int circleColor1 = Color.parseColor("#7BA2E7");
    int circleColor2 = Color.parseColor("#94E3E7");
    int tableColor1 = Color.parseColor("#7BA2E7");
    int tableColor2 = Color.parseColor("#94E3E7");
    int rectangleColor1 = Color.parseColor("#7BA2E7");
    int rectangleColor2 = Color.parseColor("#94E3E7");
    int quarterRoundColor1 = Color.parseColor("#7BA2E7");
    int quarterRoundColor2 = Color.parseColor("#94E3E7");
    int triangleColor1 = Color.parseColor("#7BA2E7");
    int triangleColor2 = Color.parseColor("#94E3E7");
    int semiRoundColor1 = Color.parseColor("#7BA2E7");
    int semiRoundColor2 = Color.parseColor("#94E3E7");
    int danceFloorColor1 = Color.parseColor("#7BA2E7");
    int danceFloorColor2 = Color.parseColor("#94E3E7");
    int starColor1 = Color.parseColor("#7BA2E7");
    int starColor2 = Color.parseColor("#94E3E7");
    int flowerColor1 = Color.parseColor("#7BA2E7");
    int flowerColor2 = Color.parseColor("#94E3E7");
    int lightColor1 = Color.parseColor("#7BA2E7");
    int lightColor2 = Color.parseColor("#94E3E7");
    int textViewColor1 = Color.parseColor("#7BA2E7");
    int textViewColor2 = Color.parseColor("#94E3E7");
    int lineColor = 0xFF0000FF;
    int otherColor = 0xFF0000FF;
    int textViewColor3 = 0xFF0000FF;

    int styleA = 0;
    int styleB = 0;
    int styleC = 0;
    float[] xBuffer = new float[4];
    float[] yBuffer = new float[4];

    /**
     * px, py, pointIndex and spacing are scratch values that layoutTableSeats overwrites on every
     * call.
     */
    int px, py;
    /**
     * Center used by layoutOnCircle; the caller sets it before each call.
     */
    Point center = new Point();
    int pointIndex;

    Point pointA = new Point();
    Point pointB = new Point();
    int spacing;
    boolean seatFound = false;

    Point seatPoints[];
    Schedule pendingSchedule;

    /**
     * Kind the current tool creates (KIND_NONE for the pointer), endHour of the shape last
     * created or pressed (0 for none) and of the shape last opened by a press.
     */
    int selectedKind = TabularasaConstants.KIND_NONE;
    int selectedId = 0;
    int lastSelectedGraphicId = 0;
    int backgroundColor = Color.WHITE;
    // Seats of a new round or rectangular table; the rectangular count equals its four sides.
    int circleSeatCount = 8;
    int rectSeatCount = 8;
    int ternum = 0;
    int nextId = 0;

    private View.OnClickListener actionBarClickListener = new HomeSaveClickListener(this);
    View.OnClickListener toolClickListener = new ToolClickListener(this);
    int tempPosition = 0;
    View.OnTouchListener toolTouchListener = new ToolTouchListener(this);
    int touchState = 0;
    /**
     * Handler on the thread that builds the activity, used to run the highlight and selection
     * runnables after a short delay.
     */
    Handler handler = new Handler();
    Runnable lastItemHighlighter = new LastItemHighlighter(this);
    Runnable selectionRefresher = new SelectionRefresher(this);
    Runnable refreshRunnable = new RefreshRunnable(this);
    ExpandableListView.OnChildClickListener childClickListener = new ChildClickListener(this);
    ExpandableListView.OnGroupClickListener groupClickListener = new GroupClickListener(this);
    AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
    ItemActionListener itemActionListener = new GraphicsListActionHandler(this);
    ArrayList<Integer> rowIds = new ArrayList<Integer>();
    int dragFrom = 0;
    int dragTo = 0;
    OpenCloseListener openCloseListener = new SelectionListener(this);
    RangeChangeListener rangeChangeListener = new MoveListener(this);
    DragListener listEventListener = new DragListener(this);
    MarkerListener markerListener = new ActivityBinding(this);
    AdapterView.OnItemLongClickListener simpleLongClickListener = new SimpleLongClickListener(this);
    AdapterView.OnItemLongClickListener expandableLongClickListener = new ExpandableLongClickListener(this);

    /**
     * attendeeBeans holds the SeatingBean list from the DAO and is reused by undo to refill the
     * unseated list. seatingEntries is rebuilt by each persistSeating.
     */
    private AttendeesDao attendeesDao;
    private ArrayList attendeeBeans;
    private ArrayList seatingEntries;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabularasa_activity);
        // isBusy is static, so a value left by an earlier instance is cleared here.
        isBusy = false;
        setupActionBar();
        // bindViews must run first: it finds the views and creates the empty lists that loadData
        // fills. loadData creates dragAdapter, which bindListeners then wires.
        bindViews();
        loadData();
        bindListeners();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Pairs with activityStop in onStop, so analytics records the span the screen is visible.
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    public void onBackPressed(){
        // Writes slot 0 and the seating entries before the activity finishes.
        persistSeating();
        super.onBackPressed();
    }

    private void setupActionBar()
    {
        // Replaces the standard action bar content with a custom layout; the home and save buttons
        // share one click listener.
        getActionBar().show();
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.action_bar_tabularasa);
        final View customView = getActionBar().getCustomView();

        customView.findViewById(R.id.ab_tabula_home).setOnClickListener(actionBarClickListener);
        customView.findViewById(R.id.ab_tabula_save).setOnClickListener(actionBarClickListener);
    }

    final void persistSeating(){
        // Writes only the shapes, order, visibility and collapse files to slot 0. Slot 0 has no
        // unseated or selection file, which undo handles when it steps back to step 0.
        saveToFile(TabularasaConstants.OBJECTS_KEY + "0.dat", TabularasaConstants.GRAPHIC_TYPE_1);
        saveToFile(TabularasaConstants.GRAPHICS_ORDER_KEY + "0.dat", TabularasaConstants.GRAPHIC_TYPE_3);
        saveToFile(TabularasaConstants.SHOW_HIDE_KEY + "0.dat", TabularasaConstants.GRAPHIC_TYPE_4);
        saveToFile(TabularasaConstants.COLLAPSE_KEY + "0.dat", TabularasaConstants.GRAPHIC_TYPE_5);

        // Cleared first so entries from an earlier call don't pile up.
        seatingEntries.clear();
        for (int i = 0; i < schedules.size(); i++) {
            // Only tables and circles carry seats. Each nonzero item becomes one entry of attendee
            // id, the shape's index and its title. Example: a table titled 'Table' with index 3
            // and items [12, 0, 7] adds (12, 3, Table) and (7, 3, Table).
            if (((Schedule) schedules.get(i)).getStartHour() == TabularasaConstants.KIND_TABLE || ((Schedule) schedules.get(i)).getStartHour() == TabularasaConstants.KIND_CIRCLE) {
                for (int j = 0; j < ((Schedule) schedules.get(i)).getItems().size(); j++) {
                     if (((Schedule) schedules.get(i)).getItem(j) != 0) {
                         seatingEntries.add(new SeatingEntry(((Schedule) schedules.get(i)).getItem(j), ((Schedule) schedules.get(i)).getIndex(), ((Schedule) schedules.get(i)).getTitle()));
                    }
                }
            }
        }
        attendeesDao.saveSeating(seatingEntries);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu ){
        getMenuInflater().inflate(R.menu.table_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item ){
        // true marks the two export items as handled; other items go to the framework.
        boolean flag = true;
        if (item.getItemId() == R.id.menu_export_csv)
            exportCsv();
        else  if (item.getItemId() == R.id.menu_export_pdf) {
            // isBusy is cleared and the selected shape's view refreshed before the PDF task
            // starts.
            isBusy = false;     // reset flag
            refreshSelectedView();
            new PdfExportTask(this).execute();
        } else{
            flag = super.onOptionsItemSelected(item );
        }
        return flag;
    }

    /**
     * Saves the current state first. Then it writes one CSV row per seating group to
     * seat_arrangement.csv in a Wedding_Planner folder on external storage: the 1-based table
     * number, the group title, its seat count and the name in each seat in order. An IOException
     * turns the result message into a failure notice.
     */
    private void exportCsv(){
        persistSeating();
        File file = null;
        boolean isSuccess = true;
        try {
            // mkdirs creates the folder and any missing parents; its result is not checked.
            File root = new File(Environment.getExternalStorageDirectory(), "Wedding_Planner");
            if (!root.exists()) {
                root.mkdirs();
            }
            file = new File(root, "seat_arrangement.csv");
            CSVWriter writer = new CSVWriter(new FileWriter(file));
            writer.writeNext(new String[]{"Table No", "Table Name", "Seats", "Seat 1", "Seat 2", "Seat 3", "Seat 4", "Seat 5", "Seat 6", "Seat 7", "Seat 8", "Seat 9", "Seat 10", "Seat 11", "Seat 12"});
            // seatIndex walks the flat seatAssignments across groups in order, so it advances for
            // empty seats too. Example: with counts 8 and 4, the second row reads indices 8 to 11.
            int seatIndex = 0;
            for (int i = 0; i < groupTitles.size(); i++) {
                String tableName = (String) groupTitles.get(i);
                int seatCount = (Integer) groupSeatCounts.get(i);

                // Three fixed columns plus twelve seat cells, matching the header; cells past the
                // group's seat count stay null.
                String[] data = new String[15];
                data[0] = String.valueOf(i + 1);
                data[1] = tableName;
                data[2] = String.valueOf(seatCount);
                int dataIndex = 3;
                for (int j = 0; j < seatCount; j++) {
                    int seatId = (Integer) seatAssignments.get(seatIndex);
                    String name = "";
                    // 0 marks an empty seat and is written as an empty cell.
                    if (seatId != 0) {
                        name = (String) nameById.get(seatId);
                    }
                    data[dataIndex] = name;
                    dataIndex++;
                    seatIndex++;
                }
                writer.writeNext(data);
            }
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
            isSuccess = false;
        }
        // Success needs both no IOException and a file object; the message then shows the absolute
        // path.
        AppUtils.showAlertWithTitle(this, "", isSuccess && file != null ? "Exported successfully! File saved in '" + file.getAbsolutePath() + "' " : "Export failed.");
    }

    /**
     * Builds a PDF sized to the display in pixels. The first page holds a centered wedding title
     * and a JPEG snapshot of drawingLayout. The next page holds a 'Seat Arrangement' heading and,
     * for each group with at least one guest, a 'Table : title' heading and a two-column Seat/Name
     * table. Returns the file's absolute path, or an empty string after a DocumentException or
     * IOException; the finally block closes the document either way.
     */
    protected String createSeatPdf() {
        //get display height and width
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        com.lowagie.text.Document document = new com.lowagie.text.Document(new Rectangle(width, height));
        try
        {

            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Wedding_Planner";
            File dir = new File(path);
            if(!dir.exists())
                dir.mkdirs();

            Log.d("PDFCreator", "PDF Path: " + path);
            File file = new File(dir, "WeddingPlanner_Seat_Arrangement.pdf");

            FileOutputStream fOut = new FileOutputStream(file);
            // The PdfWriter has to be attached to the document before document.open() is called.
            PdfWriter.getInstance(document, fOut);
            document.open();
            WeddingInfoPrefs weddingInfoPrefs = new WeddingInfoPrefs(this);

            // Add title
            com.lowagie.text.Paragraph pdfPTitle1 = new com.lowagie.text.Paragraph("");
            // In this library style 1 is bold and alignment 1 is centered. The title reads
            // 'Wedding of <bride> and <groom>' from WeddingInfoPrefs.
            com.lowagie.text.Font font = com.lowagie.text.FontFactory.getFont("Helvetica", 30.0F, 1, new java.awt.Color(137, 153, 165));
            com.lowagie.text.Chunk titleText = new com.lowagie.text.Chunk("Wedding of " + weddingInfoPrefs.getBrideName() + " and " + weddingInfoPrefs.getGroomName(), font);

            pdfPTitle1.add(titleText);
            pdfPTitle1.setAlignment(1);
            document.add(pdfPTitle1);

            // Add image
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            drawingLayout.postInvalidate();
            drawingLayout.setDrawingCacheEnabled(true);
            // The canvas is taken from its drawing cache, compressed as JPEG at quality 100 and
            // embedded as an image element.
            drawingLayout.getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 100, stream);
            com.lowagie.text.Image successImage = com.lowagie.text.Image.getInstance(stream.toByteArray());
            successImage.setAlignment(1);
            document.add((com.lowagie.text.Element) successImage);
            // The seat tables begin on a fresh page after the snapshot.
            document.newPage();
            // Stays null until a group's first occupied seat builds its header row.
            PdfPTable table = null;

            // Add Seat Arrangement Title
            com.lowagie.text.Paragraph pdfPTitle = new com.lowagie.text.Paragraph("");
            com.lowagie.text.Font font1 = com.lowagie.text.FontFactory.getFont("Helvetica", 20.0F, 1, new java.awt.Color(137, 153, 165));
            com.lowagie.text.Chunk titleText1 = new com.lowagie.text.Chunk("Seat Arrangement", font1);

            pdfPTitle.add(titleText1);
            pdfPTitle.setAlignment(1);
            pdfPTitle.setFont(font1);
            document.add(pdfPTitle);
            // As in the CSV export, seatIndex steps through the flat seat list once per seat,
            // occupied or not.
            int seatIndex = 0;
            for (int i = 0; i < groupTitles.size(); i++) {
                String tableName = (String) groupTitles.get(i);
                int count = 0;
                // flag stays true until the group's first occupied seat. The heading, spacer and
                // header row are therefore added once per group, and a group with no guests gets
                // none of them.
                boolean flag = true;
                for (int j = 0; j < (Integer) groupSeatCounts.get(i); j++) {
                    if ((Integer) seatAssignments.get(seatIndex) != 0) {
                        count++;
                        if (flag){
                            // Add Table Name
                            com.lowagie.text.Paragraph pdfPTitle2 = new com.lowagie.text.Paragraph("");
                            com.lowagie.text.Font font4 = com.lowagie.text.FontFactory.getFont("Helvetica", 18.0F, 1, new java.awt.Color(46, 46, 47));
                            com.lowagie.text.Chunk titleText4 = new com.lowagie.text.Chunk("Table : "+ tableName, font4);

                            pdfPTitle2.add(titleText4);
                            pdfPTitle2.setAlignment(0);
                            pdfPTitle2.setFont(font4);
                            document.add(pdfPTitle2);


                            // A one-space paragraph used as vertical space between the heading and
                            // the table.
                            com.lowagie.text.Paragraph chunk = new com.lowagie.text.Paragraph(" ");
                            com.lowagie.text.Font chunkfont = new com.lowagie.text.Font(0,
                                    14.0F, Color.GREEN);
                            chunk.setAlignment(0);
                            chunk.setFont(chunkfont);
                            document.add(chunk);
                            // Two columns, seat number and guest name, under a blue header row.
                            table = new PdfPTable(2);

                            com.lowagie.text.Paragraph paragraph = new com.lowagie.text.Paragraph("");
                            com.lowagie.text.Font font45 = com.lowagie.text.FontFactory.getFont("Helvetica", 18.0F, 1, new java.awt.Color(46, 46, 47));
                            com.lowagie.text.Chunk plainText = new com.lowagie.text.Chunk("Seat", font45);
                            paragraph.add(plainText);
                            paragraph.setFont(font45);
                            PdfPCell cell2 = new PdfPCell(paragraph);

                            cell2.setPadding(5f);
                            cell2.setHorizontalAlignment(1);
                            cell2.setBackgroundColor(new java.awt.Color(12, 187, 252));
                            table.addCell(cell2);
                            paragraph = new com.lowagie.text.Paragraph("");
                            com.lowagie.text.Font font46 = com.lowagie.text.FontFactory.getFont("Helvetica", 18.0F, 1, new java.awt.Color(46, 46, 47));
                            com.lowagie.text.Chunk plainText1 = new com.lowagie.text.Chunk("Name", font46);
                            paragraph.add(plainText1);
                            paragraph.setFont(font46);
                            PdfPCell cell3 = new PdfPCell(paragraph);
                            cell3.setPadding(5f);
                            cell3.setHorizontalAlignment(1);
                            cell3.setBackgroundColor(new java.awt.Color(12, 187, 252));
                            table.addCell(cell3);
                            flag = false;
                        }

                        // Add seat number
                        com.lowagie.text.Paragraph paragraph2 = new com.lowagie.text.Paragraph("");
                        com.lowagie.text.Font font51 = com.lowagie.text.FontFactory.getFont("Helvetica", 18.0F, 1, new java.awt.Color(46, 46, 47));
                        // The seat number is the position within the table, counting empty seats:
                        // if only the third seat is taken, the row shows 3.
                        com.lowagie.text.Chunk plainText2 = new com.lowagie.text.Chunk("" + (j+1), font51);
                        paragraph2.add(plainText2);
                        paragraph2.setFont(font51);
                        PdfPCell cell2_2 = new PdfPCell(paragraph2);
                        cell2_2.setPadding(5f);
                        table.addCell(cell2_2);

                        // Add name
                        paragraph2 = new com.lowagie.text.Paragraph("");
                        com.lowagie.text.Font font5 = com.lowagie.text.FontFactory.getFont("Helvetica", 18.0F, 1, new java.awt.Color(46, 46, 47));
                        // The occupant's display name comes from nameById.
                        com.lowagie.text.Chunk plainText3 = new com.lowagie.text.Chunk("" + nameById.get(seatAssignments.get(seatIndex)), font5);
                        paragraph2.add(plainText3);
                        paragraph2.setFont(font5);
                        PdfPCell cell2_3 = new PdfPCell(paragraph2);
                        cell2_3.setPadding(5f);
                        table.addCell(cell2_3);
                    }
                    seatIndex++;
                }
                // count is the number of occupied seats in this group; a group with none adds no
                // table.
                if (count != 0){
                    document.add(table);
                }
            }
            return file.getAbsolutePath();
        } catch (com.lowagie.text.DocumentException e) {
            Log.e("rvg", "PDFCreator DocumentException:" + e);
        } catch (IOException e) {
            Log.e("rvg", "PDFCreator ioException:" + e);
        } finally {
            document.close();
        }
        return "";
    }

    /**
     * Finds every view used here and starts all seat, shape and label lists empty. The static
     * fields are reset too, because statics keep their values across activity instances while the
     * class stays loaded.
     */
    private void bindViews()
    {
        unSeatedCounts = (TextView) findViewById(R.id.unSeatedCounts);
        unSeatedListView = (ListView) findViewById(R.id.unSeatedListView);
        seatedCounts = (TextView) findViewById(R.id.seatedCounts);
        seatedExpandableListView = (ExpandableListView) findViewById(R.id.seatedExpandableListView);
        listViewLayout = (LinearLayout) findViewById(R.id.listViewLayout);
        expandableListViewLayout = (LinearLayout) findViewById(R.id.expandableListViewLayout);
        drawingLayout = (FrameLayout) findViewById(R.id.drawinglayout);

        pointerImage = (ImageView) findViewById(R.id.pointer);
        tableCircleImage = (ImageView) findViewById(R.id.tablecircle);
        tableRectangleImage = (ImageView) findViewById(R.id.tablerectangle);
        lineImage = (ImageView) findViewById(R.id.line);
        circleImage = (ImageView) findViewById(R.id.circle);
        rectangleImage = (ImageView) findViewById(R.id.rectangle);
        semicircleImage = (ImageView) findViewById(R.id.semicircle);
        quarterCircleImage = (ImageView) findViewById(R.id.quatercircle);
        triangleImage = (ImageView) findViewById(R.id.triangle);
        danceFloorImage = (ImageView) findViewById(R.id.dancefloor);
        starImage = (ImageView) findViewById(R.id.star);
        flowerImage = (ImageView) findViewById(R.id.flower);
        lightImage = (ImageView) findViewById(R.id.light);
        textViewToolImage = (ImageView) findViewById(R.id.textviewtool);
        deleteAllImage = (ImageView) findViewById(R.id.deleteall);
        undoImage = (ImageView) findViewById(R.id.undo);
        redoImage = (ImageView) findViewById(R.id.redo);
        dragListView = (DragNDropListView) findViewById(R.id.draglist);
        renameLayout = (RelativeLayout) findViewById(R.id.renamelayout);
        leftColorLayout = (RelativeLayout) findViewById(R.id.leftColorLayout);
        rightColorLayout = (RelativeLayout) findViewById(R.id.rightColorLayout);
        textColorLayout = (RelativeLayout) findViewById(R.id.textColorLayout);
        seatLayout = (RelativeLayout) findViewById(R.id.seatlayout);
        textViewLayout = (RelativeLayout) findViewById(R.id.textviewlayout);
        sizeLayout = (RelativeLayout) findViewById(R.id.sizelayout);
        radiusLayout = (RelativeLayout) findViewById(R.id.radiuslayout);
        renameIdText = (TextView) findViewById(R.id.renameid);
        renameText = (TextView) findViewById(R.id.rename);
        seatCountText = (TextView) findViewById(R.id.seatcount);
        textColorText = (TextView) findViewById(R.id.textcolortext);
        textViewText = (TextView) findViewById(R.id.textviewtext);
        sizeText = (TextView) findViewById(R.id.size);
        radiusText = (TextView) findViewById(R.id.radius);
        sizeLabel = (TextView) findViewById(R.id.sizetext);
        radiusLabel = (TextView) findViewById(R.id.radiustext);
        leftColorView = (View) findViewById(R.id.leftcolor);
        rightColorView = (View) findViewById(R.id.rightcolor);
        textColorView = (View) findViewById(R.id.textcolor);

        schedules = new ArrayList();
        unseatedIds = new ArrayList();
        nameById = new HashMap();
        listLabels = new ArrayList();
        listItemIds = new ArrayList();
        groupTableIds = new ArrayList();
        groupSeatCounts = new ArrayList();
        seatAssignments = new ArrayList();
        groupTitles = new ArrayList();
        itemVisible = new ArrayList();
        groupCollapsed = new ArrayList();
        rightPanel = (Panel) findViewById(R.id.rightPanel3);
        seats = new ArrayList<Integer>();
        seatingEntries = new ArrayList();
        selectedSchedule = null;
        selectedPosition = 0;
        maxSeatIndex = 0;
    }

    /**
     * Loads attendees and restores the slot-0 layout. From it, it builds everything the screen
     * shows: shape views, seat groups, the unseated list, the grouped seat list, the drag list and
     * the counts.
     */
    private void loadData(){
        attendeesDao = new AttendeesDao();
        attendeeBeans = attendeesDao.loadSeatingAssignments();
        String value;
        for (SeatingBean attendee : (ArrayList<SeatingBean>)attendeeBeans) {
            // The display name is 'first last', with "'s Guest" appended when the contact is a
            // guest or has a negative id. Example: guest Ann Lee becomes "Ann Lee's Guest".
            value = attendee.getContact().firstName + " " + attendee.getContact().lastName + (!attendee.getContact().isGuest && attendee.getContact().id >= 0 ? "" : "'s Guest");
            nameById.put(attendee.getAttendeeMealId(), value);
            // Seated attendees stay out of unseatedIds; addTableData later blanks any seat whose
            // attendee is still listed here.
            if (!attendee.isSeated()) {
                unseatedIds.add(attendee.getAttendeeMealId());
            }
        }
        nameById.put(0, "");

        // Grey used for the disabled text-color swatch.
        disabledColor = Color.parseColor("#D2D3D5");

        TabularasaConstants.updateLargeScreenFlag(getApplicationContext());

        // Default open the properties panel
        rightPanel.setOpen(true, true);
        // Each load replaces its field only if the slot-0 file exists, so a first run keeps the
        // empty lists from bindViews.
        loadFromFile(TabularasaConstants.OBJECTS_KEY + "0.dat", TabularasaConstants.GRAPHIC_TYPE_1);
        loadFromFile(TabularasaConstants.GRAPHICS_ORDER_KEY + "0.dat", TabularasaConstants.GRAPHIC_TYPE_3);
        loadFromFile(TabularasaConstants.SHOW_HIDE_KEY + "0.dat", TabularasaConstants.GRAPHIC_TYPE_4);
        loadFromFile(TabularasaConstants.COLLAPSE_KEY + "0.dat", TabularasaConstants.GRAPHIC_TYPE_5);
        // Labels are built before the loop below, which appends seat groups in the same
        // listItemIds order.
        buildListLabels();

        // The loop runs schedules.size() times but indexes listItemIds, so the order list needs at
        // least one entry per shape. Views are added in drawing order, so later rows draw on top
        // in the FrameLayout.
        for (int i = 0; i < schedules.size(); i++)
        {
            // selectedSchedule is set here because addTableData reads it; after the loop it holds
            // the last shape in drawing order.
            selectedSchedule = (Schedule) schedules.get(((Integer) listItemIds.get(i)).intValue() - 1);
            ShapeEditorView customView = new ShapeEditorView(getApplicationContext(), 0, 0, selectedSchedule);
            // The endHour string tag is how refreshSelectedView, selectGroup and the shape helpers
            // find this view later.
            customView.setTag(String.valueOf(selectedSchedule.getEndHour()));
            drawingLayout.addView(customView);
            customView.setCustomViewPressedListerner(openCloseListener);
            // Only tables and circles become seating groups, so group order follows drawing order.
            if(selectedSchedule.getStartHour() == TabularasaConstants.KIND_TABLE || selectedSchedule.getStartHour() == TabularasaConstants.KIND_CIRCLE) {
                addTableData();
            }
            // hide
            if (!((Boolean) itemVisible.get(((Integer) listItemIds.get(i)).intValue() - 1)).booleanValue())
            {
                customView.setVisibility(View.INVISIBLE);
            }
        }
        unSeatedListView.setAdapter(new GroupListAdapter(getApplicationContext(), unseatedIds));

        // refreshSeatAdapter applies the restored groupCollapsed flags to the new groups.
        refreshSeatAdapter();
        dragAdapter = new DragNDropAdapter(this, new int[]{R.layout.tabularasa_dragndroplist}, new int[]{R.id.drag, R.id.showandhide, R.id.eye, R.id.viewname,
                R.id.viewid, R.id.delete, R.id.listview_layout, R.id.view1, R.id.view2}, listLabels, listItemIds, itemVisible);
        dragListView.setAdapter(dragAdapter);
        updateCounts();
        unSeatedListView.invalidateViews();
        seatedExpandableListView.invalidateViews();
        // The panel starts blank even though selectedSchedule points at the last shape.
        resetPropertyPanel();
    }

    /**
     * Runs after loadData because dragAdapter must already exist. One DragDropListener receives
     * drags over both lists, their layouts and the canvas.
     */
    private void bindListeners(){
        unSeatedListView.setOnDragListener(dragDropListener);
        unSeatedListView.setOnItemLongClickListener(simpleLongClickListener);

        listViewLayout.setOnDragListener(dragDropListener);
        // With an id and saving enabled, the framework can save and restore this list's view
        // state.
        seatedExpandableListView.setId(R.id.seatedExpandableListView);
        seatedExpandableListView.setOnItemLongClickListener(expandableLongClickListener);
        seatedExpandableListView.setOnDragListener(dragDropListener);
        seatedExpandableListView.setSaveEnabled(true);
        expandableListViewLayout.setOnDragListener(dragDropListener);
        seatedExpandableListView.setOnChildClickListener(childClickListener);
        seatedExpandableListView.setOnGroupClickListener(groupClickListener);

        dragAdapter.setListener(itemActionListener);
        if (dragListView instanceof DragNDropListView) {
            ((DragNDropListView) dragListView).setDropListener(rangeChangeListener);
            ((DragNDropListView) dragListView).setRemoveListener(markerListener);
            ((DragNDropListView) dragListView).setDragListener(listEventListener);
        }
        dragListView.setOnItemClickListener(itemClickListener);
        // All tool icons and property rows share toolClickListener, which receives the clicked
        // view.
        pointerImage.setOnClickListener(toolClickListener);
        tableCircleImage.setOnClickListener(toolClickListener);
        tableRectangleImage.setOnClickListener(toolClickListener);
        lineImage.setOnClickListener(toolClickListener);
        circleImage.setOnClickListener(toolClickListener);
        rectangleImage.setOnClickListener(toolClickListener);
        semicircleImage.setOnClickListener(toolClickListener);
        quarterCircleImage.setOnClickListener(toolClickListener);
        triangleImage.setOnClickListener(toolClickListener);
        danceFloorImage.setOnClickListener(toolClickListener);
        starImage.setOnClickListener(toolClickListener);
        flowerImage.setOnClickListener(toolClickListener);
        lightImage.setOnClickListener(toolClickListener);
        textViewToolImage.setOnClickListener(toolClickListener);
        deleteAllImage.setOnClickListener(toolClickListener);
        undoImage.setOnClickListener(toolClickListener);
        redoImage.setOnClickListener(toolClickListener);
        renameLayout.setOnClickListener(toolClickListener);
        seatLayout.setOnClickListener(toolClickListener);
        textViewLayout.setOnClickListener(toolClickListener);
        sizeLayout.setOnClickListener(toolClickListener);
        radiusLayout.setOnClickListener(toolClickListener);
        leftColorLayout.setOnClickListener(toolClickListener);
        rightColorLayout.setOnClickListener(toolClickListener);
        textColorLayout.setOnClickListener(toolClickListener);
        // Touches on the canvas go to toolTouchListener, and drops on it go to the shared drag
        // listener.
        drawingLayout.setOnTouchListener(toolTouchListener);
        drawingLayout.setOnDragListener(dragDropListener);
    }

    /**
     * Appends one label per listItemIds entry: 'title index' for tables and circles, the bare
     * title otherwise. Example: a table titled 'Table' with index 3 gives 'Table 3'. Because it
     * appends, callers clear listLabels first.
     */
    private void buildListLabels(){
        for(int i=0; i<listItemIds.size(); i++) {
            int schedulePosition = ((Integer) listItemIds.get(i)).intValue() - 1;
            // Entries outside schedules are skipped, so listLabels can end up shorter than
            // listItemIds.
            if(schedulePosition<0 || schedulePosition>=schedules.size())
                continue;
            if (((Schedule) schedules.get(((Integer) listItemIds.get(i)).intValue() - 1)).getStartHour() == TabularasaConstants.KIND_TABLE || ((Schedule) schedules.get(((Integer) listItemIds.get(i)).intValue() - 1)).getStartHour() == TabularasaConstants.KIND_CIRCLE) {
                if (TabularasaActivity.maxSeatIndex < ((Schedule) schedules.get(((Integer) listItemIds.get(i)).intValue() - 1)).getIndex())
                {
                    TabularasaActivity.maxSeatIndex = ((Schedule) schedules.get(((Integer) listItemIds.get(i)).intValue() - 1)).getIndex();
                }
                listLabels.add(((Schedule) schedules.get(((Integer) listItemIds.get(i)).intValue() - 1)).getTitle() + " " + ((Schedule) schedules.get(((Integer) listItemIds.get(i)).intValue() - 1)).getIndex());
            } else {
                listLabels.add(((Schedule) schedules.get(((Integer) listItemIds.get(i)).intValue() - 1)).getTitle());
            }
        }
    }

    // History is kept in five rotating cache slots (1..5); slot 0 holds the saved state.
    final void pushHistory()
    {
        // A new step makes undo available and ends any redo chain, so the icons switch to match.
        undoImage.setImageResource(R.drawable.undo_enable);
        redoImage.setImageResource(R.drawable.redo_disable);

        // After undos, the next step goes just above the one on screen and later steps are
        // dropped; after redos it goes above undoBase. Example: counter 5 and two undos give
        // redoBase 3, so this push becomes step 4.
        if(isUndoing){
            historyCounter = redoBase;
        }else if(isRedoing){
            historyCounter = undoBase;
        }
        historyCounter++;
        isUndoing = false;
        isRedoing = false;
        canUndo = true;

        // Steps map to slots 1..5, with 5 for multiples of 5. Step 5 uses slot 5, and step 6 wraps
        // to slot 1, overwriting step 1.
        historySlot = historyCounter % 5;
        if (historySlot == 0) {
            historySlot = 5;
        }
        // Six files per step: shapes, order, unseated ids, visibility, collapse state and the
        // selection's endHour.
        saveToFile(TabularasaConstants.OBJECTS_KEY + historySlot + ".dat", TabularasaConstants.GRAPHIC_TYPE_1);
        saveToFile(TabularasaConstants.GRAPHICS_ORDER_KEY + historySlot + ".dat", TabularasaConstants.GRAPHIC_TYPE_3);
        saveToFile(TabularasaConstants.UNSEATED_KEY + historySlot + ".dat", TabularasaConstants.GRAPHIC_TYPE_2);
        saveToFile(TabularasaConstants.SHOW_HIDE_KEY + historySlot + ".dat", TabularasaConstants.GRAPHIC_TYPE_4);
        saveToFile(TabularasaConstants.COLLAPSE_KEY + historySlot + ".dat", TabularasaConstants.GRAPHIC_TYPE_5);
        saveToFile(TabularasaConstants.SELECTED_BEAN_KEY + historySlot + ".dat", TabularasaConstants.GRAPHIC_TYPE_6);
    }

    /**
     * Steps back one history step. redoBase is the step on screen, and the first undo in a row
     * starts it from undoBase after a redo, otherwise from historyCounter.
     */
    public void undo()
    {
        if (canUndo)
        {
            // Any undo makes redo possible.
            redoImage.setImageResource(R.drawable.redo_enable);
            if(isRedoing){
                redoBase = undoBase;
            }else if(!isUndoing){
                redoBase = historyCounter;
            }
            redoBase--;
            // Undo stops after maxHistorySteps steps back, since older slots may have been reused.
            // Example: counter 6 and undos down to redoBase 2 give 6 - 2 = 4, which turns undo
            // off.
            if (maxHistorySteps == historyCounter - redoBase) {
                canUndo = false;
            }
            isUndoing = true;
            canRedo = true;
            isRedoing = false;
            // Same slot mapping as pushHistory: redoBase 4 reads slot 4, and redoBase 5 reads slot
            // 5.
            historySlot = redoBase % 5;
            if (historySlot == 0) {
                historySlot = 5;
            }
            // Step 0 is the state before the first push, read from slot 0, which persistSeating
            // writes; nothing lies below it.
            if(redoBase == 0){
                historySlot = 0;
                canUndo = false;
            }

            // Everything is cleared first because buildListLabels and addTableData append,
            // loadFromFile leaves a list untouched when its file is missing, and the canvas views
            // are rebuilt from scratch.
            listItemIds.clear();
            listLabels.clear();
            groupTitles.clear();
            groupSeatCounts.clear();
            groupTableIds.clear();
            seatAssignments.clear();
            schedules.clear();
            itemVisible.clear();
            groupCollapsed.clear();
            drawingLayout.removeAllViews();
            unseatedIds.clear();
            // The unseated ids load before the rebuild loop because addTableData blanks the seats
            // of ids listed as unseated.
            loadFromFile(TabularasaConstants.OBJECTS_KEY + historySlot + ".dat", TabularasaConstants.GRAPHIC_TYPE_1);
            loadFromFile(TabularasaConstants.GRAPHICS_ORDER_KEY + historySlot + ".dat", TabularasaConstants.GRAPHIC_TYPE_3);
            loadFromFile(TabularasaConstants.UNSEATED_KEY + historySlot + ".dat", TabularasaConstants.GRAPHIC_TYPE_2);
            loadFromFile(TabularasaConstants.SHOW_HIDE_KEY + historySlot + ".dat", TabularasaConstants.GRAPHIC_TYPE_4);
            loadFromFile(TabularasaConstants.COLLAPSE_KEY + historySlot + ".dat", TabularasaConstants.GRAPHIC_TYPE_5);
            loadFromFile(TabularasaConstants.SELECTED_BEAN_KEY + historySlot + ".dat", TabularasaConstants.GRAPHIC_TYPE_6);
            buildListLabels();
            // Same rebuild as in loadData; selectedSchedule walks through each shape because
            // addTableData reads it.
            for (int i = 0; i < schedules.size(); i++) {
                selectedSchedule = (Schedule) schedules.get(((Integer) listItemIds.get(i)).intValue() - 1);
                ShapeEditorView customView = new ShapeEditorView(getApplicationContext(), 0, 0, selectedSchedule);
                customView.setTag(String.valueOf(selectedSchedule.getEndHour()));
                drawingLayout.addView(customView);
                customView.setCustomViewPressedListerner(openCloseListener);
                if (selectedSchedule.getStartHour() == TabularasaConstants.KIND_TABLE || selectedSchedule.getStartHour() == TabularasaConstants.KIND_CIRCLE) {
                    addTableData();
                }
                // hide
                if (!((Boolean) itemVisible.get(((Integer) listItemIds.get(i)).intValue() - 1)).booleanValue()) {
                    customView.setVisibility(View.INVISIBLE);
                }
            }
            // Slot 0 holds no selection file, so only later steps restore the selection.
            // findBeanIndex falls back to index 0, and the catch covers an empty shape list.
            if(redoBase!=0) {
                try {
                    selectedSchedule = (Schedule) schedules.get(findBeanIndex(savedSelection));
                } catch (Exception e) {

                }
            }
            // The grouped list and the drag list get new adapters built on the lists just loaded,
            // since loadFromFile replaced those list objects.
            refreshSeatAdapter();
            dragAdapter = new DragNDropAdapter(this, new int[]{R.layout.tabularasa_dragndroplist}, new int[]{R.id.drag, R.id.showandhide, R.id.eye, R.id.viewname,
                    R.id.viewid, R.id.delete, R.id.listview_layout, R.id.view1, R.id.view2}, listLabels, listItemIds, itemVisible);
            dragAdapter.setListener(itemActionListener);
            dragListView.setAdapter(dragAdapter);
            // Scrolls the drag list to the selected shape's row, then runs selectionRefresher 100
            // ms later.
            int toPos = getListPosition();
            dragListView.setSelection(toPos);
            handler.postDelayed(selectionRefresher, 100);
            if (selectedSchedule != null) {
                showSelectedProperties();
            }
            // Slot 0 has no unseated file, so the unseated list is refilled with every attendee
            // who has no seat in the loaded layout, and the property panel is cleared.
            if (redoBase == 0) {
                for (SeatingBean attendee : (ArrayList<SeatingBean>) attendeeBeans) {
                    if (!seatAssignments.contains(attendee.getAttendeeMealId())) {
                        unseatedIds.add(attendee.getAttendeeMealId());
                    }
                }
                resetPropertyPanel();
            }

            unSeatedListView.setAdapter(new GroupListAdapter(getApplicationContext(), unseatedIds));
            updateCounts();
            unSeatedListView.invalidateViews();
            seatedExpandableListView.invalidateViews();
            if (canUndo) {
                undoImage.setImageResource(R.drawable.undo_enable);
            } else {
                undoImage.setImageResource(R.drawable.undo_disable);
            }
            // buildListLabels only raises maxSeatIndex, so it is recomputed after an older state
            // loads.
            recomputeMaxIndex();
        }
    }

    /**
     * Steps forward one history step. After an undo it continues from redoBase, after a redo from
     * undoBase; otherwise it starts from historyCounter - 1. Example: counter 3, two undos leave
     * redoBase 1. The first redo gives undoBase 2 (slot 2), and the second gives 3, which equals
     * the counter and turns redo off.
     */
    public void redo()
    {
        if (canRedo)
        {
            // Any redo makes undo possible again.
            undoImage.setImageResource(R.drawable.undo_enable);
            if(isUndoing){
                undoBase = redoBase;
            }else if(!isRedoing){
                undoBase = historyCounter-1;
            }
            undoBase++;
            if (undoBase == historyCounter) {
                canRedo = false;
            }
            isUndoing = false;
            isRedoing = true;
            canUndo = true;

            // Same slot mapping as pushHistory. undoBase is at least 1 here, so redo never reads
            // slot 0.
            historySlot = undoBase % 5;
            if (historySlot == 0) {
                historySlot = 5;
            }
            // Cleared for the same reasons as in undo before the slot's files are read.
            listItemIds.clear();
            listLabels.clear();
            groupTitles.clear();
            groupSeatCounts.clear();
            groupTableIds.clear();
            seatAssignments.clear();
            schedules.clear();
            itemVisible.clear();
            groupCollapsed.clear();
            drawingLayout.removeAllViews();
            unseatedIds.clear();
            loadFromFile(TabularasaConstants.OBJECTS_KEY + historySlot + ".dat", TabularasaConstants.GRAPHIC_TYPE_1);
            loadFromFile(TabularasaConstants.GRAPHICS_ORDER_KEY + historySlot + ".dat", TabularasaConstants.GRAPHIC_TYPE_3);
            loadFromFile(TabularasaConstants.UNSEATED_KEY + historySlot + ".dat", TabularasaConstants.GRAPHIC_TYPE_2);
            loadFromFile(TabularasaConstants.SHOW_HIDE_KEY + historySlot + ".dat", TabularasaConstants.GRAPHIC_TYPE_4);
            loadFromFile(TabularasaConstants.COLLAPSE_KEY + historySlot + ".dat", TabularasaConstants.GRAPHIC_TYPE_5);
            loadFromFile(TabularasaConstants.SELECTED_BEAN_KEY + historySlot + ".dat", TabularasaConstants.GRAPHIC_TYPE_6);
           buildListLabels();

            for (int i = 0; i < schedules.size(); i++) {
                selectedSchedule = (Schedule) schedules.get(((Integer) listItemIds.get(i)).intValue() - 1);
                ShapeEditorView customView = new ShapeEditorView(getApplicationContext(), 0, 0, selectedSchedule);
                customView.setTag(String.valueOf(selectedSchedule.getEndHour()));
                drawingLayout.addView(customView);
                customView.setCustomViewPressedListerner(openCloseListener);
                if (selectedSchedule.getStartHour() == TabularasaConstants.KIND_TABLE || selectedSchedule.getStartHour() == TabularasaConstants.KIND_CIRCLE) {
                    addTableData();
                }
                // hide
                if (!((Boolean) itemVisible.get(((Integer) listItemIds.get(i)).intValue() - 1)).booleanValue()) {
                    customView.setVisibility(View.INVISIBLE);
                }
            }
            // Slots 1 to 5 each have a selection file, so the selection is restored without the
            // step-0 check. findBeanIndex falls back to the first shape, and the catch covers an
            // empty list.
            try {
                selectedSchedule = (Schedule) schedules.get(findBeanIndex(savedSelection));
            }
            catch (Exception e){
            }
            refreshSeatAdapter();
            dragAdapter = new DragNDropAdapter(this, new int[]{R.layout.tabularasa_dragndroplist}, new int[]{R.id.drag, R.id.showandhide, R.id.eye,
                    R.id.viewname, R.id.viewid, R.id.delete, R.id.listview_layout, R.id.view1, R.id.view2}, listLabels, listItemIds, itemVisible);
            dragAdapter.setListener(itemActionListener);
            dragListView.setAdapter(dragAdapter);

            int toPos = getListPosition();
            dragListView.setSelection(toPos);
            handler.postDelayed(selectionRefresher, 100);
           updateCounts();
            unSeatedListView.invalidateViews();
            seatedExpandableListView.invalidateViews();
            // showSelectedProperties needs a selection; with no shapes, the panel is reset right
            // after.
            showSelectedProperties();
            if(schedules.size()==0){
                resetPropertyPanel();
            }

            // The unseated list gets an adapter on the list just loaded.
            unSeatedListView.setAdapter(new GroupListAdapter(getApplicationContext(), unseatedIds));

            if (canRedo) {
                redoImage.setImageResource(R.drawable.redo_enable);
            } else {
                redoImage.setImageResource(R.drawable.redo_disable);
            }
            recomputeMaxIndex();
        }
    }

    private int countSeated()
    {
        // Counts nonzero entries of the flat seat list. Example: [5, 0, 7] gives 2.
        int count = 0;
        for (int i = 0; i < seatAssignments.size(); i++)
        {
            if (((Integer) seatAssignments.get(i)).intValue() != 0)
            {
                count++;
            }
        }
        return count;
    }

    final void addTableData()
    {
        // Appends one seating group for selectedSchedule: its endHour as id, getRepeatCount as
        // seat count, and one flat entry per item. toSeatIndex and the exports treat that count
        // and the item total as equal.
        groupTableIds.add(selectedSchedule.getEndHour());
        groupSeatCounts.add(selectedSchedule.getRepeatCount());
        for (int i = 0; i < selectedSchedule.getItems().size(); i++)
        {
            // A seat keeps its id only if the attendee has a name and is not listed as unseated.
            // Otherwise it becomes 0 both here and in the shape's own items. Example: items [12,
            // 0, 99] with 99 unknown give [12, 0, 0].
            if (nameById.containsKey(selectedSchedule.getItems().get(i)) && !unseatedIds.contains(selectedSchedule.getItems().get(i)))
            {
                seatAssignments.add((Integer) selectedSchedule.getItems().get(i));
            }
            else
            {
                seatAssignments.add(0);
                selectedSchedule.getItems().set(i, 0);
            }
        }
        // The group title matches the drag-list label, 'title index'.
        groupTitles.add(selectedSchedule.getTitle() + " " + selectedSchedule.getIndex());
    }

    private void saveToFile(String key, int type)
    {
        // Files live in the app cache directory, one per key, and each save overwrites the whole
        // file.
        File file = new File(getCacheDir(), key);
        if (!file.exists())
        {
            try
            {
                file.createNewFile();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        try
        {
            FileOutputStream fos = new FileOutputStream(file, false);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            // type picks which list is serialized. The selection type writes the selected shape's
            // endHour as an Integer, or nothing after the stream header when there is no
            // selection.
            if (type == TabularasaConstants.GRAPHIC_TYPE_1)
            {
                oos.writeObject(schedules);
            }
            else if (type == TabularasaConstants.GRAPHIC_TYPE_3)
            {
                oos.writeObject(listItemIds);
            }
            else if (type == TabularasaConstants.GRAPHIC_TYPE_2)
            {
                oos.writeObject(unseatedIds);
            }
            else if (type == TabularasaConstants.GRAPHIC_TYPE_4)
            {
                oos.writeObject(itemVisible);
            }
            else if (type == TabularasaConstants.GRAPHIC_TYPE_5)
            {
                oos.writeObject(groupCollapsed);
            }
            else if (type == TabularasaConstants.GRAPHIC_TYPE_6)
            {
                if(selectedSchedule!=null)
                oos.writeObject(selectedSchedule.getEndHour());
            }
            fos.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    private void loadFromFile(String key, int type)
    {
        // A missing file leaves the field as it is; a successful read replaces the field with the
        // deserialized object.
        File file = new File(getCacheDir(), key);
        if (file.exists())
        {
            try
            {
                ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file));
                // Deserialized objects are cast without checks, so each file must hold the type
                // its key implies.
                if (type == TabularasaConstants.GRAPHIC_TYPE_1)
                {
                    schedules = (ArrayList) ois.readObject();
                }
                else if (type == TabularasaConstants.GRAPHIC_TYPE_3)
                {
                    listItemIds = (ArrayList) ois.readObject();
                }
                else if (type == TabularasaConstants.GRAPHIC_TYPE_2)
                {
                    unseatedIds = (ArrayList) ois.readObject();
                }
                else if (type == TabularasaConstants.GRAPHIC_TYPE_4)
                {
                    itemVisible = (ArrayList) ois.readObject();
                }
                else if (type == TabularasaConstants.GRAPHIC_TYPE_5)
                {
                    groupCollapsed = (ArrayList) ois.readObject();
                }
                else if (type == TabularasaConstants.GRAPHIC_TYPE_6)
                {
                    savedSelection = (Integer) ois.readObject();
                }
                // Any failure is printed and the field keeps its previous value. An empty
                // selection file ends in an IOException here, which leaves savedSelection
                // unchanged.
                ois.close();
            }
            catch (ClassNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (StreamCorruptedException e)
            {
                e.printStackTrace();
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    final void refreshSelectedView()
    {
        if(selectedSchedule!=null) {
            // Finds the selected shape's view by its endHour tag; the view must exist in
            // drawingLayout.
            ShapeEditorView view = (ShapeEditorView) drawingLayout.findViewWithTag(String.valueOf(selectedSchedule.getEndHour()));
            view.refresh();
        }
    }

    public void changeListItemBackground(View v)
    {
        // HighlightTask runs 100 ms later on the handler, with the given row view.
        handler.postDelayed(new HighlightTask(this, v), 100);
    }

    final int getListPosition()
    {
        // Looks up the drag-list row whose value equals the selection's 1-based position, falling
        // back to row 0. Example: the selection at schedules index 2 gives 3, and order [3, 1, 2]
        // gives row 0.
        int temp = getSelectedBeanIndex();
        for (int i = 0; i < listItemIds.size(); i++)
        {
            if (((Integer) listItemIds.get(i)).intValue() == temp)
            {
                return i;
            }
        }
        return 0;
    }

    final int getSelectedBeanIndex()
    {
        // Returns the 1-based schedules position that matches the selected endHour, the same
        // encoding listItemIds uses; 0 means not found.
        for (int i = 0; i < schedules.size(); i++)
        {
            if (((Schedule) schedules.get(i)).getEndHour() == selectedSchedule.getEndHour())
            {
                return i + 1;
            }
        }
        return 0;
    }

    private int findBeanIndex(int value)
    {
        // Unlike getSelectedBeanIndex, this returns a 0-based index. It also returns 0 when no
        // shape matches, so a miss selects the first shape.
        for (int i = 0; i < schedules.size(); i++)
        {
            if (((Schedule) schedules.get(i)).getEndHour() == value)
            {
                return i;
            }
        }
        return 0;
    }

    final int findSeatGroupIndex()
    {
        // Group position of the selected shape; 0 when it is not a seating group.
        for (int i = 0; i < groupTableIds.size(); i++){
            if (((Integer) groupTableIds.get(i)).intValue() == selectedSchedule.getEndHour())
            {
                return i;
            }
        }
        return 0;
    }

    final int countSeatsUpTo(int group)
    {
        int index = 0;
        // Sums seat counts through group, inclusive, giving the flat index just past that group's
        // last seat. Example: counts [8, 4, 6] and group 1 give 12, while toSeatIndex(1, 0) gives
        // 8.
        for (int i = 0; i <= group; i++)
        {
            index += ((Integer) groupSeatCounts.get(i)).intValue();
        }
        return index;
    }

    final void updateCounts() {
        // The seated figure counts nonzero seats.
        unSeatedCounts.setText("Unseated : " + unseatedIds.size());
        seatedCounts.setText("Seated : " + countSeated());
    }

    final void showTitleDialog(String tag, String hint, int target)
    {
        // Edits come back through TextEditListener; target, hint and tag are handed to the dialog.
        EditTableDialog dialog = EditTableDialog.newInstance(getApplicationContext(), target, hint, tag, new TextEditListener(this));
        dialog.show(getFragmentManager(), "title");
    }

    public void showColorPicker(int type, int level)
    {
        // The chosen color comes back through ColorListener, which receives the type and level.
        ColorPickerDialog dialog = ColorPickerDialog.newInstance(type, level, new ColorListener(this));
        dialog.show(getFragmentManager(), "title");
    }

    final void setKindColor(int kind, int color, int level)
    {
        // Stores a per-kind default color at level 1 or 2, and level 3 for KIND_TEXTVIEW; other
        // levels change nothing. KIND_LINE updates the quarterRound pair, while KIND_QUARTER_ROUND
        // and KIND_OTHER set a single color whatever the level.
        if (kind == TabularasaConstants.KIND_TABLE)
        {
            if (level == 1)
            {
                tableColor1 = color;
            }
            if (level == 2)
            {
                tableColor2 = color;
            }
        }
        else if (kind == TabularasaConstants.KIND_CIRCLE)
        {
            if (level == 1)
            {
                circleColor1 = color;
            }
            if (level == 2)
            {
                circleColor2 = color;
            }
        }
        else if (kind == TabularasaConstants.KIND_RECTANGLE)
        {
            if (level == 1)
            {
                rectangleColor1 = color;
            }
            if (level == 2)
            {
                rectangleColor2 = color;
            }
        }
        else if (kind == TabularasaConstants.KIND_LINE)
        {
            if (level == 1)
            {
                quarterRoundColor1 = color;
            }
            if (level == 2)
            {
                quarterRoundColor2 = color;
            }
        }
        else if (kind == TabularasaConstants.KIND_QUARTER_ROUND)
        {
            lineColor = color;
        }
        else if (kind == TabularasaConstants.KIND_SEMI_ROUND)
        {
            if (level == 1)
            {
                semiRoundColor1 = color;
            }
            if (level == 2)
            {
                semiRoundColor2 = color;
            }
        }
        else if (kind == TabularasaConstants.KIND_TRIANGLE)
        {
            if (level == 1)
            {
                triangleColor1 = color;
            }
            if (level == 2)
            {
                triangleColor2 = color;
            }
        }
        else if (kind == TabularasaConstants.KIND_DANCE_FLOOR)
        {
            if (level == 1)
            {
                danceFloorColor1 = color;
            }
            if (level == 2)
            {
                danceFloorColor2 = color;
            }
        }
        else if (kind == TabularasaConstants.KIND_STAR)
        {
            if (level == 1)
            {
                starColor1 = color;
            }
            if (level == 2)
            {
                starColor2 = color;
            }
        }
        else if (kind == TabularasaConstants.KIND_FLOWER)
        {
            if (level == 1)
            {
                flowerColor1 = color;
            }
            if (level == 2)
            {
                flowerColor2 = color;
            }
        }
        else if (kind == TabularasaConstants.KIND_LIGHT)
        {
            if (level == 1)
            {
                lightColor1 = color;
            }
            if (level == 2)
            {
                lightColor2 = color;
            }
        }
        else if (kind == TabularasaConstants.KIND_TEXTVIEW)
        {
            if (level == 1)
            {
                textViewColor1 = color;
            }
            if (level == 2)
            {
                textViewColor2 = color;
            }
            if (level == 3)
            {
                textViewColor3 = color;
            }
        }
        else if (kind == TabularasaConstants.KIND_OTHER)
        {
            otherColor = color;
        }
    }

    final void showSeatCountDialog(int position)
    {
        // The chosen count comes back through SizeListener.
        SeatCountDialog dialog = SeatCountDialog.newInstance(position, new SizeListener(this));
        dialog.show(getFragmentManager(), "title");
    }

    final void insertSeatItems(int startIndex, int endIndex)
    {
        // Calls addItem(0, i) for each i from startIndex to endIndex - 1; nothing happens when
        // endIndex is not above startIndex.
        for (int i = startIndex; i < endIndex; i++)
        {
            selectedSchedule.addItem(0, i);
        }
    }

    final void removeSeatItems(int startIndex, int endIndex)
    {
        // Counts down so higher positions go first and lower ones keep their places. Example:
        // startIndex 8 and endIndex 6 remove item 7, then item 6.
        for (int i = startIndex; i > endIndex; i--)
        {
            selectedSchedule.removeItem(i - 1);
        }
    }

    final void insertUnseatedPlaceholders(int startIndex, int endIndex)
    {
        // Inserts empty seats (0) into the flat list at startIndex up to endIndex - 1, shifting
        // later groups' seats right.
        for (int i = startIndex; i < endIndex; i++)
        {
            seatAssignments.add(i, 0);
        }
    }

    final void removeSeatPlaceholders(int startIndex, int endIndex)
    {
        // Removes flat seats from startIndex - 1 down to endIndex and returns any occupant to
        // unseatedIds. Example: 12 and 10 remove indices 11 and 10.
        for (int i = startIndex; i > endIndex; i--)
        {
            if (((Integer) seatAssignments.get(i - 1)).intValue() != 0)
            {
                unseatedIds.add((Integer) seatAssignments.get(i - 1));
            }
            seatAssignments.remove(i - 1);
        }
    }

    final void updateShapeView(boolean recompute)
    {
        // With recompute true, initLoopArrays runs before applyChanges. The selected shape needs a
        // view in drawingLayout.
        ShapeEditorView view = (ShapeEditorView) drawingLayout.findViewWithTag(String.valueOf(selectedSchedule.getEndHour()));
        if (recompute)
        {
            view.initLoopArrays();
        }
        view.applyChanges();
    }

    final void refreshShapeBounds()
    {
        // Like updateShapeView, the next three helpers find the selected shape's view by its
        // endHour tag and call its update methods in a fixed order.
        ShapeEditorView view = (ShapeEditorView) drawingLayout.findViewWithTag(String.valueOf(selectedSchedule.getEndHour()));
        view.createLabel(getApplicationContext());
        view.refresh();
    }

    final void adjustShape()
    {
        ShapeEditorView view = (ShapeEditorView) drawingLayout.findViewWithTag(String.valueOf(selectedSchedule.getEndHour()));
        view.initCurveArrays();
        view.applyChanges();
    }

    final void refreshShapeAngles()
    {
        ShapeEditorView view = (ShapeEditorView) drawingLayout.findViewWithTag(String.valueOf(selectedSchedule.getEndHour()));
        view.initShapeArrays();
        view.applyChanges();
    }

    final void resetPropertyPanel()
    {
        // Shows placeholder texts and paints every property row in drag_list_bg except the
        // text-color row, which stays white with a grey swatch.
        renameText.setText("Title");
        renameIdText.setText("");
        seatCountText.setText("0");
        sizeText.setText("0");
        textViewText.setText(getResources().getString(R.string.text));
        textColorText.setText(getResources().getString(R.string.canvas));
        renameLayout.setBackgroundColor(getResources().getColor(R.color.drag_list_bg));
        seatLayout.setBackgroundColor(getResources().getColor(R.color.drag_list_bg));
        textViewLayout.setBackgroundColor(getResources().getColor(R.color.drag_list_bg));
        sizeLayout.setBackgroundColor(getResources().getColor(R.color.drag_list_bg));
        radiusLayout.setBackgroundColor(getResources().getColor(R.color.drag_list_bg));
        leftColorLayout.setBackgroundColor(getResources().getColor(R.color.drag_list_bg));
        rightColorLayout.setBackgroundColor(getResources().getColor(R.color.drag_list_bg));
        textColorLayout.setBackgroundColor(getResources().getColor(R.color.white));
        textColorView.setBackgroundColor(disabledColor);
        leftColorView.setBackgroundColor(getResources().getColor(R.color.color_default_bg));
        rightColorView.setBackgroundColor(getResources().getColor(R.color.color_default_bg));
    }

    /**
     * Needs a non-null selectedSchedule. Seat count applies only to tables and circles, and text
     * and font size only to KIND_OTHER. Stroke comes from getSortKey for lines, and radius and
     * count come from getCategoryId and getSortKey for lights. The two fill colors apply to all
     * kinds except KIND_OTHER and lines.
     */
    final void showSelectedProperties()
    {
        // The title row applies to every kind.
        renameLayout.setBackgroundColor(getResources().getColor(R.color.white));
        renameText.setText(selectedSchedule.getTitle());
        if (selectedSchedule.getStartHour() == TabularasaConstants.KIND_TABLE || selectedSchedule.getStartHour() == TabularasaConstants.KIND_CIRCLE)
        {
            renameIdText.setText("" + selectedSchedule.getIndex());
            seatCountText.setText("" + selectedSchedule.getRepeatCount());
            seatLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }
        else
        {
            renameIdText.setText("");
            seatCountText.setText("0");
            seatLayout.setBackgroundColor(getResources().getColor(R.color.drag_list_bg));
        }
        if (selectedSchedule.getStartHour() == TabularasaConstants.KIND_OTHER)
        {
            textColorView.setBackgroundColor(selectedSchedule.getSequence());
            // -1 as an ARGB int is opaque white.
            textColorLayout.setBackgroundColor(-1);
            textViewText.setText("" + selectedSchedule.getNote());
            textColorText.setText("" + getResources().getString(R.string.colortext));
            textViewLayout.setBackgroundColor(getResources().getColor(R.color.white));
            sizeLabel.setText("Font Size");
            // The rating is cut to an int for display; 15.7 shows as 15.
            sizeText.setText("" + (int) selectedSchedule.getRating());
            sizeLayout.setBackgroundColor(getResources().getColor(R.color.white));
            radiusLabel.setText("Radius");
            radiusText.setText("0");
            radiusLayout.setBackgroundColor(getResources().getColor(R.color.drag_list_bg));
        }
        else if (selectedSchedule.getStartHour() == TabularasaConstants.KIND_QUARTER_ROUND)
        {
            radiusLabel.setText("Stroke");
            radiusText.setText("" + selectedSchedule.getSortKey());
            radiusLayout.setBackgroundColor(getResources().getColor(R.color.white));
            textColorView.setBackgroundColor(selectedSchedule.getSequence());
            textColorText.setText("" + getResources().getString(R.string.colorline));
            textColorLayout.setBackgroundColor(-1);
            sizeLabel.setText("Font Size");
            sizeText.setText("0");
            sizeLayout.setBackgroundColor(getResources().getColor(R.color.drag_list_bg));
            textViewText.setText("" + selectedSchedule.getNote());
            textViewLayout.setBackgroundColor(getResources().getColor(R.color.drag_list_bg));
        }
        else
        {
            if (selectedSchedule.getStartHour() == TabularasaConstants.KIND_LIGHT)
            {
                radiusLabel.setText("Radius");
                radiusText.setText("" + selectedSchedule.getCategoryId());
                radiusLayout.setBackgroundColor(getResources().getColor(R.color.white));
                sizeLabel.setText("Count");
                sizeText.setText("" + selectedSchedule.getSortKey());
                sizeLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }
            else
            {
                radiusLayout.setBackgroundColor(getResources().getColor(R.color.drag_list_bg));
                radiusText.setText("0");
                sizeLabel.setText("Font Size");
                sizeText.setText("0");
                sizeLayout.setBackgroundColor(getResources().getColor(R.color.drag_list_bg));
            }

            // Only KIND_TEXTVIEW among these kinds shows its getSequence color in the text-color
            // row.
            if (selectedSchedule.getStartHour() == TabularasaConstants.KIND_TEXTVIEW)
            {
                textColorView.setBackgroundColor(selectedSchedule.getSequence());
                textColorText.setText("" + getResources().getString(R.string.colorlight));
                textColorLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }
            else
            {
                textColorView.setBackgroundColor(getResources().getColor(R.color.color_default_bg));
                textColorLayout.setBackgroundColor(getResources().getColor(R.color.drag_list_bg));
            }
            textViewText.setText(getResources().getString(R.string.text));
            textViewLayout.setBackgroundColor(getResources().getColor(R.color.drag_list_bg));
        }
        if (selectedSchedule.getStartHour() == TabularasaConstants.KIND_OTHER || selectedSchedule.getStartHour() == TabularasaConstants.KIND_QUARTER_ROUND)
        {
            leftColorView.setBackgroundColor(getResources().getColor(R.color.color_default_bg));
            rightColorView.setBackgroundColor(getResources().getColor(R.color.color_default_bg));
            leftColorLayout.setBackgroundColor(getResources().getColor(R.color.drag_list_bg));
            rightColorLayout.setBackgroundColor(getResources().getColor(R.color.drag_list_bg));
        }
        else
        {
            // getCapacity and getTableNumber hold the two fill colors shown in the swatches.
            leftColorView.setBackgroundColor(selectedSchedule.getCapacity());
            rightColorView.setBackgroundColor(selectedSchedule.getTableNumber());
            leftColorLayout.setBackgroundColor(getResources().getColor(R.color.white));
            rightColorLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    final void recomputeMaxIndex()
    {
        // Scans every shape, not only tables and circles as buildListLabels does, and can lower
        // the value.
        TabularasaActivity. maxSeatIndex = 0;
        for (int i = 0; i < schedules.size(); i++)
        {
            if (TabularasaActivity.maxSeatIndex < ((Schedule) schedules.get(i)).getIndex())
            {
                TabularasaActivity.maxSeatIndex = ((Schedule) schedules.get(i)).getIndex();
            }
        }
    }

    final void removeTable(int groupPosition)
    {
        // The start is the sum of the earlier groups' seats, and the end adds this group's count.
        // Example: counts [8, 4, 6] and group 1 give 8 and 12.
        int startIndex = 0;
        for (int i = 0; i < groupPosition; i++)
        {
            startIndex += ((Integer) groupSeatCounts.get(i)).intValue();
        }
        int endIndex = startIndex + ((Integer) groupSeatCounts.get(groupPosition)).intValue();
        // Runs back to front so removals don't shift seats still to visit; occupants return to
        // unseatedIds.
        for (int i = endIndex - 1; i >= startIndex; i--)
        {
            if (((Integer) seatAssignments.get(i)).intValue() != 0)
            {
                unseatedIds.add((Integer) seatAssignments.get(i));
            }
            seatAssignments.remove(i);
        }
        groupTableIds.remove(groupPosition);
        groupSeatCounts.remove(groupPosition);
        groupTitles.remove(groupPosition);
        unSeatedListView.invalidateViews();

        refreshSeatAdapter();
        // expandToSelected reads selectedSchedule, so it runs only while groups remain.
        if (groupTableIds.size() != 0)
        {
            expandToSelected();
        }
    }

    final void refreshSeatAdapter()
    {
        // Builds a new adapter on the current lists each time, then reapplies each group's
        // collapsed flag by position.
        groupedAdapter = new GroupedContactsAdapter(getApplicationContext(), groupTitles, seatAssignments, groupSeatCounts);
        seatedExpandableListView.setAdapter(groupedAdapter);
        seatedExpandableListView.invalidateViews();
        for (int i = 0; i < groupCollapsed.size(); i++)
        {
            if (((Boolean) groupCollapsed.get(i)).booleanValue())
            {
                seatedExpandableListView.collapseGroup(i);
            }
            else
            {
                seatedExpandableListView.expandGroup(i);
            }
        }
    }

    final void expandToSelected()
    {
        // Only tables and circles have a group to reveal.
        if (selectedSchedule.getStartHour() == TabularasaConstants.KIND_TABLE || selectedSchedule.getStartHour() == TabularasaConstants.KIND_CIRCLE)
        {
            int groupPosition = 0;
            // Groups before the match are expanded along the way, so the row offset below counts
            // their seat rows. If no group matches, all groups are expanded and group 0 is shown.
            for (int i = 0; i < groupTableIds.size(); i++)
            {
                seatedExpandableListView.expandGroup(i);
                if (((Integer) groupTableIds.get(i)).intValue() == selectedSchedule.getEndHour())
                {
                    groupPosition = i;
                    break;
                }
            }
            // each group occupies its seat rows plus its header row
            int offset = 0;
            // Example: counts [8, 4] and selected group 2 give 9 + 5 = 14 rows.
            for (int i = 0; i < groupPosition; i++)
            {
                offset += ((Integer) groupSeatCounts.get(i)).intValue();
                offset++;
            }
            seatedExpandableListView.setSelection(offset);
            seatedExpandableListView.expandGroup(groupPosition);
            // Records the group as open so refreshSeatAdapter keeps it expanded.
            groupCollapsed.set(groupPosition, false);
        }
    }

    public Bitmap captureView(final View view) {
        // RGB_565 has no alpha, so the background is drawn first, or plain white when there is
        // none. The view needs a nonzero size for createBitmap, and the result also stays in
        // capturedBitmap.
        capturedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(capturedBitmap);
        final Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(getResources().getColor(R.color.white));
        }
        view.draw(canvas);
        return capturedBitmap;
    }

    public void assignSeat(int tableIndex, int seatIndex, final int attendeeId)
    {
        // Converts the drop target's group and seat to a flat index. Example: counts [8, 4] and a
        // drop at (1, 2) give 10.
        final int dropSeatIndex = toSeatIndex(tableIndex, seatIndex);

        // Remove mode handles an attendee dragged from the unseated list. An empty target takes
        // them directly. An occupied target sends them to the first empty seat of the same table
        // through placeSeat, which changes nothing if the table is full.
        if (isRemoveMode)
        {
            if (((Integer) seatAssignments.get(dropSeatIndex)).intValue() == 0)
            {
                unseatedIds.remove(unseatedPosition);
                seatAssignments.set(dropSeatIndex, attendeeId);
                updateSeatAssignment(tableIndex, seatIndex, attendeeId);
            }
            else
            {
                placeSeat(tableIndex, 0, attendeeId);
            }
        }
        else if (isMoveMode)
        {
            // Move mode takes the source seat from groupPosition/childPosition. An empty target
            // moves the attendee and blanks the source, while an occupied one swaps the two. Each
            // change goes to both the flat list and the shape's items.
            if (((Integer) seatAssignments.get(dropSeatIndex)).intValue() == 0)
            {
                seatAssignments.set(dropSeatIndex, attendeeId);
                updateSeatAssignment(tableIndex, seatIndex, attendeeId);
                seatAssignments.set(toSeatIndex(groupPosition, childPosition), 0);
                updateSeatAssignment(groupPosition, childPosition, 0);
            }
            else
            {
                int temp = (Integer) seatAssignments.get(dropSeatIndex);
                seatAssignments.set(dropSeatIndex, attendeeId);
                updateSeatAssignment(tableIndex, seatIndex, attendeeId);
                seatAssignments.set(toSeatIndex(groupPosition, childPosition), temp);
                updateSeatAssignment(groupPosition, childPosition, temp);
            }
        }

        // The history step is pushed even when neither mode is set.
        pushHistory();

        // The source group is selected first and the target last, so the target ends up selected
        // after both views refresh.
        selectGroup(groupPosition);
        selectGroup(tableIndex);

        updateCounts();
    }

    // even-odd ray casting test
    public boolean isPointInPolygon(int vertexCount, float[] xVertices, float[] yVertices, float x, float y) {
        // Example: with the square (0,0), (10,0), (10,10), (0,10) and point (5,5), the two
        // vertical edges cross y = 5 at x = 10 and x = 0. Only 5 < 10 toggles, so the point is
        // inside; (15,5) toggles none and is outside.
        boolean inside = false;

        // j trails i and starts at the last vertex, so the closing edge is tested too.
        int j = vertexCount - 1;
        for (int i = 0; i < vertexCount; i++) {
            boolean yi = (yVertices[i] > y);
            boolean yj = (yVertices[j] > y);

            // Only edges that straddle y are used, so their two y values differ and the division
            // never divides by zero.
            if (yi != yj) {
                float intersectionX = xVertices[i] + (y - yVertices[i]) * (xVertices[j] - xVertices[i]) / (yVertices[j] - yVertices[i]);
                if (x < intersectionX) {
                    inside = !inside;
                }
            }
            j = i;
        }

        return inside;
    }


    public boolean isPointNear(Point point, float x, float y, int proximity)
    {
        // Compares squared distances with a strict less-than, so a point exactly proximity away is
        // not near. Example: (6, 8) from (0, 0) with proximity 10 gives 100 < 100, which is false.
        return ((Math.pow((point.x - x), 2) + Math.pow((point.y - y), 2)) < Math.pow(proximity, 2));
    }

    /**
     * Places seatCount points evenly around the center field, which the caller sets. It fills
     * Point objects already in points, which must hold at least seatCount. SELECTION_NONE starts
     * at (center.x, center.y + radius) and SEAT_LAYOUT_ROUND at (center.x + radius, center.y); any
     * other mode leaves points untouched. Example: 2 seats, radius 100, center (200, 200) and
     * SELECTION_NONE give (200, 300) and (200, 100). Coordinates are cut toward zero by the int
     * cast.
     */
    public void layoutOnCircle(int seatCount, int radius, Point[] points, int mode)
    {
        // Angle step between seats in radians; with seatCount 0 the loop below never runs.
        double delta = (2 * Math.PI) / seatCount;
        // Pre-increments from -1, so i runs from 0 to seatCount - 1.
        for (int i = -1; ++i < seatCount; )
        {
            double idx = i * delta;
            if (mode == TabularasaConstants.SELECTION_NONE)
            {
                points[i].set((int) (center.x + radius * Math.sin(idx)), (int) (center.y + radius * Math.cos(idx)));
            }
            else if (mode == TabularasaConstants.SEAT_LAYOUT_ROUND) {
                points[i].set((int) (center.x + radius * Math.cos(idx)), (int) (center.y + radius * Math.sin(idx)));
            }
        }
    }

    // spreads each side's seats evenly between consecutive corners
    public void layoutTableSeats(Schedule schedule, Point[] points)
    {
        // points must already hold Point objects for the seats of the four sides (getPriority(),
        // getReminderDays(), getSortOrder(), getOffsetDays()), filled side by side: corners
        // top-left, top-right, bottom-right, bottom-left. Each seat steps from the side's first
        // corner along that side's direction in degrees (getBudget(), getTaxRate(), getDiscount(),
        // getTotal()), not toward the next corner, so that angle must run along the side.
        pointIndex = 0;
        // The side length divided by seats + 1 puts seats at 1/(n+1), 2/(n+1)... of the side, with
        // equal gaps at both corners. Example: length 300 and 2 seats give spacing 100, so seats
        // sit at 100 and 200 along. Zero seats give divisor 1 and no points.
        spacing = (int) (Math.sqrt(Math.pow(schedule.getDueDay() - schedule.getStartMinute(), 2) + Math.pow(schedule.getDueMonth() - schedule.getEndMinute(), 2)) / (schedule.getPriority() + 1));

        for (int i = 0; i < schedule.getPriority(); i++)
        {
            px = (int) (schedule.getDueDay() + spacing * (i + 1) * Math.cos(Math.toRadians(schedule.getBudget())));
            py = (int) (schedule.getDueMonth() + spacing * (i + 1) * Math.sin(Math.toRadians(schedule.getBudget())));
            points[pointIndex].set(px, py);
            pointIndex++;
        }

        // pointIndex carries on from the previous side, so each side's seats follow the last
        // side's seats in points.
        spacing = (int) (Math.sqrt(Math.pow(schedule.getStartMinute() - schedule.getFlags(), 2) + Math.pow(schedule.getEndMinute() - schedule.getMaxRetries(), 2)) / (schedule.getReminderDays() + 1));

        for (int i = 0; i < schedule.getReminderDays(); i++)
        {
            px = (int) (schedule.getStartMinute() + spacing * (i + 1) * Math.cos(Math.toRadians(schedule.getTaxRate())));
            py = (int) (schedule.getEndMinute() + spacing * (i + 1) * Math.sin(Math.toRadians(schedule.getTaxRate())));
            points[pointIndex].set(px, py);
            pointIndex++;
        }

        // The third and fourth sides follow the same rule, and the fourth runs from its corner
        // back toward the first.
        spacing = (int) (Math.sqrt(Math.pow(schedule.getFlags() - schedule.getAlertMinutes(), 2) + Math.pow(schedule.getMaxRetries() - schedule.getSnoozeMinutes(), 2)) / (schedule.getSortOrder() + 1));
        for (int i = 0; i < schedule.getSortOrder(); i++)
        {
            px = (int) (schedule.getFlags() + spacing * (i + 1) * Math.cos(Math.toRadians(schedule.getDiscount())));
            py = (int) (schedule.getMaxRetries() + spacing * (i + 1) * Math.sin(Math.toRadians(schedule.getDiscount())));
            points[pointIndex].set(px, py);
            pointIndex++;
        }

        spacing = (int) (Math.sqrt(Math.pow(schedule.getAlertMinutes() - schedule.getDueDay(), 2) + Math.pow(schedule.getSnoozeMinutes() - schedule.getDueMonth(), 2)) / (schedule.getOffsetDays() + 1));
        for (int i = 0; i < schedule.getOffsetDays(); i++)
        {
            px = (int) (schedule.getAlertMinutes() + spacing * (i + 1) * Math.cos(Math.toRadians(schedule.getTotal())));
            py = (int) (schedule.getSnoozeMinutes() + spacing * (i + 1) * Math.sin(Math.toRadians(schedule.getTotal())));
            points[pointIndex].set(px, py);
            pointIndex++;
        }
    }

    public int distance(Point a, Point b)
    {
        // Euclidean distance cut toward zero by the int cast. Example: (0,0) to (1,1) gives 1.
        return (int) Math.sqrt(Math.pow((a.x - b.x), 2) + Math.pow((a.y - b.y), 2));
    }

    final void updateSeatAssignment(int groupPosition, int itemPosition, int newValue)
    {
        // Finds the shape whose endHour is the group's table id and writes the value into its item
        // list. This keeps the shape's items in step with seatAssignments for saving and
        // persistSeating. It falls back to schedules[0] when none matches.
        int temp = 0;
        for (int i = 0; i < schedules.size(); i++)
        {
            if (((Integer) groupTableIds.get(groupPosition)).intValue() == ((Schedule) schedules.get(i)).getEndHour())
            {
                temp = i;
                break;
            }
        }
        ((Schedule) schedules.get(temp)).getItems().set(itemPosition, newValue);
    }

    public int toSeatIndex(int groupPosition, int childPosition)
    {
        // Adds the seat counts of earlier groups to the child position. Example: counts [8, 4] and
        // (1, 2) give 10; group 0 returns the child position itself.
        if (groupPosition != 0)
        {
            int cnt = 0;
            for (int i = 0; i < groupPosition; i++)
            {
                cnt += ((Integer) groupSeatCounts.get(i)).intValue();
            }
            return cnt + childPosition;
        }
        return childPosition;
    }

    public void placeSeat(int tableIndex, int seatIndex, int attendeeId)
    {
        // Finds the table's shape by endHour, falling back to schedules[0].
        int temp = 0;
        for (int i = 0; i < schedules.size(); i++)
        {
            if (((Integer) groupTableIds.get(tableIndex)).intValue() == ((Schedule) schedules.get(i)).getEndHour())
            {
                temp = i;
                break;
            }
        }
        boolean fundEmpty = false;
        int temp2 = 0;
        // Takes the first empty item of that shape.
        for (int i = 0; i < ((Schedule) schedules.get(temp)).getItems().size(); i++)
        {
            if (((Integer) ((Schedule) schedules.get(temp)).getItems().get(i)).intValue() == 0)
            {
                temp2 = i;
                ((Schedule) schedules.get(temp)).getItems().set(i, attendeeId);
                fundEmpty = true;
                break;
            }
        }
        // Only when a free seat was found is the item position turned into a flat index, the
        // attendee removed from unseatedIds and the group selected; a full table changes nothing.
        // Example: counts [8, 4], table 1 and first free item 2 give flat index 10.
        if (fundEmpty)
        {
            if (tableIndex != 0)
            {
                int cnt = 0;
                for (int i = 0; i < tableIndex; i++)
                {
                    cnt += ((Integer) groupSeatCounts.get(i)).intValue();
                }
                temp2 += cnt;
            }
            unseatedIds.remove(unseatedPosition);
            seatAssignments.set(temp2, attendeeId);
            selectGroup(tableIndex);
        }
    }

    public void selectGroup(int tableIndex)
    {
        // Marks isBusy, then makes the group's shape the selection, using schedules[0] when no
        // endHour matches. It then refreshes that view, scrolls the drag list to its row, runs
        // selectionRefresher 100 ms later, and refreshes the property panel and both lists.
        isBusy = true;
        int temp = 0;
        for (int i = 0; i < schedules.size(); i++)
        {
            if (((Integer) groupTableIds.get(tableIndex)).intValue() == ((Schedule) schedules.get(i)).getEndHour())
            {
                temp = i;
                break;
            }
        }
        selectedSchedule = (Schedule) schedules.get(temp);
        refreshSelectedView();

        dragListView.setSelection(getListPosition());
        handler.postDelayed(selectionRefresher, 100);
        showSelectedProperties();
        seatedExpandableListView.invalidateViews();
        unSeatedListView.invalidateViews();
    }

}
