package com.lanvonix.yxtrainDeyang_2018.bean;

/**
 * Prints a string one character at a time, then a line break. The method is synchronized, so
 * strings printed from several threads never mix within a line.
 */
public class Outputter {
    public synchronized void output(String text) {
        for (int i = 0; i < text.length(); i++) {
            System.out.print(text.charAt(i));
        }
        System.out.println();
    }
}
