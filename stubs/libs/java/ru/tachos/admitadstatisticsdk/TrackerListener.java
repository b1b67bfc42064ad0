/*
 * Stand-in for the Admitad statistics SDK (ru.tachos.admitadstatisticsdk, served by JitPack only),
 * written from its callers: told whether an event was sent.
 */
package ru.tachos.admitadstatisticsdk;

public interface TrackerListener {

    /**
     * The stub tracker never calls this.
     */
    void onSuccess(AdmitadEvent result);

    void onFailure(int errorCode, String errorText);
}
