package com.lanvonix.gphone.training.teacher.fragment;

/**
 * The private messages already read; opening one shows it again.
 */
public class MessageReadFragment extends MessageUnReadFragment {

    @Override
    protected int readorNot() {
        return 1;
    }
}
