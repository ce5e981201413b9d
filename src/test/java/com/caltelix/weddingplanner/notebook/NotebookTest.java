/*
 * Tests the notebook screen opened from home. Notes are created through the action-bar dialog and
 * saved. Each result is then checked twice: in the notebook table through AppStart.sql and count,
 * and on the screen's list and detail views. newNote only opens and fills the dialog, so each test
 * chooses whether to attach a photo, save straight away, or check a refused save. AppStart.cleanup
 * runs after every test.
 */
package com.caltelix.weddingplanner.notebook;

import static com.caltelix.weddingplanner.AppStart.count;
import static com.caltelix.weddingplanner.AppStart.sql;
import static com.caltelix.weddingplanner.Ui.clickBar;
import static com.caltelix.weddingplanner.Ui.dialog;
import static com.caltelix.weddingplanner.Ui.latestAlert;
import static com.caltelix.weddingplanner.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.Ui;
import com.caltelix.weddingplanner.budget.Screens;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotebookTest {

    @After
    public void tearDown() {
        AppStart.cleanup();
    }

    static NoteBookActivity openNotebook() {
        return AppStart.open(AppStart.home(), R.id.layoutNoteBook);
    }

    static Dialog newNote(NoteBookActivity notebook, String subject, String text) {
        clickBar(notebook, R.id.ab_note_addnewnote);
        Dialog d = dialog(notebook, "note_dialog");
        type(d, R.id.addNewNBSubject, subject);
        type(d, R.id.AddNewNBComments, text);
        return d;
    }

    @Test
    public void noteIsAddedWithAPhotoAndShownInTheViewer() throws Exception {
        NoteBookActivity notebook = openNotebook();
        Dialog d = newNote(notebook, "Florist call", "Ask about peonies");
        // The photo is taken before save, so the saved row's picture_1 holds the image's file
        // path.
        Screens.takePicture(notebook, d, R.id.img_note_1);
        Ui.click(d, R.id.btnSave);

        assertEquals("Ask about peonies", sql("select notes from notebook where subject='Florist call'"));
        String picture = sql("select picture_1 from notebook");
        assertNotNull(picture);
        // picture_1 is a filesystem path, and the file must exist once the note is saved.
        assertTrue(new File(picture).exists());

        ListView list = (ListView) notebook.findViewById(R.id.notebook_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Florist call", AppStart.text(notebook, R.id.nb_subject));
        assertEquals("Ask about peonies", AppStart.text(notebook, R.id.nb_noteText));
        // Only one photo was taken, so only the first image slot is visible and the second stays
        // gone.
        assertEquals(View.VISIBLE, notebook.findViewById(R.id.img_note_1).getVisibility());
        assertEquals(View.GONE, notebook.findViewById(R.id.img_note_2).getVisibility());
    }

    @Test
    public void noteWithoutSubjectIsRefused() {
        NoteBookActivity notebook = openNotebook();
        // A subject of spaces only is refused just like an empty one, and no row is written.
        Ui.click(newNote(notebook, "  ", "text only"), R.id.btnSave);
        assertEquals("Please add subject.", latestAlert());
        assertEquals(0, count("notebook", null));
    }

    @Test
    public void noteIsEditedAndDeleted() {
        NoteBookActivity notebook = openNotebook();
        Ui.click(newNote(notebook, "Menu", "Fish or beef"), R.id.btnSave);
        Ui.click(newNote(notebook, "Music", "First dance"), R.id.btnSave);
        ListView list = (ListView) notebook.findViewById(R.id.notebook_list);
        shadowOf(list).performItemClick(0);
        AppStart.idle();
        // Which note sits at position 0 depends on the list's order, so the shown subject is read
        // back instead of assumed.
        String shown = AppStart.text(notebook, R.id.nb_subject);

        notebook.findViewById(R.id.nb_editBtn).performClick();
        AppStart.idle();
        // The edit dialog is looked up as "add_note", which is not the create dialog's
        // "note_dialog".
        Dialog d = dialog(notebook, "add_note");
        type(d, R.id.addNewNBSubject, shown + " (final)");
        Ui.click(d, R.id.btnSave);
        assertEquals(1, count("notebook", "subject=?", shown + " (final)"));
        assertEquals(shown + " (final)", AppStart.text(notebook, R.id.nb_subject));

        notebook.findViewById(R.id.nb_deleteBtn).performClick();
        AppStart.idle();
        AppStart.confirmLatestDialog();
        // The total is one after deleting from two notes, which shows the edit updated its row in
        // place and the delete removed only the shown note.
        assertEquals(1, count("notebook", null));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void notesAreSearchedAndAnImageIsViewedAndShared() throws Exception {
        NoteBookActivity notebook = openNotebook();
        Dialog d = newNote(notebook, "Cake tasting", "Lemon or vanilla");
        Screens.takePicture(notebook, d, R.id.img_note_1);
        Ui.click(d, R.id.btnSave);
        Ui.click(newNote(notebook, "Seating", "Aunt May by the door"), R.id.btnSave);
        ListView list = (ListView) notebook.findViewById(R.id.notebook_list);
        assertEquals(2, list.getAdapter().getCount());

        Screens.search(notebook, "vanilla");
        // The search matches note text as well as subjects: "vanilla" appears only in the cake
        // note's text.
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        AppStart.idle();
        assertEquals("Cake tasting", AppStart.text(notebook, R.id.nb_subject));

        notebook.findViewById(R.id.img_note_1).performClick();
        AppStart.idle();
        // Tapping the image offers a choice. Item 0 starts a view intent for the picture's file,
        // and item 1 starts a chooser that wraps a send intent.
        Ui.chooseItem(0);
        Intent view = shadowOf(notebook).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(new File(view.getData().getPath()).exists());

        notebook.findViewById(R.id.img_note_1).performClick();
        AppStart.idle();
        Ui.chooseItem(1);
        Intent share = shadowOf(notebook).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
