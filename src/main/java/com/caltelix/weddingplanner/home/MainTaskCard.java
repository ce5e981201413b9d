/*
 * Shows one open checklist task at a time on the home screen and lets the user tick it off.
 * refresh finds the views, loads the animations, creates the handler and shows the first task.
 * Checking the box posts a delayed hide, which marks the task completed and slides the title out.
 * When that animation ends, the next task is queried and slid in. refresh must run before any
 * check, because the views and handler are created there.
 */
package com.caltelix.weddingplanner.home;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.CheckListBean;
import com.caltelix.weddingplanner.checklist.CheckListProcess;
import com.caltelix.weddingplanner.common.AppUtils;
import com.caltelix.weddingplanner.views.EllipsizingTextView;

public class MainTaskCard extends CheckListProcess {
    /**
     * Static, so it is shared by every card and replaced on each initViews call;
     * MainTaskCheckedListener posts hideRunnable to it.
     */
    static Handler handler;
    EllipsizingTextView titleView;
    CheckBox checkBox;
    /**
     * Set by showNextTask and read by hideTask and the show listener; it is null when no open task
     * is left.
     */
    CheckListBean currentTask;
    private Context context;
    private View view;
    private Animation showAnimation;
    private Animation hideAnimation;
    private Animation.AnimationListener hideListener = new MainTaskHideAnimationListener(this);
    private Animation.AnimationListener showListener = new MainTaskShowAnimationListener(this);
    Runnable hideRunnable = new MainTaskHideRunnable(this);
    private CompoundButton.OnCheckedChangeListener checkedListener = new MainTaskCheckedListener(this);

    public MainTaskCard(Context ctx, View rootView) {
        super();
        context = ctx;
        view = rootView;
    }

    public void refresh() {
        initViews();
    }

    private void initViews() {
        titleView = (EllipsizingTextView) view.findViewById(R.id.txt_main_task);
        checkBox = (CheckBox) view.findViewById(R.id.chk_main_task);
        checkBox.setOnCheckedChangeListener(checkedListener);

        showAnimation = AnimationUtils.loadAnimation(context, R.anim.main_task_translate_show);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.main_task_translate_hide);
        hideAnimation.setAnimationListener(hideListener);
        showAnimation.setAnimationListener(showListener);
        handler = new Handler();

        titleView.setMaxLines(2);
        showNextTask();
    }

    // first open checklist task, or null when all are completed
    private CheckListBean findNextTask() {
        CheckListBean b = null;
        // A null or 0 is_completed counts as open, and ordering by time_frame_id with limit 1
        // picks the earliest time frame.
        Cursor c = AppUtils.database.rawQuery("select id,task from check_list where (is_completed is null or is_completed=0) order by time_frame_id limit 1");
        if (c.moveToFirst()) {
            int id = c.getInt(0);
            String task = c.getString(1);
            // Only id and task come from the row; the other constructor arguments are fixed empty,
            // zero or false values.
            b = new CheckListBean(id, task, "", 0, 0, false, "");
        }
        c.close();
        return b;
    }

    final void showNextTask() {
        currentTask = findNextTask();

        // With no task left, nothing is animated and the title keeps whatever the last hide left.
        if (currentTask != null) {
            titleView.startAnimation(showAnimation);
        }
    }


    final void hideTask() {
        if (currentTask != null) {
            // setCompleted, inherited from CheckListProcess, marks the task before the slide-out,
            // so the query run when the animation ends skips it.
            setCompleted(currentTask.getId(), true);
        }
        titleView.startAnimation(hideAnimation);
    }
}
