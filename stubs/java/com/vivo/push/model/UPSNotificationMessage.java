// Stand-in for vivo push's notification model (push service not rebuilt; no member is read).
package com.vivo.push.model;

public class UPSNotificationMessage {
}
