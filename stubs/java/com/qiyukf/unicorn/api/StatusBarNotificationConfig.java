// Stand-in for the Qiyu SDK's StatusBarNotificationConfig (no registry has the SDK), written for
// this project.
package com.qiyukf.unicorn.api;

public class StatusBarNotificationConfig {
}
