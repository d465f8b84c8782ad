/*
 * Base fragment giving each subclass a TAG equal to its runtime simple class name.
 */
package com.lanvonix.yxtrainMaster_android.base;

import android.support.v4.app.Fragment;

public class MasterBaseFragment extends Fragment {
    public final String TAG = getClass().getSimpleName();
}
