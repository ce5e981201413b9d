/*
 * Right-hand notebook pane that shows one note's subject, text, date, time and up to four
 * thumbnails, or an empty-state message when there is no note. It reads notes and image paths from
 * its own NoteDatabase and starts on the first note of the list fragment. It is redrawn through
 * showNoteById or showNote. Edit, delete and thumbnail clicks go to listener objects built with
 * this fragment. Its package-private methods open the edit, delete and image-option dialogs and
 * the share chooser.
 */
package com.caltelix.weddingplanner.notebook;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.adapters.StringArrayAdapter;
import com.caltelix.weddingplanner.beans.EventScheduleBean;
import com.caltelix.weddingplanner.util.BitmapUtils;
import com.caltelix.weddingplanner.util.DateUtils;

import java.io.File;

public class NoteBookViewerFragment extends Fragment {
  private TextView subjectView, dateView, timeView, noteTextView, emptyView;
  private Button editButton, deleteButton;
  private RelativeLayout mainView;
  private NoteDatabase noteStore;

  /**
   * noteId is the note currently shown, or -1 for none; imageSize is the thumbnail edge in pixels.
   */
  private int noteId = -1, imageSize;
  /**
   * Public copy of the list's selection, taken in confirmDelete before the delete dialog opens.
   */
  public int selectedIndex = -1;

  /**
   * bindViews wires the edit and delete buttons to these, and one image listener serves all four
   * thumbnails.
   */
  private View.OnClickListener editClickListener = new PreviousPageClickListener(this);
  private View.OnClickListener deleteClickListener = new NextPageClickListener(this);
  private View.OnClickListener imageClickListener = new PageLinkClickListener(this);
  private OnNoteSavedListener saveListener = new ViewerPageChangeListener(this);

  private LinearLayout imagesLayout;
  private ImageView image1, image2, image3, image4;
  /**
   * Paths of the shown note's images; each visible thumbnail's tag holds an index into this array.
   */
  String[] imagePaths;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.notebook_viewers_fragment, null);

    bindViews(view);

    return view;
  }

  private void bindViews(View view) {
    // getDimension converts the dimension resource to pixels; the value is truncated to int and
    // used as both target width and height when thumbnails are decoded.
    imageSize = (int) getResources().getDimension(R.dimen.note_image_size);
    subjectView = (TextView) view.findViewById(R.id.nb_subject);
    dateView = (TextView) view.findViewById(R.id.nb_date);
    timeView = (TextView) view.findViewById(R.id.nb_time);
    noteTextView = (TextView) view.findViewById(R.id.nb_noteText);
    editButton = (Button) view.findViewById(R.id.nb_editBtn);
    deleteButton = (Button) view.findViewById(R.id.nb_deleteBtn);
    mainView = (RelativeLayout) view.findViewById(R.id.mainView);
    emptyView = (TextView) view.findViewById(R.id.txtEmptyView);

    imagesLayout = (LinearLayout) view.findViewById(R.id.nb_images_layout);
    image1 = (ImageView) view.findViewById(R.id.img_note_1);
    image2 = (ImageView) view.findViewById(R.id.img_note_2);
    image3 = (ImageView) view.findViewById(R.id.img_note_3);
    image4 = (ImageView) view.findViewById(R.id.img_note_4);

    editButton.setOnClickListener(editClickListener);
    deleteButton.setOnClickListener(deleteClickListener);
    // Let the note text scroll.
    noteTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

    image1.setOnClickListener(imageClickListener);
    image2.setOnClickListener(imageClickListener);
    image3.setOnClickListener(imageClickListener);
    image4.setOnClickListener(imageClickListener);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    noteStore = new NoteDatabase(getActivity().getFilesDir().getAbsolutePath());
    loadSelectedNote();
  }

  private void loadSelectedNote() {
    NoteBookListFragment listFrag = (NoteBookListFragment) getFragmentManager().findFragmentById(
        R.id.notebook_list_fragment);
    // getNoteIdAt reads the list fragment's adapter, so the list must already be built; an empty
    // list gives -1 and the empty state.
    int selectedNoteId = listFrag.getNoteIdAt(0); // Select the first note.
    showNoteById(selectedNoteId);
  }

  public void showNoteById(int id) {
    noteId = id;
    // -1 skips the store lookup and leads to the empty state.
    EventScheduleBean note = noteId == -1 ? null : noteStore.getNote(id);
    showNote(note);
  }

  public void showNote(EventScheduleBean note) {
    Log.e("Notebook", "Note is null:" + (note == null));
    if (note != null) {
      // noteId is taken from the note itself, so edit and delete act on what is displayed even
      // when showNote is called directly.
      noteId = note.getId();

      subjectView.setText(note.getName());
      noteTextView.setText(note.getDescription());
      // Date and time both come from the same millisecond value; the time uses a 12-hour clock
      // with an AM/PM marker.
      dateView.setText(DateUtils.formatMillis(note.getDate(), "dd-MMM-yyyy"));
      timeView.setText(DateUtils.formatMillis(note.getDate(), "hh:mm aaa"));

      setEmptyState(false);
      showImages(note.getId());

    } else {
      subjectView.setText("");
      noteTextView.setText("");
      dateView.setText("");
      timeView.setText("");

      setEmptyState(true);
    }
  }

  final void showEditDialog() {
    // The dialog gets the id of the note on screen, and saveListener is passed along to receive
    // the save result.
    AddNoteDialog d = AddNoteDialog.newInstance(noteId, saveListener);
    d.show(getFragmentManager(), "add_note");
  }

  final void confirmDelete() {
    // Remember the notebook list's selected index.
    selectedIndex = ((NoteBookListFragment) getFragmentManager().findFragmentById(
        R.id.notebook_list_fragment)).selectedIndex;

    DeleteNoteDialog d = DeleteNoteDialog.newInstance(noteId);
    d.show(getFragmentManager(), "delete_note");
  }

  private void showImages(int noteId) {
    imagePaths = noteStore.getImagePaths(noteId);
    // All four slots are hidden first, so each note starts with no thumbnails and the slots fill
    // in order.
    image1.setVisibility(View.GONE);
    image2.setVisibility(View.GONE);
    image3.setVisibility(View.GONE);
    image4.setVisibility(View.GONE);

    boolean foundImage = false;

    for (int i = 0; i < imagePaths.length; i++) {
      Bitmap bmap = null;
      // Null or empty paths are skipped without taking a slot, and so is any file that decodes to
      // null.
      if (imagePaths[i] != null && !imagePaths[i].equals("")) {
        bmap = BitmapUtils.decodeSampled(imagePaths[i], imageSize, imageSize);
      }

      if (bmap != null) {
        // The first hidden slot takes the bitmap. Example: paths "", "a.jpg", "b.jpg" fill image1
        // with tag "1" and image2 with tag "2"; a fifth decodable image finds no free slot and is
        // not shown.
        if (image1.getVisibility() == View.GONE) {
          image1.setImageBitmap(bmap);
          image1.setVisibility(View.VISIBLE);
          image1.setTag(String.valueOf(i));
          foundImage = true;
        } else if (image2.getVisibility() == View.GONE) {
          image2.setImageBitmap(bmap);
          image2.setVisibility(View.VISIBLE);
          image2.setTag(String.valueOf(i));
          foundImage = true;
        } else if (image3.getVisibility() == View.GONE) {
          image3.setImageBitmap(bmap);
          image3.setVisibility(View.VISIBLE);
          image3.setTag(String.valueOf(i));
          foundImage = true;
        } else if (image4.getVisibility() == View.GONE) {
          image4.setImageBitmap(bmap);
          image4.setVisibility(View.VISIBLE);
          image4.setTag(String.valueOf(i));
          foundImage = true;
        }
      }
    }

    // The whole strip is set to GONE when nothing decoded, so it takes no layout space.
    if (!foundImage) {
      imagesLayout.setVisibility(View.GONE);
    } else {
      imagesLayout.setVisibility(View.VISIBLE);
    }
  }

  void showImageOptions(final String tag) {
    // Positions 0 and 1 of this list are View and Share; the click listener also receives the
    // thumbnail's tag.
    String[] options = new String[] { "View", "Share" };

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setAdapter(new StringArrayAdapter(getActivity(), android.R.layout.select_dialog_item, options),
        new ExportDialogClickListener(this, tag));
    builder.setCancelable(true);
    builder.show();
  }

  // Toggle between Empty note/ ViewNote layout.
  private void setEmptyState(boolean toEmptyState) {
    // Visibility changes only when the requested state differs from the current one; the main view
    // goes INVISIBLE and keeps its layout space, while the empty view goes GONE.
    if (toEmptyState && emptyView.getVisibility() != View.VISIBLE) {
      emptyView.setVisibility(View.VISIBLE);
      mainView.setVisibility(View.INVISIBLE);
      emptyView.setText("Add/Select Note");
    } else if (!toEmptyState && emptyView.getVisibility() == View.VISIBLE) {
      emptyView.setVisibility(View.GONE);
      mainView.setVisibility(View.VISIBLE);
    }
  }

  void shareImage(File f) {
    // The file is sent as a file Uri with a fixed subject and text, and a chooser lets the user
    // pick the receiving app.
    Intent share = new Intent(Intent.ACTION_SEND);
    share.setType("image/text");
    share.putExtra(Intent.EXTRA_SUBJECT, "Wedding Planner Note.");
    share.putExtra(Intent.EXTRA_TEXT, "- from Wedding Planner Android app.");

    Uri uri = Uri.fromFile(f);
    share.putExtra(Intent.EXTRA_STREAM, uri);

    startActivity(Intent.createChooser(share, "Share Image via"));
  }
}
