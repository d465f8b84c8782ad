/*
 * Overlays a letter index bar on the right edge of a ListView; the adapter maps each letter to the
 * row where its section starts. A touch on the bar picks a letter by its height fraction and
 * selects that row. An optional footer shows a contact count.
 */
package com.lanvonix.gphone.training.teacher.view.sortlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

/**
 * A letter-sorted list with an index bar on the right: touching a letter jumps to its section.
 * It can show the number of contacts under the list.
 */
public class LetterListView extends FrameLayout {

    /**
     * 28 index entries: '+', A to Z, then '#'.
     */
    private static final String LETTERS = "+ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    private final ListView listView;
    private final LinearLayout letterBar;
    private final TextView numView;
    private LetterBaseAdapter adapter;

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        numView = new TextView(context);
        numView.setGravity(Gravity.CENTER);
        numView.setPadding(0, 24, 0, 24);
        letterBar = new LinearLayout(context);
        letterBar.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < LETTERS.length(); i++) {
            TextView letter = new TextView(context);
            letter.setText(String.valueOf(LETTERS.charAt(i)));
            letter.setTextSize(11);
            letter.setGravity(Gravity.CENTER);
            // Weight 1 with zero height gives every letter the same height, which the touch math
            // assumes.
            letterBar.addView(letter, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
        }
        letterBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Maps the touch height to an entry: on a 560-pixel bar, y = 100 gives 100 / 560 ×
                // 28 = 5, which is 'E'. Indexes outside the bar and letters with no section (-1)
                // are ignored.
                int index = (int) (event.getY() / v.getHeight() * LETTERS.length());
                if (adapter != null && index >= 0 && index < LETTERS.length()) {
                    int position = adapter.getIndex(LETTERS.charAt(index));
                    if (position >= 0) {
                        listView.setSelection(position);
                    }
                }
                // Consuming the touch keeps move events coming, so sliding along the bar keeps
                // jumping.
                return true;
            }
        });
        addView(letterBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    /**
     * With showNum, the number of contacts is shown under the list.
     */
    public void setAdapter(LetterBaseAdapter adapter, boolean showNum) {
        this.adapter = adapter;
        // The footer is added once, before setAdapter, even if setAdapter is called again.
        if (showNum && listView.getFooterViewsCount() == 0) {
            listView.addFooterView(numView, null, false);
        }
        listView.setAdapter(adapter);
        for (int i = 0; i < LETTERS.length(); i++) {
            boolean match = adapter.getIndex(LETTERS.charAt(i)) >= 0;
            // INVISIBLE keeps the slot's height, so the equal-height index math still holds.
            letterBar.getChildAt(i).setVisibility(adapter.hideLetterNotMatch() && !match ? INVISIBLE : VISIBLE);
        }
    }

    public void setUserContractsNum(String num) {
        numView.setText(getContext().getString(R.string.letter_list_contracts_num, num));
    }
}
