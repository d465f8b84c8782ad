/*
 * Callbacks a player view makes for back clicks, progress updates and timed items.
 */
package com.lanvonix.common.videoplayer.other;

public interface PlayerViewListener {
    public void onPlayerBackViewClick();
    public void onPlayerUpdateProgress();
    public void onPlayerShowSuiTangLian();
}
