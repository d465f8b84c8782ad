/*
 * Starts four threads that each pass a different long string to one shared Outputter through
 * output, so the four calls may run at the same time on the same object. Starting the threads in
 * order does not fix the order in which their calls run or finish.
 */
package com.lanvonix.yxtrainDeyang_2018.bean;

public class OutputMain {
    public static void main(String[] args) {
        final Outputter output = new Outputter();

        new Thread() {
            public void run() {
                output.output("11111111111111111111111111111111111111111111111");
            }
        }.start();

        new Thread() {
            public void run() {
                output.output("222222222222222222222222222222222222222222222222222222222");
            }
        }.start();

        new Thread() {
            public void run() {
                output.output("3333333333333333333333333333333333333333333333333333333333333333");
            }
        }.start();

        new Thread() {
            public void run() {
                output.output("4444444444444444444444444444444444444444444444444444444444444");
            }
        }.start();
    }
}
