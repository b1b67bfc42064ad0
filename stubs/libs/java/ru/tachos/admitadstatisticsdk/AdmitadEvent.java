/*
 * Stand-in for the Admitad statistics SDK (ru.tachos.admitadstatisticsdk, served by JitPack only),
 * written from its callers: an event that was (to be) sent.
 */
package ru.tachos.admitadstatisticsdk;

import java.util.Map;

public class AdmitadEvent {

    public final int type;
    public final Map<String, String> params;

    public AdmitadEvent(int type, Map<String, String> params) {
        this.type = type;
        this.params = params;
    }
}
