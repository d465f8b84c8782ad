package com.lanvonix.yxtrainDeyang_2018.bean;

/**
 * Prints a string one character at a time, then a line break. The method is synchronized, so
 * strings printed from several threads never mix within a line.
 */
public class Outputter {
    public synchronized void output(String name) {
        for (int i = 0; i < name.length(); i++) {
            System.out.print(name.charAt(i));
        }
        System.out.println();
    }
}
