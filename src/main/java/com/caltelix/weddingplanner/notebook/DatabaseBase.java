/*
 * Has no members; NoteDatabase extends it and gains nothing from it.
 */
package com.caltelix.weddingplanner.notebook;

public class DatabaseBase {

}
