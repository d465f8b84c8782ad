// Stand-in for the TalkingData SDK's internal class "ab" (no registry has the SDK), written for
// this project: the code uses its static context field as a holder of a Context.
package com.tendcloud.tenddata;

import android.content.Context;

public class ab {

    public static Context mContext;
}
