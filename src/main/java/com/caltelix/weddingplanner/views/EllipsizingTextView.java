/*
 * TextView that cuts its own text to the maximum line count, ending on a whole word followed by
 * "...", and tells listeners when the cut state flips. Outside text changes record the full text
 * and mark the view for a re-cut. onDraw then performs the cut on the next draw, when the width
 * used to measure lines is known. The view's own setText during the cut is guarded by updatingText
 * so it does not overwrite fullText, and the platform's ellipsize setting is blocked so it cannot
 * clash with this cut.
 */
package com.caltelix.weddingplanner.views;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EllipsizingTextView extends TextView {

    /**
     * Whether the text now shown is cut. Each new result is compared against it so listeners hear
     * only changes.
     */
    private boolean isEllipsized;
    private boolean needsEllipsize;
    private boolean updatingText;

    /**
     * The uncut text from the last outside change; every cut starts from it.
     */
    private String fullText;

    /**
     * Receivers of onEllipsizeChanged, each cast to EllipsizeListener when notified.
     */
    private final List listeners = new ArrayList();
    /**
     * -1 or 0 means no limit, and then the text is never cut. Not initialized here, because the
     * super constructor may already have set it through setMaxLines.
     */
    private int maxLines;

    /**
     * Mirrored from setLineSpacing so that trial layouts measure lines with the same spacing as
     * the view.
     */
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;

    public EllipsizingTextView(Context context) {
        super(context);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing, so the platform never applies its own ellipsis; onDraw also clears it through
     * super.
     */
    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {

    }

    /**
     * Stores the limit locally and marks a re-cut, so a changed limit takes effect on the next
     * draw.
     */
    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        needsEllipsize = true;
    }

    /**
     * Returns the stored copy, which is the value last passed to setMaxLines.
     */
    @Override
    public int getMaxLines() {
        return this.maxLines;
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        this.lineSpacingExtra = add;
        this.lineSpacingMultiplier = mult;

        super.setLineSpacing(add, mult);
    }

    /**
     * Only outside changes update fullText. While ellipsize sets the text the flag is on, so the
     * shortened text is never taken as the new full text.
     */
    @Override
    protected void onTextChanged(CharSequence text, int start,
                                 int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        if (!updatingText) {
            fullText = text.toString();
            needsEllipsize = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Calls super.setEllipsize because this class's own override does nothing.
        if (needsEllipsize) {
            super.setEllipsize(null);
            ellipsize();
        }
        super.onDraw(canvas);
    }

    private void ellipsize() {
        String delimiter = "...";

        String dst = fullText;
        boolean isError = false;

        int maxLines = getMaxLines();

        if (maxLines > 0) {
            Layout layout = createWorkingLayout(dst);

            int lineCount = layout.getLineCount();

            if (lineCount > maxLines) {
                // isError records that a cut happened, and it becomes the new isEllipsized value.
                isError = true;

                // getLineEnd(maxLines - 1) is the character offset just past the last allowed
                // line.
                String text = fullText.substring(0, layout
                        .getLineEnd(maxLines - 1)).trim();

                // drop trailing words until the text plus "..." fits
                while (createWorkingLayout(text + delimiter).getLineCount() > maxLines) {
                    int lastSpace = text.lastIndexOf(' ');
                    // With no space left, the loop stops and the remaining text keeps "..." even
                    // if it still spans more lines than the limit.
                    if (lastSpace == -1) {
                        break;
                    }
                    text = text.substring(0, lastSpace);
                }

                dst = text + delimiter;
            }
        }

        if (!dst.equals(getText())) {
            updatingText = true;
            // The finally block resets the flag even if setText throws, so later outside changes
            // are still captured.
            try {
                setText(dst);
            } finally {
                updatingText = false;
            }
        }

        // Cleared only here, so the cut runs once per change rather than on every draw.
        needsEllipsize = false;

        // Listeners run only when the cut state changes, for example from false to true on the
        // first overflow, and they are not told again while the text stays cut.
        if (isError != isEllipsized) {
            isEllipsized = isError;
            for (Iterator it = listeners.iterator(); it.hasNext(); ) {
                EllipsizeListener listener = (EllipsizeListener) it
                        .next();
                listener.onEllipsizeChanged(isError);
            }
        }
    }

    /**
     * Builds a trial layout at the view's inner width, which is the width minus left and right
     * padding, using the stored spacing and no extra font padding.
     */
    private Layout createWorkingLayout(String workingText) {
        return new StaticLayout(workingText, getPaint(), getWidth()
                - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
                lineSpacingExtra, false);
    }
}
