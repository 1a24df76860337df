/*
 * Single-method callback that carries one boolean choice for an invite.
 */
package com.belnevia.wisedu.plus.ui.welcomenew;

public interface OnInviteListener {
    void onInvite(boolean isSure);
}
