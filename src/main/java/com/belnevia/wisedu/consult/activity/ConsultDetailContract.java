/*
 * Empty view contract for the news detail screen, declaring no methods.
 */
package com.belnevia.wisedu.consult.activity;

public interface ConsultDetailContract {
    interface View {
    }
}
