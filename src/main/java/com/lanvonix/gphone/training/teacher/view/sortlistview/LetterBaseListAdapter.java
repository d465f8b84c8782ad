package com.lanvonix.gphone.training.teacher.view.sortlistview;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A list sorted by index letter, with a header row before each letter's items. Items whose index
 * is longer than one character (groups) lead the list under HEADER without a header row; items
 * under other single characters get a FOOTER ('#') header.
 */
public abstract class LetterBaseListAdapter<T> extends LetterBaseAdapter {

    protected ArrayList<T> list = new ArrayList<T>();
    private final HashMap<Character, Integer> letterPositions = new HashMap<Character, Integer>();

    public abstract String getItemString(T t);

    public abstract T create(char letter);

    public abstract T create(String str);

    public abstract boolean isLetter(T t);

    public abstract View getContainerView(int position, View view, ViewGroup parent, int whichTypeView);

    /**
     * Rebuilds the rows from items already sorted by their index string.
     */
    public void setContainerList(ArrayList<T> items) {
        list = new ArrayList<T>();
        letterPositions.clear();
        Character current = null;
        if (items != null) {
            for (T item : items) {
                String key = getItemString(item);
                char letter = key.length() != 1 ? HEADER
                        : (key.charAt(0) >= 'A' && key.charAt(0) <= 'Z' ? key.charAt(0) : FOOTER);
                if (current == null || current != letter) {
                    current = letter;
                    letterPositions.put(letter, list.size());
                    if (letter == FOOTER) {
                        list.add(create(String.valueOf(FOOTER)));
                    } else if (letter != HEADER) {
                        list.add(create(letter));
                    }
                }
                list.add(item);
            }
        }
    }

    @Override
    public int getIndex(char s) {
        Integer position = letterPositions.get(s);
        return position == null ? -1 : position;
    }

    @Override
    public boolean hideLetterNotMatch() {
        return false;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getContainerView(position, convertView, parent, isLetter(list.get(position)) ? 1 : 0);
    }
}
