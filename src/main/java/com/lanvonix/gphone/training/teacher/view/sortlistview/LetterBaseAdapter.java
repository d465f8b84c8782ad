/*
 * Base for letter-indexed adapters: subclasses map a character to an index and may use the '#' and
 * '+' constants named FOOTER and HEADER.
 */
package com.lanvonix.gphone.training.teacher.view.sortlistview;

import android.widget.BaseAdapter;

public abstract class LetterBaseAdapter extends BaseAdapter{
    protected final static char FOOTER = '#';
    protected final static char HEADER = '+';

    public abstract int getIndex(char s);
    public abstract boolean hideLetterNotMatch();

}
