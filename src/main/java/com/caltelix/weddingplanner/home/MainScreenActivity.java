/*
 * Drives the home dashboard. onCreate binds views and sets up the shared database, then fills the
 * countdown, title and photos from WeddingInfoPrefs. It also wires each module tile to a click
 * listener that opens its screen. Statistics come from WeddingStats through RefreshRunnable, which
 * is posted on the activity's Handler at creation and on every resume so counts change after
 * returning from a module. onResume also rereads preferences and shows or hides the ad banner by
 * premium state, while onDestroy closes the database, disposes billing and empties the external
 * cache. bindViews must run before initData and setupListeners, since both use the views, handler
 * and prefs it creates.
 */
package com.caltelix.weddingplanner.home;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.budget.BudgetActivity;
import com.caltelix.weddingplanner.budget.BudgetEstimateDialogFragment;
import com.caltelix.weddingplanner.budget.FloatValueListener;
import com.caltelix.weddingplanner.billing.BillingHelper;
import com.caltelix.weddingplanner.db.AppInitializer;
import com.caltelix.weddingplanner.dialogs.PopupDialogFragment;
import com.caltelix.weddingplanner.prefs.UserPrefs;
import com.caltelix.weddingplanner.prefs.WeddingInfoPrefs;
import com.caltelix.weddingplanner.rating.RateAppPrompt;
import com.caltelix.weddingplanner.share.ShareDrawer;
import com.caltelix.weddingplanner.util.AdHelper;
import com.caltelix.weddingplanner.util.AppUtils;
import com.caltelix.weddingplanner.util.DateUtils;
import com.caltelix.weddingplanner.util.TouchEffects;

import com.google.ads.AdSize;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class MainScreenActivity extends Activity {
    private TextView daysRemainingText;
    private TextView daysUntilText;
    private ImageView brideImage;
    private ImageView groomImage;
    private TextView weddingTitleText;
    private TextView weddingDateText;
    private LinearLayout contactsLayout;
    private LinearLayout invitationLayout;
    private LinearLayout rsvpLayout;
    private LinearLayout giftsLayout;
    private LinearLayout checklistLayout;
    private LinearLayout timelineLayout;
    private LinearLayout budgetLayout;
    private LinearLayout eventsLayout;
    private LinearLayout vendorsLayout;
    private LinearLayout optionsLayout;
    private LinearLayout noteBookLayout;
    private LinearLayout tutorialLayout;
    private TextView totalContactsText;
    private TextView totalInvitedText;
    private TextView totalSentText;
    private TextView totalUnsentText;
    private TextView rsvpReceivedText;
    private TextView rsvpNoReplyText;
    private TextView openTasksText;
    private TextView completedTasksText;
    private TextView thankYouSentText;
    private TextView toWriteText;
    private TextView timelineBegunText;
    private TextView timelineEntriesText;
    private LinearLayout attendeesLayout;
    private TextView totalAttendeesText;
    private TextView estimatedBudgetText;
    private TextView actualBudgetText;
    /**
     * Shown or hidden on every resume according to premium state and the ad preference.
     */
    LinearLayout mainBanner;
    private ImageView unlockButton;
    /**
     * Scratch calendar created in initData and overwritten with the wedding date each time the
     * date line is formatted; updateCountdown must not run before it exists.
     */
    private Calendar calendar;
    /**
     * Replaced with a fresh WeddingInfoPrefs on resume and after an OK result for request 101, so
     * names, date and photos saved elsewhere are reread.
     */
    WeddingInfoPrefs weddingInfo;
    private WeddingStats statsQuery;
    /**
     * Created in bindViews on the main thread, so posted refresh tasks run on the UI thread and
     * may update views directly.
     */
    private Handler handler;
    boolean refreshPending = false;
    /**
     * The field initializer runs before the constructor body, binding the runnable to this
     * activity; posting it calls updateStats.
     */
    private Runnable refreshTask = new RefreshRunnable(this);
    private ImageView settingsIcon;
    /**
     * Share drawer built in onCreate; back and pause close it first, so it must exist before
     * either can fire.
     */
    private ShareDrawer menuController;
    private View mainTaskView;
    /**
     * Billing singleton returned by BillingHelper.initInstance; it is null-checked before use in
     * onActivityResult and onResume.
     */
    BillingHelper adHelper;
    private FloatValueListener budgetListener;
    private BudgetEstimateDialogFragment estimateDialogFragment;

    public MainScreenActivity() {
        // Built here, before onCreate, so the listener already exists when onEstimateClicked hands
        // it to the estimate dialog.
        budgetListener = new BudgetChangeListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing gets first look at every result; only results it does not handle reach the
        // refresh below and the superclass call.
        if (adHelper == null || !adHelper.handleActivityResult(requestCode, resultCode, data)) {
            // Only an OK result for request code 101 reloads the prefs and redraws the countdown,
            // title and photos; cancelled or other results skip straight to the superclass.
            if (resultCode == RESULT_OK && requestCode == 101) {

                weddingInfo = new WeddingInfoPrefs(this);
                updateCountdown();
                updateTitle();
                updateImages();
            }
            super.onActivityResult(requestCode, resultCode,
                    data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainscreen);
        AdHelper.loadAd(this, AdSize.SMART_BANNER);
        // Order matters: initData and setupListeners use the views, prefs, handler and stats
        // object that bindViews creates.
        bindViews();
        initData();
        setupListeners();
        menuController = new ShareDrawer(this);
        // The popup shows only while UserPrefs reports the home screen as not yet loaded.
        showPopupIfNeeded();
        EasyTracker.getInstance().setContext((Context) this);
        RateAppPrompt.maybeShow(this);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the share drawer; only when nothing was open does the default handling
        // finish the activity.
        if (!menuController.closeIfOpen()) {
            super.onBackPressed();
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Closing the drawer on pause means the screen comes back with it shut.
        menuController.closeIfOpen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the shared database that bindViews set up, so nothing may query it after this
        // point.
        AppInitializer.closeSharedDatabase();
        if (BillingHelper.getInstance() != null) {
            BillingHelper billingHelper = BillingHelper.getInstance();
            // Teardown errors are printed and swallowed so that the cache cleanup below still
            // runs.
            try {
                billingHelper.dispose();
                billingHelper.resetInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        clearCacheDir();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new card bound to mainTaskView is built and refreshed on every start, so it reflects
        // changes made in other screens.
        new MainTaskCard(this, mainTaskView).refresh();
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting defers the stats queries until after onResume returns, then runs them on the
        // main thread; this is what updates the counts on returning from a module screen.
        handler.post(refreshTask);
        menuController.resetShareFlag();
        weddingInfo = new WeddingInfoPrefs(this);
        updateTitle();
        AdHelper.hideAds(this);
        if (adHelper != null) {
            adHelper.setContext(this);
        }

        // && binds tighter than ||, so the banner is hidden when billing reports premium or when
        // the ad preference is off; a null billing helper falls through to the preference alone.
        if (adHelper != null && adHelper.isPremium() || !weddingInfo.isDisplayingAd()) {
            mainBanner.setVisibility(View.GONE);
        } else {
            mainBanner.setVisibility(View.VISIBLE);
        }
    }

    public BillingHelper getAdHelper() {
        return adHelper;
    }

    private void bindViews() {
        // WeddingStats reads common.AppUtils.database, so the database is set up here before any
        // stats query can be posted.
        if (com.caltelix.weddingplanner.common.AppUtils.database == null) {
            AppInitializer.initialize(this);
        }
        weddingTitleText = (TextView) findViewById(R.id.bridegroomnametext);
        weddingDateText = (TextView) findViewById(R.id.dateText);
        daysUntilText = (TextView) findViewById(R.id.daysuntiltext);
        daysRemainingText = (TextView) findViewById(R.id.noofdaysremainingtext);
        brideImage = (ImageView) findViewById(R.id.imgBride);
        groomImage = (ImageView) findViewById(R.id.imgGroom);
        settingsIcon = (ImageView) findViewById(R.id.settingsIcon);
        contactsLayout = (LinearLayout) findViewById(R.id.contactsLayout);
        totalContactsText = (TextView) findViewById(R.id.totalcontactsText);
        totalInvitedText = (TextView) findViewById(R.id.totalinvitedText);
        invitationLayout = (LinearLayout) findViewById(R.id.invitationLayout);
        totalSentText = (TextView) findViewById(R.id.totalsentText);
        totalUnsentText = (TextView) findViewById(R.id.totalunsentText);
        rsvpLayout = (LinearLayout) findViewById(R.id.rsvpLayout);
        rsvpReceivedText = (TextView) findViewById(R.id.rsvp_receivedCountText);
        rsvpNoReplyText = (TextView) findViewById(R.id.rsvp_noreplyCountText);
        giftsLayout = (LinearLayout) findViewById(R.id.giftsLayout);
        thankYouSentText = (TextView) findViewById(R.id.totalthankyousenttext);
        toWriteText = (TextView) findViewById(R.id.totalwritetext);
        checklistLayout = (LinearLayout) findViewById(R.id.checklistmodule);
        openTasksText = (TextView) findViewById(R.id.totalOpenTasksText);
        completedTasksText = (TextView) findViewById(R.id.totalCompletedTaskText);
        timelineLayout = (LinearLayout) findViewById(R.id.timelineLayout);
        timelineBegunText = (TextView) findViewById(R.id.timelinebegunText);
        timelineEntriesText = (TextView) findViewById(R.id.totalTimeLineentriesText);
        attendeesLayout = (LinearLayout) findViewById(R.id.attendeesLayout);
        totalAttendeesText = (TextView) findViewById(R.id.totalattendeesText);
        budgetLayout = (LinearLayout) findViewById(R.id.budgetLayout);
        estimatedBudgetText = (TextView) findViewById(R.id.estimatedBudgetText);
        actualBudgetText = (TextView) findViewById(R.id.actualBudgetText);
        eventsLayout = (LinearLayout) findViewById(R.id.layoutEvents);
        vendorsLayout = (LinearLayout) findViewById(R.id.layoutVendors);
        optionsLayout = (LinearLayout) findViewById(R.id.layoutOptions);
        noteBookLayout = (LinearLayout) findViewById(R.id.layoutNoteBook);
        tutorialLayout = (LinearLayout) findViewById(R.id.layoutTutorial);
        mainTaskView = findViewById(R.id.main_task_view);
        mainBanner = (LinearLayout) findViewById(R.id.main_banner);
        unlockButton = (ImageView) findViewById(R.id.btnUnlock);
        weddingInfo = new WeddingInfoPrefs(this);

        AppInitializer.initialize(this);
        statsQuery = new WeddingStats();
        handler = new Handler();

        // The billing singleton is initialised with a PurchaseCallback bound to this activity and
        // cached in adHelper.
        adHelper = BillingHelper.initInstance(this, new PurchaseCallback(this));
    }


    private void initData() {
        // The calendar must exist before updateCountdown writes the wedding date into it.
        calendar = Calendar.getInstance();
        updateCountdown();
        updateTitle();
        updateImages();
        // The first stats load is queued, not run inline, so it happens after onCreate finishes.
        handler.post(refreshTask);
    }

    //helper to set event listeners
    private void setupListeners() {
        TouchEffects.addImageTouchEffect(unlockButton);
        contactsLayout.setOnClickListener(new ContactsClickListener(this));
        invitationLayout.setOnClickListener(new InvitationsClickListener(this));
        rsvpLayout.setOnClickListener(new RsvpClickListener(this));
        giftsLayout.setOnClickListener(new GiftsClickListener(this));
        checklistLayout.setOnClickListener(new CheckListClickListener(this));
        settingsIcon.setOnClickListener(new AddWeddingClickListener(this));
        eventsLayout.setOnClickListener(new EventsClickListener(this));
        vendorsLayout.setOnClickListener(new VendorsClickListener(this));
        optionsLayout.setOnClickListener(new OptionsClickListener(this));
        noteBookLayout.setOnClickListener(new NotebookClickListener(this));
        timelineLayout.setOnClickListener(new TimeLineClickListener(this));
        budgetLayout.setOnClickListener(new HomeActionClickListener(this));
        attendeesLayout.setOnClickListener(new AttendeesClickListener(this));
        tutorialLayout.setOnClickListener(new TutorialClickListener(this));
        unlockButton.setOnClickListener(new RestorePurchasesClickListener(this));
    }


    //number of days from the first date to the second, or -1 if the first is later
    private long daysBetween(Calendar calendar1, Calendar calendar2) {

        // Both ends are moved to midnight so the time of day is ignored: 15:00 today to 09:00 two
        // days later counts as 2, not 1.
        Calendar date1 = startOfDay(calendar1);
        Calendar date2 = startOfDay(calendar2);

        long daysBetween = 0;
        if (date1.after(date2)) {
            return -1;
        }
        // Steps one day at a time, so the loop runs once per day between the dates; equal dates
        // skip it and return 0.
        while (date1.before(date2)) {
            date1.add(Calendar.DATE, 1);

            daysBetween++;
        }
        return daysBetween;
    }

    //changes the time to time at the start of the day

    public static Calendar startOfDay(Calendar calendar) {
        // Works on a fresh Calendar, so the caller's instance is left untouched; the copy uses the
        // default time zone.
        Calendar cal = Calendar.getInstance();
        cal.setTime(calendar.getTime());

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal;
    }


    //updates the countdown
    private void updateCountdown() {
        Calendar currentDate = Calendar.getInstance(Locale.getDefault());
        Calendar weddingDate = Calendar.getInstance(Locale.getDefault());
        weddingDate.setTimeInMillis(weddingInfo.getWeddingDate());
        // A result of -1 from daysBetween means the wedding date is already past.
        long numberOfDays = daysBetween(currentDate, weddingDate);
        daysRemainingText.setVisibility(View.VISIBLE);
        // Example: 5 days shows "5" under "Days until Wedding"; 1 and 0 hide the number and use a
        // sentence; -1 falls through to the married message.
        if (numberOfDays > 1) {
            daysUntilText.setVisibility(View.VISIBLE);
            daysUntilText.setText("Days until Wedding");
            daysRemainingText.setText(String.valueOf(numberOfDays));
        } else if (numberOfDays == 1) {
            daysRemainingText.setVisibility(View.GONE);
            daysUntilText.setText("1 Day Remaining for your wedding");
        } else if (numberOfDays == 0) {
            daysRemainingText.setVisibility(View.GONE);
            daysUntilText.setText("Today is your wedding day");
        } else {
            daysRemainingText.setVisibility(View.GONE);
            daysUntilText.setText("You're married!");
        }
        // Positive counts re-show the label and rewrite the number; for 1 the number view stays
        // hidden.
        if (numberOfDays > 0) {
            daysUntilText.setVisibility(View.VISIBLE);
            daysRemainingText.setText(String.valueOf(numberOfDays));
        }
        // The shared calendar is overwritten with the wedding instant only to format the date
        // line.
        calendar.setTimeInMillis(weddingInfo.getWeddingDate());
        weddingDateText.setText(DateUtils.formatCalendar(calendar, "MMMM dd, yyyy"));

    }


    //updates bride and groom name display
    private void updateTitle() {

        String title = "The Wedding of " + weddingInfo.getBrideName() + " & " + weddingInfo.getGroomName();
        weddingTitleText.setText(title);
    }

    //updates bride and groom images
    private void updateImages() {
        // A null result from decodeBitmapFile falls back to the bundled default picture, framed
        // and tilted the same way but left at the view's existing scale type.
        Bitmap brideImageBitmap = AppUtils.decodeBitmapFile(weddingInfo.getBrideImage());
        if (brideImageBitmap != null) {
            // The bride is tilted -10 degrees and the groom +10, so the two photos lean in
            // opposite directions.
            brideImage.setImageDrawable(rotatedDrawable(-10, framedPhoto(brideImageBitmap)));
            brideImage.setScaleType(ScaleType.CENTER);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.female_default);
            brideImage.setImageDrawable(rotatedDrawable(-10, framedPhoto(bitmap)));
        }
        String imageLoc1 = new WeddingInfoPrefs(this).getBrideImage();
        Log.e("Bride image location", "Return:" + weddingInfo.getBrideImage() + "\nActual:" + imageLoc1);
        Bitmap groomImage1 = AppUtils.decodeBitmapFile(weddingInfo.getGroomImage());
        if (groomImage1 != null) {
            groomImage.setImageDrawable(rotatedDrawable(10, framedPhoto(groomImage1)));
            groomImage.setScaleType(ScaleType.CENTER);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.male_default);
            groomImage.setImageDrawable(rotatedDrawable(10, framedPhoto(bitmap)));
        }
    }

    //updates the stats below
    final void updateStats() {

        // getNextInvitationId returns the row count of the addcontact table, used here as the
        // contact total.
        int allContacts = statsQuery.getNextInvitationId();

        String innerText = String.valueOf(allContacts);
        // Only counts above 1 take the plural: 0 and 1 both read "contact".
        if (allContacts > 1) {
            innerText += " contacts";
        } else {
            innerText += " contact";
        }

        totalContactsText.setText(innerText);

        int itemCount = statsQuery.countInvitedContacts();
        int paperCount = statsQuery.countSent();
        int sendCount = statsQuery.countUnsent();

        totalInvitedText.setText(String.valueOf(itemCount) + " invited");
        totalSentText.setText(String.valueOf(paperCount) + " sent");
        totalUnsentText.setText(String.valueOf(sendCount) + " unsent");

        int processCount = statsQuery.countReceived();
        int results = statsQuery.countNoReply();

        rsvpReceivedText.setText(String.valueOf(processCount) + " received");
        rsvpNoReplyText.setText(String.valueOf(results) + " no reply");

        // Arrays from WeddingStats are positional: tasks [open, completed], thank-yous [sent, to
        // write], timeline [begun, total], budget [estimated, actual].
        int taskResult[] = statsQuery.getTaskCounts();
        openTasksText.setText(AppUtils.intToString(taskResult[0]) + " open task");
        completedTasksText.setText(AppUtils.intToString(taskResult[1]) + " completed task");

        int[] processResult = statsQuery.getThankYouCounts();
        thankYouSentText.setText(AppUtils.intToString(processResult[0]) + " Thank you sent");
        toWriteText.setText(AppUtils.intToString(processResult[1]) + " to write");

        // The user's religion serves as the timeline category; WeddingStats treats null or empty
        // as General.
        int[] updateResult = statsQuery.getTimelineCounts(weddingInfo.getUserReligion());
        timelineBegunText.setText(AppUtils.intToString(updateResult[0]) + " timeline begun");
        timelineEntriesText.setText(AppUtils.intToString(updateResult[1]) + " total entries");
        totalAttendeesText.setText(AppUtils.intToString(statsQuery.countAttendees())
                + " contacts are coming");

        float[] estimateResult = statsQuery.getBudgetAmounts();
        estimatedBudgetText.setText("estimated " + AppUtils.formatCurrency(estimateResult[0]));
        actualBudgetText.setText("actual " + AppUtils.formatCurrency(estimateResult[1]));

    }

    final void onEstimateClicked() {
        // Only an amount of exactly 0f shows the estimate dialog, wired to budgetListener; any
        // other amount, negative included, opens the budget screen directly.
        if (weddingInfo.getBudgetAmount() == 0f) {

            estimateDialogFragment = BudgetEstimateDialogFragment.newInstance(budgetListener);
            estimateDialogFragment.show(getFragmentManager(), "estimate_dialog");
        } else {
            openBudget();
        }
    }

    final void openBudget() {
        Intent intent = new Intent(this, BudgetActivity.class);
        startActivity(intent);
    }

    private BitmapDrawable rotatedDrawable(int angle, Bitmap source) {

        int width = source.getWidth();
        int height = source.getHeight();

        // The scale factors are newWidth/width and newHeight/height, both 1, so the matrix only
        // rotates.
        int newWidth = source.getWidth();
        int newHeight = source.getHeight();


        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix1 = new Matrix();
        // RESIZE THE BIT MAP
        matrix1.postScale((float) newWidth / width, (float) newHeight / height);

        // ROTATE BY THE GIVEN ANGLE
        matrix1.postRotate(angle);
        Matrix matrix = matrix1;

        matrix1.set(matrix);
        // With a rotating matrix, createBitmap returns a bitmap sized to the bounding box of the
        // tilted image, so the drawable is larger than the source; filtering smooths the edges.
        Bitmap resizedBitmap = Bitmap.createBitmap(
                source, 0, 0, width, height, matrix1, true);

        return new BitmapDrawable(getResources(), resizedBitmap);
    }

    private Bitmap framedPhoto(Bitmap source) {
        // The output has a fixed size from the mainPersonImage dimensions, whatever the size of
        // the source.
        Bitmap target = Bitmap.createBitmap(
                (int) getResources().getDimension(R.dimen.mainPersonImageWidth),
                (int) getResources().getDimension(R.dimen.mainPersonImageHeight),
                Config.ARGB_8888);
        Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.image_frame);

        Canvas canvas = new Canvas(target);
        Rect src = new Rect();
        // A null source rect draws the whole frame, stretched over the full canvas bounds.
        canvas.drawBitmap(frameBitmap, null, canvas.getClipBounds(), new Paint());

        src = new Rect();
        // getClipBounds returns a new Rect covering the canvas, which is then inset by the four
        // padding dimensions; for example, a 200x250 canvas with 10 px on each side leaves a
        // 180x230 window at (10,10).
        Rect mDst = canvas.getClipBounds();
        int pl = (int) getResources().getDimension(R.dimen.mainWeddingPL);
        int pt = (int) getResources().getDimension(R.dimen.mainWeddingPT);
        int pb = (int) getResources().getDimension(R.dimen.mainWeddingPB);
        int pr = (int) getResources().getDimension(R.dimen.mainWeddingPR);
        mDst.left += pl;
        mDst.top += pt;
        mDst.bottom -= pb;
        mDst.right -= pr;
        Bitmap resizedBitmap = Bitmap.createBitmap(
                source, 0, 0, source.getWidth(), source.getHeight());
        // The photo is stretched into that window without keeping its aspect ratio and drawn over
        // the frame.
        canvas.drawBitmap(resizedBitmap, null, mDst, new Paint());

        return target;
    }

    private void showPopupIfNeeded() {
        UserPrefs prefs = new UserPrefs(this);
        if (!prefs.isHomeLoaded()) {
            DialogFragment dialogFragment = PopupDialogFragment.newInstance(0);
            dialogFragment.show(getFragmentManager(), "popup_dialog");
        }
    }

    private void clearCacheDir() {
        // getExternalCacheDir returns null when external storage is unavailable, leaving nothing
        // to clear.
        File cacheDir = getExternalCacheDir();
        if (cacheDir == null) {
            return;
        }
        File[] dirContents = cacheDir.listFiles();
        if (dirContents == null) {
            return;
        }
        // Only the directory's contents are deleted; the cache directory itself is kept.
        for (File file : dirContents) {
            if (!file.isDirectory()) {
                file.delete();
            } else {
                deleteRecursively(file);
            }
        }
    }

    private void deleteRecursively(File targetDir) {
        // Children go first because File.delete only removes a directory once it is empty.
        if (targetDir.isDirectory()) {
            File[] children = targetDir.listFiles();
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        targetDir.delete();
    }
}
