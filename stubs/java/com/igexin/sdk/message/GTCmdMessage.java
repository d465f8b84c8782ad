// Stand-in for the getui push SDK's GTCmdMessage (no registry has the SDK), written for this
// project: the result of a command (such as binding an alias) as handed to onReceiveCommandResult.
package com.igexin.sdk.message;

public class GTCmdMessage {

    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
